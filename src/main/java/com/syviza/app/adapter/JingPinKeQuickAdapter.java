/*
 * Lists courses with two row layouts, chosen by the item's view_type: the value 2 gives a tag row
 * and any other value gives a course card. A card shows the picture, title, play count, audio icon
 * and a status label. Tapping it builds a PlayParamsBean and opens the player directly when a
 * login session exists. Otherwise it starts LoginActivity for a result through the fragment and
 * stores the bean as JSON. A tag row renders the names in mTagList as sized tags, and tapping one
 * opens the tag's course list. init runs in the constructor so that the type delegate and both
 * layouts are registered before any row is bound.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.syviza.app.R;
import com.syviza.app.activity.JingPinKeListForTagActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.TagListBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseQuickAdapter 方式
 */
public class JingPinKeQuickAdapter extends BaseQuickAdapter<CourseDataBean, BaseViewHolder> {


    /**
     * Shared by every tag row and read on each bind. It must be non-null whenever a tag row is
     * bound. setmTagData only swaps the reference without notifying, so a tag row already on
     * screen shows new tags only once it is rebound.
     */
    public List<TagListBean.DataBean> mTagList;

    /**
     * Used to launch login for a result so the result comes back to this fragment.
     */
    private Fragment fra;

    public JingPinKeQuickAdapter(Fragment fra, List<CourseDataBean> mList, List<TagListBean.DataBean> tagList) {
        super(mList);
        this.mTagList = tagList;
        this.fra = fra;
        init();
    }

    public void setmTagData(List<TagListBean.DataBean> tagList) {
        this.mTagList = tagList;
    }

    /**
     * These view-type values are also the keys under which the two layouts are registered below.
     */
    public static final int  TYPE_NOMORL = 100;
    public static final int TYPE_TAG = 200;

    private void init() {
        setMultiTypeDelegate(new MultiTypeDelegate<CourseDataBean>() {
            @Override
            protected int getItemType(CourseDataBean entity) {
                //根据你的实体类来判断布局类型
                int type = entity.view_type;
                // Only view_type 2 gives the tag row; every other value, including 0, gives a
                // course card.
                if (type == 2) {
                    return TYPE_TAG;
                }
                return TYPE_NOMORL;
            }
        });

        //设置子布局
        getMultiTypeDelegate()
                .registerItemType(TYPE_NOMORL, R.layout.item_spcial_course_double_2)
                .registerItemType(TYPE_TAG, R.layout.item_spcial_course_tag);
    }



