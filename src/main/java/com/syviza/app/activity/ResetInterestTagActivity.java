/*
 * Lets the user edit their interest tags: one school stage from a fixed list and at least three
 * subjects. onCreate shows a blocking progress dialog and starts loading the saved selection. It
 * then fills both tag containers from parallel name/id arrays. The load callback marks the saved
 * tags as selected and dismisses the dialog. Tag clicks restyle the tags and the submit button,
 * and submit turns the selected child positions back into ids, sends them, and finishes with
 * resultCode.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetInterestTagActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private TagContainerLayout cat_container;
    private String cat_ids;
    /**
     * Parallel to cat_names_all: submit maps container child position i to cat_ids_all[i], so both
     * arrays must keep the same length and order as the tags passed to setTags.
     */
    String[] cat_ids_all = {"8", "9"};
    String[] cat_names_all = {"高中", "初中"};
    private TagContainerLayout tag_container;
    private String tag_ids;
    /**
     * Parallel to tag_names_all, nine entries each; position i in tag_container maps to
     * tag_ids_all[i].
     */
    String[] tag_ids_all = {"1", "2", "3", "4", "5", "6", "11", "12", "13"};
    String[] tag_names_all = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};
    private ProcessDialogUtilForInsidePage utilProcess;
    private TextView btn_submit;
    /**
     * Evaluates to 410 and is handed to setResult only after a successful submit.
     */
    public static final int resultCode = 2 * 205;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设定竖屏模式 (目前只支持竖屏)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_reset_interest_tag);
        // initData only starts the request, and its callback matches against tags that
        // initCatContainer and initTagContainer add after it. Both callbacks of that request
        // dismiss the dialog shown here.
        initDialog();
        initView();
        initData();
        initCatContainer();
        initTagContainer();
    }

    private void initDialog() {

        // The dialog is built once, with an empty label and not cancelable, so the user cannot
        // interact until the saved tags load or fail.
        if (utilProcess == null) {
            utilProcess = new ProcessDialogUtilForInsidePage(this);
            utilProcess.setTextViewShow(true);
            utilProcess.setTextViewShowInfo("");//提示文字
            utilProcess.setCancelable(false);//是否可取消
        }
        utilProcess.showProcessDialog();

    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        btnBack.setOnClickListener(this);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("修改兴趣标签");

        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        cat_container = (TagContainerLayout) findViewById(R.id.grade_tag_container);
        tag_container = (TagContainerLayout) findViewById(R.id.subject_tag_container);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.btn_submit:
                // The analytics event is logged before the fast-click check, so rapid repeat taps
                // are still counted even though only one reaches submit.
                MobclickAgent.onEvent(this, "confirm_EditTagPage");
                if (FastClickUtil.isFastDoubleClick()) return;
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {

        int gradeSelectedCount = 0;
        cat_ids = "";
        // The stage click listener allows at most one selection, so cat_ids ends up as that one
        // id. If several were selected, the last one by position would win.
        for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
            if (cat_container.getAllChildViews().get(i).isSelected()) {
                gradeSelectedCount++;
                cat_ids = cat_ids_all[i];
            }
        }
        if (gradeSelectedCount < 1) {
            ToastUtils.showLongToast("学段必选");
            return;
        }

        int subjectSelectedCount = 0;
        tag_ids = "";
        // Selected subject ids are joined with "|" in container order. Selecting 语文, 数学 and 英语
        // gives "1|2|3".
        for (int i = 0; i < tag_container.getAllChildViews().size(); i++) {
            if (tag_container.getAllChildViews().get(i).isSelected()) {
                subjectSelectedCount++;
                if (!TextUtils.isEmpty(tag_ids)) {
                    tag_ids = tag_ids + "|" + tag_ids_all[i];
                } else {
                    tag_ids = tag_ids_all[i];
                }
            }
        }
        if (subjectSelectedCount < 3) {
            ToastUtils.showLongToast("科目至少选三项");
            return;
        }

        // On failure the activity stays open with the server message shown, so the user can retry.
        OpenCourseApi.opencourse_label(cat_ids, tag_ids, new ApiListener() {
            @Override
            public void onSuccess(Object data, String msg) {
                setResult(resultCode);
                finish();
            }

            @Override
            public void onFailed(int status, String msg) {
                ToastUtils.showLongToast(msg);
            }
        });

    }

    private JSONArray tag_ids_selected;
    private String cat_names_selected;
    private List<String> tag_names_selected = new ArrayList<>();
    private int cat_ids_selected;

    private void initData() {
        // The reply text msg is parsed, not data. Its "data" field is itself a JSON string that
        // gets parsed a second time to reach cat_ids and tag_ids.
        OpenCourseApi.opencourse_label_lists(new ApiListener() {
            @Override
            public void onSuccess(Object data, String msg) {
                try {
                    String data_ss = new JSONObject(msg).optString("data");
                    JSONObject jsonObject = new JSONObject(data_ss);

                    // optInt yields 0 when cat_ids is absent, and that 0 is then passed to
                    // CommonUtil.getCatNameByCatId.
                    cat_ids_selected = jsonObject.optInt("cat_ids");
                    cat_names_selected = CommonUtil.getCatNameByCatId(cat_ids_selected);
                    LogUtils.i("tag_ids" + cat_ids_selected);

                    tag_ids_selected = jsonObject.optJSONArray("tag_ids");
                    // The null check tolerates a reply with no tag_ids array, which leaves
                    // tag_names_selected empty.
                    for (int i = 0; tag_ids_selected != null && i < tag_ids_selected.length(); i++) {
                        LogUtils.i("tag_ids" + tag_ids_selected.getInt(i));
                        tag_names_selected.add(CommonUtil.getTagNameByTagId(tag_ids_selected.getInt(i)));
                    }

                    // Saved ids are converted to display names because reSetCatAndTagContainer
                    // matches tags by their visible text, not by id.
                    reSetCatAndTagContainer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so the dialog is dismissed even when parsing
                // throws.
                utilProcess.dismissProcessDialog();
            }

            @Override
            public void onFailed(int status, String msg) {
                ToastUtils.showShortToast(msg);
                utilProcess.dismissProcessDialog();
            }
        });

    }

    /**
     * Only sets selection to true, never clears it. Afterwards it restyles both containers and the
     * submit button so they reflect the loaded selection.
     */
    private void reSetCatAndTagContainer() {
        //需要更新tagview的文字颜色
        //cat_container
        for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
            if (cat_names_selected.equals(cat_container.getAllChildViews().get(i).getText())) {
                cat_container.getAllChildViews().get(i).setSelected(true);
            }
        }
        //更新UI  传入cat_container or tag_container
        upDateTagTagViewColor(cat_container);

        //tag_container
        for (int i = 0; i < tag_names_selected.size(); i++) {
            for (int j = 0; j < tag_container.getAllChildViews().size(); j++) {
                if (tag_names_selected.get(i).equals(tag_container.getAllChildViews().get(j).getText())) {
                    tag_container.getAllChildViews().get(j).setSelected(true);
                }

            }
        }
        //更新UI  传入cat_container or tag_container
        upDateTagTagViewColor(tag_container);

        //设置提交按钮UI
        setSubmitBtnUI();
    }

    /**
     * Three colors handed to TagContainerLayout.ViewColor for selected tags. normalColor holds the
     * three for unselected ones.
     */
    private TagContainerLayout.ViewColor selectColor = new TagContainerLayout.ViewColor(
            Color.parseColor("#e9fff3"),
            Color.parseColor("#24c652"),
            Color.parseColor("#24c652")
    );

    private TagContainerLayout.ViewColor normalColor = new TagContainerLayout.ViewColor(
            Color.parseColor("#ffffff"),
            Color.parseColor("#cccccc"),
            Color.parseColor("#999999")
    );

    /**
     * The parameter shadows the cat_container field, so whichever container is passed gets
     * restyled. Each tag takes selectColor or normalColor from its current isSelected state. Every
     * path that changes selection calls this afterwards so colors stay in step.
     */
    private void upDateTagTagViewColor(TagContainerLayout cat_container) {
        for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
            if (cat_container.getAllChildViews().get(i).isSelected()) {
                cat_container.getAllChildViews().get(i).setTagViewColor(selectColor);
            } else {
                cat_container.getAllChildViews().get(i).setTagViewColor(normalColor);
            }
        }
    }

    private void initCatContainer() {
        // setTags creates one child TagView per name, in array order. The loop below then gives
        // each child the same fixed pixel size from dimension resources.
        cat_container.setTags(cat_names_all);
        int tagItemWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_140);
        int tagItemHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
        for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
            cat_container.getAllChildViews().get(i).setTagWithAndHight(tagItemWidth, tagItemHeight);
        }

        cat_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                // Acts like a radio group that can be emptied. Tapping the selected stage clears
                // it, leaving zero selected, while tapping another clears all stages first and
                // then selects that one.
                if (tagView.isSelected()) {
                    tagView.setSelected(false);
                } else {
                    for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
                        cat_container.getAllChildViews().get(i).setSelected(false);
                    }
                    tagView.setSelected(true);
                }
                //更新UI  传入cat_container or tag_container
                upDateTagTagViewColor(cat_container);

                //设置提交按钮UI
                setSubmitBtnUI();
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }


    private void initTagContainer() {
        tag_container.setTags(tag_names_all);

        int tagItemWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_140);
        int tagItemHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
        for (int i = 0; i < tag_container.getAllChildViews().size(); i++) {
            tag_container.getAllChildViews().get(i).setTagWithAndHight(tagItemWidth, tagItemHeight);
        }

        tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                // Plain toggle with no limit, so any number of subjects can be selected.
                if (tagView.isSelected()) {
                    tagView.setSelected(false);
                } else {
                    tagView.setSelected(true);
                }
                //更新UI  传入cat_container or tag_container
                upDateTagTagViewColor(tag_container);
                //设置提交按钮UI
                setSubmitBtnUI();
            }


            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * Only swaps the background between green and gray, and the button stays clickable. It turns
     * green for exactly one stage and three or more subjects, while submit checks its own rules
     * independently.
     */
    private void setSubmitBtnUI() {
        int gradeSelectedCount = 0;

        for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
            if (cat_container.getAllChildViews().get(i).isSelected()) {
                gradeSelectedCount++;
            }
        }

        int subjectSelectedCount = 0;
        for (int i = 0; i < tag_container.getAllChildViews().size(); i++) {
            if (tag_container.getAllChildViews().get(i).isSelected()) {
                subjectSelectedCount++;
            }
        }

        if ((gradeSelectedCount == 1) && (subjectSelectedCount >= 3)) {
            btn_submit.setBackgroundResource(R.drawable.btn_click_bg_green);
        } else {
            btn_submit.setBackgroundResource(R.drawable.btn_click_bg_gray);
        }
    }

    public void onResume() {
        super.onResume();
        // Page timing is paired: the start here is closed by onPageEnd with the same page name in
        // onPause.
        MobclickAgent.onPageStart("修改我的兴趣标签");
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改我的兴趣标签");
        MobclickAgent.onPause(this);
    }
}
