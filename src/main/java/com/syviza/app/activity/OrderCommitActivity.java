/*
 * Runs the order confirmation and payment step for a course package. onCreate fetches the user
 * balance and either creates an order from package_id, which yields order_id, or loads an existing
 * order_id; the detail reply fills the views and sets priceReal from the selected coupons. The
 * radio rows and the coupon picker change pay_method, selected_third_pay_way,
 * selected_coupons_list and priceReal. On pay, the order status decides which request creates a
 * pay record and stores pay_id; pay_pay then submits it. pay() hands the result to Alipay, WeChat
 * or an instalment web page, or opens the success screen when the amount is not above zero.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.syviza.app.R;
import com.syviza.app.RechargeSucessActivity;
import com.syviza.app.api.CodeUserApi;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.api.OrderPackageApi;
import com.syviza.app.api.PayPackageApi;
import com.syviza.app.api.UserBalanceApi;
import com.syviza.app.api.UserRegisterApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.SignInBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AliPayUtil;
import com.syviza.app.utils.Arith;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CouponUtil;
import com.syviza.app.utils.CourseUtils;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.WeChatPayUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程包下单--确认订单
 */
public class OrderCommitActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {
	/**
	 * Request code for the recharge screen opened by toBeforeReChargeActivity; any result for it
	 * makes onActivityResult reload the balance, whatever the resultCode.
	 */
	private static final int REQUESTCODE = 10;
	/**
	 * Request code for CouponSelectActivity; both RESULT_OK and RESULT_CANCELED results replace
	 * selected_coupons_list with the list the picker returns.
	 */
	private static final int GETCOUPON = 100;
	private RadioButton ye_rb;
	private RelativeLayout activity_order_commit_daijin_RL, rlExpansionCoupon, activity_order_commit_keshi_RL, activity_order_commit_xufei_RL;
	private TextView activity_order_commit_daijin_tv, tvExpansionCoupon, activity_order_commit_keshi_tv, activity_order_commit_xufei_tv;
	private TextView tvCoursePackageName, tvCoursePackagePriceCash, tvCoursePackageTotalPrice, tvCouponPick,
			tvCourseSubject, tvCourseGrade, tvCourseName, tvCourseNumber, tvNeedPayPrice,
			tvBalance, tv_shoufu_price, tv_fenqi_balance, rlAfterbalanceTip;
	private RadioButton rb_alipay, rb_weixin, rb_tonglian, rb_baidufenqi, rb_ku_fen_qi, rb_min_sheng_fen_qi;
	private LinearLayout normalPayContainer_LL, LL_container_normal_tv, LL_container_shoufufenqi_tv, llFenqiPayContainer;
	private String pay_id;
	private String order_id;
	private String package_id;
	/**
	 * Each array lists the method codes sent for one payment choice; getPayWayMethod turns one
	 * array into pay_method with CommonUtil.getNewStatusString. A two-element array such as
	 * payMethodBalanceAlipay pairs balance code 1 with the third-party code.
	 */
	int[] payMethodBalance = {1};
	int[] payMethodAlipay = {7};
	int[] payMethodWechat = {5};
	int[] payMethodBalanceAlipay = {1, 7};
	int[] payMethodBalanceWechat = {1, 5};
	int[] payMethodBalanceTonglian = {1, 15};
	int[] payMethodBaidufenqi = {14};
	int[] payMethodBalanceKuFenQi = {1, 20};
	int[] payMethodBalanceMinSheng = {1, 21};
	private String order_no;
	private String pay_url;
	private String pay_pay;
	private String course_name;
	private String user_balance;
	/**
	 * Both default to Alipay alone. getPayWayMethod overwrites them on each pay click, and ticking
	 * the balance row when the balance covers the price sets them too.
	 */
	private String pay_method = CommonUtil.getNewStatusString(payMethodAlipay);
	private String selected_third_pay_way = PAY_WAY_ALIPAY;
	/**
	 * Integer part of payment_amount as a string, e.g. "1999.9" becomes "1999"; setNeedPayPrice
	 * always writes it to the package total label.
	 */
	private String totalPrice;

