/*
 * Shows one teacher's detail page and lets the user collect the teacher, share the page, or buy a
 * course. onCreate runs the collect check, and its callback wires up the views with setupView and
 * starts loadData. loadData fetches the teacher detail and the first page of comments in parallel.
 * Each result posts a message to handleMessage, and initData builds the page only after both have
 * arrived. Scrolling the SuspendScrollView fades the title bar, shows a sticky tab row and shows a
 * back-to-top button. Quick buy opens a bottom dialog where a course and an hour count set price ×
 * hours. Confirm then chains order_add, detail and pay_add before opening PayWayActivity.
 */
package com.syviza.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.CommentListApi;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.PayApi;
import com.syviza.app.api.TeacherApi;
import com.syviza.app.api.TeacherDetailApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BigDataBean;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherComment;
import com.syviza.app.bean.TeacherCommentTagForV2;
import com.syviza.app.bean.TeacherDetailBean2;
import com.syviza.app.bean.TeacherDetailBean2.CourseItemOut;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.DipToPx;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.GuideViewUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.LoadingView;
import com.syviza.app.view.TeacherCommentListNewView;
import com.syviza.app.view.TeacherDetailHeadViewNew;
import com.syviza.app.view.TeacherExperienceViewNew;
import com.syviza.app.widget.SuspendScrollView;
import com.syviza.app.widget.SuspendScrollView.Callbacks;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every page button and as the Handler.Callback that joins the two
 * network results on the handler's looper.
 */
public class TeacherDetailActivity extends FatherActivity implements OnClickListener,Callback{
	//render部分
	private int ScreenheightForBackTop;
	private ImageView view_teacher_comment_back_top;
	/**
	 * Sent as a string page size to the comment list request.
	 */
	private static  final int COMMENT_COUNT = 20;//评论条数
	private Handler handler;
	public LinearLayout scrollTabContainer;
	public LinearLayout llTabContainer;//标签页象Container
	public ImageView titleTabShadow;//标签页象下方有渐变的阴影
	/**
	 * Header height minus 31dp, measured once in onPreDraw. Until then it is 0, so any positive
	 * scroll counts as past the header.
	 */
	private int cacheHeight;//滑动判定是否现实标签页象container的高度
	private boolean hasMeasured = false;//headview高度是否已测量
	/**
	 * Starts at 1, so tabChange(1) does nothing until the comment tab has been chosen once.
	 */
	private int tabPosition = 1;//当前选中的标签页
	public LinearLayout llBottomContainer;
	private TeacherDetailHeadViewNew headView;
	private TeacherExperienceViewNew experienceView;
	private TeacherCommentListNewView teacherCommentView;
	private RelativeLayout rlHeadContainer;
	private ImageView btnCollect;
	private TextView activity_teacher_detail_tab3_Num;
	private TextView activity_teacher_detail_tab3_Num_hint;
	public SuspendScrollView scrollView;
	public View line;
	public RelativeLayout rlContainer;
	public RelativeLayout rlBlackTitle;
	protected Button btnBack;
	private Button btnBack1;
	public LoadingView viewLoading;
	/**
	 * Null until the detail request succeeds. The collect, dialog and share code all dereference
	 * it, so they rely on the page being shown only after initData.
	 */
	private TeacherDetailBean2 teacherDetailBean2;
	private TeacherComment teacherComment;
	private TeacherCommentTagForV2 teacherCommentTagForV2;
	//自定义的常量，代表完成获取数据
	private final  int FINISHGETDETAIL = 1;
	private final  int FINISHGETCOMMENT = 2;
	/**
	 * True while the sticky tab row is shown, so it is only made visible once per crossing of
	 * cacheHeight.
	 */
	private Boolean titleVisi=false;//滑动判定是否显示标签页container
	/**
	 * 255 divided by cacheHeight, so scrolling exactly one header height maps to full opacity.
	 * With cacheHeight 500 it is 0.51, and scrollY 300 gives 153.
	 */
	private float scrollMultiple;
	private TextView txtTitle;
	private View titleLine;
	private View tabLine2,tabLine3;
	private View scrollTabLine2,scrollTabLine3;
	private TextView txtScrollTab2,txtScrollTab3,txtTab2,txtTab3;
	
    private OrderDetailBean orderDetailBean;
    private Dialog dialog;
    /**
     * Unit price of the selected course, parsed from its course_price string by setCourseData or
     * the list click.
     */
    private BigDecimal price;
    private boolean couldSubmit=true;
    /**
     * Taken from the selected course item. Types 1 and 2 switch the minus/plus limits, and type 1
     * fixes the count at one hour.
     */
    private int course_type;
    /**
     * Purchased hour count. Each change also rebuilds timeLength so countAllPrice sees the same
     * value.
     */
    private int hours;
    private String select_course_id;
    private String pay_id;
    private String order_id;
    private String select_course_name;
    /**
     * Default coupon_status sent with every coupon_list request.
     */
    public static final String COUPON_DONEBUY = "1";
    private CouponBean couponBean;
    /**
     * Coupon count from the last coupon response. initDialog reads it only when the dialog is
     * first built.
     */
    private int couponNo = 0;
    /**
     * limit and count are passed as they stand to CouponAPI.coupon_list; coupon_type is never
     * assigned here and goes out as null.
     */
    private String limit = "0";
    private String count = ""+ 15;
   	private String coupon_type;
   	private String coupon_status = COUPON_DONEBUY;
   	private ProcessDialogUtilForInsidePage utilProcess;
   	/**
   	 * price × timeLength, recomputed by countAllPrice and sent as the order total.
   	 */
   	private BigDecimal countPrice;
	private String user_session;
	/**
	 * Mirrors the collect state. It is changed only by setupView (from collected) and by the
	 * add/delete success callbacks.
	 */
	private boolean isCollect = false;
	private String teacher_id;
	private String comment_num;
	/**
	 * Value from the collect check. "1" shows the collected icon, "0" the plain icon, and anything
	 * else, including null on failure, leaves the layout default.
	 */
	private String collected;
	/**
	 * Teacher picture that Glide delivers asynchronously after the detail arrives.
	 */
	private Bitmap bmp;
	
	/**
	 * BigDecimal copy of hours that countAllPrice multiplies by price.
	 */
	protected BigDecimal timeLength;
	
	

