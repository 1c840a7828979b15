/*
 * Drives a search bar with three drop-down panels: a sort list, a stage, grade and subject panel,
 * and a teacher filter panel with sex, teacher type, teaching years and price. onClick stores each
 * tapped option as a code string in a field. It colors the chosen option green (lvse) and its
 * siblings black, and keeps each panel's header label green while that panel has a choice. Only
 * one panel is open at a time: asking for a second one first slides the open one up, and that
 * animation's end callback then calls the same method again to slide the new one down. The open
 * flags change only in those end callbacks, and closing a panel is where the eight current values
 * are sent to the SearchScreenChangeListener.
 */
package com.syviza.app.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.base.BaseView;
import com.syviza.app.listener.SearchScreenChangeListener;

// 筛选界面
public class SearchScreenView extends BaseView implements View.OnClickListener
{
	/**
	 * Shown whenever a panel starts opening and hidden when a panel finishes closing. Its clicks
	 * reach onClick, but the switch has no case for its id, so a tap on it changes no filter or
	 * panel state.
	 */
	private Button btnBackGround; // 背景
	/**
	 * Confirm button of the filter panel. onClick sends it to changeScreenView, which closes the
	 * open filter panel and reports the values.
	 */
	private Button btnConfirmScreen;// 筛选确定
	private RelativeLayout btnScreenContainer;
	/**
	 * Stage, grade and subject panel. Its own clicks go to onClick and fall to default, so a tap
	 * on its empty area changes nothing.
	 */
	private LinearLayout llSubjectcontainer;
	/**
	 * Header label of the teacher filter panel. It turns green as the panel starts to open and on
	 * any non-null filter choice, and goes back to black when the four filter fields are all null.
	 */
	private TextView txtScreen;
	/**
	 * Sort list panel. It starts INVISIBLE, becomes VISIBLE as its open slide starts, and is set
	 * to GONE when any close slide of it ends.
	 */
	private LinearLayout llOrderContainer;
	private RelativeLayout btnOrderContainer;
	/**
	 * Header label of the sort list. setOrder writes the chosen order's name into it and colors it
	 * green, except for the default order, which leaves it black.
	 */
	private TextView txtOrder;
	/**
	 * orderState and the two flags below are set true only in an open animation's end callback and
	 * false only in a close animation's end callback. During the 200 ms slide they still hold the
	 * earlier state, so a tap in that time is judged by it.
	 */
	private boolean orderState;// 排序是否打开
	private boolean subjectState;// 科目是否打开
	/**
	 * True while the teacher filter panel is fully open.
	 */
	private boolean screenState;
	private ImageView courseorderArrow;
	private ImageView coursescreenArrow;
	private ImageView stageArrow;
	private ImageView imgOrderAll;// 综合
	private ImageView imgOrderPopularity;// 人气
	private ImageView imgOrderPricedesc;// 价格降序
	private ImageView imgOrderPriceasc;// 价格升序
	private ImageView imgOrderComment;// 评论
	/**
	 * Teacher filter panel. Like the subject panel, its own clicks fall to the default case in
	 * onClick.
	 */
	private LinearLayout llScreenContaienr;// 筛选界面
	/**
	 * Header of the stage, grade and subject panel; a tap toggles it through changeSubjectView.
	 */
	private RelativeLayout btn_stagecontainer;// 科目选择
	private Button btn_confirmsubject;// 年级科目确定
	private TextView grade;// 年级
	private TextView stage;// 阶段
	private TextView stage_no;// 不限
	private TextView stage_gaokao;// 高考
	private TextView stage_gaozhong;//高中
	private TextView stage_zhongkao;//中考
	private TextView stage_chuzhong;//初中
	private TextView stage_xiaoxue;//小学
	private TextView grade_no;//不限 
	private TextView grade_gaokao;//高考
	private TextView subject;//科目
	private TextView subject_no;//不限
	private TextView subject_yuwen;//语文
	private TextView subject_shuxue;//数学
	private TextView subject_english;//英语
	private TextView subject_wuli;//物理
	private TextView subject_huaxue;//化学
	private TextView subject_shengwu;//生物
	private TextView subject_history;//历史
	private TextView subject_dili;//地理
	private TextView subject_zhengzhi;//政治
	private TextView sex;// 性别
	private TextView sex_no;// 不限
	private TextView sex_man;// 男
	private TextView sex_women;// 女
	private TextView teacher_type;// 老师类型
	private TextView teacher_type_no;// 不限
	private TextView teacher_type_undergraduate;// 本科生
	private TextView teacher_type_teacher;// 老师
	private TextView teach_year;// 教学年限
	private TextView teach_year_no;// 不限
	private TextView teach_year_max3;// 3年以下
	private TextView teach_year_max5;// 5年以下
	private TextView teach_year_max10;// 10年以下
	private TextView teach_year_min10;// 10年以上
	private TextView teach_price;// 价格
	private TextView teach_price_no;// 不限
	private TextView teach_price_max50;// 50元以下
	private TextView teach_price_max100;// 100元以下
	private TextView teach_price_max200;// 200元以下
	private TextView teach_price_max300;// 300元以下
	private TextView txtOderPricedesc;//价格降序
	private TextView txtOrderPriceasc;//价格升序
	private TextView txtOrderAll;//综合
	private TextView txtOrderPopularity;//人气
	private TextView txtOrderComment;//评论
	/**
	 * Null means the default "综合" order; the other values are set in setOrder. It is passed to
	 * screenListener with the filter fields.
	 */
	private Object sort;//排序字段
	/**
	 * Null means "不限". It is set only by the grade taps in onClick and is passed, with stage and
	 * subject, to screenListener.
	 */
	private Object gradeStr;//年级
	/**
	 * Null or the code of the last stage option tapped. Each stage tap replaces the previous code,
	 * so at most one stage is chosen at a time; the same holds for subjectStr below.
	 */
	private Object stageStr;//阶段
	private Object subjectStr;//学科
	/**
	 * Null means "不限". sexStr and the next three fields are the four filter values handed,
	 * with sort, to screenListener.screenChange.
	 */
	private String sexStr;
	private String teacher_typeStr;
	private String teach_yearStr;
	private String teach_priceStr;
	/**
	 * Header label of the stage, grade and subject panel. It is green while that panel is open or
	 * while any of stageStr, gradeStr and subjectStr is non-null.
	 */
	private TextView txtStage;
	/**
	 * Set by setOrder and the subject confirm, and cleared when the sort or subject panel finishes
	 * closing. While true, the next close of either panel notifies screenListener once.
	 */
	protected boolean refreshData;//页面是否刷新
	/**
	 * Receives the eight values on each reporting close. Those closes call it without a null
	 * check, so setScreenListener has to be called before the user can close the filter panel or
	 * confirm a sort or subject.
	 */
	private SearchScreenChangeListener screenListener;

