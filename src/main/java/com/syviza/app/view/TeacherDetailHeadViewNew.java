/*
 * Builds the header of the teacher detail screen by inflating a layout into itself and filling in
 * the teacher's stats, name, verification badges, avatar and up to four subject chips. It also
 * builds a top banner, which is either a pager of video thumbnails followed by album photos or,
 * when neither exists, a single default video entry. The constructor's context must be a
 * TeacherDetailActivity, because the full-screen toggles reach into its rlBlackTitle,
 * llBottomContainer and scrollView. Video players are created per banner page and kept in
 * youkuPlayerMap by page index. onFullBtnClick uses that map to find the current page's player,
 * and onPageSelected pauses players on other pages.
 */
package com.syviza.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.TeacherDetailActivity;
import com.syviza.app.activity.TeacherPhotosActivity;
import com.syviza.app.activity.TeacherPhotosViewPagerActivity;
import com.syviza.app.bean.TeacherComment;
import com.syviza.app.bean.TeacherDetailBean2;
import com.syviza.app.bean.TeacherPhoto;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.NetWorkUtil;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * YoukuUIListener is implemented so that every player configured in initYouku sends its
 * full-screen button callback here through setUIListener(this).
 */
public class TeacherDetailHeadViewNew extends LinearLayout implements YoukuUIListener {

    /**
     * The context passed to the constructor is cast to this type, so any other Activity or Context
     * throws ClassCastException at construction.
     */
    private TeacherDetailActivity mActivity;
    /**
     * Holds the number shown in the total label: the video count plus the full album size. It is
     * counted before the 20-page cap, so it can exceed the number of pager pages.
     */
    private int totalsize;
    private TextView view_teacher_detail_headnew_satisfy;
    private TextView view_teacher_detail_headnew_stu_num;
    private TextView view_teacher_detail_headnew_shichang;
    private TextView txtName;
    private TextView teachyear;
    private TextView qualifications_certification;
    private TextView education_certification;
    private TextView identity_authentication;
    private TextView teacher_authentication;
    private TextView viewtime;
    private TeacherDetailBean2 teacherDetailBean2;
    private LinearLayout ll_containner;
    private TeacherComment teacherComment;
    /**
     * Holds the player most recently started or looked up; the full-screen toggles act on
     * whichever player this holds.
     */
    public YoukuPlayerView mYoukuPlayerView;
    private HeadBannerRollViewPager mViewPager_banner;
    private TextView image_position_banner_new;
    private CircleImageView imgPhoto;
    /**
     * Filled by getScreenSize during initView and used for 16:9 heights; for example, a width of
     * 1080 gives 1080 * 9 / 16 = 607 after integer division.
     */
    public int Screenwidth;
    private int Screenheight;
    public String url;
    private RelativeLayout teacherdetailRe;
    public RelativeLayout rl_banner_teacher_video;
    private ImageView teacherdetaildefaultImage_haoxuebao;
    /**
     * Maps a banner page index to the player created for that page; key -1 holds the player for
     * the default video entry.
     */
    public Map<Integer, YoukuPlayerView> youkuPlayerMap;
    private List<TeacherPhoto.TeacherPhotoItem> teacher_album;
    private TextView view_teacher_detail_headnew_teacherlevel;
    private TextView view_teacher_detail_headnew_like;

    /**
     * Builds the whole header at once through onCreate, so teacherDetailBean2 and its data must be
     * non-null here; teacherComment may be null and only leaves the stats unfilled.
     */
    public TeacherDetailHeadViewNew(Context context, TeacherDetailBean2 teacherDetailBean2,
            TeacherComment teacherComment) {
        super(context);
        mActivity = (TeacherDetailActivity) context;
        this.teacherDetailBean2 = teacherDetailBean2;
        this.teacherComment = teacherComment;
        onCreate();
    }