	/**
	 * Shows the loading view, starts the collect check that goes on to build the page, and fetches
	 * coupons when a session is stored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the page to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_teacher_detail);
		// The handler is created on the thread running onCreate, so handleMessage runs there and
		// the two completion flags are only touched on that looper.
		handler = new Handler(this);
		ScreenheightForBackTop = MyApplicationLike.screenHeight*3;
		teacher_id = getIntent().getStringExtra("teacher_id");
		view_teacher_comment_back_top = (ImageView) findViewById(R.id.view_teacher_comment_back_top);
		viewLoading = (LoadingView) findViewById(R.id.activity_teacher_detail_loading);
		viewLoading.setVisibility(View.VISIBLE);
		viewLoading.start();
		// setupView and loadData run from this request's callback, so no view listeners exist
		// until the check returns either way.
		isCollect();
		user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		// Without a session the coupons are fetched later, in onActivityResult after the login
		// screen returns with request code 100.
		if(!TextUtils.isEmpty(user_session)){//用户登录了就掉这个接口
			coupon_list(user_session,limit, count, coupon_type, coupon_status);
		}
	}

	/**
	 * Called once both loads have finished. It builds the header from the detail and comments,
	 * resets the title bar to transparent and reveals the content hidden by loadData.
	 */
	private void initData(){
		headView = new TeacherDetailHeadViewNew(this,teacherDetailBean2,teacherComment);
		rlHeadContainer.addView(headView);
		// The listener is never removed, so it runs before every frame; hasMeasured keeps the
		// measurement to the first one. Returning true lets the draw go ahead.
		headView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if(!hasMeasured){
					DipToPx px = new DipToPx(TeacherDetailActivity.this);
					cacheHeight = headView.getMeasuredHeight()-px.getPx(31);
					hasMeasured = true;
					// With a 600px header and 31dp = 93px, cacheHeight is 507 and scrollMultiple
					// is about 0.503.
					scrollMultiple = 255.0f/cacheHeight;
				}
				return true;
			}
		});
		// mutate() gives each view its own drawable state, so the alpha change does not spread to
		// other users of the same drawable.
		txtTitle.setTextColor(Color.argb(0, 102, 102, 102));
		rlBlackTitle.getBackground().mutate().setAlpha(0);
		btnBack.getBackground().mutate().setAlpha(0);
		titleLine.getBackground().mutate().setAlpha(0);
		//引入一个handler，10毫秒再加载信息容纳个list
		Handler handler = new Handler();
        // The experience view is added 10ms later, after the rest of initData has run. The local
        // variable shadows the field experienceView, so the field stays null and tabChange(1)
        // creates its own instance.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TeacherExperienceViewNew experienceView = new TeacherExperienceViewNew(TeacherDetailActivity.this,teacherDetailBean2);
				rlContainer.addView(experienceView);
			}
		}, 10);
		// Undoes the hiding done at the start of loadData.
		rlBlackTitle.setVisibility(View.VISIBLE);
		llBottomContainer.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		viewLoading.stop();
		//新手指导
		new GuideViewUtil(TeacherDetailActivity.this,R.drawable.guide_teacher_detail);
	}
	
	/**
	 * Hides the content, then starts the comment and detail requests in parallel. Each request's
	 * completion flag is cleared just before it starts, so handleMessage waits for both.
	 */
	private void loadData() {
		llBottomContainer.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		rlBlackTitle.setVisibility(View.GONE);
		//获取评论
		getComment();
		//获取细节
		finishdetail = false;
		TeacherApi.getTeacherDetail(teacher_id, new ApiListener() {
			// Obtained when the listener is created, and sent at most once from onSuccess.
			private Message message = handler.obtainMessage();
			@Override
			public void onSuccess(Object result, String json) {
				message.what = FINISHGETDETAIL;
				teacherDetailBean2 = GsonUtil.json2Bean(json, TeacherDetailBean2.class);
				if(teacherDetailBean2.data.teacher_detail.teacher_pic!=null){
					// The picture load is started but not awaited. The detail message is sent
					// straight away, so bmp may still be null when initData runs.
					SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							bmp = resource;
						}
					};
					Glide.with(getApplicationContext())
							.asBitmap()
							.load(teacherDetailBean2.data.teacher_detail.teacher_pic)
							.into(target);
				}
				handler.sendMessage(message);
			}
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				// No message is sent on failure, so initData never runs and the page stays hidden
				// behind the stopped loading view.
				viewLoading.stop();
				Toast.makeText(TeacherDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Looks up and wires all views and the scroll callback. It also applies the collected flag,
	 * which is why it runs from the collect check callback.
	 */
	private void setupView() {
		//获取滑动界面的ScrollView
		scrollView = (SuspendScrollView) findViewById(R.id.suspend_scrollView_teacher_detail);
		scrollView.setCallbacks(new Callbacks() {
			@Override
			public void onScrollChanged(int scrollY) {
				// Shows the sticky tab row once the scroll has moved past the header.
				if(scrollY > cacheHeight && !titleVisi){
					llTabContainer.setVisibility(View.VISIBLE);
					titleTabShadow.setVisibility(View.VISIBLE);
					titleVisi = true;
				}
				// Toggles the back-to-top button around three screen heights. The visibility
				// checks avoid redundant setVisibility calls on every scroll event.
				if(scrollY > ScreenheightForBackTop){
					if(view_teacher_comment_back_top.getVisibility()!=View.VISIBLE){
						view_teacher_comment_back_top.setVisibility(View.VISIBLE);
					}
				} else {
					if(view_teacher_comment_back_top.getVisibility() == View.VISIBLE){
						view_teacher_comment_back_top.setVisibility(View.GONE);
					}
				}
				//按滑动距离换算标题栏透明度（0~255）
				int measured = (int) (scrollY * (scrollMultiple));
				if(measured>=0) {
					if (headView != null) {
						// Past a full header height the bar becomes opaque, btnBack1 is hidden,
						// and the outer scroll view is disabled while the comment view is told to
						// let its list scroll.
						if (measured > 255) {
							txtTitle.setTextColor(Color.argb(255, 102, 102, 102));
							rlBlackTitle.getBackground().mutate().setAlpha(255);
							btnBack.getBackground().mutate().setAlpha(255);
							btnBack1.setVisibility(View.INVISIBLE);
							titleLine.getBackground().mutate().setAlpha(255);
							scrollView.setEnabled(false);
							if (teacherCommentView != null) {
								teacherCommentView.setListviewScroll();
							}
							measured = 255 ;

                        }
                        // Any value under 255, including the clamped case, restores the
                        // transparent bar, shows btnBack1 and re-enables outer scrolling.
                        if(measured<255) {
                            txtTitle.setTextColor(Color.argb(0, 102, 102, 102));
                            rlBlackTitle.getBackground().mutate().setAlpha(0);
                            btnBack.getBackground().mutate().setAlpha(0);
                            btnBack1.setVisibility(View.VISIBLE);
                            titleLine.getBackground().mutate().setAlpha(0);
                            scrollView.setEnabled(true);
                        }
					}
				}
				// Hides the sticky row again when the scroll is back above the header.
				if(scrollY < cacheHeight || !titleVisi){
					llTabContainer.setVisibility(View.INVISIBLE);
					titleVisi = false;
					titleTabShadow.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void onUpOrCancelMotionEvent() {
				
			}
			
			@Override
			public void onDownMotionEvent() {
				
			}
		});
		rlHeadContainer = (RelativeLayout) findViewById(R.id.rl_headContainer_teacher_detail_);
		line = findViewById(R.id.activity_teacher_detail_line);
		line.setVisibility(View.VISIBLE);
		//获取标签页Container
		scrollTabContainer = (LinearLayout) findViewById(R.id.activity_teacher_detail_scrollTabContainer);
		scrollTabContainer.setVisibility(View.VISIBLE);
		//获取第二个标签页（体验课）
		RelativeLayout rl_scrollTab2 = (RelativeLayout) findViewById(R.id.activity_teacher_detail_scrollTab2);
		rl_scrollTab2.setOnClickListener(this);
		rl_scrollTab2.setVisibility(View.VISIBLE);
		//获取第三个标签页（评论）
		RelativeLayout rl_scrollTab3 = (RelativeLayout) findViewById(R.id.activity_teacher_detail_scrollTab3);
		rl_scrollTab3.setOnClickListener(this);
		rl_scrollTab3.setVisibility(View.VISIBLE);
		//滑动Tab的两个RelativeLayout添加点击事件
		RelativeLayout rl_tab2 = (RelativeLayout) findViewById(R.id.activity_teacher_detail_tab2);
		rl_tab2.setOnClickListener(this);
		RelativeLayout rl_tab3 = (RelativeLayout) findViewById(R.id.activity_teacher_detail_tab3);
		rl_tab3.setOnClickListener(this);
		
		txtScrollTab2 = (TextView) findViewById(R.id.activity_teacher_detail_scrollTab2_hint);
		txtScrollTab3 = (TextView) findViewById(R.id.activity_teacher_detail_scrollTab3_hint);
		txtTab2 = (TextView) findViewById(R.id.activity_teacher_detail_tab2_hint);
		txtTab3 = (TextView) findViewById(R.id.activity_teacher_detail_tab3_hint);
		tabLine2 = findViewById(R.id.activity_teacher_detail_tab2_line);
		tabLine3 = findViewById(R.id.activity_teacher_detail_tab3_line);
		scrollTabLine2 = findViewById(R.id.activity_teacher_detail_scrollTab2_line);
		scrollTabLine3 = findViewById(R.id.activity_teacher_detail_scrollTab3_line);
		//获取自定义的两个Container
		llTabContainer = (LinearLayout) findViewById(R.id.activity_teacher_detail_tabContainer);
		rlContainer = (RelativeLayout) findViewById(R.id.activity_teacher_detail_scrllTabContainer);
		//获取自定义的title部分的布局
		rlBlackTitle = (RelativeLayout) findViewById(R.id.activity_teacher_detail_blackTitleContainer);
		//标题界面下面独特的黑色横线
		titleLine = findViewById(R.id.activity_teacher_detail_titleLine);
		//标签页下方的渐变阴影
		titleTabShadow = (ImageView) findViewById(R.id.activity_teacher_detail_titleTabShadow);
		//标题
		txtTitle = (TextView) findViewById(R.id.activity_teacher_detail_txt_title);
		// 注入标题栏中的返回键
		btnBack = (Button) findViewById(R.id.activity_teacher_detail_btn_back);
		btnBack.setOnClickListener(this);
		btnBack1 = (Button) findViewById(R.id.activity_teacher_detail_btn_back1);
		btnBack1.setOnClickListener(this);
		
		
		RelativeLayout rl_callPhone = (RelativeLayout) findViewById(R.id.activity_teacher_detail_call);
		rl_callPhone.setOnClickListener(this);
		RelativeLayout rl_collect = (RelativeLayout) findViewById(R.id.activity_teacher_detail_collect);
		rl_collect.setOnClickListener(this);
		btnCollect = (ImageView) findViewById(R.id.activity_teacher_detail_collect_img);
		RelativeLayout rl_quick_by = (RelativeLayout) findViewById(R.id.activity_teacher_detail_quickBuy);
		rl_quick_by.setOnClickListener(this);
		//加评论的条数
		activity_teacher_detail_tab3_Num_hint = (TextView) findViewById(R.id.activity_teacher_detail_tab3_Num_hint);
		activity_teacher_detail_tab3_Num = (TextView) findViewById(R.id.activity_teacher_detail_tab3_Num);
	    // Only the exact strings "1" and "0" change the icon and isCollect.
	    if("1".equals(collected)){
	    	isCollect = true;
			btnCollect.setImageResource(R.drawable.icon_collection_disable);
		}
	    if("0".equals(collected)){
	    	isCollect = false;
	    	btnCollect.setImageResource(R.drawable.icon_collection);
	    }
	    RelativeLayout rl_share = (RelativeLayout) findViewById(R.id.activity_teacher_detail_share);
	    rl_share.setOnClickListener(this);
	    llBottomContainer = (LinearLayout) findViewById(R.id.ll_bottomContainer_teacher_detail);
	    // Starts opaque for the loading phase; initData sets it back to 0.
	    btnBack.getBackground().mutate().setAlpha(255);
	    // This view was found in onCreate before setupView ran, so it is not null here.
	    view_teacher_comment_back_top.setOnClickListener(this);
	}
	
	/**
	 * 标签页切换，将监听的index以参数传进来，判断是哪个
	 * 根据tab进行切换
	 */
	private void tabChange(int index) {
		// Choosing the tab already shown does nothing. Otherwise every label and underline is
		// reset to the default, and then only the chosen tab is highlighted.
		if (tabPosition != index) {
			//首先是通陈默认值
			txtScrollTab2.setTextColor(ContextCompat.getColor(this,R.color.middle_black));
			txtScrollTab3.setTextColor(ContextCompat.getColor(this,R.color.middle_black));
			txtTab2.setTextColor(ContextCompat.getColor(this,R.color.middle_black));
			txtTab3.setTextColor(ContextCompat.getColor(this,R.color.middle_black));
			activity_teacher_detail_tab3_Num_hint.setTextColor(ContextCompat.getColor(this,R.color.middle_black));
			activity_teacher_detail_tab3_Num.setTextColor(ContextCompat.getColor(this,R.color.middle_black));
			tabLine2.setVisibility(View.INVISIBLE);
			tabLine3.setVisibility(View.INVISIBLE);
			scrollTabLine2.setVisibility(View.INVISIBLE);
			scrollTabLine3.setVisibility(View.INVISIBLE);
			//然后根据监听的标签进行渲染
			switch (index) {
			case 1://如果当前点到个index是1，也是1级界面。那他就是选择体验课
				txtScrollTab2.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				txtTab2.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				tabLine2.setVisibility(View.VISIBLE);
				scrollTabLine2.setVisibility(View.VISIBLE);
				// Content views are created on first selection and then reused, so switching tabs
				// keeps each view's state.
				if (experienceView == null) {
					experienceView = new TeacherExperienceViewNew(TeacherDetailActivity.this, teacherDetailBean2);
				}
				rlContainer.removeAllViews();
				rlContainer.addView(experienceView);
				tabPosition = 1;//设置当前tabPossttion为1
				break;
			case 2://如果当前点到个index是2，说明是评论界面
				txtScrollTab3.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				txtTab3.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				activity_teacher_detail_tab3_Num.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				activity_teacher_detail_tab3_Num_hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				tabLine3.setVisibility(View.VISIBLE);
				scrollTabLine3.setVisibility(View.VISIBLE);
				if(teacherCommentView==null){
					teacherCommentView = new TeacherCommentListNewView(this,teacher_id,teacherComment,teacherCommentTagForV2);
				}
				rlContainer.removeAllViews();
				rlContainer.addView(teacherCommentView);
				tabPosition = 2;//设置当前的tabPosition为2
				break;
			default:
				break;
			}
			
		}
	}

	@TargetApi(17)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the login screen opened from collect or quick buy. The session is
		// re-read and coupons are fetched with it.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			user_session = SharedPreferencesUtil1.getStringData("user_session", "");
			coupon_list(user_session,limit, count, coupon_type, coupon_status);
		}
		// On request code 107 the page scrolls to the top and the header banner is reset.
		if(requestCode == 107){
			scrollView.smoothScrollTo(0, 0);
			headView.setCurrentBanner();
		}
		//这个必须放在onActivityResult后面
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Scrolls to the top and hides the button at once instead of waiting for the scroll
		// callback.
		case R.id.view_teacher_comment_back_top:
			scrollView.smoothScrollTo(0, 0);
			view_teacher_comment_back_top.setVisibility(View.GONE);
			break;
		/**点击返回键*/
		case R.id.activity_teacher_detail_btn_back:
			//headView有url时不关闭页面
			if(headView!=null&&headView.url!=null&&!headView.url.equalsIgnoreCase("")){
				break;
			}
			finish();
			break;
		/**通话*/
		case R.id.activity_teacher_detail_call:
			CommonUtil.call(getApplicationContext());
			break;
		/**收藏*/
		case R.id.activity_teacher_detail_collect:
			// A user who is not logged in is sent to login with request code 100, and the click is
			// otherwise dropped.
			if (!UserHolderUtil1.checkLoginSession()) {
				Toast.makeText(TeacherDetailActivity.this, "请登录后再收藏", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromClassName", "TeacherDetailActivity");
				this.startActivityForResult(intent, 100);
			}  else {
				// Records an analytics click and then calls the API. isCollect and the icon only
				// change in the API success callbacks, so a failed call leaves them as they were.
				if(isCollect){
					BigDataBean.BigDataItem bigDataItem = new BigDataBean().new BigDataItem();
					bigDataItem.modules = "care_cancel";
					bigDataItem.event = "care_cancel";
					bigDataItem.tid = teacherDetailBean2.data.teacher_detail.teacher_id;
					BigDataUtil.saveOnClick(this,bigDataItem,"care_cancel");
					deleteFavouriteTeacher(teacherDetailBean2.data.teacher_detail.teacher_id);
				} else {
					BigDataBean.BigDataItem bigDataItem = new BigDataBean().new BigDataItem();
					bigDataItem.modules = "care";
					bigDataItem.event = "care";
					bigDataItem.tid = teacherDetailBean2.data.teacher_detail.teacher_id;
					BigDataUtil.saveOnClick(this,bigDataItem,"care");
					addFavouriteTeacher(teacherDetailBean2.data.teacher_detail.teacher_id);
				}
			}
			break;
		/**快速购买*/
		case R.id.activity_teacher_detail_quickBuy:
			//每次点击的时候都检测一下user_session，看着像是每次去本地取一下值是判断当前是否有值
			UserHolderUtil1.checkUser_session(isLogin->{//用户登录了就掉这个接口
				if(!isLogin){
					Toast.makeText(TeacherDetailActivity.this, "请先登录再购买课程", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(TeacherDetailActivity.this, LoginActivity.class);
					intent.putExtra("fromClassName", "TeacherDetailActivity");
					this.startActivityForResult(intent, 100);
				} else {
					// The dialog is built once on first use and then shown and dismissed
					// repeatedly, so the chosen course and hours persist between openings.
					if(dialog!=null&&!dialog.isShowing()){
						dialog.show();
					}else if(dialog==null){
						initDialog();
						dialog.show();
					}else if(dialog!=null&&dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});

			
			break;
		/**标签页2*/
		case R.id.activity_teacher_detail_tab2:
		// The fixed and sticky tab rows both map to the same index.
		case R.id.activity_teacher_detail_scrollTab2:
			//当再次点击与上次相同的标签页是，啥也不做
			tabChange(1);
			break;
		/**标签3*/
		case R.id.activity_teacher_detail_tab3:
		case R.id.activity_teacher_detail_scrollTab3:
			tabChange(2);
			break;
			//分享
		case R.id.activity_teacher_detail_share:
			showShare();
			break;
		}

	}
	
	/**
	 * Builds the bottom buy dialog. Initial hours and course_type come from the first item of the
	 * first course, so the detail must hold at least one course with one item.
	 */
	private void initDialog() {
		dialog = new Dialog(TeacherDetailActivity.this, R.style.dialogforcoursebuy);
		final View dialog_view = dialogm();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialog_view);
		dialog.setCanceledOnTouchOutside(true);
		ImageView view_teacher_detail_course_buy_head = (ImageView) dialog_view.findViewById(R.id.view_teacher_detail_course_buy_head);
		// Shows the placeholder until the teacher picture loads, and caches the decoded resource
		// on disk.
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.placeholder(R.drawable.img_my_photo);
		Glide.with(getApplicationContext())
				.load(teacherDetailBean2.data.teacher_detail.teacher_pic)
				.apply(options)
				.into(view_teacher_detail_course_buy_head);
		ImageView view_teacher_detail_course_buy_close = (ImageView) dialog_view.findViewById(R.id.view_teacher_detail_course_buy_close);
		view_teacher_detail_course_buy_close.setOnClickListener(view -> {
			dialog.dismiss();
		});
		TextView view_teacher_detail_course_buy_name = (TextView) dialog_view.findViewById(R.id.view_teacher_detail_course_buy_name);
		view_teacher_detail_course_buy_name.setText(teacherDetailBean2.data.teacher_detail.teacher_name);
		ListView course_buy_lv_course = (ListView) dialog_view.findViewById(R.id.course_buy_lv_course);
		final TextView course_buy_txt_payPrice = (TextView) dialog_view.findViewById(R.id.course_buy_txt_payPrice);
		final Button course_buy_btn_confirm = (Button) dialog_view.findViewById(R.id.course_buy_btn_confirm);
		course_buy_btn_confirm.setOnClickListener(view -> {
				if(couldSubmit){
					// couldSubmit blocks repeat taps while an order is in progress. It is set back
					// to true on an early return here, when order_add or detail() fails, and when
					// pay_add finishes either way.
					couldSubmit = false;
					// Blocks the order when there is no session, no selected course, no price, or
					// fewer than one hour, which covers an empty hour field.
					if (TextUtils.isEmpty(user_session)||TextUtils.isEmpty(select_course_id) || countPrice == null||price==null||hours<1) {
						couldSubmit = true;
						return;
					}else{
						// Both arguments are literal strings passed as they stand.
						order_add("add","course_id");
					}
			}
		});
		final EditText course_buy_edit_hours = (EditText) dialog_view.findViewById(R.id.course_buy_edit_hours);
		course_buy_edit_hours.setOnClickListener(view -> {
			// 每次点击时候，把光标定位到末尾
			course_buy_edit_hours.setSelection(course_buy_edit_hours.getText().toString().length());
		});
		final Button course_buy_btn_minus = (Button) dialog_view.findViewById(R.id.course_buy_btn_minus);
		// Decrements while hours is at least 1, so it can reach 0. setText also fires
		// afterTextChanged, which re-reads the same value and recomputes the price.
		course_buy_btn_minus.setOnClickListener(view -> {
			if (hours >= 1) {
				hours--;
				course_buy_edit_hours.setText(String.valueOf(hours));
				course_buy_edit_hours.setSelection(course_buy_edit_hours.getText().toString().length());
				timeLength = new BigDecimal(hours);
				countAllPrice(course_buy_txt_payPrice, course_buy_btn_confirm);
				
			}
		});
		// parseInt throws NumberFormatException if course_hour is not a whole number.
		hours = Integer.parseInt(teacherDetailBean2.data.course.get(0).getCourse_list().get(0).course_hour);
		timeLength = new BigDecimal(hours);
		course_type = Integer.parseInt(teacherDetailBean2.data.course.get(0).getCourse_list().get(0).course_type);
		course_buy_edit_hours.setText(hours + "");
		course_buy_edit_hours.setSelection(course_buy_edit_hours.getText().toString().length());
		// 做出加法处理
		final Button course_buy_btn_plus = (Button) dialog_view.findViewById(R.id.course_buy_btn_plus);
		course_buy_btn_plus.setOnClickListener(view -> {
			// Increments while hours is at most 999, so 999 becomes 1000 and then stops.
			if (hours <= 999) {
				hours++;
				course_buy_edit_hours.setText(String.valueOf(hours));
				course_buy_edit_hours.setSelection(course_buy_edit_hours.getText().toString().length());
				timeLength = new BigDecimal(hours);
				countAllPrice(course_buy_txt_payPrice, course_buy_btn_confirm);
			}
		});
		course_buy_edit_hours.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@SuppressLint("WrongConstant")
			@Override
			public void afterTextChanged(Editable s) {
				// For types 1 and 2, a value of 1 or less disables minus and 99 or more disables
				// plus. Only the middle range re-enables both, so the other button keeps its
				// previous state at either end.
				if (s.toString().trim().length()>0) {
					if(course_type == 1||course_type==2){
						if (Integer.valueOf(s.toString().trim()) <= 1) {
							course_buy_btn_minus.setClickable(false);
							course_buy_btn_minus.setBackgroundResource(R.drawable.btn_subtract_nodone);
						}else if (Integer.valueOf(s.toString().trim()) >= 99) {
							course_buy_btn_plus.setClickable(false);
							course_buy_btn_plus.setBackgroundResource(R.drawable.btn_plus_nodone);
						} else {
							course_buy_btn_minus.setClickable(true);
							course_buy_btn_minus.setBackgroundResource(R.drawable.style_btn_minus);
							course_buy_btn_plus.setClickable(true);
							course_buy_btn_plus.setBackgroundResource(R.drawable.style_btn_plus);
						}
					}
					// The typed value is stored even when out of range; the toasts below only
					// warn. The confirm check still rejects values under 1.
					hours = Integer.valueOf(s.toString().trim());
					timeLength = new BigDecimal(hours);
					countAllPrice(course_buy_txt_payPrice, course_buy_btn_confirm);
					//一定会出现输入的数字小于一或者大于99的情况
					if (Integer.valueOf(s.toString().trim())<1) {
						Toast.makeText(TeacherDetailActivity.this, "请输入大于1的时长", Toast.LENGTH_SHORT).show();	
					}
					if (Integer.valueOf(s.toString().trim())>99) {
						Toast.makeText(TeacherDetailActivity.this, "请输入小于99的时长", Toast.LENGTH_SHORT).show();	
					}
				} else {
					// An empty field sets hours to 0, which prices at ￥0.00, and the confirm check
					// refuses it.
					Toast.makeText(TeacherDetailActivity.this, "请输入购买时长", Toast.LENGTH_SHORT).show();
//					如果为空就设置成0
					hours =0;
					timeLength = new BigDecimal(hours);
					countAllPrice(course_buy_txt_payPrice, course_buy_btn_confirm);
				}
			}
		});
		TextView couponNo1 = (TextView) dialog_view.findViewById(R.id.course_coupon);
		// Uses the coupon count known when the dialog is built; later coupon responses do not
		// update this text.
		if (couponNo != 0) {
			couponNo1.setVisibility(View.VISIBLE);
			couponNo1.setText("有" + couponNo + "张优惠券，可在支付时使用");
		}
		// Selects the first course and sets price, select_course_id and the initial total.
		setCourseData(course_buy_lv_course, teacherDetailBean2.data.course, course_buy_btn_plus, course_buy_btn_minus, course_buy_edit_hours, course_buy_txt_payPrice, course_buy_btn_confirm);
		Window window = dialog.getWindow();
		final float screenHeight = MyApplicationLike.screenHeight;
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog takes 80% of the screen height, and the course list gets that height minus
		// 240dp. For a 2000px screen at 3x density: 1600 − 720 = 880px.
		params.height = (int) (screenHeight * 0.8);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		int height = params.height - DensityUtil.dip2px(TeacherDetailActivity.this, 240);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		course_buy_lv_course.setLayoutParams(lp);
	}
	
	private View dialogm() {
		View view = View.inflate(this, R.layout.dialog_buy_course_select, null);
		return view;
	}
	
	/**
	 * Does nothing while price or timeLength is null. Example: price 120.5 × 3 hours = 361.5,
	 * shown as "￥361.50". It only ever enables the button and never disables it.
	 */
	private void countAllPrice(TextView pay,Button btn){
		if(price!=null&&timeLength!=null){
			DecimalFormat df1 = new DecimalFormat("0.00");
			countPrice = price.multiply(timeLength);
			pay.setText("￥" + df1.format(countPrice));
			btn.setClickable(true);
		}
	}
	
	/**
	 * Both outcomes call setupView and loadData, so the page builds whether or not the check
	 * succeeds. On failure collected stays null and the icon is left as the layout has it.
	 */
	private void isCollect(){
		TeacherDetailApi.clip_check(teacher_id, new ApiListener() {
			@Override
			public void onSuccess(Object result, String json) {
				ResultModel resultModel = (ResultModel) result;
				collected = resultModel.collected;
				setupView();
				loadData();
			}
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				setupView();
				loadData();
			}
		});
	}
	//给dialog中的listview设置数据
	public void setCourseData(final ListView course_list,final List<CourseItemOut> course,final Button course_buy_btn_plus,final Button course_buy_btn_minus,final EditText course_buy_edit_hours,final TextView pay,final Button order_buy){
		// An empty or null course list leaves the adapter unset and price null, so confirm stays
		// blocked.
		if(course!=null&&course.size()>0){
			course_list.setAdapter(new MyAdapter(course, this));
			course_list.setItemChecked(0, true);
			// For a type 2 first course, its items are sorted by price from high to low, so get(0)
			// is the dearest. Prices "80", "120", "100" become 120, 100, 80, and the initial price
			// is 120.
			if (2 == course.get(0).getCourse_type()) {
				for (CourseItem item : course.get(0).getCourse_list()) {
					item.int_course_price = Double.parseDouble(item.course_price);
				}
				Collections.sort(course.get(0).getCourse_list(), (o1, o2) -> o2.int_course_price.compareTo(o1.int_course_price));
			}
			select_course_id = course.get(0).getCourse_list().get(0).course_id;
			
			price = new BigDecimal(course.get(0).getCourse_list().get(0).course_price);
			select_course_name = course.get(0).getCourse_list().get(0).course_name;
			countAllPrice(pay,order_buy);
			course_list.setOnItemClickListener(new OnItemClickListener() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
					// A click uses the first item of the chosen course. The adapter's getView has
					// already sorted type 2 rows in place, so for those get(0) is the highest
					// price.
					CourseItemOut courseItem = course.get(index);
					select_course_id = courseItem.getCourse_list().get(0).course_id;
					select_course_name = courseItem.getCourse_list().get(0).course_name;
					price = new BigDecimal(courseItem.getCourse_list().get(0).course_price);
					// If course_type cannot be parsed, the previous value is kept and decides the
					// branch below.
					try{
						course_type = Integer.parseInt(courseItem.getCourse_list().get(0).course_type);
					}
					catch(Exception e){
						
					}
					// Type 2 takes its starting hours from course_hour and resets both buttons.
					// Exactly 1 then disables minus, and exactly 999 disables plus.
					if(2 == course_type){
						course_buy_edit_hours.setCursorVisible(true);
						course_buy_edit_hours.setClickable(true);
						course_buy_btn_plus.setClickable(true);
						course_buy_btn_minus.setClickable(true);
						course_buy_edit_hours.setText(courseItem.getCourse_list().get(0).course_hour);
						hours = Integer.parseInt(courseItem.getCourse_list().get(0).course_hour);
						timeLength = new BigDecimal(hours);
						course_buy_btn_minus.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_btn_minus));
						course_buy_btn_plus.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_btn_plus));
						if (hours == 1) {
							timeLength = new BigDecimal(hours);
							course_buy_btn_minus.setClickable(false);
							course_buy_btn_minus.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_subtract_nodone));
						} else if (hours == 999) {
							timeLength = new BigDecimal(hours);
							course_buy_btn_plus.setClickable(false);
							course_buy_btn_plus.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_plus_nodone));
						} else {
							course_buy_btn_plus.setClickable(true);
							course_buy_btn_minus.setClickable(true);
						}
						
					}else if(1 == course_type){
						hours = 1;
						course_buy_edit_hours.setText(hours + "");
						course_buy_edit_hours.setCursorVisible(true);
						course_buy_edit_hours.setClickable(true);
						course_buy_btn_plus.setClickable(true);
						course_buy_btn_minus.setClickable(true);
						course_buy_btn_minus.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_btn_minus));
						course_buy_btn_plus.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_btn_plus));
						if (hours == 1) {
							timeLength = new BigDecimal(hours);
							course_buy_btn_minus.setClickable(false);
							course_buy_btn_minus.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_subtract_nodone));
						} else if (hours == 999) {
							timeLength = new BigDecimal(hours);
							course_buy_btn_plus.setClickable(false);
							course_buy_btn_plus.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_plus_nodone));
						} else {
							course_buy_btn_plus.setClickable(true);
							course_buy_btn_minus.setClickable(true);
						}
					}
					countAllPrice(pay,order_buy);
				}
			});
		}
	}

	private boolean finishdetail;
	private boolean finishcomment;
	//获取评论list(从第0条开始获取COMMENT_COUNT条评论 )
	private void getComment() {
		finishcomment = false;
		CommentListApi.operate_comment_list(teacher_id, "0", null, "0",
				"" + COMMENT_COUNT, new ApiListener() {
					private Message message = handler.obtainMessage();

					@Override
					public void onSuccess(Object result, String json) {
						teacherComment = GsonUtil.json2Bean(json,
								TeacherComment.class);
						// Status 0 shows the server count in both tab labels; any other status
						// shows zero.
						if (teacherComment.status == 0) {
							comment_num = teacherComment.count;
							activity_teacher_detail_tab3_Num
									.setText("(" + comment_num + "条)");
							activity_teacher_detail_tab3_Num_hint
							.setText("(" + comment_num + "条)");
						} else {
							activity_teacher_detail_tab3_Num_hint
									.setText("(0条)");
							activity_teacher_detail_tab3_Num.setText("(0条)");
						}
						message.what = FINISHGETCOMMENT;
						handler.sendMessage(message);
					}

					@Override
					public void onFailed(int errorCode, String errorMessage) {
						teacherComment = new TeacherComment();
						activity_teacher_detail_tab3_Num.setText("(0条)");
						activity_teacher_detail_tab3_Num_hint.setText("(0条)");
						message.what = FINISHGETCOMMENT;
						handler.sendMessage(message);
					}
				});
		// The "0" and "4" arguments are passed as they stand. The result is only read when the
		// comment tab is first opened.
		CommentListApi.comment_tag_lists(teacher_id, "0", "4",new ApiListener() {
			@Override
			public void onSuccess(Object result, String json) {
				teacherCommentTagForV2 = GsonUtil.json2Bean(json, TeacherCommentTagForV2.class);
			}
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				teacherCommentTagForV2 = new TeacherCommentTagForV2();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case FINISHGETDETAIL:
			finishdetail = true;
			if(finishcomment){
				initData();
			}
			break;
		case FINISHGETCOMMENT:
			finishcomment = true;
			if(finishdetail){
				initData();
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
//		退出全屏
		if(headView!=null&&headView.mYoukuPlayerView!=null&&headView.mYoukuPlayerView.isFullScreen()){
			headView.goTabletSmall(headView.mYoukuPlayerView);
		}else{
			super.onBackPressed();
		}

	}
	
	@Override
	protected void onDestroy() {
		// Resets the banner and pauses every player in headView.youkuPlayerMap, then drops the
		// bitmap reference.
		super.onDestroy();
//		关闭视频
		if(headView!=null&&headView.youkuPlayerMap!=null){
			headView.setCurrentBanner();
			Set<Integer> keySet = headView.youkuPlayerMap.keySet();
			for(Integer p:keySet){
				headView.youkuPlayerMap.get(p).onPause();
			}
		}
		if(bmp!=null && !bmp.isRecycled()){
			bmp.isRecycled();
			bmp = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resumes every header player, then resets the banner. The MobclickAgent page start here
		// pairs with the page end in onPause.
		if(headView!=null&&headView.youkuPlayerMap!=null){
			Set<Integer> keySet = headView.youkuPlayerMap.keySet();
			for(Integer p:keySet){
				headView.youkuPlayerMap.get(p).onResume();
			}
			headView.setCurrentBanner();
		}
		MobclickAgent.onPageStart("教师工作室");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Resets the banner and pauses every header player, and ends the analytics page timing
		// started in onResume.
		if(headView!=null&&headView.youkuPlayerMap!=null){
			headView.setCurrentBanner();
			Set<Integer> keySet = headView.youkuPlayerMap.keySet();
			for(Integer p:keySet){
				headView.youkuPlayerMap.get(p).onPause();
			}
		}
		MobclickAgent.onPageEnd("教师工作室");
		MobclickAgent.onPause(this); 
	}
	
	/**
	 * Caches the two row text views on the recycled row view through setTag.
	 */
	static class ViewHolder {
		TextView course_list_item_course;//课程
		TextView course_list_item_price;//价格
	}
	/**
	 * Course list adapter for the buy dialog. list and context come from SHAdapter through the
	 * super call. course_item_out is overwritten on every getView.
	 */
	static class MyAdapter extends SHAdapter<CourseItemOut> {
		CourseItemOut course_item_out;
		public MyAdapter(List<CourseItemOut> course, Context context) {
			super(course,context);
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			course_item_out = list.get(arg0);
			ViewHolder holder = null;
            if (convertView == null) {
            	holder=new ViewHolder();
            	convertView = View.inflate(context, R.layout.new_course_list_item_for_buy_quick, null);
            	holder.course_list_item_course = (TextView) convertView.findViewById(R.id.course_list_item_course);
        		holder.course_list_item_price = (TextView) convertView.findViewById(R.id.course_list_item_price);
				convertView.setTag(holder);
            }else{
            	holder = (ViewHolder)convertView.getTag();
            }
			// Type 2 rows parse and sort their items from high to low price each time they are
			// drawn, then show the highest price. Items "80" and "120" display "￥120.0", because
			// the Double is printed.
			if (2 == course_item_out.getCourse_type()) {
				holder.course_list_item_course.setText(course_item_out.getCat_name() + course_item_out.getTag_name()+ "大师课");
				//这里进行一下排序（按价格从高到低）
				List<CourseItem> course_list = course_item_out.getCourse_list();
				for(int i=0;i<course_list.size();i++){
					Double int_course_price = Double.parseDouble(course_list.get(i).course_price);
					course_list.get(i).int_course_price = int_course_price;
				}
				Collections.sort(course_list, (o1, o2) -> o2.int_course_price.compareTo(o1.int_course_price));
				holder.course_list_item_price.setText("￥" + course_item_out.getCourse_list().get(0).int_course_price);
			} else {
				// Other types show the first item's name with "课时包" and its raw price string.
				holder.course_list_item_course.setText(course_item_out.getCourse_list().get(0).course_name + "课时包");
				holder.course_list_item_price.setText("￥" + course_item_out.getCourse_list().get(0).course_price);
			}
            // Every row is forced to 50dp high and full width.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
			return convertView;
		}
		
	}
	
	/**
	 * 分享
	 */
	public void showShare() {
		TeacherDetailBean2 teacherDetailBean2 = getTeacherDetailBean2();
		String img = teacherDetailBean2.data.teacher_detail.teacher_pic;
		String url = "http://m.teacherhub.example/teacher.php?id=" + teacherDetailBean2.data.teacher_detail.teacher_id;
		ShareUtil.showShare(this,
				"乐学网教" + teacherDetailBean2.data.teacher_tag.get(0).getTag_name() + "的" + teacherDetailBean2.data.teacher_detail.teacher_name + "老师，一对一辅导提分快，价格低。快来和我一起进步吧！",
				"Hi，找了个靠谱的辅导老师推荐给你！", url, img, null);
	}

	public TeacherDetailBean2 getTeacherDetailBean2() {
		return teacherDetailBean2;
	}

	/**
	 * 收藏老师
	 */
	private void addFavouriteTeacher(String teacherId) {
		TeacherDetailApi.addFavouriteTeacher(teacherId,new ApiListener() {
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				Toast.makeText(TeacherDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(Object result, String json) {
				isCollect = true;
				btnCollect.setImageResource(R.drawable.icon_collection_disable);
				Toast.makeText(TeacherDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 取消收藏老师
	 */
	private void deleteFavouriteTeacher(String teacherId) {
		// Dismisses the progress dialog if one exists, since it is shared with the order flow.
		TeacherDetailApi.deleteFavouriteTeacher(teacherId,new ApiListener() {
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				if(utilProcess!=null){
					utilProcess.dismissProcessDialog();
				}
				Toast.makeText(TeacherDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(Object result, String json) {
				if(utilProcess!=null){
					utilProcess.dismissProcessDialog();
				}
				isCollect = false;
				btnCollect.setImageResource(R.drawable.icon_collection);
				Toast.makeText(TeacherDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 获取优惠券数据
	 */
	public void coupon_list(String user_session,String limit,String count,String coupon_type,String coupon_status) {
		// Failures are ignored. An empty or null coupon list returns early and leaves couponNo as
		// it was, though couponBean is still replaced.
		CouponAPI.coupon_list(user_session, limit, count, coupon_type, coupon_status,new ApiListener() {
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				
			}
			@Override
			public void onSuccess(Object result, String json) {
				couponBean = (CouponBean) result;
				if (couponBean == null || couponBean.data == null|| couponBean.data.size() == 0) {
					return;
				}
				couponNo = couponBean.count;
			}
		});
	}
	
	
	/**
	 * 下单
	 */
	private void order_add(String order_type, String course_id) {
		// The progress dialog is created once and reused for the rest of the order chain.
		if (utilProcess == null) {
			utilProcess = new ProcessDialogUtilForInsidePage(
					TeacherDetailActivity.this);
		}
		utilProcess.showProcessDialog();
		// countPrice and price must not be null here; the confirm handler checks this first. The
		// hours sent is the current field, which is at least 1.
		OrderApi.order_add(order_type,course_id,user_session,select_course_id,"","1",countPrice.toString(),price.toString(),""+hours,new ApiListener() {
			private ResultModel resultModel;
			private String data;
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				if(utilProcess!=null){
					utilProcess.dismissProcessDialog();
				}
				couldSubmit=true;
				Toast.makeText(getApplicationContext(), errorMessage,Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(Object result, String json) {
				LogUtils.i("onSuccess" + json);
				resultModel = (ResultModel) result;
				try {
					// order_id is read from the object in the "data" field. If parsing fails, the
					// exception is only printed, order_id keeps its earlier value, and detail is
					// still called.
					data = new JSONObject(json).getString("data");
					JSONObject object = new JSONObject(data);
					order_id = object.getString("order_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("resultModel.status",""+resultModel.status);
				Log.e("order_id",""+order_id);
				detail(order_id);
			}

		});

	}
	
	/**
	 * 获取订单详情
	 */
	private void detail(String order_id) {
		// On success, the order detail is stored for pay_add, which reads the order_id field
		// rather than this parameter.
		OrderApi.detail(user_session,"2",order_id,new ApiListener() {
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				if(utilProcess!=null){
					utilProcess.dismissProcessDialog();
				}
				couldSubmit = true;
				Toast.makeText(getApplicationContext(), errorMessage,Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(Object result, String json) {
				LogUtils.i("order_detail========" + json);
				orderDetailBean = (OrderDetailBean) result;
				pay_add();
			}

		});
	}

	
	/**
	 * 创建支付单并跳转到支付页
	 */
	private void pay_add() {
		// Both outcomes release couldSubmit. On success the order fee and original price are taken
		// from the detail response, not from the local countPrice, and the hour count is passed as
		// a string.
		PayApi.pay_add(getApplicationContext(),user_session,order_id,new ApiListener() {
			private ResultModel resultModel;
			@Override
			public void onFailed(int errorCode, String errorMessage) {
				couldSubmit = true;
				if(utilProcess!=null){
					utilProcess.dismissProcessDialog();
				}
			}
			
			@Override
			public void onSuccess(Object result, String json) {
				couldSubmit = true;
				LogUtils.i("" + json);
				resultModel = (ResultModel) result;
				pay_id = resultModel.pay_id;
				LogUtils.i("=============================" + pay_id);
				Intent intent = new Intent(getApplicationContext(),PayWayActivity.class);
				intent.putExtra("teacher_id", teacher_id);
				intent.putExtra("pay_id", pay_id);
				intent.putExtra("timeLength", String.valueOf(hours));
				intent.putExtra("countPrice", orderDetailBean.data.order_fee);
				intent.putExtra("course_name",select_course_name);
				intent.putExtra("original_fee", orderDetailBean.data.original_price);
				intent.putExtra("couponBean", couponBean);
				intent.putExtra("course_id", select_course_id);
				startActivity(intent);
				if(utilProcess!=null){
					utilProcess.dismissProcessDialog();
				}
			}

		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