	public SearchScreenView(Context context)
	{
		super(context);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The layout must be inflated first because initview looks every view up in it. initview
		// must run before registerlistener, which calls setOnClickListener on the fields initview
		// fills; reversing either order ends in a NullPointerException.
		this.setContentView(R.layout.view_search_screen);
		initview();
		registerlistener();

	}

	// 监听筛选状态
	public void setScreenListener(SearchScreenChangeListener screenListener)
	{
		// Replaces any earlier listener. The value is read only inside close-animation callbacks,
		// so it must be set before a panel can close with a report.
		this.screenListener = screenListener;
	}

	private void registerlistener()
	{
		// Sends every header and option tap to onClick. Registering a view twice only sets the
		// same listener again. btnConfirmScreen and the two panel containers get their listeners
		// in initview instead.
		btnScreenContainer.setOnClickListener(this);
		btnOrderContainer.setOnClickListener(this);
		btn_stagecontainer.setOnClickListener(this);
		txtOrderAll.setOnClickListener(this);
		txtOrderPopularity.setOnClickListener(this);
		txtOrderPriceasc.setOnClickListener(this);
		txtOderPricedesc.setOnClickListener(this);
		txtOrderComment.setOnClickListener(this);
		btnBackGround.setOnClickListener(this);
		btnOrderContainer.setOnClickListener(this);
		btnScreenContainer.setOnClickListener(this);
		btn_stagecontainer.setOnClickListener(this);
		stage_no.setOnClickListener(this);
		stage_gaokao.setOnClickListener(this);
		stage_gaozhong.setOnClickListener(this);
		stage_zhongkao.setOnClickListener(this);
		stage_chuzhong.setOnClickListener(this);
		stage_xiaoxue.setOnClickListener(this);
		grade_no.setOnClickListener(this);
		grade_gaokao.setOnClickListener(this);
		subject_no.setOnClickListener(this);
		subject_yuwen.setOnClickListener(this);
		subject_shuxue.setOnClickListener(this);
		subject_english.setOnClickListener(this);
		subject_huaxue.setOnClickListener(this);
		subject_shengwu.setOnClickListener(this);
		subject_history.setOnClickListener(this);
		subject_dili.setOnClickListener(this);
		subject_zhengzhi.setOnClickListener(this);
		subject_wuli.setOnClickListener(this);
		sex_no.setOnClickListener(this);
		sex_man.setOnClickListener(this);
		sex_women.setOnClickListener(this);
		teacher_type_no.setOnClickListener(this);
		teacher_type_teacher.setOnClickListener(this);
		teacher_type_undergraduate.setOnClickListener(this);
		teach_year_no.setOnClickListener(this);
		teach_year_max3.setOnClickListener(this);
		teach_year_max5.setOnClickListener(this);
		teach_year_max10.setOnClickListener(this);
		teach_year_min10.setOnClickListener(this);
		teach_price_no.setOnClickListener(this);
		teach_price_max50.setOnClickListener(this);
		teach_price_max100.setOnClickListener(this);
		teach_price_max200.setOnClickListener(this);
		teach_price_max300.setOnClickListener(this);
		btn_confirmsubject.setOnClickListener(this);
	}

