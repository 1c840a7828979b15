/*
 * Collects an installment-payment application in a form, checks that every required field is
 * filled, and submits it through LaBiApi before moving on to a second step screen. On creation it
 * reads the user session and three order values, binds the views, attaches spinner listeners, and
 * then starts two requests: one for bank names and one for the top level of a three-level region
 * list. Picking a region at one level requests its children and installs them in the next spinner.
 * The chosen id and address text of each level are kept in fields. On submit, those fields are
 * combined with the form text, and a successful reply passes the order values on to the next
 * activity.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.api.LaBiApi;
import com.syviza.app.bean.LabiBankBean;
import com.syviza.app.bean.LabiBankCityBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Activity for the first application step; it handles both the submit button and the title-bar
 * back button through its own onClick.
 */
public class LaBiFenQiShenQing extends AppCompatActivity implements View.OnClickListener {

	private EditText labifenqi_shenqing_name;
	private EditText labifenqi_shenqing_identy_NO;
	private EditText labifenqi_shenqing_identy_address;
	private EditText labifenqi_shenqing_home_address;
	private EditText labifenqi_shenqing_nation;
	private EditText labifenqi_shenqing_issu_organiz;
	private EditText labifenqi_shenqing_validity_period;
	private EditText labifenqi_shenqing_qq;
	private EditText labifenqi_shenqing_emergency_person1;
	private EditText labifenqi_shenqing_emergency_person1_phone_num;
	private EditText labifenqi_shenqing_emergency_person2;
	private EditText labifenqi_shenqing_emergency_person2_phone_num;