	/**
	 * Hours billed by setCouponViewAndPriceReal. It is kept between calls, so when order_status is
	 * 3 and tt_num equals pay_num it keeps its previous value.
	 */
	private int totalHour;
	private String priceAfterBalance;
	/**
	 * Payable amount after coupons as a float string, never below 0. It is null until the detail
	 * loads, and setIsDiffView replaces it with diff_fee for orders with status 10.
	 */
	private String priceReal;
	/**
	 * Result of the last CouponUtil.isEnough check. It is recomputed only when the balance row is
	 * ticked, and the pay click and the radio handlers read it.
	 */
	private boolean balanceisEnough = false;
	/**
	 * Delivers FINISH_BALANCE from getbalance to handleMessage.
	 */
	private Handler mHandler = new Handler(this);
	private RelativeLayout activity_order_commit_coupon_pick;
	/**
	 * False until the first detail load succeeds. After that, onResume reloads the detail and
	 * handleMessage may close the spinner.
	 */
	private boolean isLetResumeReuqest;
	/**
	 * A single spinner shared by every request. Each caller creates it lazily, and the failure
	 * paths close it through dismissDialogUtilInsidePage.
	 */
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
	/**
	 * Down-payment hours for instalment orders. The +/- buttons keep it within
	 * minShouFuNum..maxShouFuNum, and every detail load resets it to 0.
	 */
	private int shoufu_hours;
	private EditText et_shoufu_edit_hours;
	private Button btn_minus, btn_plus;
	/**
	 * Read from the "isFenqi" extra. It picks the instalment layout in initView, disables coupons
	 * in getCanUseCoupons, requires a balance that covers shoufu_price, and sends most pay clicks
	 * through pay_stage_add.
	 */
	private boolean isFenqi;
	private boolean isCreate;  // 是否需要重置View，每次重新显示不需要
	private View rlTongLianPayWay;
	/**
	 * Formatted amount left after the down payment. Double.parseDouble reads it for the 50000
	 * limit on Tonglian and Ku instalments.
	 */
	private String fenqi_price;
	private OrderDetailBean orderDetailBean;
	/**
	 * Total hours minus 30; set in setNeedSetDataView and used as the upper bound of the plus
	 * button.
	 */
	private int maxShouFuNum;
	private int minShouFuNum;
	private String shoufu_price;
	private RelativeLayout activity_order_commit_course_package_RL_free;
	private TextView tv_container_shoufu_price, tv_container_fenqi_price;
	private TextView tv_course_package_name_and_num_free;
	private TextView activity_order_commit_tv_course_grade_free;
	private TextView activity_order_commit_tv_course_hours_free;
	private TextView activity_order_commit_course_package_price_tv_cash_free;
	/**
	 * Set by isShowRecommend and passed to the coupon picker.
	 */
	private boolean is_have_free_order;
	private View rlkuFenQiPayWay;
	private TextView needPayPriceActually;
	private TextView activity_order_commit_tv_course_hours;
	private static final String TAG = "OrderCommitActivity";
	private static final int FINISH_BALANCE = 3;
	/**
	 * Coupons chosen in CouponSelectActivity. The picker result replaces the whole list, and while
	 * it is non-empty the instalment rows refuse selection.
	 */
	List<CouponBean.CouponItem> selected_coupons_list = new ArrayList<>();
	/**
	 * selected_third_pay_way holds one of these values, or "0" after a balance-only choice, and
	 * payWay and pay compare against them.
	 */
	private static final String PAY_WAY_ALIPAY = "7";
	private static final String PAY_WAY_WECHATPAY = "5";
	private static final String PAY_WAY_YUE = "1";
	private static final String PAY_WAY_TONGLIANFENQI = "15";
	private static final String PAY_WAY_BAIDUFENQI = "14";
	private static final String PAY_WAY_KUFENQIFENQI = "20";
	private static final String PAY_WAY_MinShengFenQi = "21";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getExtra must run before initView, because initView reads isFenqi to choose which
		// containers to show.
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.activity_order_commit);
		HuanTuoActivityUtil.addActivity(this);
		getExtra();
		initView();
		getbalance();
		// Keeps handleMessage from closing the spinner of the first detail load when the balance
		// reply arrives; the detail callback sets the flag once its own work is done.
		isLetResumeReuqest = false;
		// With a package_id, an order is created first and its callback loads the detail with the
		// new order_id; otherwise the order_id from the intent is loaded directly.
		if (package_id != null) {
			order_package_add(package_id);
		} else {
			order_package_detail(order_id);
		}
		// setNeedSetDataView resets the pay layout only while this is true and then clears it, so
		// later reloads from onResume keep the user's pay choice.
		isCreate = true;
	}

	private void getCanUseCoupons() {
		// Instalment orders cannot use coupons, so the picker row loses its click listener and no
		// coupon request is made.
		if (isFenqi) {
			tvCouponPick.setText("分期订单不可使用优惠券");
			activity_order_commit_coupon_pick.setOnClickListener(null);
		} else {
			CouponAPI.lists_order(order_id, "0", "100", new ApiListener() {
				@Override
				public void onSuccess(Object paramObject, String paramString) {
					CouponBean couponBean = (CouponBean) paramObject;
					// Walks backwards, so removing an unusable coupon never shifts an entry that
					// is still to be checked. Only items whose can_use is "1" remain.
					for (int i = couponBean.data.size() - 1; i >= 0; i--) {
						if (!"1".equals(couponBean.data.get(i).can_use)) {
							couponBean.data.remove(couponBean.data.get(i));
						}
					}
					// A chosen selection takes priority over the count. Otherwise, e.g. 3 usable
					// coupons give "3张可用" and enable the row, and 0 disables it.
					if (selected_coupons_list.size() > 0) {
						tvCouponPick.setText("已选择");
					} else {
						if (couponBean.data.size() > 0) {
							activity_order_commit_coupon_pick.setOnClickListener(OrderCommitActivity.this);
							String couponNum = couponBean.data.size() + "张可用";
							tvCouponPick.setText(couponNum);
						} else {
							tvCouponPick.setText("暂无可使用优惠券");
							activity_order_commit_coupon_pick.setOnClickListener(null);
						}
					}
				}

				@Override
				public void onFailed(int status, String paramString) {
					// Only status 2 marks the list as empty; any other failure leaves the label
					// and the listener as they were.
					if (status == 2) {
						tvCouponPick.setText("暂无可使用优惠券");
						activity_order_commit_coupon_pick.setOnClickListener(null);
					}
				}
			});
		}
	}

	private void order_package_add(String package_id) {
		if (processDialogUtilInsidePage == null) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
		}
		// The spinner stays up across both the order creation and the detail request; the detail
		// callback closes it on success or failure.
		processDialogUtilInsidePage.showProcessDialog();
		OrderPackageApi.add(package_id, false, new ApiListener() {
			ResultModel resultModel;
			private String data;

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				this.resultModel = (ResultModel) paramObject;
				try {
					// The new order_id is read from the "data" object of the raw reply. If parsing
					// fails, order_id keeps its earlier value and the recommend and coupon
					// requests are skipped.
					data = new JSONObject(paramString).getString("data");
					JSONObject dataJsonObject = new JSONObject(data);
					order_id = dataJsonObject.getString("order_id");
					isShowRecommend();
					getCanUseCoupons();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("resultModel.status", resultModel.status + "");
				Log.e("order_id", order_id + "");
				// The detail is requested even when parsing failed, using whatever order_id now
				// holds.
				order_package_detail(order_id);
			}

			@Override
			public void onFailed(int status, String paramString) {
				dismissDialogUtilInsidePage();
			}
		});
	}

	private void isShowRecommend() {
		CodeUserApi.recommend(order_id, new ApiListener() {

			@Override
			public void onFailed(int status, String paramString) {

			}

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				SignInBean signInBean = (SignInBean) paramObject;
				// The bonus row appears only when new_recommend is "1" and a loaded detail has
				// free_info. In every other case the row is hidden and is_have_free_order is
				// cleared, which the coupon picker receives.
				if ("1".equals(signInBean.data.new_recommend) && orderDetailBean != null && orderDetailBean.data.free_info != null) {
					activity_order_commit_course_package_RL_free.setVisibility(View.VISIBLE);
					is_have_free_order = true;
				} else {
					activity_order_commit_course_package_RL_free.setVisibility(View.GONE);
					is_have_free_order = false;
				}
			}
		});
	}

	private void order_package_detail(final String order_id) {
		if (processDialogUtilInsidePage == null) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
		}
		processDialogUtilInsidePage.showProcessDialog();
		OrderPackageApi.detail("2", order_id, new ApiListener() {
			@Override
			public void onSuccess(Object paramObject, String paramString) {
				LogUtils.i("order_detail========" + paramString);
				orderDetailBean = (OrderDetailBean) paramObject;
				// Float.valueOf keeps the decimals, and intValue then drops them, e.g. "2580.5"
				// gives "2580".
				totalPrice = Float.valueOf(orderDetailBean.data.payment_amount).intValue() + "";
				setNeedSetDataView(orderDetailBean);

				// Status 1 and 3 adjust the hour count and total for partly paid orders, status 10
				// fetches a price difference, and any other status keeps what setNeedSetDataView
				// showed.
				switch (orderDetailBean.data.order_status) {
					case 1:
						if (orderDetailBean.data.tt_num != orderDetailBean.data.pay_num) {
							// Shows the hours already paid and their cost at the whole-number unit
							// price, e.g. pay_num 20 and payment_price "99.5" give 10 hours and
							// ¥990.
							String pay_num = orderDetailBean.data.pay_num / 2 + "";
							String pay_total = orderDetailBean.data.pay_num / 2 *
									Float.valueOf(orderDetailBean.data.payment_price).intValue() + "";
							setTotalPriceAndCourseNum(pay_num, pay_total);
						}
						break;
					case 3:
						if (orderDetailBean.data.tt_num != orderDetailBean.data.pay_num) {
							// Shows the hours still unpaid, e.g. tt_num 40 and pay_num 10 give 20
							// - 5 = 15 hours, and at price "100" that is ¥1500.
							int sub_hours = orderDetailBean.data.tt_num / 2 - orderDetailBean.data.pay_num / 2;
							String pay_num = sub_hours + "";
							String pay_total = Float.valueOf(orderDetailBean.data.payment_price).intValue() * sub_hours + "";
							setTotalPriceAndCourseNum(pay_num, pay_total);
						}
						break;
					case 10:
						// The diff reply arrives through setIsDiffView, which overrides the hour
						// count and priceReal.
						order_package_diff(order_id);
						break;
					default:
						break;
				}
				// 计算真实价格
				setCouponViewAndPriceReal(orderDetailBean.data, selected_coupons_list);

				// Must follow the price calculation so both pay labels show the new priceReal. It
				// also rewrites the package total from totalPrice, replacing any total set above
				// for status 1 or 3.
				setNeedPayPrice();
				dismissDialogUtilInsidePage();
				// A recommend reply that came before this detail could not show the bonus row.
				if (orderDetailBean.data.free_info != null) {
					isShowRecommend();
				}
				// From here on, onResume reloads this detail and the balance callback may close
				// the spinner.
				isLetResumeReuqest = true;
			}

			@Override
			public void onFailed(int status, String paramString) {
				Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
				dismissDialogUtilInsidePage();
			}
		});
	}

	private void setTotalPriceAndCourseNum(String pay_num, String pay_total) {
		tvCourseNumber.setText(pay_num);
		// Unlike setNeedPayPrice, this total uses the "¥" sign.
		pay_total = "¥" + pay_total;
		tvCoursePackageTotalPrice.setText(pay_total);
	}

	private void setIsDiffView(SignInBean signInBean) {
		// diff_num is halved like the other hour counts, and diff_fee becomes the payable amount
		// in place of the coupon-based price.
		String courseNum = signInBean.data.diff_num / 2 + "";
		tvCourseNumber.setText(courseNum);
		priceReal = signInBean.data.diff_fee;
		setNeedPayPrice();
	}

	private void setNeedSetDataView(OrderDetailBean orderDetailBean) {
		if (isCreate) {
			// A positive is_third_stage switches to the instalment container with Tonglian
			// preselected; the value 3 also hides the Tonglian and Ku rows. Otherwise the normal
			// container is shown with Alipay preselected.
			if (orderDetailBean.data.is_third_stage > 0) {
				normalPayContainer_LL.setVisibility(View.GONE);
				llFenqiPayContainer.setVisibility(View.VISIBLE);
				freshRadioButton(PAY_WAY_TONGLIANFENQI);
				if (orderDetailBean.data.is_third_stage == 3) {
					rlTongLianPayWay.setVisibility(View.GONE);
					rlkuFenQiPayWay.setVisibility(View.GONE);
				}
			} else {
				normalPayContainer_LL.setVisibility(View.VISIBLE);
				llFenqiPayContainer.setVisibility(View.GONE);
				freshRadioButton(PAY_WAY_ALIPAY);
			}
			isCreate = false;
		}
		// Category plus tag name. It is also stored as course_name, which pay() passes to the
		// Alipay and WeChat helpers.
		String tagName = orderDetailBean.data.cat_name + orderDetailBean.data.tag_name;
		course_name = tagName;
		tvCoursePackageName.setText(orderDetailBean.data.service_name + "/" + getTeacherLevelName(orderDetailBean.data.teacher_level));
		String cashPrice = "¥" + Float.valueOf(orderDetailBean.data.payment_amount).intValue();
		tvCoursePackagePriceCash.setText(cashPrice);
		tvCoursePackageTotalPrice.setText(cashPrice);
		tvCourseGrade.setText("科目：" + tagName);
		tvCourseSubject.setText(tagName);
		tvCouponPick = findViewById(R.id.tv_coupon_pick_order_commit);
		tvCourseName.setText(orderDetailBean.data.order_name);
		// tt_num is halved to get hours, e.g. tt_num 48 gives 24 hours.
		String courseNum = CourseUtils.getCourseNumWithSt(orderDetailBean.data.tt_num / 2) + "课时";
		activity_order_commit_tv_course_hours.setText("课时数量：" + courseNum);
		courseNum = orderDetailBean.data.tt_num / 2 + "";
		tvCourseNumber.setText(courseNum);
		// The server's order_fee is shown until setNeedPayPrice replaces it with priceReal later
		// in the same callback.
		tvNeedPayPrice.setText(orderDetailBean.data.order_fee);
		if (orderDetailBean.data.free_info != null) {
			tv_course_package_name_and_num_free.setText(orderDetailBean.data.service_name + "/" + getTeacherLevelName(orderDetailBean.data.teacher_level));
			String tagName1 = CommonUtil.getCourseCat(orderDetailBean.data.free_info.cat_id) + CommonUtil.getTagName(orderDetailBean.data.free_info.tag_id);
			activity_order_commit_tv_course_grade_free.setText("课目：" + tagName1);
			// free_info.hour must be a whole number, because Integer.parseInt throws on anything
			// else.
			String freeExchangeNum = CourseUtils.getCourseNumWithSt(Integer.parseInt(orderDetailBean.data.free_info.hour)) + "课时";
			activity_order_commit_tv_course_hours_free.setText("课时数量：" + freeExchangeNum);
			// Float hours times the whole-number original price, so hour "4" and original_price
			// "80.5" show "¥320.0", with a strike-through added next.
			String originalPrice = "¥" + (Float.valueOf(orderDetailBean.data.free_info.hour) * Float.valueOf(orderDetailBean.data.free_info.original_price).intValue());
			activity_order_commit_course_package_price_tv_cash_free.setText(originalPrice);
			activity_order_commit_course_package_price_tv_cash_free.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			activity_order_commit_course_package_RL_free.setVisibility(View.GONE);
		}

		// E.g. tt_num 100 gives 50 hours, so up to 20 down-payment hours. Every load resets the
		// count to 0, so a count chosen before a reload is lost.
		maxShouFuNum = orderDetailBean.data.tt_num / 2 - 30;
		minShouFuNum = 0;
		shoufu_hours = 0;
		// Needs orderDetailBean, which the caller assigns before calling this method.
		setShouFuFenQiPrice();
		if (isFenqi) {
			findViewById(R.id.iv_label_shoufu_and_fenqi).setVisibility(View.VISIBLE);
		}
	}

	private void order_package_diff(String order_id) {
		// A failed diff request is ignored, so the count and price from the detail stay on screen.
		OrderPackageApi.diff(order_id, new ApiListener() {
			@Override
			public void onSuccess(Object paramObject, String paramString) {
				SignInBean signInBean = (SignInBean) paramObject;
				setIsDiffView(signInBean);
			}

			@Override
			public void onFailed(int status, String paramString) {
			}
		});
	}

	private void pay_add(String order_id, String is_stage) {
		// Creates the pay record for order_id; callers pass is_stage "1" for partly paid orders
		// and null otherwise. Success stores pay_id and continues to payWay; failure shows the
		// error and closes the spinner.
		PayPackageApi.add(this, order_id, is_stage, null, new ApiListener() {

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				LogUtils.i("pay_add=========" + paramString);
				SignInBean signInBean = (SignInBean) paramObject;
				pay_id = signInBean.data.pay_id;
				LogUtils.i("=============================" + pay_id);
				payWay();
			}

			@Override
			public void onFailed(int status, String paramString) {
				dismissDialogUtilInsidePage();
				Toast.makeText(OrderCommitActivity.this, paramString, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void pay_stage_add(String order_id, int hour) {
		// Same as pay_add, but for instalment orders: the down-payment hours go as a string, e.g.
		// 5 becomes "5".
		PayPackageApi.stage_add(this, order_id, hour + "", new ApiListener() {

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				LogUtils.i("pay_stage_add=========" + paramString);
				SignInBean signInBean = (SignInBean) paramObject;
				pay_id = signInBean.data.pay_id;
				LogUtils.i("=============================" + pay_id);
				payWay();
			}

			@Override
			public void onFailed(int status, String paramString) {
				dismissDialogUtilInsidePage();
				Toast.makeText(OrderCommitActivity.this, paramString, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void payWay() {
		// Alipay and WeChat pass a notify callback string; balance and the Tonglian, Ku and
		// Minsheng instalments pass an empty one. For PAY_WAY_BAIDUFENQI or "0" nothing is sent
		// here; the Baidu path sends its own request from showAutoDialog.
		if (PAY_WAY_ALIPAY.equals(selected_third_pay_way)) {
			pay_pay("http://pay.example/callback.php?sh_pay_method=7&pay_id=");
		} else if (PAY_WAY_WECHATPAY.equals(selected_third_pay_way)) {
			pay_pay("http://pay.example/callback.php?sh_pay_method=5&pay_id=");
		} else if (PAY_WAY_YUE.equals(selected_third_pay_way)) {
			pay_pay("");
		} else if (PAY_WAY_TONGLIANFENQI.equals(selected_third_pay_way)) {
			pay_pay("");
		} else if (PAY_WAY_KUFENQIFENQI.equals(selected_third_pay_way)) {
			pay_pay("");
		} else if (PAY_WAY_MinShengFenQi.equals(selected_third_pay_way)) {
			pay_pay("");
		}

	}

	private void showAlert(String message) {
		// Closing the alert also closes the spinner, because the pay click returns right after
		// showing it.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.zhidaole, (dialog, which) -> {
			dismissDialogUtilInsidePage();
			dialog.dismiss();

		}).show();
	}

	private void initView() {
		TextView txt_title = findViewById(R.id.txt_title);
		ImageButton activity_order_qq_imgbtn_left = findViewById(R.id.imgbtn_left);
		activity_order_qq_imgbtn_left.setOnClickListener(this);
		txt_title.setText("提交订单");
		TextView txt_right = findViewById(R.id.txt_right);
		txt_right.setText(getResources().getString(R.string.kefu));
		txt_right.setOnClickListener(OrderCommitActivity.this);

		findNeedSetDataView();
		rb_alipay = findViewById(R.id.activity_order_commit_rb_alipay);
		rb_weixin = findViewById(R.id.activity_order_commit_rb_weixin);
		rb_tonglian = findViewById(R.id.rb_tonglian_order_commit);
		rb_ku_fen_qi = findViewById(R.id.rb_ku_fen_qi_instalment);
		rb_min_sheng_fen_qi = findViewById(R.id.rb_min_sheng_fen_qi_instalment);
		rb_baidufenqi = findViewById(R.id.activity_order_commit_rb_baidufenqi);

		activity_order_commit_coupon_pick = findViewById(R.id.activity_order_commit_coupon_pick);
		findViewById(R.id.activity_order_commit_coupon_pick).setOnClickListener(OrderCommitActivity.this);
		findViewById(R.id.activity_order_commit_bt_pay).setOnClickListener(OrderCommitActivity.this);
		findViewById(R.id.activity_order_commit_ye_radiobuttonContainer).setOnClickListener(this);
		ye_rb = findViewById(R.id.activity_order_commit_ye_rb);
		findViewById(R.id.activity_order_commit_rl_radiobuttonContainer).setOnClickListener(this);
		findViewById(R.id.activity_order_commit_rl_radiobuttonContainer_weixin).setOnClickListener(this);
		findViewById(R.id.tonglianfenqi_notice_icon).setOnClickListener(this);
		findViewById(R.id.shoufukeshi_icon).setOnClickListener(this);
		rlTongLianPayWay = findViewById(R.id.rl_tong_lian_instalment);
		rlTongLianPayWay.setOnClickListener(this);
		findViewById(R.id.rl_rbContainer_baidufenqi).setOnClickListener(this);
		findViewById(R.id.rl_min_sheng_fen_qi_instalment).setOnClickListener(this);
		rlkuFenQiPayWay = findViewById(R.id.rl_ku_fen_qi_instalment);
		rlkuFenQiPayWay.setOnClickListener(this);
		normalPayContainer_LL = findViewById(R.id.activity_order_commit_normalPayContainer_LL);
		LL_container_normal_tv = findViewById(R.id.LL_container_normal_tv);
		LL_container_shoufufenqi_tv = findViewById(R.id.LL_container_shoufufenqi_tv);
		llFenqiPayContainer = findViewById(R.id.ll_fenqiPayContainer_order_commit);
		// An instalment order hides the normal pay container and its price row and shows the
		// instalment containers; a normal order shows the reverse.
		int sanKaiViweByState = isFenqi ? View.GONE : View.VISIBLE;
		normalPayContainer_LL.setVisibility(sanKaiViweByState);
		LL_container_normal_tv.setVisibility(sanKaiViweByState);
		sanKaiViweByState = isFenqi ? View.VISIBLE : View.GONE;
		llFenqiPayContainer.setVisibility(sanKaiViweByState);
		LL_container_shoufufenqi_tv.setVisibility(sanKaiViweByState);
		sanKaiViweByState = isFenqi ? View.VISIBLE : View.GONE;
		findViewById(R.id.LL_container_fenqi_price).setVisibility(sanKaiViweByState);
		sanKaiViweByState = isFenqi ? View.GONE : View.VISIBLE;
		findViewById(R.id.LL_container_normal_price).setVisibility(sanKaiViweByState);
		// Default selection; on the first detail load setNeedSetDataView may change it again based
		// on is_third_stage.
		freshRadioButton(isFenqi ? PAY_WAY_TONGLIANFENQI : PAY_WAY_ALIPAY);
	}

	private void findNeedSetDataView() {
		tvCoursePackageName = findViewById(R.id.tv_course_package_name_order_commit);
		tvCoursePackagePriceCash = findViewById(R.id.tv_course_package_price_cash);
		tvCoursePackageTotalPrice = findViewById(R.id.tv_course_package_total_price);
		tvCourseGrade = findViewById(R.id.tv_course_grade_order_commit);
		tvCourseSubject = findViewById(R.id.tv_course_subject_order_commit);
		tvCouponPick = findViewById(R.id.tv_coupon_pick_order_commit);
		tvCourseName = findViewById(R.id.tv_course_name_order_commit);
		tvCourseNumber = findViewById(R.id.tv_course_number_order_commit);
		needPayPriceActually = findViewById(R.id.tv_need_pay_actually);
		tvNeedPayPrice = findViewById(R.id.tv_need_pay_price_order_commit);
		tvBalance = findViewById(R.id.tv_yu_e_order_commit);
		et_shoufu_edit_hours = findViewById(R.id.et_shoufu_edit_hours);
		tv_shoufu_price = findViewById(R.id.tv_shoufu_price);
		// The same view is both the recharge link, through this listener, and the balance label
		// held in tv_fenqi_balance.
		findViewById(R.id.tv_my_balance).setOnClickListener(this);
		tv_container_shoufu_price = findViewById(R.id.tv_container_shoufu_price);
		tv_container_fenqi_price = findViewById(R.id.tv_container_fenqi_price);
		tv_fenqi_balance = findViewById(R.id.tv_my_balance);
		rlAfterbalanceTip = findViewById(R.id.rl_afterbalance_tip);
		activity_order_commit_daijin_RL = findViewById(R.id.rl_daijin_order_commit);
		rlExpansionCoupon = findViewById(R.id.activity_order_commit_kuoke_RL);
		activity_order_commit_keshi_RL = findViewById(R.id.activity_order_commit_keshi_RL);
		activity_order_commit_xufei_RL = findViewById(R.id.activity_order_commit_xufei_RL);

		activity_order_commit_daijin_tv = findViewById(R.id.activity_order_commit_daijin_tv);
		activity_order_commit_keshi_tv = findViewById(R.id.activity_order_commit_keshi_tv);
		tvExpansionCoupon = findViewById(R.id.activity_order_commit_kuoke_tv);
		activity_order_commit_xufei_tv = findViewById(R.id.activity_order_commit_xufei_tv);

		activity_order_commit_course_package_RL_free = findViewById(R.id.activity_order_commit_course_package_RL_free);
		activity_order_commit_tv_course_hours = (TextView) findViewById(R.id.activity_order_commit_tv_course_hours);
		tv_course_package_name_and_num_free = findViewById(R.id.tv_course_package_name_and_num_free);
		activity_order_commit_tv_course_grade_free = findViewById(R.id.activity_order_commit_tv_course_grade_free);
		activity_order_commit_tv_course_hours_free = findViewById(R.id.activity_order_commit_tv_course_hours_free);
		activity_order_commit_course_package_price_tv_cash_free = findViewById(R.id.activity_order_commit_course_package_price_tv_cash_free);
		btn_minus = findViewById(R.id.btn_minus);
		btn_minus.setOnClickListener(this);
		btn_plus = findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(this);
	}

	private void getExtra() {
		order_id = getIntent().getStringExtra("order_id");
		package_id = getIntent().getStringExtra("package_id");
		// Defaults to false when the extra is absent.
		isFenqi = getIntent().getBooleanExtra("isFenqi", false);
	}

	/**
	 * 支付
	 * @param notifyString
	 */
	final void pay_pay(final String notifyString) {

		// The selected coupons are turned into one status string and sent with pay_method and
		// pay_id, so pay_id must already be set by one of the pay-record requests.
		String newStatusString = CommonUtil.getCouponStatusString(selected_coupons_list);
		PayPackageApi.pay(this, pay_method, pay_id, notifyString, null, newStatusString, null,
				new ApiListener() {

					@Override
					public void onSuccess(Object paramObject, String paramString) {
						try {
							JSONObject jsonObject = new JSONObject(paramString);
							String status = jsonObject.getString("status");
							String error = jsonObject.getString("error");
							// Status "0" means success. pay_url comes from data, pay_pay (the
							// amount still due) from data.detail, and order_no from
							// data.detail.order; detail and order are read as strings and parsed
							// again. JSON errors are only logged.
							if ("0".equals(status)) {
								String data = jsonObject.getString("data");
								JSONObject dataJsonObject = new JSONObject(data);
								String detail = dataJsonObject.getString("detail");
								pay_url = dataJsonObject.getString("pay_url");
								JSONObject detailJsonObject = new JSONObject(detail);
								String order = detailJsonObject.getString("order");
								pay_pay = detailJsonObject.getString("pay_pay");
								JSONObject orderJsonObject = new JSONObject(order);
								order_no = orderJsonObject.getString("order_no");

								// Saved under the keys orderId and orderNo before control leaves
								// for the payment provider.
								SharedPreferencesUtil1.saveStringData("orderId", order_id);
								SharedPreferencesUtil1.saveStringData("orderNo", order_no);

								pay();
							} else {
								Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
								dismissDialogUtilInsidePage();
							}
						} catch (Exception e) {
							LogUtils.e(e.getMessage());
						}
					}

					@Override
					public void onFailed(int status, String paramString) {
						Toast.makeText(OrderCommitActivity.this, paramString, Toast.LENGTH_LONG).show();
						dismissDialogUtilInsidePage();
					}
				}
		);


	}

	private void pay() {
		// Closed first, because each branch below either hands off to another screen or SDK, or
		// finishes this one.
		dismissDialogUtilInsidePage();
		// An amount that is zero or does not parse counts as already paid, e.g. "0.00" opens the
		// success screen and finishes.
		if (isMoreThanZero(pay_pay)) {
			if (PAY_WAY_ALIPAY.equals(selected_third_pay_way)) {
				AliPayUtil.alipay(this, course_name, "", pay_pay, order_no, pay_id);
			} else if (PAY_WAY_WECHATPAY.equals(selected_third_pay_way)) {

				// Without the WeChat client only a toast is shown, and this screen stays open.
				if (isWeChatInstalled()) {
					WeChatPayUtil.weixinPay(this, course_name, "", pay_pay, order_no, pay_id);
				} else {
					Toast.makeText(this, "未检测到微信客户端,请安装微信后再进行支付", Toast.LENGTH_SHORT).show();
				}

			} else if (PAY_WAY_TONGLIANFENQI.equals(selected_third_pay_way)) {
				tonglianfenqi();
			} else if (PAY_WAY_KUFENQIFENQI.equals(selected_third_pay_way)) {
				kuFenQiFenQI();
			} else if (PAY_WAY_MinShengFenQi.equals(selected_third_pay_way)) {
				minShengFenQI();
			}
		} else {
			Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT)
				.show();
			startActivity(new Intent(OrderCommitActivity.this, RechargeSucessActivity.class));
			finish();
		}
	}

	/**
	 * 判断微信是否安装
	 */
	private boolean isWeChatInstalled() {
		// Scans every installed package for the WeChat client's package name; a null list counts
		// as not installed.
		PackageManager packageManager = getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	private void baidufenqi() {
		// Only closes the screen.
		finish();
	}

	private void tonglianfenqi() {
		// Opens pay_url in WebViewInstalmentPayActivity under the title given here and closes this
		// screen; kuFenQiFenQI and minShengFenQI differ only in that title.
		Intent intent = new Intent(OrderCommitActivity.this, WebViewInstalmentPayActivity.class);
		intent.putExtra("url", pay_url);
		intent.putExtra("title", "信用卡分期");
		startActivity(intent);
		finish();
	}

	private void kuFenQiFenQI() {
		Intent intent = new Intent(OrderCommitActivity.this, WebViewInstalmentPayActivity.class);
		intent.putExtra("url", pay_url);
		intent.putExtra("title", "库分期");
		startActivity(intent);
		finish();
	}

	private void minShengFenQI() {
		Intent intent = new Intent(OrderCommitActivity.this, WebViewInstalmentPayActivity.class);
		intent.putExtra("url", pay_url);
		intent.putExtra("title", "民生分期");
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_left:
				finish();
				break;
			case R.id.txt_right:
				CommonUtil.call(getApplicationContext());
				break;
			// Logs the click to both analytics tools, then opens the picker with the current
			// selection and the loaded order's id; the result returns under GETCOUPON.
			case R.id.activity_order_commit_coupon_pick:
				MobclickAgent.onEvent(OrderCommitActivity.this, "优惠券_确认订单");
				BigDataUtil2.onEvent(OrderCommitActivity.this, "click", "优惠券_确认订单");
				Intent intent = new Intent(OrderCommitActivity.this, CouponSelectActivity.class);
				intent.putExtra("selected_coupons_list", (Serializable) selected_coupons_list);
				intent.putExtra("order_id", orderDetailBean.data.order_id + "");
				intent.putExtra("is_have_free_order", is_have_free_order);
				startActivityForResult(intent, GETCOUPON);
				break;
			case R.id.activity_order_commit_bt_pay:
				MobclickAgent.onEvent(OrderCommitActivity.this, "确认支付_确认订单");
				BigDataUtil2.onEvent(OrderCommitActivity.this, "click", "确认支付_确认订单");

				// Checked before the spinner is shown, so no spinner is left open when offline.
				if (!NetWorkUtil.isNetworkConnected(this)) {
					Toast.makeText(this, "网络连接异常请检查后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				if (processDialogUtilInsidePage == null) {
					processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
				}
				processDialogUtilInsidePage.showProcessDialog();
				// The spinner is already showing at this point, so a rejected double tap has to
				// close it.
				if (FastClickUtil.isFastDoubleClick()) {
					dismissDialogUtilInsidePage();
					return;
				}
				// An instalment order pays its down payment from the balance; if the balance is
				// below shoufu_price, a popup offers a recharge instead.
				if (isFenqi && !CouponUtil.isEnough(user_balance, shoufu_price)) {
					dismissDialogUtilInsidePage();
					XPopup.get(this).asCustom(new PopupToRechargeActivity(this)).show();
					return;
				}
				// At least one of the seven pay buttons must be ticked.
				if (!rb_weixin.isChecked() && !rb_alipay.isChecked() && !ye_rb.isChecked() && !rb_baidufenqi.isChecked() &&
						!rb_tonglian.isChecked() && !rb_ku_fen_qi.isChecked() && !rb_min_sheng_fen_qi.isChecked()) {
					Toast.makeText(getApplicationContext(), "请选择至少一种支付方式", Toast.LENGTH_SHORT).show();
					dismissDialogUtilInsidePage();
					break;
				} else if (ye_rb.isChecked() && !balanceisEnough && !rb_weixin.isChecked() && !rb_alipay.isChecked() && !rb_baidufenqi.isChecked()) {
					// Reached when the balance is ticked but not enough and none of WeChat, Alipay
					// or Baidu is ticked to cover the rest.
					Toast.makeText(getApplicationContext(), "余额不足，请选择其他支付中的一种", Toast.LENGTH_SHORT).show();
					dismissDialogUtilInsidePage();
					break;
				} else {
					// Sets selected_third_pay_way and pay_method from the ticked buttons; later
					// steps read those two fields.
					getPayWayMethod(ye_rb.isChecked(), rb_alipay.isChecked(), rb_weixin.isChecked(),
							rb_baidufenqi.isChecked(), rb_tonglian.isChecked(), rb_ku_fen_qi.isChecked(), rb_min_sheng_fen_qi.isChecked());
				}
				Log.e("selected_third_pay_way", selected_third_pay_way);
				Log.e("pay_method", pay_method);
				// Coupons cannot be combined with the Tonglian, Baidu or Ku instalments.
				if ((PAY_WAY_TONGLIANFENQI.equals(selected_third_pay_way) || PAY_WAY_BAIDUFENQI.equals(selected_third_pay_way) ||
						PAY_WAY_KUFENQIFENQI.equals(selected_third_pay_way)) && selected_coupons_list.size() > 0) {
					dismissDialogUtilInsidePage();
					cannotUseCoupon();
					break;
				} else if (orderDetailBean != null && orderDetailBean.data != null) {
					// The instalment amount must stay below 50000, e.g. "50000.00" is refused and
					// "49999.99" passes.
					if ((PAY_WAY_TONGLIANFENQI.equals(selected_third_pay_way) || PAY_WAY_KUFENQIFENQI.equals(selected_third_pay_way)) &&
							Double.parseDouble(fenqi_price) >= 50000) {
						if (PAY_WAY_TONGLIANFENQI.equals(selected_third_pay_way)) {
							showAlert("信用卡分期仅支持5万及以下的分期额度");
						} else if (PAY_WAY_KUFENQIFENQI.equals(selected_third_pay_way)) {
							showAlert("库分期仅支持5万及以下的分期额度");
						}
						dismissDialogUtilInsidePage();
						break;
					}
					// Baidu first asks for the applicant's name; confirming sends pay_pay("")
					// itself. The order-status switch below still runs.
					if (PAY_WAY_BAIDUFENQI.equals(selected_third_pay_way)) {
						showAutoDialog();
					}
					switch (orderDetailBean.data.order_status) {
						// Partly paid orders pay the rest with stage "1". Fully unpaid ones use
						// the down-payment request for instalments and a plain pay record
						// otherwise.
						case 1:
							if (orderDetailBean.data.tt_num != orderDetailBean.data.pay_num) {
								pay_add(order_id, "1");
							} else {
								if (isFenqi) {
									pay_stage_add(order_id, shoufu_hours);
									break;
								}
								pay_add(order_id, null);
							}
							break;
						// With is_third_stage 3 the same order is paid. Otherwise pay_new_order
						// creates a fresh order first, passing "1" when the old order was partly
						// paid.
						case 2:
							if (3 == orderDetailBean.data.is_third_stage) {
								pay_add(order_id, null);
							} else {
								if (orderDetailBean.data.tt_num != orderDetailBean.data.pay_num) {
									pay_new_order(order_id, "1");

								} else {
									pay_new_order(order_id, null);
								}
							}
							break;
						// Only a partly paid order gets a pay record; when tt_num equals pay_num
						// nothing is requested.
						case 3:
							if (orderDetailBean.data.tt_num != orderDetailBean.data.pay_num) {
								pay_add(order_id, "1");
							}
							break;
						// Pays the price difference fetched by order_package_diff.
						case 10:
							pay_difference(order_id);
							break;
						// Any other status follows the same split as a fully unpaid status-1
						// order.
						default:
							if (isFenqi) {
								pay_stage_add(order_id, shoufu_hours);
								break;
							}
							pay_add(order_id, null);
							break;
					}
				}
				break;
			// Each instalment row is refused while coupons are selected; otherwise it becomes the
			// only ticked third-party button and the price labels refresh.
			case R.id.rl_tong_lian_instalment:
				if (selected_coupons_list.size() > 0) {
					cannotUseCoupon();
				} else {
					freshRadioButtonAndsetNeedPayPrice(ye_rb.isChecked(), balanceisEnough, PAY_WAY_TONGLIANFENQI);
				}
				LogUtils.i("通联分期");
				break;
			case R.id.rl_ku_fen_qi_instalment:
				if (selected_coupons_list.size() > 0) {
					cannotUseCoupon();
				} else {
					freshRadioButtonAndsetNeedPayPrice(ye_rb.isChecked(), balanceisEnough, PAY_WAY_KUFENQIFENQI);
				}
				break;
			case R.id.rl_min_sheng_fen_qi_instalment:
				if (selected_coupons_list.size() > 0) {
					cannotUseCoupon();
				} else {
					freshRadioButtonAndsetNeedPayPrice(ye_rb.isChecked(), balanceisEnough, PAY_WAY_MinShengFenQi);
				}
				break;
			case R.id.rl_rbContainer_baidufenqi:
				if (selected_coupons_list.size() > 0) {
					cannotUseCoupon();
				} else {
					freshRadioButtonAndsetNeedPayPrice(ye_rb.isChecked(), balanceisEnough, PAY_WAY_BAIDUFENQI);
				}
				LogUtils.i("百度分期");
				break;
			case R.id.activity_order_commit_rl_radiobuttonContainer:
				freshRadioButtonAndsetNeedPayPrice(ye_rb.isChecked(), balanceisEnough, PAY_WAY_ALIPAY);
				break;
			case R.id.activity_order_commit_rl_radiobuttonContainer_weixin:
				freshRadioButtonAndsetNeedPayPrice(ye_rb.isChecked(), balanceisEnough, PAY_WAY_WECHATPAY);
				break;
			case R.id.activity_order_commit_ye_radiobuttonContainer:
				// Unticking the balance hides the remainder tip and ticks the current third-party
				// choice again. Ticking it checks the balance against priceReal.
				if (ye_rb.isChecked()) {
					rlAfterbalanceTip.setVisibility(View.GONE);
					ye_rb.setChecked(false);
					if (rb_weixin.isChecked()) {
						freshRadioButton(PAY_WAY_WECHATPAY);
					} else if (rb_baidufenqi.isChecked()) {
						freshRadioButton(PAY_WAY_BAIDUFENQI);
					} else if (rb_alipay.isChecked()) {
						freshRadioButton(PAY_WAY_ALIPAY);
					}
				} else {
					ye_rb.setChecked(true);
					Log.e("user_balance", user_balance + "");
					Log.e("priceReal", priceReal);
					balanceisEnough = CouponUtil.isEnough(user_balance, priceReal);
					if (balanceisEnough) {
						// PAY_WAY_YUE matches no case in freshRadioButton, so this only unticks
						// every third-party button, leaving the balance as the sole method.
						freshRadioButton(PAY_WAY_YUE);
						selected_third_pay_way = "0";
						pay_method = CommonUtil.getNewStatusString(payMethodBalance);
						showAfterBalancePrice("0");
					} else {
						// A missing balance counts as "0", and the remainder goes to the tip
						// through showAfterBalancePrice.
						priceAfterBalance = CouponUtil.getPriceAfterBalance(user_balance == null ? "0" : user_balance, priceReal);
						showAfterBalancePrice(priceAfterBalance);
						LogUtils.i("priceAfterBalance" + priceAfterBalance);
					}
					LogUtils.i("选中余额");
				}
				break;
			case R.id.tonglianfenqi_notice_icon:
				new AlertDialog.Builder(this).setTitle(R.string.labi_title).setMessage(R.string.labi_notice)
					.setPositiveButton(R.string.zhidaole, (dialog, which) -> {

					}).show();
				break;
			case R.id.shoufukeshi_icon:
				XPopup.get(this).asCustom(new PopupNotice(this)).show();
				break;
			case R.id.btn_minus:
				// Lowering stops at minShouFuNum; each step recomputes the down-payment and
				// instalment prices.
				if (shoufu_hours > minShouFuNum) {
					shoufu_hours--;
					et_shoufu_edit_hours.setText(String.valueOf(shoufu_hours));
					setShouFuFenQiPrice();
				} else {
					ToastUtils.showLongToast("所选首付课时已达到最低");
				}
				break;
			case R.id.btn_plus:
				// The pre-increment writes the new count, and raising stops at maxShouFuNum.
				if (shoufu_hours < maxShouFuNum) {
					et_shoufu_edit_hours.setText(String.valueOf(++shoufu_hours));
					setShouFuFenQiPrice();
				} else {
					ToastUtils.showLongToast("所选首付课时已达到最高");
				}
				break;
			case R.id.tv_my_balance:
				toBeforeReChargeActivity();
				break;

			default:
				break;
		}
	}

	private void toBeforeReChargeActivity() {
		// Recharges only the shortfall, e.g. shoufu_price "600.00" and balance "150.5" give 449.5.
		// Both strings must parse, so user_balance has to be loaded first.
		Double recharge_money = Arith.sub(Double.parseDouble(shoufu_price), Double.parseDouble(user_balance));
		Intent intent = new Intent(this, BeforeReChargeActivity3.class);
		intent.putExtra("recharge_money", recharge_money);
		startActivityForResult(intent, REQUESTCODE);
	}

	final void dismissDialogUtilInsidePage() {
		// Null-safe, so callers may use it before any request has created the spinner.
		if (processDialogUtilInsidePage != null) {
			processDialogUtilInsidePage.dismissProcessDialog();
		}
	}

	private void setShouFuFenQiPrice() {
		et_shoufu_edit_hours.setText(shoufu_hours + "");
		// Down payment = hours x payment_price, e.g. 5 x "120" gives 600. A bare ".00" from the
		// formatter is rewritten to "0.00".
		shoufu_price = Arith.format(Arith.mul(shoufu_hours, Double.parseDouble(orderDetailBean.data.payment_price))) + "";
		if (".00".equals(shoufu_price)) {
			shoufu_price = "0.00";
		}
		tv_shoufu_price.setText("¥ " + shoufu_price);
		tv_container_shoufu_price.setText("首付：¥ " + shoufu_price);
		// The rest is billed as instalments, e.g. 50 total hours minus 5 gives 45 x 120 = 5400.
		fenqi_price = Arith.format(Arith.mul(orderDetailBean.data.tt_num / 2 - shoufu_hours, Double.parseDouble(orderDetailBean.data.payment_price))) + "";
		tv_container_fenqi_price.setText("分期：¥ " + fenqi_price);
		// When the balance cannot cover the down payment, the balance label turns orange and shows
		// the shortfall notice.
		if (!CouponUtil.isEnough(user_balance, shoufu_price)) {
			tv_fenqi_balance.setText("余额不足  ¥ " + user_balance + ">");
			tv_fenqi_balance.setTextColor(getResources().getColor(R.color.orangeText));
		}
	}

	/**
	 * 切换支付方式
	 *
	 * @param yeRBischecked
	 * @param balanceisEnough
	 * @param payWay
	 */
	private void freshRadioButtonAndsetNeedPayPrice(boolean yeRBischecked, boolean balanceisEnough, String payWay) {
		// With the balance ticked and sufficient, choosing a third-party way unticks the balance,
		// except for instalment orders, which keep it. With the balance insufficient, the
		// remainder tip is shown. The chosen button is then ticked and the labels refresh.
		if (yeRBischecked) {
			if (balanceisEnough) {
				ye_rb.setChecked(false);
				rlAfterbalanceTip.setVisibility(View.GONE);
				if (isFenqi) {
					ye_rb.setChecked(true);
				}
			} else {
				rlAfterbalanceTip.setVisibility(View.VISIBLE);
			}
		} else {
			rlAfterbalanceTip.setVisibility(View.GONE);
		}
		freshRadioButton(payWay);
		LogUtils.i(payWay);
		setNeedPayPrice();
	}

	private void showAutoDialog() {
		QMAutoTestDialogBuilder builder = new QMAutoTestDialogBuilder(this);
		// Cancel closes the spinner left by the pay click.
		builder.addAction("取消", (dialog, which) -> {
			dialog.dismiss();
			dismissDialogUtilInsidePage();
		}).addAction("确定", (dialog, index) -> {
			// An empty name only shows a toast and keeps the dialog open. A non-empty name is
			// saved to the user profile, and only on success is the payment submitted with an
			// empty notify string.
			String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
			String user_apply_loan = builder.getEditText().getText().toString();
			if (user_apply_loan.length() > 0) {
				UserRegisterApi.user_info_modify(user_session, null, null, null, user_apply_loan, new ApiListener() {
					@Override
					public void onSuccess(Object paramObject, String paramString) {
						pay_pay("");
					}

					@Override
					public void onFailed(int status, String paramString) {
						Toast.makeText(OrderCommitActivity.this, paramString, Toast.LENGTH_SHORT).show();
						dismissDialogUtilInsidePage();
					}
				});
				dialog.dismiss();
			} else {
				Toast.makeText(this, "请输入申请人姓名", Toast.LENGTH_SHORT).show();
			}
		});
		builder.show();
		// Opens the keyboard on the name field once the dialog has been shown.
		QMUIKeyboardHelper.showKeyboard(builder.getEditText(), true);
	}

	private void freshRadioButton(String payWay) {
		// Clears all six third-party buttons before ticking one; ye_rb is never touched here, and
		// a value with no case leaves all six cleared.
		rb_baidufenqi.setChecked(false);
		rb_weixin.setChecked(false);
		rb_alipay.setChecked(false);
		rb_ku_fen_qi.setChecked(false);
		rb_tonglian.setChecked(false);
		rb_min_sheng_fen_qi.setChecked(false);
		switch (payWay) {
			case PAY_WAY_WECHATPAY:
				rb_weixin.setChecked(true);
				break;
			case PAY_WAY_ALIPAY:
				rb_alipay.setChecked(true);
				break;
			case PAY_WAY_TONGLIANFENQI:
				rb_tonglian.setChecked(true);
				break;
			case PAY_WAY_BAIDUFENQI:
				rb_baidufenqi.setChecked(true);
				break;
			case PAY_WAY_KUFENQIFENQI:
				rb_ku_fen_qi.setChecked(true);
				break;
			case PAY_WAY_MinShengFenQi:
				rb_min_sheng_fen_qi.setChecked(true);
				break;
			default:
				break;
		}
	}

	private void cannotUseCoupon() {
		// Explains that coupons cannot be combined with the chosen instalment way; it has no
		// action beyond closing.
		new AlertDialog.Builder(this).setTitle(R.string.tishi).setMessage(R.string.bukeyong)
			.setPositiveButton(R.string.zhidaole, (dialog, which) -> {
			}).show();
	}

	private void pay_difference(String order_id) {
		// Creates the pay record for the price difference and continues to payWay; a failure only
		// closes the spinner.
		PayPackageApi.difference(this, order_id, new ApiListener() {
			@Override
			public void onSuccess(Object paramObject, String paramString) {
				SignInBean signInBean = (SignInBean) paramObject;
				pay_id = signInBean.data.pay_id;
				LogUtils.i("=============================" + pay_id);
				payWay();
			}

			@Override
			public void onFailed(int status, String paramString) {
				dismissDialogUtilInsidePage();
			}
		});
	}

	private void pay_new_order(String old_order_id, final String is_stage) {
		PayPackageApi.new_order(this, old_order_id, new ApiListener() {
			@Override
			public void onSuccess(Object paramObject, String paramString) {
				SignInBean signInBean = (SignInBean) paramObject;
				// The new order replaces order_id for every later request. The detail is reloaded
				// for it, and the pay record is made on it, by hours for instalments or with the
				// passed is_stage otherwise.
				order_id = signInBean.data.order_id;
				order_package_detail(order_id);
				LogUtils.i("pay_new_order=order_id=============================" + order_id);
				if (isFenqi) {
					pay_stage_add(order_id, shoufu_hours);
				} else {
					pay_add(order_id, is_stage);
				}
			}

			@Override
			public void onFailed(int status, String paramString) {
				dismissDialogUtilInsidePage();
				ToastUtils.showLongToast(paramString);
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only FINISH_BALANCE is handled, and it closes the spinner only after the first detail
		// load. The message is always reported as consumed.
		switch (msg.what) {
			case FINISH_BALANCE:
				if (isLetResumeReuqest) {
					dismissDialogUtilInsidePage();
				}
				break;
		}

		return true;
	}

	private void setCouponViewAndPriceReal(OrderDetailBean.DataBean orderDetail, List<CouponBean.CouponItem> selected_coupons_list) {
		Float couponAmount = 0.0f;
		int keshi_num = 0;
		int kuoke_num = 0;
		int xufei_num = 0;
		// Whole-hour coupons of types 1, 4 and 5 are summed per kind; types 3 and 6 add to a cash
		// amount, and any other type is ignored.
		for (CouponBean.CouponItem couponItem : selected_coupons_list) {
			if ("1".equals(couponItem.template_type)) {
				keshi_num += Integer.valueOf(couponItem.template_hour);
			} else if ("3".equals(couponItem.template_type) || "6".equals(couponItem.template_type)) {
				couponAmount += Float.valueOf(couponItem.template_value);
			} else if ("4".equals(couponItem.template_type)) {
				kuoke_num += Integer.valueOf(couponItem.template_hour);
			} else if ("5".equals(couponItem.template_type)) {
				xufei_num += Integer.valueOf(couponItem.template_hour);
			}
		}
		// Any status other than 3 bills the paid hours, pay_num / 2. Status 3 with a gap bills the
		// unpaid hours.
		if (orderDetailBean.data.order_status != 3) {
			totalHour = orderDetail.pay_num / 2;
		} else if (orderDetailBean.data.tt_num != orderDetailBean.data.pay_num) {
			totalHour = orderDetailBean.data.tt_num / 2 - orderDetailBean.data.pay_num / 2;
		}
		// Price per hour, since tt_num counts two per hour, e.g. "3000" / 60 x 2 = 100.
		Float per_price = Float.valueOf(Float.valueOf(orderDetail.payment_amount) / orderDetail.tt_num * 2);
		// E.g. 30 hours, 2 hours off by coupon and 50 off in cash: (30 - 2) x 100 - 50 = 2750,
		// stored as "2750.0".
		Float realPrice = (totalHour - kuoke_num - keshi_num - xufei_num) * per_price - couponAmount;
		// A negative result becomes 0.0, so heavy coupons never give a negative price.
		priceReal = (realPrice < 0.0f ? 0.0f : realPrice) + "";
		// Each discount row shows only when its total is positive; the hour rows show
		// payment_price times the hour count.
		if (couponAmount > 0) {
			activity_order_commit_daijin_RL.setVisibility(View.VISIBLE);
			activity_order_commit_daijin_tv.setText("-￥" + couponAmount);
		} else {
			activity_order_commit_daijin_RL.setVisibility(View.GONE);
		}
		if (keshi_num > 0) {
			activity_order_commit_keshi_RL.setVisibility(View.VISIBLE);
			activity_order_commit_keshi_tv.setText("-￥" + Float.valueOf(orderDetail.payment_price) + "*" + CourseUtils.getCourseNumWithSt(keshi_num) + "课时");
		} else {
			activity_order_commit_keshi_RL.setVisibility(View.GONE);
		}
		if (kuoke_num > 0) {
			rlExpansionCoupon.setVisibility(View.VISIBLE);
			tvExpansionCoupon.setText("-￥" + Float.valueOf(orderDetail.payment_price) + "*" + CourseUtils.getCourseNumWithSt(kuoke_num) + "课时");
		} else {
			rlExpansionCoupon.setVisibility(View.GONE);
		}
		if (xufei_num > 0) {
			activity_order_commit_xufei_RL.setVisibility(View.VISIBLE);
			activity_order_commit_xufei_tv.setText("-￥" + Float.valueOf(orderDetail.payment_price) + "*" + CourseUtils.getCourseNumWithSt(xufei_num) + "课时");
		} else {
			activity_order_commit_xufei_RL.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK and RESULT_CANCELED are handled the same way. Both need data to carry the
		// list.
		if (requestCode == GETCOUPON && resultCode == RESULT_OK) {
			selected_coupons_list = (List<CouponBean.CouponItem>) data.getSerializableExtra("selected_coupons_list");
			// The free-package row follows the last coupon in the list: hidden for types 4 and 5,
			// shown otherwise. An empty list leaves it unchanged.
			for (int i = 0; i < selected_coupons_list.size(); i++) {
				String template_type = selected_coupons_list.get(i).template_type;
				if ("4".equals(template_type) || "5".equals(template_type)) {
					activity_order_commit_course_package_RL_free.setVisibility(View.GONE);
				} else {
					activity_order_commit_course_package_RL_free.setVisibility(View.VISIBLE);
				}
			}
			// Recomputes the price for the new list; when the balance is ticked, the remainder tip
			// is recomputed from the new priceReal.
			setCouponViewAndPriceReal(orderDetailBean.data, selected_coupons_list);
			setNeedPayPrice();
			if (ye_rb.isChecked()) {
				priceAfterBalance = CouponUtil.getPriceAfterBalance(user_balance == null ? "0" : user_balance, priceReal);
				showAfterBalancePrice(priceAfterBalance);
			}
		}
		if (requestCode == GETCOUPON && resultCode == RESULT_CANCELED) {
			selected_coupons_list = (List<CouponBean.CouponItem>) data.getSerializableExtra("selected_coupons_list");
			for (int i = 0; i < selected_coupons_list.size(); i++) {
				String template_type = selected_coupons_list.get(i).template_type;
				if ("4".equals(template_type) || "5".equals(template_type)) {
					activity_order_commit_course_package_RL_free.setVisibility(View.GONE);
				} else {
					activity_order_commit_course_package_RL_free.setVisibility(View.VISIBLE);
				}
			}
			setCouponViewAndPriceReal(orderDetailBean.data, selected_coupons_list);
			setNeedPayPrice();
			if (ye_rb.isChecked()) {
				priceAfterBalance = CouponUtil.getPriceAfterBalance(user_balance == null ? "0" : user_balance, priceReal);
				showAfterBalancePrice(priceAfterBalance);
			}
		}
		if (requestCode == REQUESTCODE) {
			getbalance();
		}
	}

	private void showAfterBalancePrice(String priceAfterBalance) {
		// Stored so later checks see the same remainder; "0" hides the tip, and any other value
		// shows it as the amount still to pay.
		this.priceAfterBalance = priceAfterBalance;
		if ("0".equals(priceAfterBalance)) {
			rlAfterbalanceTip.setVisibility(View.GONE);
		} else {
			String balanceTip = "余额不足，还需支付" + priceAfterBalance + "元";
			rlAfterbalanceTip.setText(balanceTip);
			rlAfterbalanceTip.setVisibility(View.VISIBLE);
		}
		setNeedPayPrice();
	}

	private void setNeedPayPrice() {
		// Both pay labels show priceReal as it stands; any balance deduction appears only in the
		// remainder tip.
		String payPrice = "￥" + priceReal;
		tvNeedPayPrice.setText(payPrice);
		needPayPriceActually.setText(payPrice);
		String coursePackageTotalPrice = "￥" + totalPrice;
		tvCoursePackageTotalPrice.setText(coursePackageTotalPrice);
	}

	private void getbalance() {
		if (processDialogUtilInsidePage == null) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
		}
		processDialogUtilInsidePage.showProcessDialog();
		// Opens the shared spinner, which handleMessage closes once the first detail load has
		// finished.
		UserBalanceApi.getUserBalance(new ApiListener() {

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				LogUtils.i(paramString);
				try {
					JSONObject jsonObject = new JSONObject(paramString);
					JSONObject dataJsonObject = jsonObject.getJSONObject("data");
					// Read from data.user_balance, kept in shared preferences under USER_BALANCE,
					// and written to both balance labels.
					user_balance = dataJsonObject.getString("user_balance");
					SharedPreferencesUtil1.saveStringData("USER_BALANCE", user_balance);
					String balance_txt = "￥" + user_balance;
					tvBalance.setText(balance_txt);
					tv_fenqi_balance.setText(balance_txt);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent on both success and failure, so the spinner is released either way.
				Message message = new Message();
				message.what = FINISH_BALANCE;
				mHandler.sendMessage(message);
			}

			@Override
			public void onFailed(int status, String paramString) {
				Message message = new Message();
				message.what = FINISH_BALANCE;
				mHandler.sendMessage(message);
				Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT)
					.show();
			}
		});
	}

	private void getPayWayMethod(boolean banlanceisChecked, boolean zhifubaoisChecked, boolean wxisChecked,
			boolean baidufenqiChecked, boolean tonglianfenqiChecked, boolean kuFenQiChecked, boolean minShengFenQiChecked) {
		// Checked in order and the first matching branch wins, e.g. balance with WeChat gives "5"
		// and the {1, 5} list. If no branch matches, both fields keep their earlier values.
		if (banlanceisChecked && zhifubaoisChecked && !wxisChecked) {
			selected_third_pay_way = "7";
			pay_method = CommonUtil.getNewStatusString(payMethodBalanceAlipay);
		} else if (banlanceisChecked && !zhifubaoisChecked && wxisChecked && !baidufenqiChecked && !kuFenQiChecked) {
			selected_third_pay_way = "5";
			pay_method = CommonUtil.getNewStatusString(payMethodBalanceWechat);
		} else if (banlanceisChecked && !zhifubaoisChecked && !wxisChecked && !baidufenqiChecked && !kuFenQiChecked) {
			selected_third_pay_way = "1";
			pay_method = CommonUtil.getNewStatusString(payMethodBalance);
		} else if (!banlanceisChecked && !zhifubaoisChecked && wxisChecked && !baidufenqiChecked && !kuFenQiChecked) {
			selected_third_pay_way = "5";
			pay_method = CommonUtil.getNewStatusString(payMethodWechat);
		} else if (!banlanceisChecked && zhifubaoisChecked && !wxisChecked && !baidufenqiChecked && !kuFenQiChecked) {
			selected_third_pay_way = "7";
			pay_method = CommonUtil.getNewStatusString(payMethodAlipay);
		} else if (tonglianfenqiChecked && !banlanceisChecked && !zhifubaoisChecked && !wxisChecked && !baidufenqiChecked &&
				!kuFenQiChecked) {
			selected_third_pay_way = "15";
			pay_method = CommonUtil.getNewStatusString(payMethodBalanceTonglian);
		} else if (!tonglianfenqiChecked && !banlanceisChecked && !zhifubaoisChecked && !wxisChecked && baidufenqiChecked &&
				!kuFenQiChecked) {
			selected_third_pay_way = "14";
			pay_method = CommonUtil.getNewStatusString(payMethodBaidufenqi);
		} else if (!tonglianfenqiChecked && !banlanceisChecked && !zhifubaoisChecked && !wxisChecked && !baidufenqiChecked &&
				kuFenQiChecked) {
			selected_third_pay_way = "20";
			pay_method = CommonUtil.getNewStatusString(payMethodBalanceKuFenQi);
		} else if (!tonglianfenqiChecked && !banlanceisChecked && !zhifubaoisChecked && !wxisChecked && !baidufenqiChecked &&
				!kuFenQiChecked && minShengFenQiChecked) {
			selected_third_pay_way = "21";
			pay_method = CommonUtil.getNewStatusString(payMethodBalanceMinSheng);
		}
	}

	public static boolean isMoreThanZero(String x) {
		// True only for a number above zero, e.g. "12.5" is true, while "0.00" and "abc" are
		// false.
		boolean flag = false;
		try {
			if (Float.parseFloat(x) > 0) {
				flag = true;
			}
		} catch (NumberFormatException e) {
		}
		return flag;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page for both analytics tools; onResume opens it again.
		MobclickAgent.onPageEnd("确认订单");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(this, "out", getString(R.string.querendingdan));
	}

	@Override
	public void onResume() {
		super.onResume();
		// order_id is empty on the first resume of an order created from a package, so the coupon
		// and recommend requests wait for the add callback.
		if (!TextUtils.isEmpty(order_id)) {
			getCanUseCoupons();
			isShowRecommend();
		}
		MobclickAgent.onPageStart("确认订单");
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(this, "in", getString(R.string.querendingdan));
		// Reloads the detail only after the first load has succeeded, so the screen is refreshed
		// after returning from another screen.
		if (isLetResumeReuqest) {
			order_package_detail(order_id);
		}
	}

	/**
	 * Dialog content for the Baidu applicant name; getEditText returns null until onBuildContent
	 * has built the field.
	 */
	class QMAutoTestDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {
		private EditText mEditText;
		private Context mContext;

		QMAutoTestDialogBuilder(Context context) {
			super(context);
			mContext = context;
		}

		public EditText getEditText() {
			return mEditText;
		}

		@Override
		public View onBuildContent(QMUIDialog dialog, ScrollView parent) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(lp);
			int padding = QMUIDisplayHelper.dp2px(mContext, 20);
			linearLayout.setPadding(padding, padding, padding, padding);
			mEditText = new EditText(mContext);
			QMUIViewHelper.setBackgroundKeepingPadding(mEditText, QMUIResHelper.getAttrDrawable(mContext, R.attr.qmui_list_item_bg_with_border_bottom));
			mEditText.setHint("请输入申请人姓名");
			LinearLayout.LayoutParams mEditTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
			mEditTextLp.bottomMargin = QMUIDisplayHelper.dp2px(OrderCommitActivity.this, 15);
			mEditText.setLayoutParams(mEditTextLp);
			linearLayout.addView(mEditText);
			TextView promptView = new TextView(mContext);
			promptView.setLineSpacing(QMUIDisplayHelper.dp2px(OrderCommitActivity.this, 4), 1);
			promptView.setText("注:请务必准确填写申请人姓名，否则将无法完成分期业务");
			promptView.setTextColor(ContextCompat.getColor(OrderCommitActivity.this, R.color.black_txt999));
			promptView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.addView(promptView);
			return linearLayout;
		}
	}

	/**
	 * 获取老师等级名
	 * 1:大学生 2标准教师 4高级教师 5特级教师
	 */
	private String getTeacherLevelName(int teacher_level) {
		// Levels 1, 2, 4 and 5 have their own names; any other value, including 3, gets the
		// default name.
		switch (teacher_level) {
			case 1:
				return "大学生";
			case 2:
				return "标准教师";
			case 4:
				return "高级教师";
			case 5:
				return "特级教师";
			default:
				return "中级教师";
		}
	}

	class PopupNotice extends CenterPopupView {
		public PopupNotice(Context context) {
			super(context);
		}

		@Override
		protected void onCreate() {
			super.onCreate();
			// Both the close icon and the OK button only dismiss the notice.
			findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
			findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
		}

		@Override
		protected int getImplLayoutId() {
			return R.layout.popup_notice;
		}
	}

	class PopupToRechargeActivity extends CenterPopupView {
		public PopupToRechargeActivity(Context context) {
			super(context);
		}

		@Override
		protected void onCreate() {
			super.onCreate();
			findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
			// Dismisses first and opens the recharge screen after the popup has closed, so the
			// REQUESTCODE result reloads the balance.
			findViewById(R.id.btn_to_recharge).setOnClickListener(v -> dismissWith(OrderCommitActivity.this::toBeforeReChargeActivity));
		}

		@Override
		protected int getImplLayoutId() {
			return R.layout.popup_to_recharge_activity;
		}
	}
}
