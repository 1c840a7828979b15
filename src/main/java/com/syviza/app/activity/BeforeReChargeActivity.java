/*
 * Lets a user choose a payment amount, a membership tier, a grade and a teacher level, then passes
 * the resulting order details to BeforeReChargeActivity2. The amount comes either from a grid of
 * preset sums or from a free-entry field, and both routes write the active figure into tvYuan,
 * which every later step reads. Once both a grade category and a teacher level are chosen, a
 * unit-price request turns that amount into a lesson count and a subject count. Membership options
 * are loaded from PayApi.sp_lists, and a VIP agreement dialog is shown at start until the user
 * dismisses it with a button other than cancel or "more".
 */
package com.syviza.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.adapter.RechargeGridAccountTypeAdapter;
import com.syviza.app.adapter.RechargeGridAdapter;
import com.syviza.app.api.PayApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.RechargeAccountTypeBean;
import com.syviza.app.bean.RechargeBean;
import com.syviza.app.bean.RechargeVipPriceBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DialogUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.ActionSheetDialog;
import com.syviza.app.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值之前的页面
 */

public class BeforeReChargeActivity extends FatherActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private Button btn_chongzhi;
    private MyGridView gridView;
    private MyGridView gridViewAccountType;
    /**
     * Backs the preset amount grid; at most one entry has isSelect set, and none does once a
     * custom amount is typed.
     */
    private List<RechargeBean> rechargeBeanList;
    private RechargeGridAdapter adapter;
    private RechargeGridAccountTypeAdapter adapterAccounType;
    private TextView tvYuan;
    private TextView textViewSVIP, textViewVIP, tv_service_term_vip, tv_sub_num, tv_course_num;
    /**
     * Filled from the sp_lists response; its selected entry supplies vip_name, sp_id and
     * vip_price.
     */
    public List<RechargeAccountTypeBean.DataBean> rechargeAccountTypeList;
    private RechargeAccountTypeBean rechargeAccountTypeBean;
    private EditText beforecharge_price_et;//充值金额
    /**
     * Preset amounts in yuan, shown in the grid by index; index 0 is preselected.
     */
    private String[] money = {"4999", "9999", "12999", "16999", "19999"};
    private String recharge_type = "1";
    int[] payMethodCodes = {7};
    int[] spareCodes = {5};
    /**
     * Request code used both for the terms page and for the next payment page, so returning from
     * either re-shows the agreement dialog if it was created.
     */
    private static final int AGREEEMENT_RESULT_CODE = 0x01;
    private String pay_method;
    private String user_session;
    private String sp_id;
    private String vip_name;
    /**
     * Price of the selected membership option, parsed from its sp_off_price and added to the
     * amount for SVIP orders.
     */
    private double vip_price;
    /**
     * Starts as SVIP, matching the visible membership grid; the tier buttons switch it between the
     * two constants below.
     */
    private int defAccountType = AccountTypeSVIP;
    private static final int AccountTypeSVIP = 0;
    private static final int AccountTypeVIP = 1;
    /**
     * Grade category and teacher level ids; the lesson-count request runs only when both are
     * non-empty.
     */
    private String cat_id, level_id;
    private double recharge_money;
    private RadioButton rb_alipay_coin_order, rb_wechat_pay_coin_order;
    private RelativeLayout rl_alipay_coin_order, rl_wechat_pay_coin_order;
    private String pay_id, tradeNo;
    private CheckBox cb_agree;
    private boolean isShowVipAgreement;
    private Dialog dialog;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    private Dialog mDialog;
    private Dialog mDialog2;
    private TextView textViewGrade, textViewLevel;
    private ActionSheetDialog actionSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Amount handed in by the caller; 0 when the extra is absent.
        recharge_money = getIntent().getDoubleExtra("recharge_money", 0);
        // Asynchronous; the membership grid is populated only when the response arrives.
        getAccountTypeData();
        initView();

        user_session = SharedPreferencesUtil1.getStringData("user_session", null);
        // Payment method codes are serialized once and kept for the payment flow.
        pay_method = CommonUtil.getSerializer(payMethodCodes);
        isShowVipAgreement = SharedPreferencesUtil1.getBooleanData("isShowVipAgreement", true);
        if (isShowVipAgreement) {
            // Shown only while the stored flag is true, which is its default.
            dialog = DialogUtil.vipAgreementDialog(BeforeReChargeActivity.this, "", null, false, new DialogUtil.IDialogSelectCallback() {
                @Override
                public void deal(int res, int position) {
                    // Cancel does nothing, so the dialog comes back on the next visit. "More"
                    // opens the terms page and leaves the flag unchanged; any other button stores
                    // false so the dialog is not shown again.
                    if (res != R.id.cancel) {
                        if (res == R.id.vipmore) {
                            Intent intent = new Intent(BeforeReChargeActivity.this, ServiceTermsActivity.class);
                            intent.putExtra("type", 3);
                            // Returning from this page reaches onActivityResult, which shows the
                            // dialog again.
                            startActivityForResult(intent, AGREEEMENT_RESULT_CODE);
                        } else {
                            SharedPreferencesUtil1.saveBooleanData("isShowVipAgreement", false);
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    private void getAccountTypeData() {
        // Requests the membership options for "8"; a failure is ignored and leaves the membership
        // grid empty.
        PayApi.sp_lists("8", new ApiListener() {
            @Override
            public void onSuccess(Object response, String data) {
                rechargeAccountTypeBean = GsonUtil.json2Bean(data, RechargeAccountTypeBean.class);
                setAccountTypeAdapter();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches both the terms page and BeforeReChargeActivity2, regardless of resultCode.
            case AGREEEMENT_RESULT_CODE:
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_before_recharge);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("缴费");
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridViewAccountType = findViewById(R.id.gridViewAccountType);
        tvYuan = findViewById(R.id.tv_yuan);
        beforecharge_price_et = findViewById(R.id.beforecharge_price_et);
        btn_chongzhi = findViewById(R.id.before_recharge_btn_chongzhi);
        textViewSVIP = findViewById(R.id.textViewSVIP);
        textViewVIP = findViewById(R.id.textViewVIP);
        tv_service_term_vip = findViewById(R.id.tv_service_term_vip);
        tv_sub_num = findViewById(R.id.tv_sub_num);//科目
        tv_course_num = findViewById(R.id.tv_course_num);//课时数量
        cb_agree = findViewById(R.id.cb_agree);

        textViewGrade = findViewById(R.id.textViewGrade);
        textViewLevel = findViewById(R.id.textViewLevel);
        textViewGrade.setOnClickListener(this);
        textViewLevel.setOnClickListener(this);

        btnBack.setOnClickListener(this);
        btn_chongzhi.setOnClickListener(this);
        textViewVIP.setOnClickListener(this);
        textViewSVIP.setOnClickListener(this);
        tv_service_term_vip.setOnClickListener(this);
        // The watcher is attached before any text is written, so even the prefilled amount passes
        // through its cap and grid clearing.
        beforecharge_price_et.addTextChangedListener(watcher);
        initGradeDialog();
        initLevelDialog();

        // Only a positive amount from the caller is copied into the custom field.
        if (recharge_money > 0) {
            beforecharge_price_et.setText(recharge_money + "");
        }
        setAdapter();
    }

    //会员类型接口数据
    private void setAccountTypeAdapter() {
        // Does nothing on a missing response or missing data; a present list is assumed to have at
        // least one entry, because index 0 is preselected.
        if (rechargeAccountTypeBean != null && rechargeAccountTypeBean.data != null) {
            rechargeAccountTypeList = rechargeAccountTypeBean.data;
            adapterAccounType = new RechargeGridAccountTypeAdapter(BeforeReChargeActivity.this, rechargeAccountTypeList);
            rechargeAccountTypeList.get(0).isSelect = true;
            vip_name = rechargeAccountTypeList.get(0).sp_name;
            sp_id = rechargeAccountTypeList.get(0).sp_id;
            // Membership defaults are taken from the first option so an SVIP order has a price
            // before any tap.
            vip_price = Double.parseDouble(rechargeAccountTypeList.get(0).sp_off_price);
            gridViewAccountType.setAdapter(adapterAccounType);
            gridViewAccountType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single selection: the tapped entry is marked and its name, id and price
                    // become current; all others are cleared.
                    for (int i = 0; i < rechargeAccountTypeList.size(); i++) {
                        if (position == i) {
                            rechargeAccountTypeList.get(i).isSelect = true;
                            vip_name = rechargeAccountTypeList.get(i).sp_name;
                            sp_id = rechargeAccountTypeList.get(i).sp_id;
                            vip_price = Double.parseDouble(rechargeAccountTypeList.get(i).sp_off_price);
                        } else {
                            rechargeAccountTypeList.get(i).isSelect = false;
                        }
                    }
                    adapterAccounType.notifyDataSetChanged();
                }
            });
        }
    }

    private void setAdapter() {
        rechargeBeanList = new ArrayList<>();
        for (int i = 0; i < money.length; i++) {
            // Labels get a " 元" suffix, while money[i] keeps the bare number used for tvYuan.
            RechargeBean bean = new RechargeBean(money[i] + " 元", false);
            rechargeBeanList.add(bean);
        }
        adapter = new RechargeGridAdapter(BeforeReChargeActivity.this, rechargeBeanList);
        // Preselects 4999 so tvYuan holds a payable amount before any interaction.
        rechargeBeanList.get(0).isSelect = true;
        tvYuan.setText(money[0]);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the field runs the watcher, which blanks tvYuan on unparsable text;
                // tvYuan is therefore set only after this step.
                if (!"".equals(beforecharge_price_et.getText().toString())) {
                    beforecharge_price_et.setText("");
                }

                tvYuan.setText(money[position]);
                // Recomputes lesson and subject counts for the new amount; it is skipped until a
                // grade and a level are chosen.
                getSubjectNumAndCourseNum();
                for (int i = 0; i < rechargeBeanList.size(); i++) {
                    if (position == i) {
                        rechargeBeanList.get(i).isSelect = true;
                    } else {
                        rechargeBeanList.get(i).isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                // The caller receives RESULT_OK on back navigation.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.before_recharge_btn_chongzhi:
                String gradeName = textViewGrade.getText().toString();
                String levelName = textViewLevel.getText().toString();
                // The agreement checkbox is checked first, so no amount validation happens until
                // it is ticked.
                if (!cb_agree.isChecked()) {
                    ToastUtils.showLongToast("请先同意示例平台VIP会员服务协议");
                    return;
                }
                try {
                    // Rejects an amount made only of a leading zero and digits, such as "0" or
                    // "0500"; "500" passes.
                    if (tvYuan.getText().toString().trim().matches("^0\\d*$")) {
                        Toast.makeText(BeforeReChargeActivity.this, "金额输入有误", Toast.LENGTH_SHORT).show();
                    } else {
                        recharge_money = Double.parseDouble(tvYuan.getText().toString().trim());
                        // Catches zero written in a form the pattern misses, such as "0.0".
                        if (recharge_money == 0) {
                            Toast.makeText(BeforeReChargeActivity.this, "缴费金额不能为零", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(gradeName)) {
                            Toast.makeText(BeforeReChargeActivity.this, "请先选择年级", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(levelName)) {
                            Toast.makeText(BeforeReChargeActivity.this, "请先选择教师级别", Toast.LENGTH_SHORT).show();
                        } else {
                            //备注：充值金额参数，单位为元
                            Intent intent = new Intent(BeforeReChargeActivity.this, BeforeReChargeActivity2.class);
                            // The next page gets display strings: grade plus level, the course
                            // count with the subject count in parentheses, and the amount with a
                            // yuan suffix.
                            intent.putExtra("title", textViewGrade.getText() + " " + textViewLevel.getText());
                            intent.putExtra("number", tv_course_num.getText() + "\n(共计" + tv_sub_num.getText() + ")");
                            intent.putExtra("price", recharge_money + "元");

                            if (defAccountType == AccountTypeSVIP) {
                                // SVIP totals add the membership price, e.g. 4999 plus a vip_price
                                // of 299.0 gives 5298.0.
                                Double totalPrice = recharge_money + vip_price;
                                intent.putExtra("isSVIP", true);
                                // The chosen membership id is kept in preferences for SVIP and
                                // removed for VIP, so a later step never sees a stale id from a
                                // previous choice.
                                SharedPreferencesUtil1.saveStringData("sp_id", sp_id);
                                intent.putExtra("account_type", vip_name + "\n(" + vip_price + "元)");
                                intent.putExtra("total_money", totalPrice);
                            }
                            if (defAccountType == AccountTypeVIP) {
                                intent.putExtra("account_type", "VIP");
                                SharedPreferencesUtil1.clean("sp_id");
                                intent.putExtra("total_money", recharge_money);
                            }
                            startActivityForResult(intent, AGREEEMENT_RESULT_CODE);

                        }

                    }
                } catch (Exception e) {
                    // Any exception, such as a parse failure on an empty or non-numeric amount, is
                    // shown as its message instead of leaving the page.
                    Toast.makeText(BeforeReChargeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewGrade:
                showGradeDialog();
                break;
            case R.id.textViewLevel:
                showLevelDialog();
                break;

            case R.id.textViewSVIP:
                // Tapping the active tier does nothing, so counts are not refetched.
                if (defAccountType == AccountTypeSVIP) {
                    return;
                }
                if (defAccountType == AccountTypeVIP) {
                    defAccountType = AccountTypeSVIP;

                    textViewSVIP.setTextColor(getColor(R.color.white));
                    textViewSVIP.setBackgroundResource(R.drawable.shape_stroke_green_radius_sele);
                    textViewVIP.setTextColor(getColor(R.color.color_00c66a));
                    textViewVIP.setBackgroundResource(R.drawable.shape_stroke_green_radius);
                }
                // The membership option grid is visible only for SVIP, the tier whose total
                // includes vip_price.
                gridViewAccountType.setVisibility(View.VISIBLE);
                // The tiers use different unit prices, so the counts are recomputed.
                getSubjectNumAndCourseNum();
                break;
            case R.id.textViewVIP:
                if (defAccountType == AccountTypeVIP) {
                    return;
                }
                if (defAccountType == AccountTypeSVIP) {
                    defAccountType = AccountTypeVIP;

                    textViewVIP.setTextColor(getColor(R.color.white));
                    textViewVIP.setBackgroundResource(R.drawable.shape_stroke_green_radius_sele);
                    textViewSVIP.setTextColor(getColor(R.color.color_00c66a));
                    textViewSVIP.setBackgroundResource(R.drawable.shape_stroke_green_radius);
                }
                // Hidden for VIP because VIP totals ignore the selected option.
                gridViewAccountType.setVisibility(View.GONE);
                getSubjectNumAndCourseNum();
                break;


            case R.id.tv_service_term_vip:
                Intent intent = new Intent(BeforeReChargeActivity.this, ServiceTermsActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, AGREEEMENT_RESULT_CODE);
                break;
        }

    }

    private void initGradeDialog() {
        // Built once as a bottom sheet and reused by showGradeDialog; tapping outside dismisses
        // it.
        mDialog = new Dialog(this, R.style.dialog1);
        View view = View.inflate(this, R.layout.set_grade_for_charge, null);
        mDialog.setContentView(view);
        // 点击外部 ，销毁dialog
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();


        // Full width at a fixed dimension height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.qb_px_890));
        // 重力方向
        window.setGravity(Gravity.BOTTOM);

        // Each grade option sets the label, stores the category id sent to lesson_unit_price,
        // closes the sheet and refreshes the counts.
        view.findViewById(R.id.tv_grade4).setOnClickListener(view1 -> {

            textViewGrade.setText("四年级");
            cat_id = "39";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade5).setOnClickListener(view1 -> {
            textViewGrade.setText("五年级");
            cat_id = "40";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade6).setOnClickListener(view1 -> {
            textViewGrade.setText("六年级");
            cat_id = "41";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade7).setOnClickListener(view1 -> {
            textViewGrade.setText("初一");
            cat_id = "29";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade8).setOnClickListener(view1 -> {
            textViewGrade.setText("初二");
            cat_id = "30";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade9).setOnClickListener(view1 -> {
            textViewGrade.setText("初三");
            cat_id = "31";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade10).setOnClickListener(view1 -> {
            textViewGrade.setText("高一");
            cat_id = "22";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });

        view.findViewById(R.id.tv_grade11).setOnClickListener(view1 -> {
            textViewGrade.setText("高二");
            cat_id = "23";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade12).setOnClickListener(view1 -> {
            textViewGrade.setText("高三");
            cat_id = "24";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });

    }

    /**
     * Fetches the unit price for the current grade and level and turns the amount in tvYuan into
     * display counts; request failures leave the previous text unchanged.
     */
    private void getSubjectNumAndCourseNum() {
        if (StringUtils.isEmpty(cat_id)) {
            return;
        }
        if (StringUtils.isEmpty(level_id)) {
            return;
        }
        PayApi.lesson_unit_price(cat_id, level_id, new ApiListener() {
            @Override
            public void onSuccess(Object response, String data) {
                int subjectNum = 0, courseNum = 0;
                RechargeVipPriceBean priceBean = GsonUtil.json2Bean(data, RechargeVipPriceBean.class);
                Double price = priceBean.data.price;
                // This local shadows the field of the same name; here it is the per-lesson SVIP
                // price, not the membership price.
                Double vip_price = priceBean.data.vip_price;
                recharge_money = Double.parseDouble(tvYuan.getText().toString().trim());
                if (defAccountType == AccountTypeSVIP) {
                    // The amount is cut to whole yuan, then divided by the unit price and
                    // truncated: 4999 at 100.0 per lesson gives 49 lessons.
                    courseNum = (int) ((int) (recharge_money) / vip_price);
                    // One subject per started block of 60 lessons: 49 lessons give 1 subject, and
                    // 130 give 3.
                    subjectNum = (courseNum / 60) + 1;
                }
                if (defAccountType == AccountTypeVIP) {
                    courseNum = (int) ((int) (recharge_money) / price);
                    subjectNum = (courseNum / 60) + 1;
                }
                tv_sub_num.setText(subjectNum + "科");
                tv_course_num.setText(courseNum + "课时");
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void initLevelDialog() {
        // Labels and ids are paired by index, so both arrays must stay the same length and order.
        String[] levelText = {"1对1·中级教师", "1对1·高级教师", "1对1·特级教师", "1对1·铭师教师"};
        String[] levelValues = {"3", "4", "5", "6"};

        actionSheetDialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择课程级别")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItems(levelText, ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // which is treated as starting at 1, so the first item maps to
                                // index 0.
                                textViewLevel.setText(levelText[which - 1]);
                                level_id = levelValues[which - 1];
                                getSubjectNumAndCourseNum();
                            }
                        });
    }

    /**
     * Reuses the dialog built in initView rather than creating a new one.
     */
    private void showGradeDialog() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    private void showLevelDialog() {
        if (null != actionSheetDialog) {
            actionSheetDialog.show();
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        // Guards against re-entry, since setText inside afterTextChanged fires this watcher again.
        private boolean isChanged = false;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isChanged) {
                return;
            }
            String s = editable.toString().trim();
            isChanged = true;

            try {
                // Caps the custom amount: typing 45000 writes back "30000", and tvYuan then shows
                // 30000.
                if (Integer.parseInt(s) > 30000) {
                    beforecharge_price_et.setText("30000");
                } else {
                    beforecharge_price_et.setText(s);
                }

                // Puts the cursor at the end, because setText would otherwise move it.
                beforecharge_price_et.setSelection(s.length());
                tvYuan.setText(beforecharge_price_et.getText().toString());
                // A typed amount replaces any preset, so every grid item is deselected.
                clearGradViewFocus();
                isChanged = false;
            } catch (Exception e) {
                isChanged = false;
                tvYuan.setText("");
            }
        }
    };

    /**
     * Leaves no preset selected; the grid row alone no longer reflects the active amount.
     */
    private void clearGradViewFocus() {
        for (int i = 0; i < rechargeBeanList.size(); i++) {
            rechargeBeanList.get(i).isSelect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-level analytics start here and end in onPause, and each visit is logged as an
        // "in"/"out" pair.
        MobclickAgent.onPageStart("缴费");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "缴费");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page session opened in onResume and logs the matching "out" event.
        MobclickAgent.onPageEnd("缴费");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "缴费");
    }
}
