/*
 * Drives a BaseQuickAdapter list of recommended courses with two row kinds: course cards from
 * item_dashi_course and a subject-tag strip from item_spcial_course_tag. convert dispatches on the
 * holder's view type to uiViewOne or uiViewTwo. Tapping a course cover sends analytics, requests
 * the course introduction through OpenCourseApi and, on success, copies its fields into a
 * PlayParamsBean that HuanTuoActivityUtil uses to open playback. Tapping a tag opens
 * JingPinKeListForTagActivity and looks the tag id up in mTagList by position, so the tag strip
 * and mTagList must stay in the same order.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.syviza.app.R;
import com.syviza.app.activity.JingPinKeListForTagActivity;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BigDataBaseBean;
import com.syviza.app.bean.RecommendCourseBean;
import com.syviza.app.bean.TagListBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DaShiCourseQuickAdapter extends BaseQuickAdapter<RecommendCourseBean.RecommendBean, BaseViewHolder> {
    private Fragment fra;
    /**
     * 分类标签列表
     */
    public List<TagListBean.DataBean> mTagList;

    /**
     * These are the view-type ids registered with the multi-type delegate below; convert switches
     * on them to pick the binder.
     */
    public final static int TYPE_NOMORL = 100;
    public final static int TYPE_TAG = 200;
    public static int REQUESTCODE_JPQA = 10005;

    public DaShiCourseQuickAdapter(Fragment fra, List<RecommendCourseBean.RecommendBean> data, List<TagListBean.DataBean> mTagList) {
        super(data);
        this.mTagList = mTagList;
        this.fra = fra;
        init();

    }

    /**
     * Only swaps the reference and notifies nothing. The strip shows the new names only when a
     * TYPE_TAG row is next bound, while tag-click lookups use the new list at once.
     */
    public void setmTagData(List<TagListBean.DataBean> mTagList){
        this.mTagList = mTagList;
    }

    /**
     * Installs the delegate and registers a layout for each view type; both must be in place
     * before the list creates any rows.
     */
    private void init() {
        setMultiTypeDelegate(new MultiTypeDelegate<RecommendCourseBean.RecommendBean>() {

            @Override
            protected int getItemType(RecommendCourseBean.RecommendBean homeBeanResult) {
                // Every item is classified as TYPE_NOMORL, whatever its content, so it receives
                // the course card layout.
                return TYPE_NOMORL;
            }
        });

        getMultiTypeDelegate().registerItemType(TYPE_NOMORL, R.layout.item_dashi_course)
                .registerItemType(TYPE_TAG, R.layout.item_spcial_course_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCourseBean.RecommendBean item) {
        final Context context = helper.itemView.getContext();

        // Branches on the type the delegate assigned when the holder was created, not on any field
        // of the item.
        switch (helper.getItemViewType()) {
            case TYPE_NOMORL:
                uiViewOne(helper,item,context);
                break;
            case TYPE_TAG: //标签区域
                uiViewTwo(helper,context);
                break;
        }


    }


    private void uiViewOne(BaseViewHolder helper, final RecommendCourseBean.RecommendBean item, final Context context) {

        ImageView iv_special_topic_double = helper.getView(R.id.iv_special_topic_double);
        final ImageView audio_img_open_course_iv = helper.getView(R.id.audio_img_open_course_iv);
        TextView tv_course_name_special = helper.getView(R.id.tv_course_name_special);
        TextView tv_course_price_special = helper.getView(R.id.tv_course_price_special);
        TextView tv_student_number_special = helper.getView(R.id.tv_student_number_special);
        TextView tv_teacher_name_special_course = helper.getView(R.id.tv_teacher_name_special_course);
        TextView tv_duration_special = helper.getView(R.id.tv_duration_special);
        TextView tv_course_num = helper.getView(R.id.tv_course_num);
        ImageView label_iv = helper.getView(R.id.label_iv);

        // course_num 8 renders as "8课时"; the enrolment line below likewise turns student_num 30
        // into "30人报名".
        tv_course_num.setText(item.course_num+"课时");
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate()
                .placeholder(R.drawable.default_syviza_wide_img);
        // No disk cache strategy is set here, so Glide's default applies; the placeholder stays
        // until knowledge_pic loads.
        Glide.with(context).load(item.knowledge_pic).apply(options).into(iv_special_topic_double);
        tv_course_name_special.setText(item.knowledge_name);
        tv_teacher_name_special_course.setText(item.student_num+"人报名");

      // Only the cover image is clickable. The listener is replaced on every bind, so it always
      // captures the item currently shown.
      iv_special_topic_double.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Three reports go out before the request, in this order: the Umeng event, the
              // BigDataUtil2 click event, and a big-data action tagged "display" that carries
              // course_id as classid. All three fire even if the later request fails.
              MobclickAgent.onEvent(context, "OpenCourse_QualityCoursePage");
              BigDataUtil2.onEvent(context, "click", "OpenCourse_QualityCoursePage");
              //大数据上报
              BigDataBaseBean.BigDataAction bigDataAction = new BigDataBaseBean.BigDataAction();
              bigDataAction.event = "display";
              bigDataAction.classid = item.course_id + "";
              BigDataActionUtil.report(bigDataAction);

              // Playback is not started here; it starts only after the network reply arrives in
              // the callback.
              getCourseNetData(item.course_id + "");

          }
      });

    }


    /**
     * 请求课程详情的网络数据
     * @param course_id
     */
    private void  getCourseNetData(String course_id){
        // The reply object is cast to CourseIntroduceCommentBean, and its DataBean supplies every
        // PlayParamsBean field. Numeric ids and the course time become strings by appending an
        // empty string.
        OpenCourseApi.opencourse_introduce(course_id,new ApiListener(){
            @Override
            public void onSuccess(Object paramObject, String paramString) {

                CourseIntroduceCommentBean.DataBean bean = ((CourseIntroduceCommentBean) paramObject).getData();
                PlayParamsBean playParamsBean = new PlayParamsBean();
                playParamsBean.start_course_time = bean.getCourse_time() + "";
                playParamsBean.start_tt_id = bean.getStart_tt_id();
                playParamsBean.end_tt_id = bean.getEnd_tt_id();
                playParamsBean.knowledge_id = bean.getKnowledge_id() + "";
                playParamsBean.course_id = bean.getCourse_id();
                playParamsBean.video_url = bean.getVideo_url();
                playParamsBean.room_id = bean.getRoom_id() + "";
                playParamsBean.course_name = bean.getCourse_name();
                playParamsBean.teacher_id = bean.getTeacher_id() + "";
                playParamsBean.course_type = bean.getCourse_type();

                // Starts the playback screen with the adapter's inherited mContext, not the
                // context captured from the clicked row.
                HuanTuoActivityUtil.singalJump(mContext, playParamsBean);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                // Nothing is retried automatically. Tapping the cover again repeats both the
                // request and all three analytics reports.
                ToastUtils.showShortToast("请求失败，点击重试");
            }
        });

    }

    /**
     * 标签区域对应的UI设置
     * @param helper
     * @param context
     */
    private void uiViewTwo(BaseViewHolder helper, final Context context) {
        TagContainerLayout tagcontainerLayout =  helper.getView(R.id.tagcontainerLayout);

        // Four tags fit across the screen after subtracting the qb_px_188 dimension. For example,
        // a 1080 px screen with that dimension at 188 px gives (1080 - 188) / 4 = 223 px per tag.
        int itemWith = (MyApplicationLike.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.qb_px_188)) / 4;
        //循环显示标签
        List<String> tagContainerLists = new ArrayList<>();
       // Names are copied in mTagList order, which is what lets onTagClick turn a position back
       // into a tag_id.
       for(int i=0;i<mTagList.size();i++){
            tagContainerLists.add(mTagList.get(i).tag_name);
        }
        tagcontainerLayout.setTags(tagContainerLists);

        // Each child created by setTags is resized to itemWith wide and itemWith*30/72 tall.
        // Multiplying before dividing loses less to integer division: 223 gives 6690 / 72 = 92.
        int tagViewSize = tagcontainerLayout.getAllChildViews().size();
        for (int j = 0; j < tagViewSize; j++) {
            TagView tagView = tagcontainerLayout.getAllChildViews().get(j);
            tagView.setTagWithAndHight(itemWith,itemWith*30/72);
        }
        tagcontainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String tag_name) {
                MobclickAgent.onEvent(context, "ChooseSubject_QualityCoursePage");
                Intent intent = new Intent(context, JingPinKeListForTagActivity.class);
                intent.putExtra("tag_name", tag_name);
                // The position indexes mTagList directly and relies on the strip having been
                // filled in that same order.
                intent.putExtra("tag_id", mTagList.get(position).tag_id + "");
                context.startActivity(intent);

            }

            // Long clicks and cross clicks on a tag are ignored.
            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

    }



}