	private EditText labifenqi_shenqing_bank_card_id;// 银行卡号码
	private Spinner labifenqi_shenqing_bank_name_spinner;
	private Spinner labifenqi_shenqing_bank_address_spinner1;
	private Spinner labifenqi_shenqing_bank_address_spinner2;
	private Spinner labifenqi_shenqing_bank_address_spinner3;
	/**
	 * Address text of the region chosen at each of the three levels, joined in this order into
	 * current_address on submit.
	 */
	private String address_1;
	private String address_2;
	private String address_3;
	private String user_session;
	private LabiBankBean labiBankBean;
	private List<String> list_bankName;
	private LabiBankCityBean labiBankCityBean;
	private LabiBankCityBean labiBankCityBean2;
	private LabiBankCityBean labiBankCityBean3;
	/**
	 * Id of the region chosen at each level; the first two are used as the parent id when
	 * requesting the next level.
	 */
	private String pid_1;
	private String pid_2;
	private String pid_3;
	/**
	 * Backing lists for the three region spinners; each listener reads its list by the selected
	 * position, so each list must be the one its spinner's adapter was built from.
	 */
	private List<LabiBankCityBean.LabiBankCityItem> list_bank_city_1;
	private List<LabiBankCityBean.LabiBankCityItem> list_bank_city_2;
	private List<LabiBankCityBean.LabiBankCityItem> list_bank_city_3;
	/**
	 * Set only when a third-level region is selected; until then it stays null and is sent as
	 * null.
	 */
	private String city_code;
	/**
	 * Order values from the launching intent, kept only to be passed unchanged to the step-two
	 * activity.
	 */
	private String order_id;
	private String pay_id;
	private String order_fee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// An empty string is the fallback when no session is stored; the session goes with every
		// API request in this class.
		user_session = SharedPreferencesUtil1
				.getStringData("user_session", "");
		order_id = getIntent().getStringExtra("order_id");
		pay_id = getIntent().getStringExtra("pay_id");
		order_fee = getIntent().getStringExtra("order_fee");
		// The layout must be set and initView run before the listeners and requests, because both
		// dereference the spinner fields that initView assigns.
		setContentView(R.layout.activity_la_bi_fen_qi_shen_qing);
		initView();
		setOnclickListner();
		initDate();
	}

	/**
	 * Chains the three region spinners: a selection at one level fetches that region's children
	 * and fills the next level, and the last level sets city_code.
	 */
	private void setOnclickListner() {
		labifenqi_shenqing_bank_address_spinner1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						pid_1 = list_bank_city_1.get(position).id;
						address_1 = list_bank_city_1.get(position).address;
						// Each new selection at level one sends a new request, and its reply
						// replaces the whole level-two adapter and list_bank_city_2.
						LaBiApi.labi_user_get_city(user_session, pid_1,
								new ApiListener() {

									@Override
									public void onSuccess(Object paramObject,
											String paramString) {
										// The reply's data list becomes both the adapter contents
										// and list_bank_city_2, so later position lookups stay in
										// step with what the user sees.
										labiBankCityBean2 = GsonUtil.json2Bean(
												paramString,
												LabiBankCityBean.class);
										list_bank_city_2 = labiBankCityBean2.data;
										labifenqi_shenqing_bank_address_spinner2
												.setAdapter(new MySpinner(
														list_bank_city_2,
														LaBiFenQiShenQing.this));
									}

									// On failure nothing changes, so level two keeps whatever
									// adapter and list it had before.
									@Override
									public void onFailed(int paramInt,
											String paramString) {

									}
								});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		labifenqi_shenqing_bank_address_spinner2
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						pid_2 = list_bank_city_2.get(position).id;
						address_2 = list_bank_city_2.get(position).address;
						// Same pattern one level down: the chosen level-two id is the parent for
						// the level-three request.
						LaBiApi.labi_user_get_city(user_session, pid_2,
								new ApiListener() {

									@Override
									public void onSuccess(Object paramObject,
											String paramString) {
										labiBankCityBean3 = GsonUtil.json2Bean(
												paramString,
												LabiBankCityBean.class);
										list_bank_city_3 = labiBankCityBean3.data;
										labifenqi_shenqing_bank_address_spinner3
												.setAdapter(new MySpinner(
														list_bank_city_3,
														LaBiFenQiShenQing.this));
									}

									@Override
									public void onFailed(int paramInt,
											String paramString) {

									}
								});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		labifenqi_shenqing_bank_address_spinner3
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The level-three id is the value submitted as the city code, and its
						// address is the last part of current_address.
						pid_3 = list_bank_city_3.get(position).id;
						city_code = pid_3;
						address_3 = list_bank_city_3.get(position).address;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Starts two independent requests whose replies may arrive in either order; each reply fills
	 * only its own spinner.
	 */
	private void initDate() {
		LaBiApi.labi_user_get_bank(user_session, new ApiListener() {

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				labiBankBean = GsonUtil
						.json2Bean(paramString, LabiBankBean.class);
				// Bank names arrive as plain strings, so a stock ArrayAdapter is enough, and
				// getSelectedItem().toString() later returns the name itself.
				list_bankName = labiBankBean.data;
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						LaBiFenQiShenQing.this,
						R.layout.support_simple_spinner_dropdown_item,
						list_bankName);
				labifenqi_shenqing_bank_name_spinner.setAdapter(arrayAdapter);
			}

			@Override
			public void onFailed(int paramInt, String paramString) {
			}
		});
		// Parent id "0" asks for the top level of the region list.
		LaBiApi.labi_user_get_city(user_session, "0", new ApiListener() {

			@Override
			public void onSuccess(Object paramObject, String paramString) {
				labiBankCityBean = GsonUtil.json2Bean(paramString,
						LabiBankCityBean.class);
				list_bank_city_1 = labiBankCityBean.data;
				labifenqi_shenqing_bank_address_spinner1
						.setAdapter(new MySpinner(list_bank_city_1, LaBiFenQiShenQing.this));
			}

			@Override
			public void onFailed(int paramInt, String paramString) {

			}
		});

	}

	/**
	 * Adapter for the region spinners that shows each item's address text. Its observer methods do
	 * nothing, so a change in the data is shown only by installing a new adapter, which is what
	 * each reply does.
	 */
	private class MySpinner implements SpinnerAdapter {

		private final List<LabiBankCityBean.LabiBankCityItem> mData;
		private final Context mContext;

		MySpinner(List<LabiBankCityBean.LabiBankCityItem> data, Context context){
			mData = data;
			mContext = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// A new TextView is built on every call and convertView is never reused; getView below
			// does the same for the closed spinner.
			TextView textView = new TextView(mContext);
			textView.setTextSize(16);
			textView.setText(mData.get(position).address);
			return textView;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			// The count follows the list given at construction, so an empty reply gives a spinner
			// with no rows.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id; ids are not stable across replies, which
			// hasStableIds reports.
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(mContext);
			textView.setTextSize(16);
			textView.setText(mData.get(position).address);
			return textView;
		}

		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent is paused here and resumed in onResume, so each visible period of
		// this screen is recorded.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void initView() {
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		ImageButton imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		imgbtn_left.setOnClickListener(this);
		// Both the back image button and the next-step text route to onClick below.
		txt_title.setText("蜡笔分期申请");
		findViewById(R.id.labifenqi_shenqing_next_setp_tv)
				.setOnClickListener(this);

		labifenqi_shenqing_name = (EditText) findViewById(R.id.labifenqi_shenqing_name);
		labifenqi_shenqing_identy_NO = (EditText) findViewById(R.id.labifenqi_shenqing_identy_NO);

		labifenqi_shenqing_identy_address = (EditText) findViewById(R.id.labifenqi_shenqing_identy_address);
		labifenqi_shenqing_home_address = (EditText) findViewById(R.id.labifenqi_shenqing_home_address);
		labifenqi_shenqing_nation = (EditText) findViewById(R.id.labifenqi_shenqing_nation);
		labifenqi_shenqing_issu_organiz = (EditText) findViewById(R.id.labifenqi_shenqing_issu_organiz);
		labifenqi_shenqing_validity_period = (EditText) findViewById(R.id.labifenqi_shenqing_validity_period);
		labifenqi_shenqing_qq = (EditText) findViewById(R.id.labifenqi_shenqing_qq);
		labifenqi_shenqing_bank_card_id = (EditText) findViewById(R.id.labifenqi_shenqing_bank_card_id);
		labifenqi_shenqing_bank_name_spinner = (Spinner) findViewById(R.id.labifenqi_shenqing_bank_name_spinner);

		labifenqi_shenqing_bank_address_spinner1 = (Spinner) findViewById(R.id.labifenqi_shenqing_bank_address_spinner1);
		labifenqi_shenqing_bank_address_spinner3 = (Spinner) findViewById(R.id.labifenqi_shenqing_bank_address_spinner3);
		labifenqi_shenqing_bank_address_spinner2 = (Spinner) findViewById(R.id.labifenqi_shenqing_bank_address_spinner2);

		labifenqi_shenqing_emergency_person1 = (EditText) findViewById(R.id.labifenqi_shenqing_emergency_person1);
		labifenqi_shenqing_emergency_person1_phone_num = (EditText) findViewById(R.id.labifenqi_shenqing_emergency_person1_phone_num);
		labifenqi_shenqing_emergency_person2 = (EditText) findViewById(R.id.labifenqi_shenqing_emergency_person2);
		labifenqi_shenqing_emergency_person2_phone_num = (EditText) findViewById(R.id.labifenqi_shenqing_emergency_person2_phone_num);

	}

	@Override
	public void onBackPressed() {
		// The system back key does not finish the screen directly; it asks for confirmation first,
		// the same as the title-bar button.
		showBackDialog();
	}

	private void showBackDialog() {
		// Only the positive button finishes the activity; the negative one just closes the dialog
		// and leaves the form as it is.
		new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LaBiFenQiShenQing.this.finish();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setMessage("确定不使用蜡笔分期支付吗？").setTitle("提示").show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.labifenqi_shenqing_next_setp_tv:
			// Checks run in a fixed order, and only the first empty field gets a toast.
			// TextUtils.isEmpty treats text made only of spaces as filled, so such text passes.
			if (TextUtils.isEmpty(labifenqi_shenqing_name.getText())) {
				ToastUtils.showLongToast("请填写真实姓名");
			} else if (TextUtils.isEmpty(labifenqi_shenqing_identy_NO
					.getText())) {
				ToastUtils.showLongToast("请填写身份证号");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_identy_address.getText())) {
				ToastUtils.showLongToast("请填写身份证地址");
			} else if (TextUtils.isEmpty(labifenqi_shenqing_nation.getText())) {
				ToastUtils.showLongToast("请填写民族");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_issu_organiz.getText())) {
				ToastUtils.showLongToast("请填写签发机关");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_validity_period.getText())) {
				ToastUtils.showLongToast("请填写有效期");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_home_address.getText())) {
				ToastUtils.showLongToast("请填写家庭地址");
			} else if (TextUtils.isEmpty(labifenqi_shenqing_qq.getText())) {
				ToastUtils.showLongToast("请填写QQ");
			} else if (TextUtils.isEmpty(labifenqi_shenqing_bank_card_id
					.getText())) {
				ToastUtils.showLongToast("请填写银行卡号");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_emergency_person1.getText())) {
				ToastUtils.showLongToast("请填写紧急联系人1");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_emergency_person1_phone_num.getText())) {
				ToastUtils.showLongToast("请填写紧急联系人手机号");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_emergency_person2.getText())) {
				ToastUtils.showLongToast("请填写紧急联系人2");
			} else if (TextUtils
					.isEmpty(labifenqi_shenqing_emergency_person2_phone_num.getText())) {
				ToastUtils.showLongToast("请填写紧急联系人手机号");
			} else if (labifenqi_shenqing_bank_name_spinner.getSelectedItem() == null) {
				ToastUtils.showLongToast("请选择开户银行");
			} else {

				// The three level addresses are joined with no separator; for example "A", "B" and
				// "C" give "ABC".
				String current_address = address_1 + address_2 + address_3;
				// The branch above has already made sure the bank spinner has a selected item.
				String bank_name = labifenqi_shenqing_bank_name_spinner
						.getSelectedItem().toString();
				// The arguments are positional, so moving any of them here changes which field the
				// request sends in each slot. city_code appears in two of those slots.
				LaBiApi.labi_user_add(user_session, labifenqi_shenqing_name.getText().toString(), labifenqi_shenqing_identy_NO.getText()
						.toString(), labifenqi_shenqing_identy_address
						.getText().toString(), labifenqi_shenqing_home_address
						.getText().toString(), city_code, labifenqi_shenqing_qq
						.getText().toString(), labifenqi_shenqing_bank_card_id
						.getText().toString(), bank_name,labifenqi_shenqing_nation.getText().toString(),labifenqi_shenqing_issu_organiz.getText().toString(),labifenqi_shenqing_validity_period.getText().toString(), city_code,
						current_address,labifenqi_shenqing_emergency_person1.getText().toString(),
						labifenqi_shenqing_emergency_person1_phone_num.getText().toString(),labifenqi_shenqing_emergency_person2.getText().toString(),labifenqi_shenqing_emergency_person2_phone_num.getText().toString(),"1",new ApiListener() {

							@Override
							public void onSuccess(Object paramObject,
									String paramString) {
								// The form activity is not finished here, so pressing back on step
								// two returns to this filled form.
								Intent intent = new Intent(LaBiFenQiShenQing.this,LaBiFenQIShenQingStep2.class);
								intent.putExtra("order_id",order_id);
								intent.putExtra("pay_id",pay_id);
								intent.putExtra("order_fee",order_fee);
								startActivity(intent);
							}

							@Override
							public void onFailed(int paramInt,
									String paramString) {
								// The failure message text from the API is shown to the user as it
								// is.
								ToastUtils.showLongToast(paramString);
							}
						});
			}
			break;
		case R.id.imgbtn_left:
			// The title-bar back button asks for the same confirmation as the system back key.
			showBackDialog();
			break;
		default:
			break;
		}
	}

}
