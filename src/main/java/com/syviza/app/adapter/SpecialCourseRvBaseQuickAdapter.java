/*
 * Binds CourseDataBean items into RecyclerView rows through BaseQuickAdapter, which calls convert
 * for each bound row. Each row shows teacher and subject text, course name, play count, picture
 * and start time, plus a label chosen from a course status derived from the begin time and play
 * time. A click on rl_container logs an analytics event chosen by where, copies the course fields
 * into a PlayParamsBean and opens playback through HuanTuoActivityUtil.singalJump. When where is
 * 2, a session check runs first, and a user who is not logged in is sent to LoginActivity instead.
 * The context must be the activity that matches where, because the click handler casts it.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syviza.app.R;
import com.syviza.app.activity.JingPinKeListForTagActivity;
import com.syviza.app.activity.JingPinKeListForWoDeActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 所有精品课列表的Recyclerview的Adapter
 */

public class SpecialCourseRvBaseQuickAdapter extends BaseQuickAdapter<CourseDataBean, BaseViewHolder> {

    private Context context;
    /**
     * Going by the events logged on click, 0 is the 我的 list, 1 the history list and 2 the tag
     * course list. Any other value logs no event but still opens playback.
     */
    private int where;//表示页面来自那里

    public SpecialCourseRvBaseQuickAdapter(int where, Context context, int layoutResId, List<CourseDataBean> data) {
        // The superclass keeps the layout id and the data list and inflates rows itself, so this
        // class only fills rows in convert.
        super(layoutResId, data);
        this.context = context;
        this.where = where;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseDataBean item) {

        //设置点击事件
        helper.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For where 0 the context is cast to JingPinKeListForWoDeActivity. The event
                // logged depends on whether its booked fragment's getHeadViewStatus returns true.
                if (where == 0) {//我的
                    if (((JingPinKeListForWoDeActivity) context).getJingPinKeBookedFragmentInstance().getHeadViewStatus()) {
                        MobclickAgent.onEvent(context, "OpenCourse_RecommendPage");//统计精品课 我的 推荐
                    } else {
                        MobclickAgent.onEvent(context, "OpenCourse_MyCoursePage");//统计精品课 我的 课程
                    }
                } else if (where == 1) {
                    MobclickAgent.onEvent(context, "OpenCourse_MyHistoryPage");//统计精品课 我的 历史
                } else if (where == 2) {
                    MobclickAgent.onEvent(context, "OpenCourse_SingleSubjectListsPage");//统计精品课 标签 课程列表
                }

                //精品课，活拓的点击跳转逻辑
                PlayParamsBean playParamsBean = new PlayParamsBean();

                /**
                 * 获取与活拓对应的参数
                 */
                playParamsBean.start_course_time = item.course_time + "";//课程现在的播放点
                // Numeric fields such as knowledge_id, course_id, room_id and teacher_id, like
                // course_time above, become strings by appending "". The other fields are copied
                // as they are.
                playParamsBean.start_tt_id = item.start_tt_id;//开始课节ID
                playParamsBean.course_playtime = item.course_playtime;//课程时长 course_playtime
                playParamsBean.course_begintime = item.course_begintime;//课程开始时间course_begintime
                playParamsBean.end_tt_id = item.end_tt_id;//结束课节ID
                playParamsBean.knowledge_id = item.knowledge_id + "";// knowledge_id,//专题ID
                playParamsBean.course_id = item.course_id + "";//课程ID
                playParamsBean.video_url = item.video_url;//课程列表播放地址
                playParamsBean.room_id = item.room_id + "";//教室ID
                playParamsBean.course_name = item.course_name;//课程名称
                playParamsBean.teacher_id = item.teacher_id + "";//老师ID
                playParamsBean.course_type = item.course_type;//课程类型

                /**
                 * 标签页需先登录：未登录时保存播放参数并跳转登录页
                 */
                if (where == 2) {
                    // The login screen or the jump runs inside this callback, once the check
                    // reports isLogin. For where 2, the context must be a
                    // JingPinKeListForTagActivity.
                    UserHolderUtil1.checkUser_session(isLogin -> {
                        if (!isLogin) {

                            // Before the login screen opens, the play parameters are saved as JSON
                            // under the key "TagActClick". Login is then started for a result with
                            // REQUESTCODE_TAGACT, so the tag activity receives that result when
                            // login finishes.
                            String json = GsonUtils.beanToJson(playParamsBean);
                            SharedPreferencesUtil1.saveStringData("TagActClick", json);

                            Intent intent = new Intent(context, LoginActivity.class);
                            ((JingPinKeListForTagActivity) context).startActivityForResult(intent, JingPinKeListForTagActivity.REQUESTCODE_TAGACT);
                        } else {
                            HuanTuoActivityUtil.singalJump(context, playParamsBean);
                        }
                    });
                } else {
                    HuanTuoActivityUtil.singalJump(context, playParamsBean);
                }
            }
        });
        //老师和 科目
        helper.setText(R.id.tv_teacher_name_special_course, item.teacher_name + " " + item.sort_name + item.tag_name);
        //课程名称
        helper.setText(R.id.tv_course_name_special, item.course_name);
        //播放次数
        helper.setText(R.id.tv_student_number_special, item.student_num + "次播放");
        //图片
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_syviza_wide_img);

        // RESOURCE caches the transformed image, and the wide placeholder shows until the course
        // picture loads.
        Glide.with(mContext).load(item.course_pic)
                .apply(options)//占位图
                .into((ImageView) helper.getView(R.id.iv_special_topic));


        //课程时间开始时间
        helper.setText(R.id.tv_duration_special, TimeUtil.getTimeFormat(item.course_begintime));

        // The switch below reads 1 as preview, 2 as live and 3 as playback. A status outside 1 to
        // 3 matches no case and leaves the label views as they are.
        int courseStatus = TimeUtil.getCourseStatus(item.course_begintime, item.course_playtime);
        //设置标签
        switch (courseStatus) {
            // Each case sets the visibility of both label views because rows are recycled, and a
            // row may still show the label of the course bound before it.
            case 1://预告
                helper.setVisible(R.id.tv_duration_special, true);
                helper.setVisible(R.id.label_tv, true);
                helper.setText(R.id.label_tv, "预告");
                helper.setBackgroundRes(R.id.label_tv, R.drawable.label_blue);
                helper.setVisible(R.id.label_iv, false);
                break;
            case 2://直播
                helper.setVisible(R.id.tv_duration_special, true);
                helper.setVisible(R.id.label_tv, false);
                helper.setVisible(R.id.label_iv, true);

                // asGif makes Glide decode label_orange as a GIF into label_iv, while the text
                // label stays hidden for live courses.
                Glide.with(mContext).asGif()
                        .load(R.drawable.label_orange)
                        .apply(new RequestOptions())
                        .into((ImageView) helper.getView(R.id.label_iv));
                break;
            case 3://回放
                //设置开始时间的显示
                if (item.course_type == 2) {
                    helper.setVisible(R.id.tv_duration_special, true);
                } else if (item.course_type == 1) {
                    helper.setGone(R.id.tv_duration_special, false);
                }
                helper.setVisible(R.id.label_tv, true);
                helper.setVisible(R.id.label_iv, false);
                // knowledge_type 1 gives "专题" on label_green and 2 gives "同步" on label_green2. Any
                // other value hides both label views.
                switch (item.knowledge_type) {//专题类型 1：专题 2：同步
                    case 1:
                        helper.setText(R.id.label_tv, "专题");
                        helper.setBackgroundRes(R.id.label_tv, R.drawable.label_green);
                        break;
                    case 2:
                        helper.setText(R.id.label_tv, "同步");
                        helper.setBackgroundRes(R.id.label_tv, R.drawable.label_green2);
                        break;
                    default:
                        helper.setVisible(R.id.label_tv, false);
                        helper.setVisible(R.id.label_iv, false);
                        break;
                }
                break;
        }
    }
}