    /**
     * Jumps back to the first banner page; nothing happens if the pager was not found.
     */
    public void setCurrentBanner() {
        if (mViewPager_banner != null)
            mViewPager_banner.setCurrentItem(0);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so findViewById
     * in initView can find them. setupData must run after initView because it writes to the views
     * that initView looks up.
     */
    public void onCreate() {
        if (mActivity != null) {
            LayoutInflater.from(mActivity)
                    .inflate(R.layout.view_teacher_detail_head_new, this);

            initView();

            setupData();
        }
    }

    /**
     * These lists run in parallel by banner page index. imIDs holds the image URL per page,
     * isVideoPage marks video (true) or photo (false), and videoID is filled only for the leading
     * video pages.
     */
    private List<Boolean> isVideoPage = new ArrayList<>();
    /**
     * Filled with add(index, value), where index is the page index of the video just added to
     * imIDs.
     */
    private List<String> videoID = new ArrayList<>();
    private List<String> imIDs = new ArrayList<>();
    /**
     * The play icons and banner images are appended in the order pages are instantiated, not by
     * page index; onPageSelected walks them by list position.
     */
    private List<ImageView> playImgs = new ArrayList<>();
    private List<ImageView> bannerImgs = new ArrayList<>();


    /**
     * Copies the bean's values into the views that initView found, then rebuilds the subject chips
     * from the tag list.
     */
    private void setupData() {
        if (teacherComment != null){
            // satis is shown as a percentage by appending "%".
            view_teacher_detail_headnew_satisfy.setText(teacherComment.satis + "%");
            view_teacher_detail_headnew_stu_num.setText(teacherComment.student_num);
            view_teacher_detail_headnew_shichang.setText(teacherComment.course_num);
        }
        txtName.setText(teacherDetailBean2.data.teacher_detail.teacher_name);
        teachyear.setText(teacherDetailBean2.data.teacher_detail.teacher_seniority);
        // The view count gets a 浏览 (views) label and the favourite count a 收藏 (favourites) label.
        viewtime.setText("浏览 " + teacherDetailBean2.data.teacher_detail.teacher_pageview);
        view_teacher_detail_headnew_like.setText("收藏 " +teacherDetailBean2.data.clip_count);
        view_teacher_detail_headnew_teacherlevel.setText(CommonUtil.getTeacherLevel(teacherDetailBean2.data.teacher_detail.teacher_level));

        // Each badge has two icons: the first is used when the matching flag is "1", the second
        // otherwise.
        Drawable identity_authentication1 = ContextCompat.getDrawable(mActivity, R.drawable.icon_identity);
        Drawable identity_authentication2 = ContextCompat.getDrawable(mActivity, R.drawable.icon_identity2);
        Drawable teacher_authentication1 = ContextCompat.getDrawable(mActivity, R.drawable.icon_qualifications);
        Drawable teacher_authentication2 = ContextCompat.getDrawable(mActivity, R.drawable.icon_qualifications2);
        Drawable qualifications_certification1 = ContextCompat.getDrawable(mActivity, R.drawable.icon_title);
        Drawable qualifications_certification2 = ContextCompat.getDrawable(mActivity, R.drawable.icon_title2);
        Drawable education_certification1 = ContextCompat.getDrawable(mActivity, R.drawable.icon_education);
        Drawable education_certification2 = ContextCompat.getDrawable(mActivity, R.drawable.icon_education2);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is given a 14dp
        // square here; without bounds it would not be sized.
        identity_authentication1.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        identity_authentication2.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        teacher_authentication1.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        teacher_authentication2.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        qualifications_certification1.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        qualifications_certification2.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        education_certification1.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        education_certification2.setBounds(0, 0, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14));
        // Only the exact string "1" counts as set; null or any other value picks the second icon.
        if ("1".equals(teacherDetailBean2.data.teacher_detail.teacher_realname_auth)) {
            identity_authentication.setCompoundDrawables(identity_authentication1, null, null, null);
        } else {
            identity_authentication.setCompoundDrawables(identity_authentication2, null, null, null);
        }
        if ("1".equals(teacherDetailBean2.data.teacher_detail.teacher_certification_auth)) {
            teacher_authentication.setCompoundDrawables(teacher_authentication1, null, null, null);
        } else {
            teacher_authentication.setCompoundDrawables(teacher_authentication2, null, null, null);
        }
        if ("1".equals(teacherDetailBean2.data.teacher_detail.teacher_title_auth)) {
            education_certification.setCompoundDrawables(qualifications_certification1, null, null, null);
        } else {
            education_certification.setCompoundDrawables(qualifications_certification2, null, null, null);
        }
        if ("1".equals(teacherDetailBean2.data.teacher_detail.teacher_qualification)) {
            qualifications_certification.setCompoundDrawables(education_certification1, null, null, null);
        } else {
            qualifications_certification.setCompoundDrawables(education_certification2, null, null, null);
        }
        // The avatar load is skipped once the activity is finishing; it goes through the
        // application context.
        if (!mActivity.isFinishing()) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(mActivity.getApplicationContext())
                    .load(teacherDetailBean2.data.teacher_detail.teacher_pic)
                    .into(imgPhoto);
        }

