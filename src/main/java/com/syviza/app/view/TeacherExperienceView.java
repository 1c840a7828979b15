/*
 * Fills a teacher's profile section with a photo strip, a self-introduction and two rows of tags.
 * The two-argument constructor takes the detail, impressions, student labels and album out of a
 * TeacherDetailBean2 and passes them to setData. setData binds the album to the horizontal list
 * and wires photo taps to the photo screens. It also sets the description and builds both tag
 * lists, each capped at four. Impression tags go into mTags and student labels into mTags2, filled
 * by two helpers that share the count field.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitia.lib.tagview.widget.Tag;
import com.norvitia.lib.tagview.widget.TagListView;
import com.syviza.app.R;
import com.syviza.app.activity.TeacherPhotosActivity;
import com.syviza.app.activity.TeacherPhotosViewPagerActivity;
import com.syviza.app.adapter.TeacherPhotoForHListviewAdapter;
import com.syviza.app.base.BaseView;
import com.syviza.app.bean.TeacherDetailBean;
import com.syviza.app.bean.TeacherDetailBean2;
import com.syviza.app.bean.TeacherImpressionBean;
import com.syviza.app.bean.TeacherPhoto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherExperienceView extends BaseView implements View.OnClickListener {
    private TextView view_teacher_information_tv_desc;
    private TextView view_teacher_information_tv_allPhoto;
    private HorizontalListView view_teacher_information_hlv;
    private final List<Tag> mTags = new ArrayList<Tag>();
    private final List<Tag> mTags2 = new ArrayList<>();
    /**
     * Tag limit shared by both tag helpers. Each helper sets it before its loop, so its value
     * matters only during that call.
     */
    private int count;
    private TagListView view_teacher_information_tagview1,view_teacher_information_tagview2;
    private List<TeacherImpressionBean.TeacherImpressionItem> teacher_impression;
    private LinearLayout view_teacher_information_ll1;
    private LinearLayout view_teacher_information_ll2;
    private List<TeacherDetailBean2.TeacherStulabel> teacher_stulabel;
    private TextView view_teacher_information_tv_noPhotos;
    private TeacherDetailBean2 teacherDetailBean2;

    public TeacherExperienceView(Context context) {
        super(context);
    }

    /**
     * The bean and its data must be non-null. The impression and label lists are stored in fields
     * before setData runs.
     */
    public TeacherExperienceView(Context context,TeacherDetailBean2 teacherDetailBean2) {
        super(context);
        this.teacherDetailBean2 = teacherDetailBean2;
        teacher_impression = teacherDetailBean2.data.teacher_impression;
        teacher_stulabel = teacherDetailBean2.data.teacher_stulabel;
        setData(teacherDetailBean2.data.teacher_detail,teacherDetailBean2.data.teacher_impression,teacherDetailBean2.data.teacher_stulabel,teacherDetailBean2.data.teacher_album);
    }

    private void initView() {
        view_teacher_information_tv_desc = (TextView) findViewById(R.id.view_teacher_information_tv_desc);
        view_teacher_information_tv_allPhoto = (TextView) findViewById(R.id.view_teacher_information_tv_allPhoto);
        view_teacher_information_tv_noPhotos = (TextView) findViewById(R.id.view_teacher_information_tv_noPhotos);
        view_teacher_information_ll1 = (LinearLayout) findViewById(R.id.view_teacher_information_ll1);
        view_teacher_information_ll2 = (LinearLayout) findViewById(R.id.view_teacher_information_ll2);
        view_teacher_information_tagview1 = (TagListView) findViewById(R.id.view_teacher_information_tagview1);
        view_teacher_information_tagview2 = (TagListView) findViewById(R.id.view_teacher_information_tagview2);
        view_teacher_information_hlv = (HorizontalListView) findViewById(R.id.view_teacher_information_hlv);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_teacher_information);
        initView();
    }

    public void setData(final TeacherDetailBean.TeacherDetailData teacherDetailData, List<TeacherImpressionBean.TeacherImpressionItem> teacher_impression, List<TeacherDetailBean2.TeacherStulabel> teacher_stulabel, final List<TeacherPhoto.TeacherPhotoItem> teacher_album) {
        // With at least one photo, the "no photos" text is hidden and the adapter shows the album.
        // Otherwise that text is shown and the strip is hidden.
        if (teacher_album != null && teacher_album.size()>0) {
            view_teacher_information_tv_noPhotos.setVisibility(View.GONE);
            TeacherPhotoForHListviewAdapter adapter = new TeacherPhotoForHListviewAdapter(getContext(),teacher_album);
            view_teacher_information_hlv.setAdapter(adapter);
            view_teacher_information_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The activity gets the whole album and the tapped index so it can open at
                    // that photo. The cast needs the runtime list to be Serializable.
                    Intent intent = new Intent(getContext().getApplicationContext(), TeacherPhotosViewPagerActivity.class);
                    intent.putExtra("teacher_album", (Serializable) teacher_album);
                    intent.putExtra("position",position);
                    getContext().startActivity(intent);
                }
            });

        }else {
            view_teacher_information_tv_noPhotos.setVisibility(View.VISIBLE);
            view_teacher_information_hlv.setVisibility(View.GONE);
        }
        // The count label is set whenever the album is non-null, even when it is empty; 5 photos
        // give "全部(5张)".
        if (teacher_album!=null) {
            view_teacher_information_tv_allPhoto.setText("全部(" + teacher_album.size() + "张)");
        }
        // Registered whether or not there are photos. It reads teacher id and name from the
        // teacherDetailData passed in.
        view_teacher_information_tv_allPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), TeacherPhotosActivity.class);
                intent.putExtra("teacher_id",teacherDetailData.teacher_id);
                intent.putExtra("teacher_name",teacherDetailData.teacher_name);
                intent.putExtra("teacher_album", (Serializable) teacher_album);
                getContext().startActivity(intent);
            }
        });
        // A null or empty description falls back to placeholder text. teacherDetailData itself is
        // dereferenced here, so it must not be null.
        if (teacherDetailData.teacher_desc != null && !"".equals(teacherDetailData.teacher_desc)) {
            view_teacher_information_tv_desc.setText(teacherDetailData.teacher_desc);
        }else {
            view_teacher_information_tv_desc.setText("该老师暂无自我介绍");
        }
        // A non-null list, even an empty one, replaces mTags with up to four impressions. Only a
        // null list gets the single placeholder tag, which is appended without clearing mTags
        // first.
        if (teacher_impression != null) {
            this.teacher_impression = teacher_impression;
            mTags.clear();
            setTagName();
        } else {
            Tag tag = new Tag();
            tag.setTitle("暂无内容");
            mTags.add(tag);

        }
        view_teacher_information_tagview1.setTags(mTags);

        // Unlike the impressions, an empty label list also gets the placeholder. mTags2 is rebuilt
        // from scratch in both branches; setTagName2 clears it itself.
        if (teacher_stulabel != null && teacher_stulabel.size()>0) {
            this.teacher_stulabel = teacher_stulabel;
            mTags.clear();
            setTagName2();
        } else {
            Tag tag = new Tag();
            tag.setId(0);
            tag.setTitle("暂无内容");
            mTags2.clear();
            mTags2.add(tag);
        }
        view_teacher_information_tagview2.setTags(mTags2);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds the first count impressions to mTags, where count is the list size capped at 4. For
     * example, 6 impressions give tags with ids 0 to 3, and 3 give ids 0 to 2. It only appends, so
     * the caller clears mTags first.
     */
    private void setTagName() {
        if (teacher_impression.size() > 4) {
            count = 4;
        } else {
            count = teacher_impression.size();
        }
        for (int i = 0; i < count; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(teacher_impression.get(i).impression_name);
            mTags.add(tag);
        }
    }

    /**
     * Uses the same cap of four as setTagName, but for student labels titled from getLabel_name.
     * It clears mTags2 before adding, so repeated calls do not pile up tags.
     */
    private void setTagName2() {
        if (teacher_stulabel.size() > 4) {
            count = 4;
        } else {
            count = teacher_stulabel.size();
        }
        mTags2.clear();
        for (int i = 0; i < count; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(teacher_stulabel.get(i).getLabel_name());
            mTags2.add(tag);
        }
    }
}
