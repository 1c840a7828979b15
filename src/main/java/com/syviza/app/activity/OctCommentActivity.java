/*
 * A screen that either writes a new star rating with text and up to three tags for the item in the
 * "oct_id" extra, or shows an existing rating read-only. initData picks the mode from the
 * "comment_id" extra: null, "0" or "-1" means write mode with a default rating of "5", and any
 * other value loads that comment through CommmentApi.comment_detail, locks the text box, hides the
 * publish button and tag grid, and sets islook. onCreate calls initView, initData and
 * registerListener in that order, so islook is already set when registerListener decides whether
 * stars take clicks. Publishing first checks login through UserHolderUtil1, then sends through
 * comment_add, and on success hands comment_id and oct_id back with RESULT_OK.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CommmentApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CommentBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.widget.CheckableImageView;
import com.syviza.app.widget.TagsGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OctCommentActivity extends FatherActivity implements View.OnClickListener {
    /**
     * Request code for the login screen launched from publish, matched in onActivityResult.
     */
    private static final int REQUESTCODE = 100;
    private Button btnPublishComment;
    private LinearLayout activity_oct_comment_star1_li;
    private LinearLayout activity_oct_comment_star2_li;
    private LinearLayout activity_oct_comment_star3_li;
    private LinearLayout activity_oct_comment_star4_li;
    private LinearLayout activity_oct_comment_star5_li;
    private ImageView activity_oct_comment_star1;
    private ImageView activity_oct_comment_star2;
    private ImageView activity_oct_comment_star3;
    private ImageView activity_oct_comment_star4;
    private ImageView activity_oct_comment_star5;
    private EditText activity_oct_comment_publish_et;
    /**
     * Sent as the user type on publish; comment_detail passes its own literal "2" rather than this
     * field.
     */
    private static final String user_type = "2";
    /**
     * Passed to comment_add as event_type.
     */
    private static final String EVENT = "5";
    /**
     * Tag labels shown in the grid; a selection is stored as the label's position, not its text.
     */
    private static final String[] commentTag = {"幽默", "犀利", "智慧", "负责", "因材施教",
            "内容新颖", "通俗易懂", "普通话", "高颜值", "实力派", "提分快", "还行吧"};
    private ImageButton btnBack;
    /**
     * Comes from the Intent; also decides whether leaving asks for confirmation.
     */
    private String comment_id;
    private String comment_content;
    private String comment_tag;
    /**
     * Star rating as a string "1" to "5"; preset to "5" in write mode and overwritten by each star
     * tap.
     */
    private String comment_type;
    private String oct_id;
    private String user_session;
    private ProcessDialogUtilForInsidePage utilProcess;
    /**
     * Cleared while a comment_add request is pending and set again in both callbacks, so repeat
     * taps on publish do nothing meanwhile.
     */
    private boolean couldSubmit = true;
    private TagsGridView activity_oct_comment_fglayout;
    private TextView txt_title;
    /**
     * Positions of chosen tags as strings, e.g. "0" to "11", in the order they were picked; the
     * listeners keep it at three entries at most.
     */
    private List<String> commentTagSelected = new ArrayList<>();
    /**
     * True once initData has entered read-only mode.
     */
    private boolean islook = false;
    private CommentBean commentBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_oct_comment);
        initView();
        initData();
        registerListener();
    }

    /**
     * Example: comment_id "-1" gives write mode with comment_type "5"; comment_id "37" starts the
     * detail request and disables editing.
     */
    private void initData() {
        oct_id = getIntent().getStringExtra("oct_id");
        comment_id = getIntent().getStringExtra("comment_id");
        // equalsIgnoreCase on a null argument returns false, so a missing extra reaches the null
        // test at the end.
        if (("0").equalsIgnoreCase(comment_id) || ("-1").equalsIgnoreCase(comment_id) || comment_id == null) {
            comment_type = "5";
        } else {
            // Read from storage here because this path runs before any login check.
            user_session = SharedPreferencesUtil1.getStringData("user_session", "");
            comment_detail(user_session, "2", comment_id);
            activity_oct_comment_publish_et.setEnabled(false);
            activity_oct_comment_publish_et.setFocusable(false);

            btnPublishComment.setVisibility(View.GONE);
            txt_title.setText("查看评价");
            islook = true;
            // The tag grid is hidden because tags from the loaded comment are never shown.
            activity_oct_comment_fglayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the write-mode title, which initData replaces in read-only mode since it runs
     * afterwards.
     */
    private void initView() {
        btnBack = (ImageButton) this.findViewById(R.id.imgbtn_left);
        txt_title = (TextView) this.findViewById(R.id.txt_title);
        txt_title.setText("填写评价");
        btnPublishComment = (Button) this.findViewById(R.id.btn_oct_comment_publish);
        activity_oct_comment_publish_et = (EditText) findViewById(R.id.activity_oct_comment_publish_et);
        activity_oct_comment_star1_li = (LinearLayout) findViewById(R.id.activity_oct_comment_star1_li);
        activity_oct_comment_star2_li = (LinearLayout) findViewById(R.id.activity_oct_comment_star2_li);
        activity_oct_comment_star3_li = (LinearLayout) findViewById(R.id.activity_oct_comment_star3_li);
        activity_oct_comment_star4_li = (LinearLayout) findViewById(R.id.activity_oct_comment_star4_li);
        activity_oct_comment_star5_li = (LinearLayout) findViewById(R.id.activity_oct_comment_star5_li);
        activity_oct_comment_star1 = (ImageView) findViewById(R.id.activity_oct_comment_star1);
        activity_oct_comment_star2 = (ImageView) findViewById(R.id.activity_oct_comment_star2);
        activity_oct_comment_star3 = (ImageView) findViewById(R.id.activity_oct_comment_star3);
        activity_oct_comment_star4 = (ImageView) findViewById(R.id.activity_oct_comment_star4);
        activity_oct_comment_star5 = (ImageView) findViewById(R.id.activity_oct_comment_star5);
        activity_oct_comment_fglayout = (TagsGridView) findViewById(R.id.activity_oct_comment_fglayout);
        initIntroduceView();
    }

    private void initIntroduceView() {
        // The same view as activity_oct_comment_fglayout, looked up again as a GridView.
        GridView grid = (GridView) this.findViewById(R.id.activity_oct_comment_fglayout);
        grid.setAdapter(new MyAdapter(this));
    }

    /**
     * Feeds the fixed commentTag labels into the grid, one cell per label.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return commentTag.length;
        }

        @Override
        public Object getItem(int position) {
            return commentTag[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_comment_tag, null);
                holder.oct_comment_checkbox = (CheckableImageView) convertView.findViewById(R.id.oct_comment_checkbox);
                holder.oct_comment_checkbox_tv = (TextView) convertView.findViewById(R.id.oct_comment_checkbox_tv);
                holder.oct_comment_checkbox_re = (RelativeLayout) convertView.findViewById(R.id.oct_comment_checkbox_re);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.oct_comment_checkbox_tv.setText(commentTag[position]);
            // Tag taps are wired only in write mode.
            if (!islook) {
                holder.oct_comment_checkbox_re.setOnClickListener(listener1);
            }
            // listener1 reads this position back as the tag's index.
            holder.oct_comment_checkbox.setTag(position);
            return convertView;
        }

    }

    static class ViewHolder {
        CheckableImageView oct_comment_checkbox;
        TextView oct_comment_checkbox_tv;
        RelativeLayout oct_comment_checkbox_re;
    }

    /**
     * Toggles one tag cell. The cell's layout must keep the CheckableImageView as child 0 and the
     * TextView as child 1, since both are fetched by position. An unchecked tag is added only
     * while fewer than three are chosen: with ["0","4","7"] held, tapping position 9 leaves it
     * unchecked and shows a toast. A checked tag is unchecked and its index removed.
     */
    View.OnClickListener listener1 = view -> {
        RelativeLayout rell = (RelativeLayout) view;
        CheckableImageView imgbtn = (CheckableImageView) rell.getChildAt(0);
        TextView tv = (TextView) rell.getChildAt(1);
        String index = imgbtn.getTag() + "";
        if (!imgbtn.isChecked()) {
            if (commentTagSelected.size() < 3) {
                commentTagSelected.add(index);
                imgbtn.setChecked(true);
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
                imgbtn.setChecked(false);
                Toast.makeText(getApplicationContext(), "最多只能选择三项",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            imgbtn.setChecked(false);
            tv.setSelected(false);
            deleteNum(commentTagSelected, index);
        }
    };

    /**
     * Same three-tag rule for a plain CheckBox whose tag holds the position. Forcing the box back
     * to unchecked at the limit fires this listener again with isChecked false, and deleteNum then
     * finds no entry and removes nothing.
     */
    CompoundButton.OnCheckedChangeListener listener = (checkbox, isChecked) -> {
        CheckBox checkBox = (CheckBox) checkbox;
        String index = checkBox.getTag() + "";
        if (isChecked) {
            if (commentTagSelected.size() < 3) {
                commentTagSelected.add(index);
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
                Toast.makeText(getApplicationContext(), "最多只能选择三项",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (!isChecked) {
            deleteNum(commentTagSelected, index);
        }
    };

    /**
     * Joins the chosen positions with "|": ["2","5"] builds "2|5|", and the substring drops the
     * last pipe to give "2|5". A null or empty list gives "".
     */
    private String getCommentTag(List<String> commentTagSelected) {
        String commentTag = "";
        if (commentTagSelected != null && commentTagSelected.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < commentTagSelected.size(); i++) {
                sb.append(commentTagSelected.get(i));
                sb.append("|");
            }
            String str = sb.toString();
            commentTag = str.substring(0, str.length() - 1);
        }
        return commentTag;

    }

    /**
     * Lights the first starCount stars yellow and the rest grey; starCount outside 0 to 5 leaves
     * the stars as they are.
     */
    private void setStar(int starCount, ImageView imgbtn1, ImageView imgbtn2,
                         ImageView imgbtn3, ImageView imgbtn4, ImageView imgbtn5) {
        switch (starCount) {
            case 5:
                imgbtn1.setImageResource(R.drawable.comment_star_yellow);
                imgbtn2.setImageResource(R.drawable.comment_star_yellow);
                imgbtn3.setImageResource(R.drawable.comment_star_yellow);
                imgbtn4.setImageResource(R.drawable.comment_star_yellow);
                imgbtn5.setImageResource(R.drawable.comment_star_yellow);
                break;
            case 4:
                imgbtn1.setImageResource(R.drawable.comment_star_yellow);
                imgbtn2.setImageResource(R.drawable.comment_star_yellow);
                imgbtn3.setImageResource(R.drawable.comment_star_yellow);
                imgbtn4.setImageResource(R.drawable.comment_star_yellow);
                imgbtn5.setImageResource(R.drawable.comment_star_grey);
                break;
            case 3:
                imgbtn1.setImageResource(R.drawable.comment_star_yellow);
                imgbtn2.setImageResource(R.drawable.comment_star_yellow);
                imgbtn3.setImageResource(R.drawable.comment_star_yellow);
                imgbtn4.setImageResource(R.drawable.comment_star_grey);
                imgbtn5.setImageResource(R.drawable.comment_star_grey);
                break;
            case 2:
                imgbtn1.setImageResource(R.drawable.comment_star_yellow);
                imgbtn2.setImageResource(R.drawable.comment_star_yellow);
                imgbtn3.setImageResource(R.drawable.comment_star_grey);
                imgbtn4.setImageResource(R.drawable.comment_star_grey);
                imgbtn5.setImageResource(R.drawable.comment_star_grey);
                break;
            case 1:
                imgbtn1.setImageResource(R.drawable.comment_star_yellow);
                imgbtn2.setImageResource(R.drawable.comment_star_grey);
                imgbtn3.setImageResource(R.drawable.comment_star_grey);
                imgbtn4.setImageResource(R.drawable.comment_star_grey);
                imgbtn5.setImageResource(R.drawable.comment_star_grey);
                break;
            case 0:
                imgbtn1.setImageResource(R.drawable.comment_star_grey);
                imgbtn2.setImageResource(R.drawable.comment_star_grey);
                imgbtn3.setImageResource(R.drawable.comment_star_grey);
                imgbtn4.setImageResource(R.drawable.comment_star_grey);
                imgbtn5.setImageResource(R.drawable.comment_star_grey);
                break;

            default:
                break;
        }
    }

    /**
     * Back and publish are always wired; stars take clicks only in write mode, which is why
     * initData must run first.
     */
    private void registerListener() {
        btnBack.setOnClickListener(this);
        btnPublishComment.setOnClickListener(this);
        if (!islook) {
            activity_oct_comment_star1_li.setOnClickListener(this);
            activity_oct_comment_star2_li.setOnClickListener(this);
            activity_oct_comment_star3_li.setOnClickListener(this);
            activity_oct_comment_star4_li.setOnClickListener(this);
            activity_oct_comment_star5_li.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each star row lights stars 1 through N and sets comment_type to N as a string, drawing
        // what setStar(N) would draw.
        switch (v.getId()) {
            case R.id.activity_oct_comment_star1_li:
                activity_oct_comment_star1
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star2
                        .setImageResource(R.drawable.comment_star_grey);
                activity_oct_comment_star3
                        .setImageResource(R.drawable.comment_star_grey);
                activity_oct_comment_star4
                        .setImageResource(R.drawable.comment_star_grey);
                activity_oct_comment_star5
                        .setImageResource(R.drawable.comment_star_grey);
                comment_type = "1";
                break;
            case R.id.activity_oct_comment_star2_li:
                activity_oct_comment_star1
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star2
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star3
                        .setImageResource(R.drawable.comment_star_grey);
                activity_oct_comment_star4
                        .setImageResource(R.drawable.comment_star_grey);
                activity_oct_comment_star5
                        .setImageResource(R.drawable.comment_star_grey);
                comment_type = "2";
                break;
            case R.id.activity_oct_comment_star3_li:
                activity_oct_comment_star1
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star2
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star3
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star4
                        .setImageResource(R.drawable.comment_star_grey);
                activity_oct_comment_star5
                        .setImageResource(R.drawable.comment_star_grey);
                comment_type = "3";
                break;
            case R.id.activity_oct_comment_star4_li:
                activity_oct_comment_star1
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star2
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star3
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star4
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star5
                        .setImageResource(R.drawable.comment_star_grey);
                comment_type = "4";
                break;
            case R.id.activity_oct_comment_star5_li:
                activity_oct_comment_star1
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star2
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star3
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star4
                        .setImageResource(R.drawable.comment_star_yellow);
                activity_oct_comment_star5
                        .setImageResource(R.drawable.comment_star_yellow);
                comment_type = "5";
                break;

            case R.id.imgbtn_left:
                // Only the exact ids "0" and "-1" ask before leaving; a null comment_id, though it
                // also opens write mode, finishes at once.
                if (("0").equalsIgnoreCase(comment_id) || ("-1").equalsIgnoreCase(comment_id)) {
                    ShowCancelDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btn_oct_comment_publish:
                // The callback gets whether the stored session is valid; the session is read again
                // only once it is.
                UserHolderUtil1.checkUser_session(isLogin -> {
                    if (isLogin) {
                        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
                        // Trimmed, so text of only spaces counts as empty and is refused with a
                        // toast, leaving couldSubmit untouched.
                        comment_content = activity_oct_comment_publish_et.getText().toString().trim();
                        Log.e("comment_type", comment_type);
                        comment_tag = getCommentTag(commentTagSelected);
                        if (couldSubmit) {
                            if (!TextUtils.isEmpty(comment_content)) {
                                // Set before the request starts so a second tap during the call is
                                // ignored.
                                couldSubmit = false;
                                comment_add(user_session, user_type, oct_id,
                                        comment_type, comment_content, comment_tag,
                                        EVENT);
                            } else {
                                Toast.makeText(getApplicationContext(), "评价内容不能为空",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // Not logged in: opens the login screen; a successful login only refreshes
                        // user_session, and the user has to tap publish again.
                        Intent intent = new Intent(OctCommentActivity.this,
                                LoginActivity.class);
                        intent.putExtra("fromClassName",
                                "OctCommentActivity");
                        startActivityForResult(intent, REQUESTCODE);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Consumes the back key and applies the same confirm-or-finish rule as the back button; other
     * keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (("0").equalsIgnoreCase(comment_id) || ("-1").equalsIgnoreCase(comment_id)) {
                ShowCancelDialog();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Confirming dismisses the dialog and then finishes; cancelling or tapping outside just closes
     * the dialog and stays.
     */
    private void ShowCancelDialog() {
        new AlertDialog.Builder(this)
                .setTitle("评价还未完成，你确定要离开？")
                .setPositiveButton("确定", (dialog, whichButton) -> {
                    dialog.dismiss();
                    finish();
                }).setNegativeButton("取消", (dialog, whichButton) -> dialog.dismiss()).show()
                .setCanceledOnTouchOutside(true);
    }

    /**
     * Shares one lazily created progress dialog with comment_detail and shows it until either
     * callback runs.
     */
    public void comment_add(String user_session, String user_type,
                            final String oct_id, String comment_type,
                            String comment_content, String comment_tag, String event_type) {
        if (utilProcess == null) {
            utilProcess = new ProcessDialogUtilForInsidePage(this);
        }
        utilProcess.showProcessDialog();
        CommmentApi.comment_add(user_session, user_type, oct_id, comment_type, comment_content, comment_tag, event_type, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                CommentBean resultbean = (CommentBean) paramObject;
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                // Success needs both a result and its data; otherwise the server's message is
                // shown and the screen stays open.
                if (resultbean != null && resultbean.data != null) {
                    //成功
                    Intent intent = new Intent(OctCommentActivity.this,
                            OrderDetailOldActivity.class);
                    intent.putExtra("comment_id", resultbean.data.comment_id);
                    intent.putExtra("oct_id", oct_id);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //失败
                    Toast.makeText(OctCommentActivity.this, paramString, Toast.LENGTH_SHORT).show();
                }
                // Reset even after finish, and also after a failed reply, so the user can retry.
                couldSubmit = true;
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                // Re-enables publishing before the error toast so the user can send again.
                couldSubmit = true;
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                Toast.makeText(OctCommentActivity.this, paramString, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads a stored comment for read-only mode and fills the stars and text from it.
     */
    public void comment_detail(String user_session, String user_type,
                               String comment_id) {
        if (utilProcess == null) {
            utilProcess = new ProcessDialogUtilForInsidePage(this);
        }
        utilProcess.showProcessDialog();
        CommmentApi.comment_detail(user_session, user_type, comment_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                commentBean = (CommentBean) paramObject;
                if (commentBean != null && commentBean.data != null) {
                    try {
                        // Example: comment_type "4" lights four stars. A non-numeric value throws,
                        // the catch swallows it, and both the stars and the text are left unset,
                        // since setText comes after the parse.
                        int starCount = Integer.parseInt(commentBean.data.comment_type);
                        setStar(starCount, activity_oct_comment_star1, activity_oct_comment_star2, activity_oct_comment_star3, activity_oct_comment_star4, activity_oct_comment_star5);
                        activity_oct_comment_publish_et.setText(commentBean.data.comment_content);
                    } catch (Exception e) {
                    }

                }
                // The dialog is dismissed whether or not the reply held data.
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }

            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                Toast.makeText(OctCommentActivity.this, paramString, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the login screen refreshes the session; any other result
        // leaves it as it was.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            user_session = SharedPreferencesUtil1.getStringData(
                    "user_session", "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes only the first entry equal to index and stops there; the list must not hold nulls,
     * since each element's equals is called. An absent index removes nothing.
     */
    public static void deleteNum(List<String> list, String index) {
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String s = it.next();
            if (s.equals(index)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Paired with onResume so MobclickAgent can time how long this screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