        List<TeacherDetailBean2.TeacherTag> teacher_tag = teacherDetailBean2.data.teacher_tag;

        // With a null tag list, the chip container keeps whatever the layout already holds.
        if (teacher_tag != null) {
            ArrayList<String> subjectNames = new ArrayList<>();
            for (int i = 0; i < teacher_tag.size(); i++) {
                // 作文、阅读归为语文，奥数归为数学
                if ("作文".equals(teacher_tag.get(i).getTag_name()) || "阅读".equals(teacher_tag.get(i).getTag_name())) {
                    subjectNames.add("语文");
                } else if ("奥数".equals(teacher_tag.get(i).getTag_name())) {
                    subjectNames.add("数学");
                } else {
                    subjectNames.add(teacher_tag.get(i).getTag_name());
                }

            }
            //去重：
            HashSet<String> uniqueSubjects = new HashSet<String>(subjectNames);
            ArrayList<String> subjects = new ArrayList<>(uniqueSubjects);//最多显示四个
            // length = min(subjects.size(), 4).
            int length = 0;
            if (subjects.size() < 4) {
                length = subjects.size();
            } else {
                length = 4;
            }
            // Clearing first keeps a repeated call from stacking a second set of chips.
            ll_containner.removeAllViews();
            for (int j = 0; j < length; j++) {
                add2LinearLayout(j, ll_containner, subjects.get(j));
            }
        }
    }

    /**
     * Inflates one subject chip, colours it by its slot (0 blue, 1 orange, 2 green, 3 purple) and
     * appends it to the container. Any other slot keeps the layout's default colours; setupData
     * never passes a slot above 3.
     */
    private void add2LinearLayout(int kindPosition, LinearLayout ll_containner, String kindName) {
        View kemuView = View.inflate(mActivity, R.layout.teacher_detail_kemu, null);
        RelativeLayout view_teacher_detail_kemu_container = (RelativeLayout) kemuView.findViewById(R.id.view_teacher_detail_kemu_container);
        TextView view_teacher_detail_kemu_tv = (TextView) kemuView.findViewById(R.id.view_teacher_detail_kemu_tv);
        switch (kindPosition) {
            case 0:
                view_teacher_detail_kemu_container.setBackgroundResource(R.drawable.teacher_detail_kemu_blue_img);
                view_teacher_detail_kemu_tv.setTextColor(ContextCompat.getColor(mActivity, R.color.teacher_detail_kemu_blue));
                break;
            case 1:
                view_teacher_detail_kemu_container.setBackgroundResource(R.drawable.teacher_detail_kemu_orange_img);
                view_teacher_detail_kemu_tv.setTextColor(ContextCompat.getColor(mActivity, R.color.teacher_detail_kemu_orange));
                break;
            case 2:
                view_teacher_detail_kemu_container.setBackgroundResource(R.drawable.teacher_detail_kemu_green_img);
                view_teacher_detail_kemu_tv.setTextColor(ContextCompat.getColor(mActivity, R.color.teacher_detail_kemu_green));
                break;
            case 3:
                view_teacher_detail_kemu_container.setBackgroundResource(R.drawable.teacher_detail_kemu_purple_img);
                view_teacher_detail_kemu_tv.setTextColor(ContextCompat.getColor(mActivity, R.color.teacher_detail_kemu_purple));
                break;
        }
        // For any non-null name, the label ends up equal to kindName. The final if/else writes
        // kindName for every name other than 政治, and the 政治 branch writes that same string. For
        // example, 作文 is first set to 语文, then set back to 作文 by the last else. A null name
        // matches no branch and leaves the layout's text.
        if ("语文".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("语文");
        } else if ("作文".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("语文");
        } else if ("阅读".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("语文");
        } else if ("奥数".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("数学");
        } else if ("数学".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("数学");
        } else if ("英语".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("英语");
        } else if ("物理".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("物理");
        } else if ("化学".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("化学");
        }
        if ("生物".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("生物");
        }
        if ("历史".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("历史");
        }
        if ("地理".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("地理");
        }
        if ("政治".equals(kindName)) {
            view_teacher_detail_kemu_tv.setText("政治");
        } else {
            if (kindName != null) {
                view_teacher_detail_kemu_tv.setText(kindName);
            }
        }

        // Chips are appended, so their order on screen is the order of calls.
        ll_containner.addView(kemuView);
    }

    /**
     * Set only in the default-video branch of initView and read by playYouku.
     */
    private String vid;

    /**
     * Looks up every child view, reads the screen size, and chooses between the default video
     * entry and the banner pager.
     */
    private void initView() {
        // A fresh map on each call, so earlier page players are dropped from it.
        youkuPlayerMap = new ArrayMap<>();
        // Must run before any 16:9 height below, since Screenwidth is still 0 until this call.
        TeacherDetailHeadViewNew.this.getScreenSize(mActivity);
        view_teacher_detail_headnew_stu_num = (TextView) findViewById(R.id.view_teacher_detail_headnew_stu_num);
        view_teacher_detail_headnew_satisfy = (TextView) findViewById(R.id.view_teacher_detail_headnew_satisfy);
        view_teacher_detail_headnew_shichang = (TextView) findViewById(R.id.view_teacher_detail_headnew_shichang);
        txtName = (TextView) findViewById(R.id.view_teacher_detail_headnew_teachername);
        viewtime = (TextView) findViewById(R.id.view_teacher_detail_headnew_viewtime);
        teachyear = (TextView) findViewById(R.id.view_teacher_detail_headnew_teachyear);
        view_teacher_detail_headnew_teacherlevel = (TextView) findViewById(R.id.view_teacher_detail_headnew_teacherlevel);
        view_teacher_detail_headnew_like = (TextView) findViewById(R.id.view_teacher_detail_headnew_like);
        identity_authentication = (TextView) findViewById(R.id.view_teacher_detail_headnew_identity_authentication);
        teacher_authentication = (TextView) findViewById(R.id.view_teacher_detail_headnew_teacher_authentication);
        education_certification = (TextView) findViewById(R.id.view_teacher_detail_headnew_education_certification);
        qualifications_certification = (TextView) findViewById(R.id.view_teacher_detail_headnew_qualifications_certification);
        imgPhoto = (CircleImageView) findViewById(R.id.view_teacher_detail_headnew_avatar);
        ll_containner = (LinearLayout) findViewById(R.id.view_teacher_detail_headnew_ll_containner);
        teacherdetailRe = (RelativeLayout) findViewById(R.id.rl_teacher_info);
        rl_banner_teacher_video = (RelativeLayout) findViewById(R.id.rl_banner_teacher_video);
        teacherdetaildefaultImage_haoxuebao = (ImageView) findViewById(R.id.iv_play_haoxuebao);
        //  大图
        this.teacher_album = teacherDetailBean2.data.teacher_album;

        mViewPager_banner = (HeadBannerRollViewPager) findViewById(R.id.viewpager_banner_x_new);
        RelativeLayout rl_banner_to_button = (RelativeLayout) findViewById(R.id.rl_banner_to_button_new);
        image_position_banner_new = (TextView) findViewById(R.id.image_position_banner_new);
        TextView image_total_banner = (TextView) findViewById(R.id.image_total_banner_new);
        // 没有相册也没有可用视频时，显示默认视频入口
        if ((teacher_album == null && (teacherDetailBean2.data.teacher_video == null
                || teacherDetailBean2.data.teacher_video.size() == 0
                || teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id() == null
                || teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id().equalsIgnoreCase("")))) {
            // Fixed video id that is played when the default entry is tapped.
            vid = "XMTMwNzg2NDc5Ng==";
            // -1 is MATCH_PARENT, so the container spans the width at a 16:9 height.
            rl_banner_teacher_video.setLayoutParams(new LinearLayout.LayoutParams //线性布局
                    (-1, Screenwidth * 9 / 16));
            rl_banner_teacher_video.setBackgroundResource(R.drawable.img_no_video_to_look);
            teacherdetaildefaultImage_haoxuebao.setVisibility(View.VISIBLE);
            rl_banner_to_button.setVisibility(View.GONE);
            teacherdetaildefaultImage_haoxuebao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a mobile data connection the user confirms first; otherwise playback
                    // starts at once.
                    if (NetWorkUtil.isMobile(getContext())) {
                        showDialog();
                    } else {
                        playYouku();
                    }
                }
            });
        } else {
            // Videos are added only when the last entry's video_id is non-empty; the earlier
            // entries' ids are not checked one by one.
            if (teacherDetailBean2.data.teacher_video != null && teacherDetailBean2.data.teacher_video.size() != 0
                    && teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id() != null
                    && !teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id().equalsIgnoreCase("") && teacherDetailBean2.data.teacher_video != null
                    && teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id() != null
                    && !teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id().equalsIgnoreCase("")) {
                List<TeacherDetailBean2.Teacher_Video> teacher_video = teacherDetailBean2.data.teacher_video;
                // Video count only here; the album size is added below.
                totalsize = teacher_video.size();
                for (int i = 0; i < teacher_video.size(); i++) {
                    // Caps the pager at 20 real pages. A 21st page, index 20, is the "local_img"
                    // marker that opens the full album. No isVideoPage or videoID entry is added for
                    // it.
                    if (imIDs.size() == 20) {
                        imIDs.add("local_img");
                        break;
                    }
                    TeacherDetailBean2.Teacher_Video t_video = teacher_video.get(i);
                    String thumbnail = t_video.getThumbnail();
                    imIDs.add(thumbnail);
                    isVideoPage.add(true);
                    // Logs each video id at error level as it is added.
                    Log.e("t_video.getVideo_id()", String.valueOf(t_video.getVideo_id()));
                    // Videos come first and each adds one imIDs entry, so imIDs.size() - 1 equals
                    // videoID.size() here. The add therefore appends and keeps videoID aligned
                    // with page index.
                    videoID.add(imIDs.size() - 1, t_video.getVideo_id());
                }
            }
            rl_banner_to_button.setVisibility(View.VISIBLE);
            // Album photos follow the videos. The >= test stops when videos already filled the
            // pager, and the == test adds the marker only once. Example: with 18 videos and 5
            // photos, two photos bring imIDs to 20, the third pass adds the marker and stops,
            // giving 21 pages.
            if (teacher_album != null) {
                totalsize = totalsize +teacher_album.size();
                for (int i = 0; i < teacher_album.size(); i++) {
                    if (imIDs.size()>=20){
                        if (imIDs.size()==20) imIDs.add("local_img");
                        break;
                    }
                    TeacherPhoto.TeacherPhotoItem picPath = teacher_album.get(i);
                    imIDs.add(picPath.ta_img);
                    isVideoPage.add(false);

                }
            }

            // The counter starts at page 1. With 18 videos and 5 photos the total reads 23, while
            // the pager holds 21 pages.
            image_position_banner_new.setText("1");
            image_total_banner.setText("" + totalsize);
            rl_banner_teacher_video.setLayoutParams(new LinearLayout.LayoutParams
                    (-1, Screenwidth * 9 / 16));
            // The adapter reads imIDs, isVideoPage and videoID at page-creation time, so they are
            // complete before it is set.
            final MyBannerPagerAdapter myPagerAdapter = new MyBannerPagerAdapter();
            mViewPager_banner.setAdapter(myPagerAdapter);
            mViewPager_banner.addOnPageChangeListener(new MyOnPageChangeListener());
        }
    }



    /**
     * Continuing plays the default video; cancelling or touching outside only closes the dialog.
     */
    private void showDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("目前处于非WiFi网络环境下，播放视频会消耗数据流量，是否继续？\n")
                .setPositiveButton("继续播放",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                TeacherDetailHeadViewNew.this.playYouku();
                            }
                        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show().setCanceledOnTouchOutside(true);
    }

    /**
     * Creates a player for the default entry, registers it under key -1 so page selection can
     * pause it, and starts it with vid. The play image is hidden afterwards.
     */
    private void playYouku() {
        mYoukuPlayerView = new YoukuPlayerView(mActivity);
        youkuPlayerMap.put(-1, mYoukuPlayerView);
        rl_banner_teacher_video.addView(mYoukuPlayerView);
        initYouku(vid, mYoukuPlayerView);
        teacherdetaildefaultImage_haoxuebao.setVisibility(GONE);
    }

    /**
     * Fires from a player's full-screen button and toggles between small portrait and full
     * landscape playback.
     */
    @Override

    public void onFullBtnClick() {
        //取当前页的播放器，再判断是否是全屏
        if(mViewPager_banner.getChildCount()>0){
            int currentItem = mViewPager_banner.getCurrentItem();
       mYoukuPlayerView = youkuPlayerMap.get(currentItem);
        }
        if (mYoukuPlayerView.isFullScreen()) {
            // 全屏时退回竖屏小屏播放
            goTabletSmall(mYoukuPlayerView);
        } else {
            // 非全屏时进入横屏全屏播放
            goTabletFull(mYoukuPlayerView);
        }

    }

    @Override
    public void onBackBtnClick() {

    }

    /**
     * Reverses goTabletFull: portrait orientation, system UI and title and bottom bars shown
     * again. The 44dp bottom margin keeps the scroll view above the bottom bar.
     */
    public void goTabletSmall(YoukuPlayerView mYoukuPlayerView) {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mYoukuPlayerView.goSmallScreen();
        mYoukuPlayerView.showSystemUI();

        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mActivity.rlBlackTitle.setVisibility(View.VISIBLE);
        mActivity.llBottomContainer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)mActivity.scrollView.getLayoutParams()).setMargins(0,0,0, DensityUtil.dip2px(mActivity,44));

        // Returning false leaves touches to the scroll view, so scrolling works again.
        mActivity.scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Restores the 16:9 container height.
        rl_banner_teacher_video.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Screenwidth * 9 / 16));
        mYoukuPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Switches to landscape, hides system UI and the activity's bars, and stretches the banner
     * container over the screen.
     */
    private void goTabletFull(YoukuPlayerView mYoukuPlayerView) {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mYoukuPlayerView.goFullScreen();
        mYoukuPlayerView.hideSystemUI();

        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mActivity.rlBlackTitle.setVisibility(View.GONE);
        mActivity.llBottomContainer.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams)mActivity.scrollView.getLayoutParams()).setMargins(0,0,0,0);

        // Returning true consumes every touch, so the page cannot scroll under the full-screen
        // video.
        mActivity.scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The portrait sizes are swapped for landscape. For example, 1080x1920 gives a container
        // 1920 wide and 1080 high.
        rl_banner_teacher_video.setLayoutParams(new LinearLayout
                .LayoutParams(Screenheight, Screenwidth));
        mYoukuPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * Configures the given player and starts vid on it. Orientation handling is turned off so that
     * only goTabletFull and goTabletSmall rotate the screen, and the UI listener routes the
     * full-screen button to onFullBtnClick.
     */
    public void initYouku(String vid, YoukuPlayerView mYoukuPlayerView) {

        // 设置Activity。
        mYoukuPlayerView.attachActivity(mActivity);

        // 不使用播放器自带的转屏处理
        boolean setUserOrientation = false;
        mYoukuPlayerView.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
        mYoukuPlayerView.setVisibility(View.VISIBLE);
        mYoukuPlayerView.setShowBackBtn(false);
        mYoukuPlayerView.setUseOrientation(setUserOrientation);

        mYoukuPlayerView.setUIListener(this);


        mYoukuPlayerView.playYoukuVideo(vid);
    }

    /**
     * Reads the default display's pixel size as it is at call time; initView calls it before any
     * layout uses these sizes.
     */
    public void getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display disp = activity.getWindowManager().getDefaultDisplay();
        disp.getMetrics(metrics);
        Screenwidth = metrics.widthPixels;
        Screenheight = metrics.heightPixels;
    }


    /**
     * 顶部视频和相册轮播图
     */
    private class MyBannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per imIDs entry, including the trailing marker when present.
            return imIDs != null ? imIDs.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the page's player stays in youkuPlayerMap, and its icon
            // and image stay in their lists.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_detail_banner, container, false);
            final ImageView iv_banner_img = (ImageView) view.findViewById(R.id.iv_banner_img);
            final ImageView iv_play_youku_icon = (ImageView) view.findViewById(R.id.iv_play_youku_icon);
            final RelativeLayout rl_youku_container = (RelativeLayout) view.findViewById(R.id.rl_youku_container);

                        // The marker page shows a static image and gets no listener here; opening
                        // the album for it is done in onPageSelected.
                        if ("local_img".equalsIgnoreCase( imIDs.get(position))){
                            iv_banner_img.setImageResource(R.drawable.img_move_to_teacher_more);
                        } else {
                            if (!mActivity.isFinishing()) {
                                RequestOptions options = new RequestOptions()
                                        .centerCrop()
                                        .dontAnimate()
                                        .placeholder(R.drawable.default_syviza_wide_img);//加载过程中显示的图片
                                Glide.with(mActivity)
                                        .load(imIDs.get(position))
                                        .apply(options)
                                        .into(iv_banner_img);
                        // Appended only when the image load was started, each time a page is
                        // instantiated.
                        bannerImgs.add(iv_banner_img);
                    }


                    // A new player is made each time a video page is instantiated, replacing the
                    // map entry for that index.
                    if (isVideoPage.get(position)) {
                        iv_play_youku_icon.setVisibility(View.VISIBLE);
                        playImgs.add(iv_play_youku_icon);
                        YoukuPlayerView videoPlayerView = new YoukuPlayerView(mActivity);
                        TeacherDetailHeadViewNew.this.youkuPlayerMap.put(position, videoPlayerView);
                        rl_youku_container.addView(videoPlayerView);

                        iv_play_youku_icon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Plays this page's video on this page's player and shows its
                                // container in place of the thumbnail and play icon.
                                mYoukuPlayerView = youkuPlayerMap.get(position);
                                Log.e("play_vid=", String.valueOf(videoID.get(position)));
                                initYouku(videoID.get(position), mYoukuPlayerView);
                                rl_youku_container.setVisibility(View.VISIBLE);
                                iv_play_youku_icon.setVisibility(View.GONE);
                                iv_banner_img.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Photo pages open the photo pager activity with the full album and the
                        // photo's album index.
                        iv_banner_img.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, TeacherPhotosViewPagerActivity.class);
                                intent.putExtra("teacher_album", (Serializable) teacher_album);
                                if (teacherDetailBean2.data.teacher_video != null
                                        && teacherDetailBean2.data.teacher_video.size() != 0
                                        && teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id() != null
                                        && !teacherDetailBean2.data.teacher_video.get(teacherDetailBean2.data.teacher_video.size() - 1).getVideo_id().equalsIgnoreCase("")) {
                                    // Video pages come first, so the album index is the page index
                                    // minus the video count. Example: with 3 videos, page 4 is
                                    // album photo 1. This uses the same last-video test that
                                    // decided whether videos were added.
                                    intent.putExtra("position", position - teacherDetailBean2.data.teacher_video.size());
                                    mActivity.startActivity(intent);
                                } else {
                                    intent.putExtra("position", position);
                                    mActivity.startActivity(intent);
                                }
                            }
                        });

                        iv_play_youku_icon.setVisibility(View.GONE);
                    }
                }

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Keeps playback, play icons and the page counter in step with the selected page, and opens
     * the album for the marker page.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // 暂停其他页正在播放的视频
            Set<Map.Entry<Integer, YoukuPlayerView>> entrySet = youkuPlayerMap.entrySet();
            for (Map.Entry<Integer, YoukuPlayerView> entry : entrySet) {
                Integer key = entry.getKey();
                YoukuPlayerView youkuPlayerView = entry.getValue();
                // The Integer key is unboxed for the comparison, so the default player at key -1
                // is always paused if it is playing.
                if (key != position && youkuPlayerView.isPlaying()) {
                    youkuPlayerView.onPause();
                }
            }
            if(playImgs != null){
                int size = playImgs.size();
                // With more than one recorded play icon, every entry except the one at the
                // selected index gets its icon and image shown again.
                if(size > 1){
                    for (int i=0;i<size;i++) {
                        if (position != i) {
                           playImgs.get(i).setVisibility(View.VISIBLE);
                            bannerImgs.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
                // The counter shows a 1-based page number.
                if (position < imIDs.size()){
                image_position_banner_new.setText("".valueOf(position + 1));
                }

            // 第21页为“查看更多”，跳转到相册页
            if(position == 20){
            // Opens the album activity with the teacher's id, name and album, using request code
            // 107.
            Intent intent = new Intent(TeacherDetailHeadViewNew.this.mActivity, TeacherPhotosActivity.class);
            intent.putExtra("teacher_id", TeacherDetailHeadViewNew.this.teacherDetailBean2.data.teacher_detail.teacher_id);
            intent.putExtra("teacher_name", TeacherDetailHeadViewNew.this.teacherDetailBean2.data.teacher_detail.teacher_name);
            intent.putExtra("teacher_album", (Serializable) TeacherDetailHeadViewNew.this.teacher_album);
                mActivity.startActivityForResult(intent,107);
    }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
