/*
 * Binds course items into rows that show the name, lesson count, cover image and formatted start
 * time. Tapping a row sends a course introduction request for that item's course id. On success it
 * builds playback parameters from the reply and jumps with the live_type given at construction. On
 * failure it shows a toast, and the user can tap the row again to send a new request.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.DashiCourseBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.TimeUtil;

import java.util.List;

public class SpecialDashiCourseRvBaseQuickAdapter extends BaseQuickAdapter<DashiCourseBean.DataDTO, BaseViewHolder> {
    private Context context;
    private int where;
    private int live_type;

    /**
     * live_type is kept unchanged and passed to HuanTuoActivityUtil.singalJump whenever a course
     * introduction request succeeds.
     */
    public SpecialDashiCourseRvBaseQuickAdapter(int live_type, Context context, int layoutResId, List<DashiCourseBean.DataDTO> data) {
        super(layoutResId, data);
        this.context = context;
        this.live_type = live_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DashiCourseBean.DataDTO item) {
        // The listener is set again on every bind, and the final item is captured, so a recycled
        // row always acts on the item it currently shows.
        helper.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayParamsBean bean = new PlayParamsBean();
                bean.start_tt_id = item.start_course_time;
                bean.course_begintime = item.start_course_time;
                bean.end_tt_id = item.end_course_time;
                bean.knowledge_id = item.knowledge_id + "";
                bean.course_id = item.course_id + "";
                bean.video_url = item.video_id;
                bean.room_id = item.room_id + "";
                bean.teacher_id = item.teacher_id + "";
                bean.course_type = item.course_type;
                // The course id becomes a String by concatenation with "", so a numeric id 42 is
                // sent as "42".
                getCourseNetData(item.course_id + "");
            }
        });
        helper.setText(R.id.tv_course_name_special, item.knowledge_name);

        // The count is followed by a Chinese suffix meaning class hours, so a course_num of 12
        // shows as "12课时".
        helper.setText(R.id.tv_course_num, item.course_num + "课时");

        // The image is fitted inside the view without animation, and the transformed resource is
        // cached on disk. A wide placeholder shows until knowledge_pic loads.
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.default_syviza_wide_img);
        Glide.with(mContext).load(item.knowledge_pic).apply(options).into((ImageView) helper.getView(R.id.iv_special_topic));
        helper.setText(R.id.tv_duration_special, TimeUtil.getTimeFormat(item.start_course_time));

    }

    /**
     * Runs asynchronously, and the result arrives only through the ApiListener callbacks. Each tap
     * issues its own request, so two quick taps can start two jumps.
     */
    private void getCourseNetData(String course_id) {
        OpenCourseApi.opencourse_introduce(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogUtils.d(" jie paramString " + paramString);
                // The cast and getData() require the success payload to be a
                // CourseIntroduceCommentBean with data present. Otherwise a ClassCastException or
                // NullPointerException is thrown inside the callback.
                CourseIntroduceCommentBean bean = (CourseIntroduceCommentBean) paramObject;
                CourseIntroduceCommentBean.DataBean dataBean = bean.getData();
                PlayParamsBean playBean = new PlayParamsBean();
                // Numeric server fields are turned into Strings with + "", as PlayParamsBean
                // expects text for these fields.
                playBean.start_course_time = dataBean.getCourse_time() + "";
                playBean.start_tt_id = dataBean.getStart_tt_id();
                playBean.end_tt_id = dataBean.getEnd_tt_id();
                playBean.knowledge_id = "" + dataBean.getKnowledge_id();
                playBean.course_id = dataBean.getCourse_id();
                playBean.video_url = dataBean.getVideo_url();
                playBean.room_id = dataBean.getRoom_id() + "";
                playBean.course_name = dataBean.getCourse_name();
                playBean.teacher_id = dataBean.getTeacher_id() + "";
                playBean.course_type = dataBean.getCourse_type();
                HuanTuoActivityUtil.singalJump(mContext, playBean, live_type);

            }

            @Override
            public void onFailed(int code, String paramString) {
                // The toast says the request failed and invites a retry. Retrying simply means
                // tapping the row again.
                ToastUtils.showShortToast("请求失败，点击重试");
                LogUtils.d(" jie paramString onFailed " + paramString);
            }
        });
    }
}
