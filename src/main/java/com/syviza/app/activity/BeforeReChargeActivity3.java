/*
 * Runs the order-creation screen for a recharge. The user picks a grade, a teacher level, one or
 * more subjects and an account type (an SVIP plan from a server-supplied grid, or plain VIP). Each
 * of these choices asks the server for per-lesson prices and recomputes the lesson count and
 * recharge_money. Pressing the pay button validates the choices, builds (but does not start) an
 * intent to BeforeReChargeActivity2, and shows an agreement dialog. That intent is only launched
 * from onActivityResult after an agreement or terms page returns OK, so the order data travels
 * between these steps through the activity's fields.
 */
package com.syviza.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.adapter.RechargeGridAccountTypeAdapter;
import com.syviza.app.adapter.RechargeSubjectGridAdapter;
import com.syviza.app.api.PayApi;
import com.syviza.app.api.TuanZhangApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.RechargeAccountTypeBean;
import com.syviza.app.bean.RechargeVipPriceBean;
import com.syviza.app.bean.RegimentBean;
import com.syviza.app.bean.TagSelectBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.Base64;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DialogUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.ActionSheetDialog;
import com.syviza.app.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值前3
 */

public class BeforeReChargeActivity3 extends FatherActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private Button btn_chongzhi;
    /**
     * Parallel to tagIDs by index: the subject at position i gets the tag id at position i, so
     * both arrays must keep the same length and order.
     */
    final String subjectStrings[]={"语文","数学","英语","物理","化学","生物","历史","政治","地理"};
    final String tagIDs[]={"31","30","32","21","22","23","24","26","25"};
    private List<TagSelectBean> subjectBeanList;
    private RechargeSubjectGridAdapter adapter;
    private RechargeGridAccountTypeAdapter adapterAccounType;
    private MyGridView gridView;
    private MyGridView gridViewAccountType;
    private String user_session;
    private Intent intent;
    private double recharge_money;
    private String recharge_type = "1";
    private String pay_method;
    private String tradeNo;
    private String pay_id;
    /**
     * Passed to CommonUtil.getSerializer in onCreate to obtain pay_method.
     */
    int[] serializerIds = {7};
    int[] defaultCodes = {5};
    private TextView textViewSVIP;
    private TextView textViewVIP;
    private TextView tv_service_term_vip;
    private static final int AccountTypeSVIP = 0;
    private static final int AccountTypeVIP = 1;
    /**
     * Starts as SVIP, which matches the plan grid being visible; the two toggle buttons in onClick
     * keep this value and their styling in step.
     */
    private int defAccountType = AccountTypeSVIP;
    private String cat_id;//课程年级ID
    private String cat_name;
    private String level_id;//教师级别ID
    private int tag_nub;
    private String tag_ids;
    private String tag_names;
    private String teacher_level;
    private String teacher_level_name;
    private double total_price;
    private double vip_price;
    private String price;
    private String sp_id;
    private double sp_off_price;
    private String svip_name;
    private TextView tv_course_num;
    private TextView textViewGrade;
    private TextView textViewLevel;
    private CheckBox cb_agree;
    private boolean isShowVipAgreement;
    /**
     * Backs the plan grid; setAccountTypeAdapter either fills it with a prepended entry or
     * replaces it with the server's own list.
     */
    public List<RechargeAccountTypeBean.DataBean> rechargeAccountTypeList = new ArrayList<>();
    private RegimentBean regimentBean;
    private RechargeAccountTypeBean rechargeAccountTypeBean;
    private Dialog mDialog;
    private Dialog mDialog2;
    private ActionSheetDialog actionSheetDialog;
    private Dialog dialog;
    /**
     * Lessons bought per selected subject; total lessons are the subject count times this value.
     */
    private int course_nub=50;
    /**
     * Shared request code for both the agreement web page and the service-terms page.
     */
    private static final int AGREEEMENT_RESULT_CODE = 1;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取充值金额
        recharge_money=getIntent().getDoubleExtra("recharge_money",0);
        // getisVip and getAccountTypeData both return asynchronously. isSvip, called from the
        // plan-list callback, reads the regimentBean that the regimentInfo reply stores.
        getisVip();
        getAccountTypeData();
        initView();
        //用户的userSession
        user_session = SharedPreferencesUtil1.getStringData("user_session", null);
        //获取支付方式
        pay_method = CommonUtil.getSerializer(serializerIds);
    }
    private void showVipAgreement() {
        // Hand-built JSON of the current order. sp_off_price and recharge_money are cast to int
        // and left unquoted, while other values are quoted strings. total_nub is course_nub times
        // tag_nub, e.g. 50 lessons × 2 subjects = "100".
        String json = "{\"cat_id\":\"" + cat_id + "\",\"cat_name\":\"" + cat_name + "\",\"course_nub\":\"" + course_nub + "\",\"vip_price\":\"" + vip_price + "\",\"price\":\"" + price + "\",\"sp_id\":\"" + sp_id + "\",\"sp_off_price\":" + (int) (sp_off_price) + ",\"svip_name\":\"" + svip_name + "\",\"svip_nub\":\"1\",\"tag_ids\":\"" + tag_ids+"\",\"tag_names\":\""+tag_names + "\",\"tag_nub\":\""+tag_nub+"\",\"teacher_level\":\""+teacher_level+"\",\"teacher_level_name\":\""+teacher_level_name + "\",\"total_nub\":\""+course_nub*tag_nub+"\",\"total_price\":"+(int) (recharge_money)+"}";
        // The Base64 form is appended as the json query parameter, so the page receives the order
        // without separate fields.
        String jsonBase64 = Base64.getBase64(json);
        // Cancel only closes the dialog. Both ok and vipmore open the agreement web page for a
        // result, and that result decides in onActivityResult whether the order continues.
        dialog = DialogUtil.vipAgreementDialog(this, "", null, false, (which, postion) -> {
            switch (which) {
                case R.id.cancel:
                    break;
                case R.id.ok:
                case R.id.vipmore:
                    Intent intent = new Intent(BeforeReChargeActivity3.this, WebViewCommonActivity.class);
                    intent.putExtra("url", "https://m.shop.example/recharge/order_rull.html?json=" + jsonBase64);
                    startActivityForResult(intent, AGREEEMENT_RESULT_CODE);
                    break;
            }
        });
        dialog.show();
    }
    private void getisVip(){
        TuanZhangApi.regimentInfo(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // On failure nothing is stored and regimentBean keeps its previous value.
                regimentBean= (RegimentBean) paramObject;
            }
            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }
    private boolean isSvip(){
        // SVIP status needs both a positive user_level and TimeUtil.isGuoqi returning false for
        // expire_time. Either failing yields false.
        if(regimentBean.data.user_level>0){
            if(TimeUtil.isGuoqi(regimentBean.data.expire_time)){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }
    private void getAccountTypeData() {
        PayApi.sp_lists("8", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // Parses the raw JSON string rather than paramObject, then builds the plan grid
                // from it.
                rechargeAccountTypeBean = GsonUtil.json2Bean(paramString, RechargeAccountTypeBean.class);
                setAccountTypeAdapter();
            }
            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode only. Any RESULT_OK closes the agreement dialog and starts the
        // intent to BeforeReChargeActivity2 that onClick stored in the field.
        switch (resultCode) {
            case RESULT_OK:
                if (dialog != null) dialog.dismiss();
                startActivityForResult(intent, AGREEEMENT_RESULT_CODE);
                break;
            case RESULT_CANCELED:
                break;
        }

    }

    private void initView() {
        setContentView(R.layout.activity_before_recharge3);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("创建订单");
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridViewAccountType = (MyGridView) findViewById(R.id.gridViewAccountType);
        btn_chongzhi = (Button) findViewById(R.id.before_recharge_btn_chongzhi);
        textViewSVIP = (TextView) findViewById(R.id.textViewSVIP);
        textViewVIP = (TextView) findViewById(R.id.textViewVIP);
        tv_service_term_vip = (TextView) findViewById(R.id.tv_service_term_vip);
        tv_course_num = (TextView) findViewById(R.id.tv_course_num);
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
        // Both pickers are built once here, so showGradeDialog and showLevelDialog only need to
        // display them.
        initGradeDialog();
        initLevelDialog();
        setAdapter();

    }
    private void setAccountTypeAdapter() {
        if(rechargeAccountTypeBean==null||rechargeAccountTypeBean.data==null){
            return;
        }
        // For a current SVIP holder, a synthetic zero-priced entry with sp_id "9999" is put first
        // and the server's plans are copied after it. Otherwise the server list is used as is.
        if(isSvip()){
            RechargeAccountTypeBean.DataBean dataBean=new RechargeAccountTypeBean.DataBean();
            dataBean.sp_name="已购买svip";
            dataBean.sp_off_price="0";
            dataBean.sp_price="0";
            dataBean.isSelect=true;
            dataBean.sp_id="9999";
            rechargeAccountTypeList.add(dataBean);
            for (int i=0;i<rechargeAccountTypeBean.data.size();i++){
                rechargeAccountTypeList.add(rechargeAccountTypeBean.data.get(i));
            }
        }else{
            rechargeAccountTypeList=rechargeAccountTypeBean.data;
        }
        adapterAccounType = new RechargeGridAccountTypeAdapter(this, rechargeAccountTypeList);
        // The first entry starts selected, and its name, id, price and discount become the order's
        // plan values until the user taps another item.
        rechargeAccountTypeList.get(0).isSelect=true;
        svip_name=rechargeAccountTypeList.get(0).sp_name;
        sp_id=rechargeAccountTypeList.get(0).sp_id;
        price=rechargeAccountTypeList.get(0).sp_price;
        // sp_off_price arrives as a string; a non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        sp_off_price=Double.parseDouble(rechargeAccountTypeList.get(0).sp_off_price);
        gridViewAccountType.setAdapter(adapterAccounType);
        gridViewAccountType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped index stays selected. Its name, id and
                // sp_off_price replace the stored plan values; price is not updated here.
                for (int i=0;i<rechargeAccountTypeList.size();i++){
                    if (position == i) {
                        rechargeAccountTypeList.get(i).isSelect=true;
                        svip_name=rechargeAccountTypeList.get(i).sp_name;
                        sp_id=rechargeAccountTypeList.get(i).sp_id;
                        sp_off_price=Double.parseDouble(rechargeAccountTypeList.get(i).sp_off_price);
                    }else{
                        rechargeAccountTypeList.get(i).isSelect=false;
                    }
                }
                adapterAccounType.notifyDataSetChanged();
            }
        });
    }
    private void setAdapter() {
        //此处为筛选器的数据
        subjectBeanList=new ArrayList<>();
        // Every subject starts unselected with its tag id taken from the same index.
        for(int i=0;i<subjectStrings.length;i++){
            TagSelectBean tagSelectBean=new TagSelectBean(subjectStrings[i],false);
            tagSelectBean.id=tagIDs[i];
            subjectBeanList.add(tagSelectBean);
        }
        adapter = new RechargeSubjectGridAdapter(this, subjectBeanList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0;i<subjectBeanList.size();i++){
                    if (position == i) {
                        // Subjects are multi-select: a tap toggles only that item, then prices are
                        // recomputed for the new subject count.
                        subjectBeanList.get(i).isSelect=!subjectBeanList.get(i).isSelect;
                    }
                }
                adapter.notifyDataSetChanged();
                getSubjectNumAndCourseNum();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_term_vip:
                Intent termsIntent = new Intent(this, ServiceTermsActivity.class);
                int type = 3;
                termsIntent.putExtra("type", type);
                // Uses the same request code as the agreement page, so an OK result from the terms
                // page also reaches the RESULT_OK branch.
                startActivityForResult(termsIntent, AGREEEMENT_RESULT_CODE);
                break;
            case R.id.before_recharge_btn_chongzhi:
                final String grade = textViewGrade.getText().toString();
                final String level = textViewLevel.getText().toString();
                // Checks run in a fixed order (agreement box, grade, teacher level, at least one
                // subject). The first failure shows a toast and stops.
                if(!cb_agree.isChecked()){
                    ToastUtils.showLongToast("请先同意示例网VIP会员服务协议");
                    return;
                }
                try {
                    //判断年级
                    if (TextUtils.isEmpty(grade)) {
                        Toast.makeText(BeforeReChargeActivity3.this, "请先选择年级", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断等级
                        if (TextUtils.isEmpty(level)) {
                            Toast.makeText(BeforeReChargeActivity3.this, "请先选择教师级别", Toast.LENGTH_SHORT).show();
                        } else {
                            //判断是否选择科目
                          if (!isHaveSelect()) {
                                Toast.makeText(BeforeReChargeActivity3.this, "请先选择科目", Toast.LENGTH_SHORT).show();
                            }else{
                                // The intent is only stored here; it is started from
                                // onActivityResult once the agreement flow returns OK.
                                intent = new Intent(BeforeReChargeActivity3.this, BeforeReChargeActivity2.class);
                                intent.putExtra("title", textViewGrade.getText()+" "+textViewLevel.getText());
                                intent.putExtra("number",tv_course_num.getText()+"");
                                intent.putExtra("price", recharge_money + "元");
                                if (defAccountType == AccountTypeSVIP) {
                                    //推荐会员充值金额
                                    total_price = recharge_money + sp_off_price;
                                    intent.putExtra("isSVIP", true);
                                    // The chosen plan id is kept in shared preferences for SVIP
                                    // and removed for VIP, so a later screen can tell which
                                    // applied.
                                    SharedPreferencesUtil1.saveStringData("sp_id", sp_id);
                                    intent.putExtra("account_type", svip_name+'\n'+"("+sp_off_price+"元"+")");
                                    intent.putExtra("total_money",total_price);
                                }
                                if(defAccountType == AccountTypeVIP){
                                    //普通会员充值金额
                                    total_price = recharge_money;
                                    intent.putExtra("account_type", "VIP");
                                    SharedPreferencesUtil1.clean("sp_id");
                                    intent.putExtra("total_money",total_price);
                                }
                                showVipAgreement();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building the order is shown as a toast instead of ending
                    // the activity.
                    Toast.makeText(BeforeReChargeActivity3.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_left://返回
                // Returns RESULT_OK to the caller even though no order was placed.
                setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.textViewSVIP:
                //推荐会员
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
                gridViewAccountType.setVisibility(View.VISIBLE);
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
                // VIP has no plan choice, so the plan grid is hidden and lessons are repriced at
                // the plain price.
                gridViewAccountType.setVisibility(View.GONE);
                getSubjectNumAndCourseNum();
                break;
            case R.id.textViewGrade:
                showGradeDialog();
                break;
            case R.id.textViewLevel:
                showLevelDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 判断学科是否选择
     */
    private boolean isHaveSelect() {
        // True as soon as any subject is selected; false for an empty list.
        for(int i=0;i<subjectBeanList.size();i++){
            if(subjectBeanList.get(i).isSelect){
                return true;
            }
       }
        return false;
    }

    private void initGradeDialog() {
        mDialog = new Dialog(this, R.style.dialog1);
        View view = View.inflate(this, R.layout.set_grade_for_charge, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // Full-width sheet anchored to the bottom, with its height taken from a dimension
        // resource.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.qb_px_890));
        window.setGravity(Gravity.BOTTOM);
        // Each grade option sets the label, cat_id and cat_name together, closes the sheet and
        // reprices.
        view.findViewById(R.id.tv_grade10).setOnClickListener(v -> {

            textViewGrade.setText("高一");
            cat_id="22";
            cat_name="高一";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade11).setOnClickListener(v -> {
            textViewGrade.setText("高二");
            cat_name="高二";
            cat_id="23";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });
        view.findViewById(R.id.tv_grade12).setOnClickListener(v -> {
            textViewGrade.setText("高三");
            cat_name="高三";
            cat_id="24";
            mDialog.dismiss();
            getSubjectNumAndCourseNum();
        });

    }
    /**
     * Needs both cat_id and level_id. If either is missing, a toast names the missing choice and
     * no request is sent, leaving recharge_money unchanged.
     */
    private void getSubjectNumAndCourseNum() {
        if(StringUtils.isEmpty(cat_id)){
            ToastUtils.showShortToast("请选择年级");
            return;
        }
        if(StringUtils.isEmpty(level_id)){
            ToastUtils.showShortToast("请选择级别");
            return;
        }
        //课时统计
        PayApi.lesson_unit_price( cat_id, level_id,new ApiListener(){
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                RechargeVipPriceBean rechargeVipPriceBean=GsonUtil.json2Bean(paramString,RechargeVipPriceBean.class);
                // This local price shadows the field of the same name; only vip_price is stored on
                // the activity.
                Double price=rechargeVipPriceBean.data.price;
                vip_price=rechargeVipPriceBean.data.vip_price;
                // Names and ids are rebuilt from scratch in list order and in step, so the nth
                // name matches the nth id.
                tag_names="";
                tag_ids="";
                int tagCount = 0;
                int i_nub = 0;
                for(int i=0;i<subjectBeanList.size();i++){
                    if (subjectBeanList.get(i).isSelect) {
                        i_nub++;
                        tag_names=tag_names+subjectBeanList.get(i).title;
                        tag_ids=tag_ids+subjectBeanList.get(i).id;
                        if(i<subjectBeanList.size()-1){
                            tag_names=tag_names+"|";
                            tag_ids=tag_ids+"|";
                        }
                    }
                }
                // Lessons are the selected subject count × course_nub. SVIP prices them at
                // vip_price, e.g. 2 × 50 = 100 lessons × 60 = 6000.
                if (defAccountType == AccountTypeSVIP) {
                    //推荐会员充值金额
                    tagCount=i_nub*course_nub;
                    recharge_money =tagCount*vip_price;
                }
                // VIP uses the same lesson count but the plain unit price from the same reply.
                if (defAccountType == AccountTypeVIP) {
                    tagCount=i_nub*course_nub;
                    recharge_money = tagCount*price;
                }
                tag_nub= i_nub;
                // The label shows the lesson count only; with no subject selected it reads 0
                // lessons and recharge_money becomes 0.
                tv_course_num.setText(""+tagCount+"课时");
            }

            @Override
            public void onFailed(int i, String paramString) {

            }

        });
    }

    private void initLevelDialog() {
        String[] level = {"1对1·中级教师", "1对1·高级教师", "1对1·特级教师", "1对1·铭师教师"};
        // Parallel to level by index; the chosen id is stored both as level_id (sent to the price
        // request) and as teacher_level (sent in the agreement JSON).
        String[] levelIDs={"3","4","5","6"};
        actionSheetDialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择课程级别")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItems(level, ActionSheetDialog.SheetItemColor.Black,
                        (which) -> {
                            // The callback index is treated as 1-based: item 1 maps to level[0]
                            // and levelIDs[0].
                            textViewLevel.setText(level[which-1]);
                            level_id=levelIDs[which-1];
                            teacher_level_name=level[which-1];
                            teacher_level=levelIDs[which-1];
                            getSubjectNumAndCourseNum();
                        });
    }

    private void showGradeDialog() {
        // The null checks only matter if these run before initView has built the dialogs.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void showLevelDialog() {
        if (actionSheetDialog != null) {
            actionSheetDialog.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Opens the page in Umeng analytics and logs an "in" event through BigDataUtil2; onPause
        // mirrors this with the matching end calls and an "out" event.
        MobclickAgent.onPageStart("缴费");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this,"in","缴费");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("缴费");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","缴费");
    }
}
