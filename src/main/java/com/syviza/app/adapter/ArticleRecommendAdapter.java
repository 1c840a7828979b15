/*
 * Binds a recommendation list in a RecyclerView where the item at position 2 shows a course card
 * and every other position shows a news article card. getItemViewType picks the type from the
 * position alone; onCreateViewHolder inflates the matching layout and tags its root view with 0 or
 * 1; the holder reads that tag to decide which child views to look up. Tapping an article opens a
 * web screen with the article's fields as extras. Tapping the course card first fetches the course
 * introduction and then passes play parameters to HuanTuoActivityUtil.singalJump. Both taps log an
 * event to MobclickAgent and BigDataUtil2 before acting.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.StudyCircleWebActivity;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.ArticleRecommendBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ArticleRecommendAdapter extends RecyclerView.Adapter<ArticleRecommendAdapter.ArticleRecommendHolder> {

    private Context context;
    /**
     * Items are shown in list order; the adapter keeps the caller's list reference, so changes to
     * that list appear only after the caller notifies the adapter.
     */
    private List<ArticleRecommendBean.DataBean> dataBeans;

    public ArticleRecommendAdapter(Context context, List<ArticleRecommendBean.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    @Override
    public ArticleRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns 0 for every position but 2. The tag set on each branch is the
        // only thing the holder constructor uses to choose its fields, so it must match the layout
        // inflated with it.
        if(viewType == 0){
            view = LayoutInflater.from(context).inflate(R.layout.article_recommend_item, parent, false);
            view.setTag(0);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.special_topic_class_recommend_item, parent, false);
            view.setTag(1);
        }

        return new ArticleRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleRecommendHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder; it matches
        // the holder's layout because both come from getItemViewType.
        int type = getItemViewType(position);
        // Declared final so the click listeners below can capture this item's data.
        final ArticleRecommendBean.DataBean dataBean = dataBeans.get(position);
        if(type == 0){
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(dataBean.news_pic).apply(options).into(holder.ivArticleNewsName);
            holder.tvArticleNewsName.setText(dataBean.news_title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context,"推荐位1_教育头条");
                    BigDataUtil2.onEvent(context,"click","推荐位1_教育头条");
                    Intent intent = new Intent(context, StudyCircleWebActivity.class);
                    intent.putExtra("imageUrl",dataBean.news_pic);
                    intent.putExtra("contentString",dataBean.news_desc);
                    intent.putExtra("titleString",dataBean.news_title);
                    intent.putExtra("news_id",dataBean.news_id);
                    context.startActivity(intent);
                }
            });
        }else{
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(dataBean.knowledge_pic).apply(options).into(holder.ivSpecialRecommend);
            holder.tvSpecialRecommendCourseName.setText(dataBean.knowledge_name);
            holder.tvTeacherNameSpecialRecommend.setText("讲师: "+dataBean.teacher_name);//教师名字
            // sort_name and tag_name are joined with no separator, e.g. "A" and "B" give "AB".
            holder.tvSubjectNameSpecialRecommend.setText(dataBean.sort_name + dataBean.tag_name);

            //跳转到欢拓上课
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context,"推荐位2_教育头条");
                    BigDataUtil2.onEvent(context,"click","推荐位2_教育头条");

                    // course_id is turned into a string by concatenation. Playback uses only the
                    // introduction returned by this call, not the card's own fields.
                    OpenCourseApi.opencourse_introduce(dataBean.course_id+"", new ApiListener() {
                        @Override
                        public void onSuccess(Object result, String message) {
                            // The result is cast to CourseIntroduceCommentBean, and every play
                            // parameter below is read from its getData(). Numeric ids and the
                            // course time are converted with String.valueOf.
                            CourseIntroduceCommentBean introduceBean = (CourseIntroduceCommentBean) result;
                            PlayParamsBean playParams = new PlayParamsBean();

                            playParams.start_course_time = String.valueOf(introduceBean.getData().getCourse_time());
                            playParams.start_tt_id = introduceBean.getData().getStart_tt_id();
                            playParams.end_tt_id = introduceBean.getData().getEnd_tt_id();
                            playParams.knowledge_id = String.valueOf(introduceBean.getData().getKnowledge_id());
                            playParams.course_id = introduceBean.getData().getCourse_id();
                            playParams.video_url = introduceBean.getData().getVideo_url();

                            playParams.room_id = String.valueOf(introduceBean.getData().getRoom_id());
                            playParams.course_name = introduceBean.getData().getCourse_name();
                            playParams.teacher_id = String.valueOf(introduceBean.getData().getTeacher_id());
                            playParams.course_type = introduceBean.getData().getCourse_type();
                            // Navigation starts inside the callback, using the adapter's context,
                            // so it happens only after the introduction has loaded.
                            HuanTuoActivityUtil.singalJump(context, playParams);
                        }

                        @Override
                        public void onFailed(int status, String message) {

                        }
                    });

                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 gets the course card layout. A list with fewer than three items shows no
        // course card, and positions 3 and beyond are article cards again.
        if(position == 2){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * The holder declares both sets of views but fills only the set that matches the root view's
     * tag; the other set stays null, so binding must use the set that matches the view type.
     */
    class ArticleRecommendHolder extends RecyclerView.ViewHolder{
        TextView tvArticleNewsName;
        ImageView ivArticleNewsName;

        ImageView ivSpecialRecommend;
        TextView tvSpecialRecommendCourseName;
        TextView tvTeacherNameSpecialRecommend;//老师名字
        TextView tvSubjectNameSpecialRecommend;//课程科目

        ArticleRecommendHolder(View itemView) {
            super(itemView);

            // The tag was set as an Integer in onCreateViewHolder, and unboxing it here relies on
            // every view passed in having been created there.
            if((Integer)itemView.getTag() == 0){
                tvArticleNewsName = itemView.findViewById(R.id.tv_article_recommend_item);
                ivArticleNewsName = itemView.findViewById(R.id.iv_article_recommend_item);
            }else{
                ivSpecialRecommend = itemView.findViewById(R.id.iv_special_topic_recommend_edu);
                tvSpecialRecommendCourseName = itemView.findViewById(R.id.tv_special_recommend_course_name);
                tvTeacherNameSpecialRecommend = itemView.findViewById(R.id.tv_teacher_name_special_recommend_edu);
                tvSubjectNameSpecialRecommend = itemView.findViewById(R.id.tv_subject_name_special_recommend_edu);
            }
        }

    }
}