	// 初始化
	private void initview()
	{
		// Each lookup finds a view in view_search_screen, so this runs only after setContentView.
		// An id missing from that layout yields null here and fails at its first use.
		btnBackGround = (Button) findViewById(R.id.view_search_screen_btn_background);
		// 科目筛选
		llSubjectcontainer = (LinearLayout) findViewById(R.id.view_search_screen_ll_subjectcontainer);
		// Panels start invisible. Each open animation makes its panel visible in onAnimationStart,
		// and each close sets it to GONE.
		llSubjectcontainer.setVisibility(View.INVISIBLE);
		llSubjectcontainer.setOnClickListener(this);
		// 条件文字
		txtScreen = (TextView) findViewById(R.id.view_search_screen_text_coursescreenr);
		txtOrder = (TextView) findViewById(R.id.view_search_screen_text_courseorder);
		imgOrderAll = (ImageView) findViewById(R.id.view_search_screen_img_all);
		imgOrderPopularity = (ImageView) findViewById(R.id.view_search_screen_img_popularity);
		imgOrderPricedesc = (ImageView) findViewById(R.id.view_search_screen_img_pricedesc);
		imgOrderPriceasc = (ImageView) findViewById(R.id.view_search_screen_img_priceasc);
		imgOrderComment = (ImageView) findViewById(R.id.view_search_screen_img_comment);
		txtOrderAll = (TextView) findViewById(R.id.view_search_screen_btn_all);
		txtOrderPopularity = (TextView) findViewById(R.id.view_search_screen_btn_popularity);
		txtOrderPriceasc = (TextView) findViewById(R.id.view_search_screen_btn_priceasc);
		txtOderPricedesc = (TextView) findViewById(R.id.view_search_screen_btn_pricedesc);
		txtOrderComment = (TextView) findViewById(R.id.view_search_screen_btn_comment);
		// 筛选界面

		llScreenContaienr = (LinearLayout) findViewById(R.id.view_search_screen_ll_screencontainer);
		llScreenContaienr.setVisibility(View.INVISIBLE);
		llScreenContaienr.setOnClickListener(this);
		llOrderContainer = (LinearLayout) findViewById(R.id.view_search_screen_ll_ordercontainer);
		llOrderContainer.setVisibility(View.INVISIBLE);
		btnOrderContainer = (RelativeLayout) findViewById(R.id.view_search_screen_btn_ordercontainer);
		btnScreenContainer = (RelativeLayout) findViewById(R.id.view_search_screen_btn_screencontainer);// 点击出现筛选列表
		btnConfirmScreen = (Button) findViewById(R.id.view_search_screen_btn_confirmscreen);// 筛选确定
		btnConfirmScreen.setOnClickListener(this);// 筛选确定响应
		// 指引
		courseorderArrow = (ImageView) findViewById(R.id.view_search_screen_img_courseorder_tran);
		coursescreenArrow = (ImageView) findViewById(R.id.view_search_screen_img_coursescreen_tran);
		stageArrow = (ImageView) findViewById(R.id.view_search_screen_img_stage_tran);
		stage = (TextView) findViewById(R.id.view_search_screen_stage);// 阶段
		stage_no = (TextView) findViewById(R.id.view_search_screen_stage_no);// 不限
		stage_gaokao = (TextView) findViewById(R.id.view_search_screen_stage_gaokao);// 高考
		stage_gaozhong = (TextView) findViewById(R.id.view_search_screen_stage_gaozhong);// 高中
		stage_zhongkao = (TextView) findViewById(R.id.view_search_screen_stage_zhongkao);// 中考
		stage_chuzhong = (TextView) findViewById(R.id.view_search_screen_stage_chuzhong);// 初中
		stage_xiaoxue = (TextView) findViewById(R.id.view_search_screen_stage_xiaoxue);// 小学
		grade = (TextView) findViewById(R.id.view_search_screen_grade);// 年级
		grade_no = (TextView) findViewById(R.id.view_search_screen_grade_no);// 不限
		grade_gaokao = (TextView) findViewById(R.id.view_search_screen_grade_gaokao);// 高考
		subject = (TextView) findViewById(R.id.view_search_screen_subject);// 科目
		subject_no = (TextView) findViewById(R.id.view_search_screen_subject_no);// 不限
		subject_yuwen = (TextView) findViewById(R.id.view_search_screen_subject_yuwen);// 语文
		subject_shuxue = (TextView) findViewById(R.id.view_search_screen_subject_shuxue);// 数学
		subject_english = (TextView) findViewById(R.id.view_search_screen_subject_english);// 英语
		subject_wuli = (TextView) findViewById(R.id.view_search_screen_subject_wuli);// 物理
		subject_huaxue = (TextView) findViewById(R.id.view_search_screen_subject_huaxue);// 化学
		subject_shengwu = (TextView) findViewById(R.id.view_search_screen_subject_shengwu);// 生物
		subject_history = (TextView) findViewById(R.id.view_search_screen_subject_history);// 历史
		subject_dili = (TextView) findViewById(R.id.view_search_screen_subject_dili);// 地理
		subject_zhengzhi = (TextView) findViewById(R.id.view_search_screen_subject_zhengzhi);// 政治
		sex = (TextView) findViewById(R.id.view_search_screen_sex);// 性别
		sex_no = (TextView) findViewById(R.id.view_search_screen_sex_no);// 不限
		sex_man = (TextView) findViewById(R.id.view_search_screen_sex_man);// 男
		sex_women = (TextView) findViewById(R.id.view_search_screen_sex_women);// 女
		teacher_type = (TextView) findViewById(R.id.view_search_screen_teacher_type);// 老师类型
		teacher_type_no = (TextView) findViewById(R.id.view_search_screen_teacher_type_no);// 不限
		teacher_type_undergraduate = (TextView) findViewById(R.id.view_search_screen_teacher_type_undergraduate);// 本科生
		teacher_type_teacher = (TextView) findViewById(R.id.view_search_screen_teacher_type_teacher);// 老师
		teach_year = (TextView) findViewById(R.id.view_search_screen_teach_year);// 教学年限
		teach_year_no = (TextView) findViewById(R.id.view_search_screen_teach_year_no);// 不限
		teach_year_max3 = (TextView) findViewById(R.id.view_search_screen_teach_year_max3);// 3年
		teach_year_max5 = (TextView) findViewById(R.id.view_search_screen_teach_year_max5);// 5年
		teach_year_max10 = (TextView) findViewById(R.id.view_search_screen_teach_year_max10);// 10年
		teach_year_min10 = (TextView) findViewById(R.id.view_search_screen_teach_year_min10);// 10年以上
		teach_price = (TextView) findViewById(R.id.view_search_screen_teach_price);// 教学费用
		teach_price_no = (TextView) findViewById(R.id.view_search_screen_teach_price_no);// 不限
		teach_price_max50 = (TextView) findViewById(R.id.view_search_screen_teach_price_max50);// 50元
		teach_price_max100 = (TextView) findViewById(R.id.view_search_screen_teach_price_max100);// 100元
		teach_price_max200 = (TextView) findViewById(R.id.view_search_screen_teach_price_max200);// 200元
		teach_price_max300 = (TextView) findViewById(R.id.view_search_screen_teach_price_max300);// 300元
		btn_stagecontainer = (RelativeLayout) findViewById(R.id.view_search_screen_btn_stagecontainer);
		btn_confirmsubject = (Button) findViewById(R.id.view_search_screen_btn_confirmsubject);
		txtStage = (TextView) findViewById(R.id.view_search_screen_txt_stage);
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches on the tapped view's id. Header taps toggle panels, sort taps go to setOrder,
		// and each option tap updates one filter field. Option cases only change fields and
		// colors; nothing reaches the listener until a panel closes.
		switch (v.getId())
		{
		case R.id.view_search_screen_btn_ordercontainer:
			Log.i("哈哈哈哈哈哈", "view_search_screen_btn_ordercontainer");
			changeOrderView();
			break;
		case R.id.view_search_screen_btn_all:
			Log.i("哈哈哈哈哈哈", "呵呵呵呵");
			setOrder(0);
			break;
		case R.id.view_search_screen_btn_popularity:
			setOrder(1);
			break;
		case R.id.view_search_screen_btn_comment:
			setOrder(2);
			break;
		case R.id.view_search_screen_btn_priceasc:
			setOrder(3);
			break;
		case R.id.view_search_screen_btn_pricedesc:
			setOrder(4);
			break;
		case R.id.view_search_screen_btn_screencontainer:
			Log.i("哈哈哈哈哈哈", "view_search_screen_btn_screencontainer");
			changeScreenView();
			break;
		case R.id.view_search_screen_btn_confirmscreen:
			changeScreenView();
			break;
		case R.id.view_search_screen_btn_stagecontainer:
			Log.i("哈哈哈哈哈哈", "view_search_screen_btn_ordercontainer");
			changeSubjectView();
			break;
		// Choosing 不限 clears the stage only if one was set; when stageStr is already null the tap
		// does nothing. The header is first painted green, then turned black if grade and subject
		// are also null. For example, with gradeStr "52" it stays green.
		case R.id.view_search_screen_stage_no://不限
			if(stageStr!=null){
				stageStr = null;
				stage_no.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				if(stageStr==null&&gradeStr==null&&subjectStr==null){
					txtStage.setTextColor(getResources().getColor(R.color.middle_black));
				}
				stage_gaokao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_gaozhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_zhongkao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_chuzhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_xiaoxue.setTextColor(getResources().getColor(R.color.middle_black));				
				}
			break;
		// Setting a new stage turns the option and the header green and its siblings black.
		// Tapping the stage already chosen takes the else branch, where stageStr is non-null, so
		// the all-null test fails and nothing changes. The later stage cases follow the same
		// pattern with their own codes.
		case R.id.view_search_screen_stage_gaokao://高考
			if(stageStr!="51"){
					// The stage code reaches screenListener when the subject panel is confirmed.
					stageStr = "51";
					stage_gaokao.setTextColor(getResources().getColor(R.color.lvse));
					txtStage.setTextColor(getResources().getColor(R.color.lvse));
					stage_gaozhong.setTextColor(getResources().getColor(R.color.middle_black));
					stage_no.setTextColor(getResources().getColor(R.color.middle_black));
					stage_zhongkao.setTextColor(getResources().getColor(R.color.middle_black));
					stage_chuzhong.setTextColor(getResources().getColor(R.color.middle_black));
					stage_xiaoxue.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_stage_gaozhong:
			if(stageStr!="7"){
				stageStr = "7";
				stage_gaozhong.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				stage_gaokao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_zhongkao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_chuzhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_xiaoxue.setTextColor(getResources().getColor(R.color.middle_black));
				stage_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_stage_zhongkao:
			if(stageStr!="9"){
				stageStr = "9";
				stage_zhongkao.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				stage_gaokao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_gaozhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_chuzhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_xiaoxue.setTextColor(getResources().getColor(R.color.middle_black));
				stage_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_stage_chuzhong:
			if(stageStr!="10"){
				stageStr = "10";
				stage_chuzhong.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				stage_gaokao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_gaozhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_zhongkao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_xiaoxue.setTextColor(getResources().getColor(R.color.middle_black));
				stage_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_stage_xiaoxue:
			if(stageStr!="13"){
				stageStr = "13";
				stage_xiaoxue.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				stage_gaokao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_gaozhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_chuzhong.setTextColor(getResources().getColor(R.color.middle_black));
				stage_zhongkao.setTextColor(getResources().getColor(R.color.middle_black));
				stage_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		// gradeStr takes only null or "52". Clearing it recolors the two grade options and turns
		// the header black only when stage and subject are also null.
		case R.id.view_search_screen_grade_no:
			if(gradeStr!=null){
				gradeStr = null;
				grade_no.setTextColor(getResources().getColor(R.color.lvse));
				if(stageStr==null&&gradeStr==null&&subjectStr==null){
					txtStage.setTextColor(getResources().getColor(R.color.middle_black));
				}
				grade_gaokao.setTextColor(getResources().getColor(R.color.middle_black));
				}
			break;
		// Picking the grade option stores "52" and turns both the option and the subject panel
		// header green.
		case R.id.view_search_screen_grade_gaokao:
			if(gradeStr!="52"){
				gradeStr = "52";
				grade_gaokao.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				grade_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		// Clears the subject like the stage 不限 case. Nothing changes when subjectStr is already
		// null, and the header goes black only when stage and grade are null too.
		case R.id.view_search_screen_subject_no:
			if(subjectStr!=null){
				subjectStr = null;
				subject_no.setTextColor(getResources().getColor(R.color.lvse));
				if(stageStr==null&&gradeStr==null&&subjectStr==null){
					txtStage.setTextColor(getResources().getColor(R.color.middle_black));
				}
			subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
			subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
			subject_english.setTextColor(getResources().getColor(R.color.middle_black));
			subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
			subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
			subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
			subject_history.setTextColor(getResources().getColor(R.color.middle_black));
			subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
			subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
			}
			break;
		// Each subject case stores its code, turns the option and the header green, and turns the
		// other nine options, including 不限, black. Re-tapping the chosen subject leaves everything
		// as is, because subjectStr is non-null in the else branch.
		case R.id.view_search_screen_subject_yuwen:
			if(subjectStr!="31"){
				subjectStr = "31";
				subject_yuwen.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_shuxue:
			if(subjectStr!="30"){
				subjectStr = "30";
				subject_shuxue.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_english:
			if(subjectStr!="32"){
				subjectStr = "32";
				subject_english.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_wuli:
			if(subjectStr!="21"){
				subjectStr = "21";
				subject_wuli.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_huaxue:
			if(subjectStr!="22"){
				subjectStr = "22";
				subject_huaxue.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_shengwu:
			if(subjectStr!="23"){
				subjectStr = "23";
				subject_shengwu.setTextColor(getResources().getColor(R.color.lvse));
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_history:
			if(subjectStr!="24"){
				subjectStr = "24";
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_history.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_dili:
			if(subjectStr!="25"){
				subjectStr = "25";
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_dili.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_subject_zhengzhi:
			if(subjectStr!="26"){
				subjectStr = "26";
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
				subject_zhengzhi.setTextColor(getResources().getColor(R.color.lvse));
				subject_no.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shuxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_english.setTextColor(getResources().getColor(R.color.middle_black));
				subject_wuli.setTextColor(getResources().getColor(R.color.middle_black));
				subject_huaxue.setTextColor(getResources().getColor(R.color.middle_black));
				subject_shengwu.setTextColor(getResources().getColor(R.color.middle_black));
				subject_history.setTextColor(getResources().getColor(R.color.middle_black));
				subject_dili.setTextColor(getResources().getColor(R.color.middle_black));
				subject_yuwen.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		// The teacher filter fields follow the same pattern as stage and subject, but their header
		// is txtScreen and the all-null test covers sexStr, teacher_typeStr, teach_yearStr and
		// teach_priceStr. Here, clearing the sex choice turns txtScreen black only when the other
		// three are null as well.
		case R.id.view_search_screen_sex_no:
			if(sexStr!=null){
				sexStr = null;
				sex_no.setTextColor(getResources().getColor(R.color.lvse));
				if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
					txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
				}
				sex_man.setTextColor(getResources().getColor(R.color.middle_black));
				sex_women.setTextColor(getResources().getColor(R.color.middle_black));
				}
			break;
		// sexStr becomes "1" or "2" for the two options. The other fields in this panel likewise
		// use short numeric codes starting at "1".
		case R.id.view_search_screen_sex_man:
			if(sexStr!="1"){
				sexStr = "1";
				sex_man.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				sex_women.setTextColor(getResources().getColor(R.color.middle_black));
				sex_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
						txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_sex_women:
			if(sexStr!="2"){
				sexStr = "2";
				sex_women.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				sex_man.setTextColor(getResources().getColor(R.color.middle_black));
				sex_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
						txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
					}
				}
			break;
		case R.id.view_search_screen_teacher_type_no:
			if(teacher_typeStr!=null){
				teacher_typeStr = null;
				teacher_type_no.setTextColor(getResources().getColor(R.color.lvse));
				if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
					txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
				}
				teacher_type_undergraduate.setTextColor(getResources().getColor(R.color.middle_black));
				teacher_type_teacher.setTextColor(getResources().getColor(R.color.middle_black));
				}
			break;
		case R.id.view_search_screen_teacher_type_undergraduate:
			if(teacher_typeStr!="2"){
				teacher_typeStr = "2";
				teacher_type_undergraduate.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teacher_type_teacher.setTextColor(getResources().getColor(R.color.middle_black));
				teacher_type_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teacher_type_teacher:
			if(teacher_typeStr!="1"){
				teacher_typeStr = "1";
				teacher_type_teacher.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teacher_type_undergraduate.setTextColor(getResources().getColor(R.color.middle_black));
				teacher_type_no.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		// The header is set green and then rechecked, so after this case it is black only when all
		// four filter fields are null. For example, with sexStr "1" it stays green.
		case R.id.view_search_screen_teach_year_no:
			if(teach_yearStr!=null){
				teach_yearStr = null;
				teach_year_no.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
					txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
				}
				teach_year_max3.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max5.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max10.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_min10.setTextColor(getResources().getColor(R.color.middle_black));
				}
			break;
		// Teaching-year options map in order to "1" through "4". Choosing one turns it and the
		// header green and the other four options black.
		case R.id.view_search_screen_teach_year_max3:
			if(teach_yearStr!="1"){
				teach_yearStr = "1";
				teach_year_max3.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_year_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max5.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max10.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_min10.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teach_year_max5:
			if(teach_yearStr!="2"){
				teach_yearStr = "2";
				teach_year_max5.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_year_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max3.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max10.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_min10.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teach_year_max10:
			if(teach_yearStr!="3"){
				teach_yearStr = "3";
				teach_year_max10.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_year_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max3.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max5.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_min10.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teach_year_min10:
			if(teach_yearStr!="4"){
				teach_yearStr = "4";
				teach_year_min10.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_year_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max3.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max5.setTextColor(getResources().getColor(R.color.middle_black));
				teach_year_max10.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		// Same as the teaching-year 不限 case, applied to the price field.
		case R.id.view_search_screen_teach_price_no:
			if(teach_priceStr!=null){
				teach_priceStr = null;
				teach_price_no.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
					txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
				}
				teach_price_max50.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max100.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max200.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max300.setTextColor(getResources().getColor(R.color.middle_black));
			}
				break;
		// Price options map in order to "1" through "4", with the same coloring as the
		// teaching-year options.
		case R.id.view_search_screen_teach_price_max50:
			if(teach_priceStr!="1"){
				teach_priceStr = "1";
				teach_price_max50.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_price_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max100.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max200.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max300.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teach_price_max100:
			if(teach_priceStr!="2"){
				teach_priceStr = "2";
				teach_price_max100.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_price_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max50.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max200.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max300.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teach_price_max200:
			if(teach_priceStr!="3"){
				teach_priceStr = "3";
				teach_price_max200.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_price_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max50.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max100.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max300.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_teach_price_max300:
			if(teach_priceStr!="4"){
				teach_priceStr = "4";
				teach_price_max300.setTextColor(getResources().getColor(R.color.lvse));
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
				teach_price_no.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max50.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max100.setTextColor(getResources().getColor(R.color.middle_black));
				teach_price_max200.setTextColor(getResources().getColor(R.color.middle_black));
				}else{
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
								txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
							}
				}
			break;
		case R.id.view_search_screen_btn_confirmsubject:
			// Confirm on the subject panel reuses the toggle. While the panel is open this closes
			// it, and the close calls screenListener.
			refreshData = true;
			changeSubjectView();
			break;
		default:
			break;
		}

	}
	//选择排序
	private void setOrder(int state)
	{
		// All five labels are reset to black and all five check images hidden, so the case below
		// highlights exactly one option. An unknown state leaves none highlighted.
		txtOrderAll.setTextColor(getResources().getColor(R.color.middle_black));
		txtOrderPopularity.setTextColor(getResources().getColor(R.color.middle_black));
		txtOrderPriceasc.setTextColor(getResources().getColor(R.color.middle_black));
		txtOderPricedesc.setTextColor(getResources().getColor(R.color.middle_black));
		txtOrderComment.setTextColor(getResources().getColor(R.color.middle_black));
		imgOrderAll.setVisibility(View.INVISIBLE);
		imgOrderPopularity.setVisibility(View.INVISIBLE);
		imgOrderPriceasc.setVisibility(View.INVISIBLE);
		imgOrderPricedesc.setVisibility(View.INVISIBLE);
		imgOrderComment.setVisibility(View.INVISIBLE);
		// States 0 to 4 come from onClick: 0 is the default order with sort null, 1 is "popular",
		// 2 "comment", 3 "price_asc" and 4 "price_desc". Both price states write the same header
		// text, so only the check image tells the direction apart.
		switch (state)
		{
		case 0:
			// When the list is open, changeOrderView starts its close slide here. The header text
			// and colors set after it take effect at once, before the 200 ms slide ends.
			sort = null;
			changeOrderView();
			txtOrderAll.setTextColor(getResources().getColor(R.color.lvse));
			imgOrderAll.setVisibility(View.VISIBLE);
			txtOrder.setText("综合排序");
			// The default order counts as no choice, so the header stays black.
			txtOrder.setTextColor(getResources().getColor(R.color.middle_black));
			break;
		case 1:
			sort = "popular";
			changeOrderView();
			txtOrderPopularity.setTextColor(getResources().getColor(R.color.lvse));
			imgOrderPopularity.setVisibility(View.VISIBLE);
			txtOrder.setText("人气排序");
			txtOrder.setTextColor(getResources().getColor(R.color.lvse));
			break;
		case 2:
			sort = "comment";
			changeOrderView();
			txtOrderComment.setTextColor(getResources().getColor(R.color.lvse));
			imgOrderComment.setVisibility(View.VISIBLE);
			txtOrder.setText("评论");
			txtOrder.setTextColor(getResources().getColor(R.color.lvse));
			break;
		case 3:
			sort = "price_asc";
			changeOrderView();
			txtOrderPriceasc.setTextColor(getResources().getColor(R.color.lvse));
			imgOrderPriceasc.setVisibility(View.VISIBLE);
			txtOrder.setText("价格");
			txtOrder.setTextColor(getResources().getColor(R.color.lvse));
			break;
		case 4:
			sort = "price_desc";
			changeOrderView();
			txtOderPricedesc.setTextColor(getResources().getColor(R.color.lvse));
			imgOrderPricedesc.setVisibility(View.VISIBLE);
			txtOrder.setText("价格");
			txtOrder.setTextColor(getResources().getColor(R.color.lvse));
			break;
		default:
			break;
		}
		// Set after the close has started but before its end callback, which runs later on the UI
		// thread. That callback therefore sees true and reports the new sort. The flag is set for
		// every state, the default order included.
		refreshData = true;
		changeOrderView();
	}

	private void changeOrderView()
	{
		// Four cases are checked in order. If the sort list is open, close it. If the filter panel
		// is open, close it and re-enter this method from its end. If the subject panel is open,
		// do the same. Otherwise open the sort list. For example, with the subject panel open, a
		// sort header tap slides that panel up; its end sets subjectState false, and the second
		// call falls through to the open case.
		if (orderState)
		{
			// Moves the panel on Y from its resting place (0) to one full height of itself above
			// (-1, relative to self), sliding it up out of sight. Every close animation in this
			// file uses these values.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					orderState = false;
					llOrderContainer.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// Reports only when setOrder or the subject confirm set refreshData, so
					// closing the list by tapping its header again sends nothing. The flag is
					// cleared before the listener call, so a later close does not report the same
					// change twice.
					if(refreshData){
						refreshData = false;
						Toast.makeText(getContext(), "刷新", Toast.LENGTH_SHORT).show();
						// Passes the teacher filter fields, the chosen sort value and the stage, grade and subject.
						screenListener.screenChange(sexStr,teacher_typeStr,teach_yearStr,teach_priceStr,sort,stageStr,gradeStr,subjectStr);
					}
				}
			});
			// orderState stays true until the end callback, so a second call during the slide
			// takes this branch again.
			llOrderContainer.startAnimation(translateAnimation);
			return;
		}
		if (!orderState && screenState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					screenState = false;
					llScreenContaienr.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// Closing the filter panel on this path does not call screenListener, unlike a
					// close through changeScreenView. The recursive call sees all three flags
					// false and opens the sort list.
					changeOrderView();
				}
			});
			llScreenContaienr.startAnimation(translateAnimation);
			return;
		}
		if (!orderState && subjectState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					subjectState = false;
					llSubjectcontainer.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// A pending refreshData is not used on this path; it stays set for the next
					// close of the sort list or subject panel.
					changeOrderView();
				}
			});
			llSubjectcontainer.startAnimation(translateAnimation);
			return;
		}
		// 展开
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		// Opening runs the reverse slide, from one height above (-1) down to rest (0), over the
		// same 200 ms.
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
				// The panel and background become visible as the slide starts, so the panel is
				// seen moving in rather than appearing at the end.
				llOrderContainer.setVisibility(View.VISIBLE);
				btnBackGround.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				// Only from now does a sort header tap close the list. A tap during the slide
				// still sees orderState false and starts the open again.
				orderState = true;
			}
		});
		llOrderContainer.startAnimation(translateAnimation);
	}

	private void changeSubjectView()
	{
		// Same four-way choice as changeOrderView, with the subject panel as the target. If it is
		// open, close it. Otherwise close the filter panel or the sort list first and re-enter
		// from the end callback. Failing both, open it.
		if (subjectState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					subjectState = false;
					llSubjectcontainer.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// Leaves the header green while any of stage, grade or subject is chosen; it
					// was forced green when the panel opened.
					if(stageStr==null&&gradeStr==null&&subjectStr==null){
						txtStage.setTextColor(getResources().getColor(R.color.middle_black));
					}
					// A sort change or the subject confirm sets refreshData.
					if(refreshData){
						refreshData = false;
						screenListener.screenChange(sexStr,teacher_typeStr,teach_yearStr,teach_priceStr,sort,stageStr,gradeStr,subjectStr);
					}
				}
			});
			// As with the sort list, the end callback, not this call, clears subjectState and
			// hides the panel.
			llSubjectcontainer.startAnimation(translateAnimation);
			return;
		}
		if (!subjectState && screenState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					screenState = false;
					llScreenContaienr.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// This close of the filter panel reports nothing. With screenState now false,
					// the next call opens the subject panel.
					changeSubjectView();
				}
			});
			llScreenContaienr.startAnimation(translateAnimation);
			return;
		}
		if (!subjectState && orderState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					orderState = false;
					llOrderContainer.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// Closing the sort list on this path sends nothing to screenListener; the
					// recursive call then opens the subject panel.
					changeSubjectView();
				}
			});
			llOrderContainer.startAnimation(translateAnimation);
			return;
		}
		// 展开
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
				// The header is forced green while the panel is open, whatever the current
				// choices. The close callback restores black when all three fields are null.
				llSubjectcontainer.setVisibility(View.VISIBLE);
				btnBackGround.setVisibility(View.VISIBLE);
				txtStage.setTextColor(getResources().getColor(R.color.lvse));
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				// From here, a header tap or the confirm button takes the close branch.
				subjectState = true;
			}
		});
		llSubjectcontainer.startAnimation(translateAnimation);
	}

	private void changeScreenView()
	{
		// Same four-way choice with the filter panel as the target. Unlike the other two panels,
		// its own close always reports to screenListener, whether or not anything changed, and it
		// leaves refreshData untouched.
		if (screenState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					screenState = false;
					llScreenContaienr.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					if(sexStr==null&&teacher_typeStr==null&&teach_yearStr==null&&teach_priceStr==null){
						txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
					}
					// While the panel is open, both the header tap and the 筛选确定 button reach this
					// close. Either one sends the four filter fields along with the current sort,
					// stage, grade and subject values.
					screenListener.screenChange(sexStr,teacher_typeStr,teach_yearStr,teach_priceStr,sort,stageStr,gradeStr,subjectStr);
				}
			});
			llScreenContaienr.startAnimation(translateAnimation);
			return;
		}
		if (!screenState && orderState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					orderState = false;
					llOrderContainer.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					// The header goes black here and turns green again when the recursive call
					// starts opening the filter panel.
					txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
					changeScreenView();
				}
			});
			llOrderContainer.startAnimation(translateAnimation);
			return;
		}
		if (!screenState && subjectState)
		{
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			translateAnimation.setDuration(200);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					subjectState = false;
					llSubjectcontainer.setVisibility(View.GONE);
					btnBackGround.setVisibility(View.INVISIBLE);
					txtScreen.setTextColor(getResources().getColor(R.color.middle_black));
					changeScreenView();
				}
			});
			llSubjectcontainer.startAnimation(translateAnimation);
			return;
		}
		// 展开
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
				llScreenContaienr.setVisibility(View.VISIBLE);
				btnBackGround.setVisibility(View.VISIBLE);
				// Green while open, like txtStage for the subject panel. The close callback turns
				// it black again if the four filter fields are all null.
				txtScreen.setTextColor(getResources().getColor(R.color.lvse));
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				screenState = true;
			}
		});
		llScreenContaienr.startAnimation(translateAnimation);
	}

	@Override
	public void onPause()
	{
		// onPause and onDestory only delegate to BaseView; running animations and the listener
		// reference are not touched here.
		super.onPause();
	}

	@Override
	public void onDestory()
	{
		super.onDestory();
	}

}
