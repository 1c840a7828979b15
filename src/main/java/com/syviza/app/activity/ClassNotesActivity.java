/*
 * Shows class notes as swipeable pages, starting from the oct_id in the launching intent and
 * growing in both directions as the user reaches an edge. note_detail loads the first page.
 * note_next called with "1" prepends an earlier page, and called with "2" appends a later one.
 * first_oct_id and last_oct_id hold the IDs at the two ends and serve as anchors for the next
 * request. Fragments live in one list shared with NotesPagerAdapter, and onPageSelected triggers
 * loading at the first or last position. A click on an iv_class_notes_item view opens its image
 * full screen in a PhotoView, which a tap or Back closes.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.syviza.app.R;
import com.syviza.app.api.ClientApi;
import com.syviza.app.bean.ClassNotesBean;
import com.syviza.app.fragment.ClassNotesFragment;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ClassNotesActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private ViewPager vpNotes;
    /**
     * The same list object the adapter holds, so additions here reach the adapter once
     * notifyDataSetChanged runs.
     */
    private ArrayList<ClassNotesFragment> fragments;
    private String user_session;
    private NotesPagerAdapter notesPagerAdapter;
    /**
     * IDs of the notes at the left and right ends of the pager, used as anchors for the next
     * previous or next request.
     */
    private String first_oct_id;
    private String last_oct_id;
    private View rlClassNoteFloatingLayer;
    public PhotoView photoView;
    /**
     * Raised before the page shift that follows a prepend, so the onPageSelected call it causes
     * does not fetch a next page; that same call clears it.
     */
    private boolean isSetCurrent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_class_notes);
        TextView txt_title = (TextView) findViewById(R.id.txt_title_simple);
        txt_title.setText("课堂速记");

        findViewById(R.id.ib_left_simple).setOnClickListener(this);

        String oct_id = getIntent().getStringExtra("oct_id");
        vpNotes = (ViewPager) findViewById(R.id.vp_notes);
        fragments = new ArrayList<>();
        notesPagerAdapter = new NotesPagerAdapter(getSupportFragmentManager(), fragments);
        vpNotes.setAdapter(notesPagerAdapter);
        vpNotes.addOnPageChangeListener(this);
        initData(oct_id);


        rlClassNoteFloatingLayer = findViewById(R.id.rl_floating_layer_class_note);

        findViewById(R.id.iv_floating_layer_class_note).setOnClickListener(this);

        // Shown only once: the flag is saved as soon as the layer becomes visible, so it stays
        // hidden on later visits even if it was never dismissed.
        boolean isDisplay = SharedPreferencesUtil1.getBooleanData("have_displayed_class_note_floating_layer", false);
        //如果这个悬浮框没有出现过，则显示，否则不显示。
        if(!isDisplay){
            rlClassNoteFloatingLayer.setVisibility(View.VISIBLE);
            SharedPreferencesUtil1.saveBooleanData("have_displayed_class_note_floating_layer",true);
        }

        photoView = (PhotoView) findViewById(R.id.photoView_class_note);
        photoView.setOnClickListener(this);

    }

    private void initData(String oct_id) {
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");

        // Failures are ignored, and an empty notes list adds no page, so the pager stays empty.
        ClientApi.note_detail(user_session, oct_id, new ApiListener(){
            @Override
            public void onSuccess(Object data, String message) {

                ClassNotesBean notesBean = (ClassNotesBean) data;
                if(notesBean.data.notes.size() > 0){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("classNotesBean",notesBean);
                    ClassNotesFragment fragment = new ClassNotesFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    notesPagerAdapter.notifyDataSetChanged();
                    // With one page both ends are the starting note, so the two neighbour requests
                    // below both anchor on oct_id and run at the same time.
                    first_oct_id = oct_id;
                    last_oct_id = oct_id;

                    previousNoteDetail(first_oct_id);
                    nextNoteDetail(last_oct_id);
                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    private void nextNoteDetail(String last_id) {


        // Asks for the note after last_id. A result with notes is appended and becomes the new
        // right end; an empty result leaves last_oct_id unchanged, so reaching the last page again
        // repeats the request.
        ClientApi.note_next(user_session, last_id, "2", new ApiListener() {
            @Override
            public void onSuccess(Object data, String message) {
                ClassNotesBean notesBean = (ClassNotesBean) data;
                if (notesBean.data.notes.size() > 0) {
                    last_oct_id = notesBean.data.oct_id;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("classNotesBean", notesBean);
                    ClassNotesFragment fragment = new ClassNotesFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    notesPagerAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    private void previousNoteDetail(String first_oct_id) {
        ClientApi.note_next(user_session, first_oct_id, "1", new ApiListener() {
            @Override
            public void onSuccess(Object data, String message) {
                ClassNotesBean notesBean = (ClassNotesBean) data;
                if (notesBean.data.notes.size() > 0) {
                    ClassNotesActivity.this.first_oct_id = notesBean.data.oct_id;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("classNotesBean", notesBean);
                    ClassNotesFragment fragment = new ClassNotesFragment();
                    fragment.setArguments(bundle);
                    // Inserting at index 0 moves every page one place right, and jumping to
                    // current + 1 without animation keeps the same note on screen. For example,
                    // viewing index 0 of [A], prepending P gives [P, A] and selects index 1, still
                    // A.
                    int current = vpNotes.getCurrentItem();
                    fragments.add(0, fragment);
                    notesPagerAdapter.notifyDataSetChanged();
                    isSetCurrent = true;
                    vpNotes.setCurrentItem(current + 1, false);
                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }


    class NotesPagerAdapter extends FragmentPagerAdapter{

        List<ClassNotesFragment> fragments;

        NotesPagerAdapter(FragmentManager fm, List<ClassNotesFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Using the fragment's hash as its ID ties each cached fragment to its instance rather
            // than its position. After a prepend, position 0 therefore gets the new fragment
            // instead of reusing the one that was there before.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which is needed
            // because an insert at index 0 changes every position.
            return PagerAdapter.POSITION_NONE;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // In the [P, A] example, index 1 is also the last page, so without isSetCurrent the shift
        // itself would fire a next request.
        if(position == 0){
            previousNoteDetail(first_oct_id);
        }else if(position == fragments.size() - 1){
            if(!isSetCurrent){
                nextNoteDetail(last_oct_id);
            }
        }
        // Cleared on any selection, so the flag suppresses only the single call caused by
        // setCurrentItem.
        if(isSetCurrent){
            isSetCurrent = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;
            case R.id.iv_floating_layer_class_note:
                rlClassNoteFloatingLayer.setVisibility(View.GONE);
                break;
            case R.id.iv_class_notes_item:
                //显示大图
                photoView.setVisibility(View.VISIBLE);
                // The full-screen flag stays on while the large image is shown; exitPhotoView
                // removes it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The image address is read from the clicked view's content description, so that
                // view must carry the address as text.
                Glide.with(this).load(v.getContentDescription().toString()).into(photoView);

                break;
            case R.id.photoView_class_note:
                //退出photoview
                exitPhotoView();
                break;
            default:
                break;
        }
    }

    private void exitPhotoView() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        photoView.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open image, and leaves the screen only when no image is shown.
        if(photoView.getVisibility() == View.VISIBLE){
            exitPhotoView();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page start and resume here are paired with the page end and pause in onPause under
        // the same page name.
        MobclickAgent.onPageStart("课堂笔记");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("课堂笔记");
        MobclickAgent.onPause(this);
    }
}