    private void uiViewOne(BaseViewHolder helper, CourseDataBean item, Context context) {
        ImageView ivSpecialTopic = helper.getView(R.id.iv_special_topic_double);
        ImageView openCourseAudio = helper.getView(R.id.audio_img_open_course_iv);
        TextView tvCourseTitle = helper.getView(R.id.tv_course_name_special);
        TextView tvCoursePrice = helper.getView(R.id.tv_course_price_special);
        TextView tvCourseStudentNum = helper.getView(R.id.tv_student_number_special);
        TextView tvTeacherName = helper.getView(R.id.tv_teacher_name_special_course);
        TextView tvCourseDuration = helper.getView(R.id.tv_duration_special);
        TextView labelTv = helper.getView(R.id.label_tv);
        ImageView labelIv = helper.getView(R.id.label_iv);

        // fitCenter keeps the whole picture visible; the wide placeholder shows until loading
        // ends.
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate()
                .placeholder(R.drawable.default_syviza_wide_img);
        Glide.with(context).load(item.course_pic).apply(options).into(ivSpecialTopic);
        tvCourseTitle.setText(item.course_name);
        // The teacher-name view shows student_num followed by a play-count suffix.
        tvTeacherName.setText(item.student_num + "次播放");
        // The audio icon shows only for a positive audio_id.
        openCourseAudio.setVisibility(item.audio_id > 0 ? View.VISIBLE : View.GONE);

        // With is_book 1 the card gets a blue text label and with 2 an animated GIF label. With 3
        // the text label depends on knowledge_type 1 or 2 and is hidden for any other type. For
        // any other is_book value no case runs, so both label views keep the visibility left by
        // the previously bound item.
        switch (item.is_book) {
            case 1:
                labelTv.setText("预告");
                labelTv.setVisibility(View.VISIBLE);
                labelIv.setVisibility(View.GONE);
                labelTv.setBackgroundResource(R.drawable.label_blue);
                break;
            case 2:
                labelIv.setVisibility(View.VISIBLE);
                labelTv.setVisibility(View.GONE);
                Glide.with(context).asGif().load(R.drawable.label_orange)
                        .apply(new RequestOptions()).into(labelIv);
                break;
            case 3:
                labelTv.setVisibility(View.VISIBLE);
                labelIv.setVisibility(View.GONE);
                switch (item.knowledge_type) {
                    case 1:
                        labelTv.setText("专题");
                        labelTv.setBackgroundResource(R.drawable.label_green);
                        break;
                    case 2:
                        labelTv.setText("同步");
                        labelTv.setBackgroundResource(R.drawable.label_green2);
                        break;
                    default:
                        labelTv.setVisibility(View.GONE);
                        labelIv.setVisibility(View.GONE);
                        break;
                }
                break;
        }


        ivSpecialTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to two analytics trackers before navigating.
                MobclickAgent.onEvent(context, "OpenCourse_QualityCoursePage");
                //1:预告(is_book)
                //2:直播
                //3:预习专题/同步课堂
                BigDataUtil2.onEvent(context, "click", "OpenCourse_QualityCoursePage");
                // Numeric ids become strings through + "", so their text is written in decimal.
                PlayParamsBean bean = new PlayParamsBean();
                bean.is_book = item.is_book;
                bean.start_course_time = item.start_course_time;
                bean.start_tt_id = item.start_tt_id;
                bean.course_begintime = item.course_begintime;
                bean.end_tt_id = item.end_tt_id;
                bean.knowledge_id = item.knowledge_id + "";
                bean.course_id = item.course_id + "";
                bean.video_url = item.video_url;
                bean.room_id = item.room_id + "";
                bean.course_name = item.course_name;
                bean.teacher_id = item.teacher_id + "";
                bean.course_type = item.course_type;
                // 未登录时缓存bean
                if (UserHolderUtil1.checkLoginSession()) {
                    HuanTuoActivityUtil.jump(context,bean);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The request code goes to the fragment. The bean is saved as JSON in shared
                    // preferences under a key that has the same name as the request-code field.
                    fra.startActivityForResult(intent, REQUESTCODE_JPQA);
                    SharedPreferencesUtil1.saveStringData("REQUESTCODE_JPQA", GsonUtils.beanToJson(bean));
                }
            }
        });
    }

    /**
     * Public, static and mutable; it is the request code used for the login launched above.
     */
    public static int REQUESTCODE_JPQA = 10005;

    private void uiViewTwo(BaseViewHolder helper, Context context) {
        TagContainerLayout mTagsCl = helper.getView(R.id.tagcontainerLayout);
        // Four tags share the screen width minus a fixed dimension. For example, with a 1080 px
        // screen and the dimension at 188 px, each tag is (1080 - 188) / 4 = 223 px wide.
        int itemWidth = (MyApplicationLike.screenWidth -
                context.getResources().getDimensionPixelSize(R.dimen.qb_px_188)) / 4;


        List<String> mStrings = new ArrayList<>();
        // Names are added in list order, so a tag's position equals its index in mTagList, which
        // the click handler relies on.
        for (int i = 0; i < mTagList.size(); i++) {

            mStrings.add(mTagList.get(i).tag_name);
        }

        mTagsCl.setTags(mStrings);

        // Runs after setTags has created the child views. Each tag gets the shared width and a
        // 30:72 height in integer maths, so a width of 223 gives 6690 / 72 = 92 px.
        for (int i = 0; i < mTagsCl.getAllChildViews().size(); i++) {
            TagView tagView = mTagsCl.getAllChildViews().get(i);
            tagView.setTagWithAndHight(itemWidth, itemWidth * 30 / 72);
        }
        mTagsCl.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, int position, String tagName) {
                MobclickAgent.onEvent(context,"ChooseSubject_QualityCoursePage");
                Intent intent = new Intent(context, JingPinKeListForTagActivity.class);
                intent.putExtra("tag_name", tagName);
                // The id is looked up by the tag position, which works because of the matching
                // order above.
                intent.putExtra("tag_id", mTagList.get(position).tag_id + "");
                context.startActivity(intent);
            }

            // Long presses and cross taps do nothing here.
            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseDataBean item) {
        final Context context = helper.itemView.getContext();
        // Dispatches on the type the delegate assigned; the default branch leaves unknown types
        // unbound.
        switch (helper.getItemViewType()) {
            case TYPE_NOMORL:
                uiViewOne(helper, item, context);
                break;
            case TYPE_TAG:
                uiViewTwo(helper, context);
                break;
            default:
                break;
        }


    }


}
