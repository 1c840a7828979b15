/*
 * Lets a signed-in student view and edit a profile: name, phone, school, sex, birthday, address,
 * grade stage and head picture. onCreate reads the session token and a cached user-info JSON from
 * preferences and fills the views. The sex, date, address and stage dialogs are built on first
 * tap, and their choices go into fields that savePersonalInfo sends; a field stays null until its
 * dialog is confirmed. A new head picture is picked or captured, then cropped, then uploaded in
 * two steps: an API call returns the upload and file URLs, and a worker thread PUTs the file. The
 * worker's handler message then starts the save, which refetches the profile and finishes with
 * RESULT_OK.
 */
package com.syviza.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gghl.view.wheelcity.AddressData;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.syviza.app.adapter.CountryAdapter;
import com.syviza.app.api.UserRegisterApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherIDCardModel;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ImageImplUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UriPathFileConvertUtils;
import com.syviza.app.view.ActionSheetDialog;
import com.syviza.app.view.wheelview.JudgeDate;
import com.syviza.app.view.wheelview.ScreenInfo;
import com.syviza.app.view.wheelview.WheelMain;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class PersonalInfoActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Request code that only the last branch of onActivityResult checks.
     */
    private static final int PHOTO_REVIEW = 4;
    /**
     * what codes that SubmitPut posts from its worker thread and handleMessage reads on the main
     * thread; PICOK means the PUT returned 200, and PICFAULT covers every other outcome.
     */
    private static final int PICFAULT = 1;
    private static final int PICOK = 2;
    private ActionSheetDialog actionSheetDialog;
    private Bitmap bitmap;
    /**
     * Live selection of the address wheels, rewritten by the wheel listeners on each change. It is
     * copied into student_addressID and tvAddress only when the address confirm button is pressed.
     */
    protected String cityID;
    /**
     * Display text matching cityID: the province name, with city and county names appended when
     * those levels have non-zero ids.
     */
    protected String cityTxt;
    private Context context;
    private UserInfoBean.UserInfo data;
    private Dialog dialogAddress;
    private ProcessDialogUtilForInsidePage dialogUtilForInsidePage;
    private Dialog dialog_date;
    private Dialog dialog_sex;
    private EditText etPhoneNumber;
    private EditText etSchool;
    private EditText etUser_name;
    private Handler handler;
    private ImageView ivHeadIcon;
    /**
     * File URI of the crop output (cutcamera.png in the external cache). It is set by CutForPhoto
     * or CutForCamera before the crop starts and read back when CROP_REQUEST_CODE returns.
     */
    private Uri mCutUri;
    /**
     * Target file of the camera capture, recreated empty by each camera() call; onActivityResult
     * passes it to CutForCamera.
     */
    private File outputfile;
    /**
     * Public file_url from the upload API. savePersonalInfo sends it only when called with true,
     * and it nulls this field otherwise.
     */
    private String photoRealUrlString;
    /**
     * Extension of the file being uploaded. uploadImage sets it on the main thread and SubmitPut
     * reads it on the worker thread as the content type.
     */
    private String prefix;
    private String student_addressID;
    private String student_birth_day;
    private String student_birth_month;
    private String student_birth_year;
    private String student_course_cat;
    private String student_sex;
    private TeacherIDCardModel teacherIDCardModel;
    /**
     * Filesystem path of the cropped picture, or of the rotated copy inserted into MediaStore.
     * uploadImage and the upload callback read the file from here.
     */
    private String teacher_head_url;
    private TextView tvAddress;
    private TextView tvBirthday;
    private TextView tvSex;
    private TextView tvStage;
    private UserInfoBean userInfoBean;
    private String user_session;
    private WheelMain wheelMain_date;
    /**
     * Set to true only once a cropped bitmap decodes. It makes the confirm button upload first and
     * save from handleMessage, instead of saving at once.
     */
    private boolean imageChange = false;
    /**
     * Tags passed through ShowPickDialog and requestPermission so that the grant callback knows
     * whether to open the camera or the gallery.
     */
    private int photoType = 1;
    private int galleryType = 2;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them together with
     * RESULT_OK.
     */
    private int CAMERA_REQUEST_CODE = 1;
    private int CROP_REQUEST_CODE = 2;
    private int ALBUM_REQUEST_CODE = 3;
    /**
     * Requested as one batch on API 23 and above before either the camera or the gallery is
     * opened.
     */
    private final String[] permissionS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    private String TAG = "qaz";

    /**
     * initView must run before initInfo, because initInfo writes into the views it looks up.
     * initInfo runs only when the cached JSON parsed to a bean that has data; otherwise the views
     * keep their layout defaults.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_gerenziliao);
        this.handler = new Handler(this);

        // The session token defaults to "". uploadStudentHeadImage treats "" as an expired login
        // and stops before any request.
        this.user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String json = SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//user_info.json", "");
        if (!TextUtils.isEmpty(json)) {
            this.userInfoBean = GsonUtil.json2Bean(json, UserInfoBean.class);
        }
        if (!(this.userInfoBean == null || this.userInfoBean.getData() == null)) {
            this.data = this.userInfoBean.getData();
        }
        initView();
        if (!(this.userInfoBean == null || this.data == null)) {
            initInfo();
        }
    }

    /**
     * Builds the sex picker once, on the first tap of the sex row, as a bottom-anchored dialog.
     * Its boy, girl and cancel rows are handled by onClick through their view ids.
     */
    public void initDialogSex() {
        this.dialog_sex = new Dialog(this, R.style.dialog1);
        View view = View.inflate(this, R.layout.layout_input_sex, null);
        this.dialog_sex.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog_sex.setContentView(view);
        this.dialog_sex.setCanceledOnTouchOutside(true);
        LinearLayout layout_boy = (LinearLayout) view.findViewById(R.id.layout_sexboy);
        LinearLayout layout_girl = (LinearLayout) view.findViewById(R.id.layout_sexgirl);
        TextView cancel = (TextView) view.findViewById(R.id.sex_cancel);
        layout_boy.setOnClickListener(this);
        layout_girl.setOnClickListener(this);
        cancel.setOnClickListener(this);
        Window window = this.dialog_sex.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mystyle);
        }
    }

    /**
     * Builds the birthday picker once, starting the wheels at today's date. The date buttons are
     * handled in onClick, where date_query_btn reads wheelMain_date.getTime().
     */
    public void initDialogDate() {
        this.dialog_date = new Dialog(this, R.style.dialog1);
        View view = View.inflate(this, R.layout.layout_input_date, null);
        this.dialog_date.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog_date.setContentView(view);
        this.dialog_date.setCanceledOnTouchOutside(true);
        Button btcancle = (Button) view.findViewById(R.id.date_cancle_btn);
        Button bt_query = (Button) view.findViewById(R.id.date_query_btn);
        btcancle.setOnClickListener(this);
        bt_query.setOnClickListener(this);
        ScreenInfo screenInfo = new ScreenInfo(this);
        this.wheelMain_date = new WheelMain(view);
        this.wheelMain_date.screenheight = screenInfo.getHeight();
        Calendar date = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is added; month and day are not zero-padded, so month
        // 3 day 5 gives "year-3-5".
        String time = ((date.get(Calendar.YEAR) + "-") + (date.get(Calendar.MONTH) + 1)) + "-" + (date.get(Calendar.DAY_OF_MONTH) + "");
        // Reparsing sets the calendar to midnight of the same day, and on a parse failure it keeps
        // the current time, so the wheels start at today's year, month and day either way.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The month goes in 0-based, exactly as Calendar returns it.
        this.wheelMain_date.initDateTimePicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        Window window = this.dialog_date.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mystyle);
        }
    }

    /**
     * Wraps the three-wheel view built by dialogAddress() in a bottom dialog. Its confirm and
     * cancel buttons go to onClick, which commits cityID and cityTxt on confirm.
     */
    public void initDialogAddress() {
        this.dialogAddress = new Dialog(this, R.style.dialog1);
        View view = dialogAddress();
        this.dialogAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialogAddress.setContentView(view);
        this.dialogAddress.setCanceledOnTouchOutside(true);
        Button btcancle = (Button) view.findViewById(R.id.city_cancle_btn);
        Button bt_query = (Button) view.findViewById(R.id.city_query_btn);
        btcancle.setOnClickListener(this);
        bt_query.setOnClickListener(this);
        Window window = this.dialogAddress.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mystyle);
        }
    }

    /**
     * items and methods are parallel arrays: the label shown and the pipe-separated code pair
     * stored in student_course_cat, which initInfo later splits on "|". The listener indexes with
     * which - 1, so which = 2 shows items[1] and stores "7|23".
     */
    public void initDialogStage() {
        final String[] items = {"高中 高一", "高中 高二", "高中 高三", "高考"};
        final String[] methods = {"7|22", "7|23", "7|24", "51|52"};
        this.actionSheetDialog = new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(true).addSheetItems(items, ActionSheetDialog.SheetItemColor.Black, which -> {
            PersonalInfoActivity.this.tvStage.setText(items[which - 1]);
            PersonalInfoActivity.this.student_course_cat = methods[which - 1];
        });
    }

    /**
     * Builds cascading province, city and county wheels from the AddressData tables, indexed
     * [province][city][county]. Changing a wheel refills the wheels below it, and each listener
     * recomputes cityID and cityTxt from the deepest level whose id is non-zero.
     */
    private View dialogAddress() {
        View villageview = View.inflate(this, R.layout.wheelcity_cities_layout, null);
        final WheelView provinceWheelView = (WheelView) villageview.findViewById(R.id.wheelView_province);
        provinceWheelView.setVisibleItems(3);
        CountryAdapter provinceWheelAdapter = new CountryAdapter(this);
        provinceWheelView.setViewAdapter(provinceWheelAdapter);
        provinceWheelAdapter.setTextSize(20);
        final String[][] citys = AddressData.CITIES;
        final String[][][] countys = AddressData.COUNTIES;
        final WheelView cityWheelView = (WheelView) villageview.findViewById(R.id.wheelView_city);
        cityWheelView.setVisibleItems(0);
        final WheelView cunntyWheelView = (WheelView) villageview.findViewById(R.id.wheelView_county);
        cunntyWheelView.setVisibleItems(0);
        provinceWheelView.addChangingListener((wheel, oldValue, newValue) -> {
            // A city wheel already at 0 fires no change, so the county wheel is rebuilt here.
            boolean cityAtFirst = cityWheelView.getCurrentItem() == 0;
            PersonalInfoActivity.this.updateCities(cityWheelView, citys, newValue);
            if (cityAtFirst) {
                PersonalInfoActivity.this.updateCounties(cunntyWheelView, countys, newValue, 0);
            }
            // A province change alone resets the selection to the province id and name; finer
            // values come only from the city and county listeners.
            PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()];
            PersonalInfoActivity.this.cityID = "" + AddressData.P_ID[provinceWheelView.getCurrentItem()];
        });
        cityWheelView.addChangingListener((wheel, oldValue, newValue) -> {
            PersonalInfoActivity.this.updateCounties(cunntyWheelView, countys, provinceWheelView.getCurrentItem(), newValue);
            // A city id of 0 marks a city slot with no real code, so the selection falls back to
            // the province.
            if (AddressData.C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()] == 0) {
                PersonalInfoActivity.this.cityID = "" + AddressData.P_ID[provinceWheelView.getCurrentItem()];
                PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()];
                return;
            }
            PersonalInfoActivity.this.cityID = "" + AddressData.C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()];
            // A two-digit city id keeps the text at the province name only; otherwise the text is
            // province plus city, for example province P and city C give "PC" with C's four-digit
            // id.
            if ((PersonalInfoActivity.this.cityID + "").length() == 2) {
                PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()];
                return;
            }
            PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()] + AddressData.CITIES[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()];
        });
        cunntyWheelView.addChangingListener((wheel, oldValue, newValue) -> {
            // A county id of 0 falls back to the city id, or to the province when the city id is 0
            // too, using the same text rules as the city listener.
            if (AddressData.C_C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()][cunntyWheelView.getCurrentItem()] == 0) {
                if (AddressData.C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()] == 0) {
                    PersonalInfoActivity.this.cityID = "" + AddressData.P_ID[provinceWheelView.getCurrentItem()];
                    PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()];
                    return;
                }
                PersonalInfoActivity.this.cityID = "" + AddressData.C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()];
                if ((PersonalInfoActivity.this.cityID + "").length() == 2) {
                    PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()];
                    return;
                }
                PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()] + AddressData.CITIES[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()];
                return;
            }
            PersonalInfoActivity.this.cityID = "" + AddressData.C_C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()][cunntyWheelView.getCurrentItem()];
            // A two-digit city id means the city level is skipped in the displayed text
            if (("" + AddressData.C_ID[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()]).length() == 2) {
                PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()] + AddressData.COUNTIES[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()][cunntyWheelView.getCurrentItem()];
                return;
            }
            // Full three-level text, for example province P, city C and county X give "PCX", with
            // cityID set to X's id.
            PersonalInfoActivity.this.cityTxt = AddressData.PROVINCES[provinceWheelView.getCurrentItem()] + AddressData.CITIES[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()] + AddressData.COUNTIES[provinceWheelView.getCurrentItem()][cityWheelView.getCurrentItem()][cunntyWheelView.getCurrentItem()];
        });
        // The wheels start at index 1 rather than 0, so each one moves off its default position,
        // which the province listener's own comment relies on to trigger a change.
        provinceWheelView.setCurrentItem(1);
        cityWheelView.setCurrentItem(1);
        cunntyWheelView.setCurrentItem(1);
        return villageview;
    }

    /**
     * Fills the views from the cached profile. Empty school, phone and name show a hint instead of
     * text. The address is stored as a numeric code, which getAddress turns into names.
     */
    private void initInfo() {
        String birth = ((this.data.getStudent_birth_year() + "-") + this.data.getStudent_birth_month() + "-") + this.data.getStudent_birth_day();
        this.tvBirthday.setText(birth);
        if ("".equals(this.data.getStudent_school())) {
            this.etSchool.setHint("请输入就读的学校名称");
        } else {
            this.etSchool.setText(this.data.getStudent_school());
        }
        // Only "1" shows the first label; any other value, including null-free "2", shows the
        // second.
        this.tvSex.setText(this.data.getStudent_sex().equals("1") ? "男" : "女");
        try {
            // A non-numeric address, which makes parseInt throw, is shown as its raw stored text.
            this.tvAddress.setText(getAddress(Integer.parseInt(this.data.getStudent_address())));
        } catch (Exception e) {
            this.tvAddress.setText(this.data.getStudent_address());
        }
        // A phone value of "0" is treated the same as an empty one.
        if ("".equals(this.data.getStudent_mobile()) || "0".equals(this.data.getStudent_mobile())) {
            this.etPhoneNumber.setHint("请输入学生的联系方式");
        } else {
            this.etPhoneNumber.setText(this.data.getStudent_mobile());
        }
        if ("".equals(this.data.getStudent_name())) {
            this.etUser_name.setHint("请输入学生的真实姓名");
        } else {
            this.etUser_name.setText(this.data.getStudent_name());
        }
        // The equals call comes first and "".equals(null) is false, so a null value reaches the
        // null test without an exception.
        if ("".equals(this.data.getStudent_course_cat()) || this.data.getStudent_course_cat() == null) {
            this.tvStage.setText("请选择年级");
        } else if (this.data.getStudent_course_cat().contains("|")) {
            // split takes a regex, so the pipe is escaped. "7|22" gives the codes 7 and 22, each
            // translated by CommonUtil.getCourseCat and joined with a space.
            String[] course = this.data.getStudent_course_cat().split("\\|");
            this.tvStage.setText(CommonUtil.getCourseCat(course[0]) + " " + CommonUtil.getCourseCat(course[1]));
        } else {
            this.tvStage.setText(CommonUtil.getCourseCat(this.data.getStudent_course_cat()));
        }
        // Disk and memory caching are both off, so the picture is fetched again on each load
        // instead of being served from Glide's caches.
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.img_my_photo);
        Glide.with(getApplicationContext()).load(this.userInfoBean.getData().getStudent_pic()).apply(options).into(this.ivHeadIcon);
    }

    /**
     * Looks up the views that initInfo and onClick use and routes every tappable row to onClick.
     * The right-hand title text acts as the confirm button.
     */
    private void initView() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.txt_title);
        TextView tvRight = (TextView) findViewById(R.id.txt_right);
        tvRight.setText("确认");
        tvRight.setOnClickListener(this);
        tvTitle.setText("个人资料");
        this.ivHeadIcon = (ImageView) findViewById(R.id.iv_head_img);
        this.etUser_name = (EditText) findViewById(R.id.user_name);
        this.etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        this.tvSex = (TextView) findViewById(R.id.tv_sex);
        this.tvStage = (TextView) findViewById(R.id.tv_stage);
        this.tvAddress = (TextView) findViewById(R.id.tv_address);
        this.etSchool = (EditText) findViewById(R.id.et_schoolContainer);
        this.tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        findViewById(R.id.rl_sexContainer).setOnClickListener(this);
        findViewById(R.id.rl_birthdayContainer).setOnClickListener(this);
        findViewById(R.id.rl_addressContainer).setOnClickListener(this);
        findViewById(R.id.rl_schoolContainer).setOnClickListener(this);
        findViewById(R.id.rl_stageContainer).setOnClickListener(this);
        findViewById(R.id.rl_user_icon).setOnClickListener(this);
    }

    /**
     * One handler, switched on view id, serves the page rows and the buttons inside all four
     * dialogs.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_cancle_btn:
                this.dialogAddress.dismiss();
                return;
            case R.id.city_query_btn:
                // The "0" id blocks confirmation with a toast and leaves the dialog open.
                if ("0".equals(this.cityID)) {
                    Toast.makeText(getApplicationContext(), "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.tvAddress.setText(this.cityTxt);
                this.student_addressID = this.cityID;
                this.dialogAddress.dismiss();
                return;
            case R.id.date_cancle_btn:
                this.dialog_date.dismiss();
                return;
            case R.id.date_query_btn:
                // getTime is split on "-" and its first three parts are read as year, month and
                // day.
                this.tvBirthday.setText(this.wheelMain_date.getTime());
                String[] split = this.wheelMain_date.getTime().split("-");
                this.student_birth_year = split[0];
                this.student_birth_month = split[1];
                this.student_birth_day = split[2];
                this.dialog_date.dismiss();
                return;
            case R.id.imgbtn_left:
                finish();
                return;
            case R.id.layout_sexboy:
                this.tvSex.setText("男");
                // The view tag mirrors the code in student_sex: "1" for the first choice, "2" for
                // the second.
                this.tvSex.setTag("1");
                this.student_sex = "1";
                this.dialog_sex.dismiss();
                return;
            case R.id.layout_sexgirl:
                this.tvSex.setText("女");
                this.tvSex.setTag("2");
                this.student_sex = "2";
                this.dialog_sex.dismiss();
                return;
            case R.id.rl_addressContainer:
                // Each dialog is built on its first tap and reused afterwards; a later tap shows
                // it again when it is not already showing.
                if (this.dialogAddress != null && !this.dialogAddress.isShowing()) {
                    this.dialogAddress.show();
                    return;
                } else if (this.dialogAddress == null) {
                    initDialogAddress();
                    this.dialogAddress.show();
                    return;
                } else {
                    if (this.dialogAddress == null && this.dialogAddress.isShowing()) {
                        this.dialogAddress.dismiss();
                        return;
                    }
                    return;
                }
            case R.id.rl_birthdayContainer:
                if (this.dialog_date != null && !this.dialog_date.isShowing()) {
                    this.dialog_date.show();
                    return;
                } else if (this.dialog_date == null) {
                    initDialogDate();
                    this.dialog_date.show();
                    return;
                } else {
                    if (this.dialog_date == null && this.dialog_date.isShowing()) {
                        this.dialog_date.dismiss();
                        return;
                    }
                    return;
                }
            case R.id.rl_sexContainer:
                if (this.dialog_sex != null && !this.dialog_sex.isShowing()) {
                    this.dialog_sex.show();
                    return;
                } else if (this.dialog_sex == null) {
                    initDialogSex();
                    this.dialog_sex.show();
                    return;
                } else {
                    if (this.dialog_sex != null && this.dialog_sex.isShowing()) {
                        this.dialog_sex.dismiss();
                        return;
                    }
                    return;
                }
            case R.id.rl_stageContainer:
                // The stage sheet is created and shown on its first tap; after that it is shown
                // again only when mIsShowing reports false.
                if (this.actionSheetDialog == null || this.actionSheetDialog.mIsShowing()) {
                    if (this.actionSheetDialog == null) {
                        initDialogStage();
                        this.actionSheetDialog.show();
                        return;
                    } else if (this.actionSheetDialog == null && this.actionSheetDialog.mIsShowing()) {
                        this.actionSheetDialog.mDismiss();
                        return;
                    } else {
                        return;
                    }
                } else {
                    this.actionSheetDialog.show();
                    return;
                }
            case R.id.rl_user_icon:
                // Starts the picture flow: choose a source, get permissions, then capture or pick,
                // then crop (see onActivityResult).
                ShowPickDialog();
                return;
            case R.id.sex_cancel:
                this.dialog_sex.dismiss();
                return;
            case R.id.txt_right:
                // A new progress dialog is made for each confirm; the save or upload callbacks
                // dismiss it.
                this.dialogUtilForInsidePage = new ProcessDialogUtilForInsidePage(this);
                this.dialogUtilForInsidePage.showProcessDialog();
                this.dialogUtilForInsidePage.setCancelable(true);
                // With a new picture, the save runs later from handleMessage once the PUT
                // finishes; otherwise it runs now without a picture URL.
                if (this.imageChange) {
                    uploadImage();
                    return;
                } else {
                    savePersonalInfo(false);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Replaces the city wheel's adapter with the names for province index and resets it to the
     * first city.
     */
    private void updateCities(WheelView city, String[][] citys, int index) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this, citys[index]);
        adapter.setTextSize(20);
        adapter.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Replaces the county wheel's adapter with the counties of countys[index][index2] and resets
     * it to the first county.
     */
    private void updateCounties(WheelView city, String[][][] countys, int index, int index2) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this, countys[index][index2]);
        adapter.setTextSize(20);
        adapter.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Each upload outcome still saves the profile. A failed upload (PICFAULT) saves the other fields
     * without a picture and then shows a toast. A successful upload (PICOK) saves with the file_url
     * returned by the upload API. Returning true marks every message as handled.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PICFAULT:
                savePersonalInfo(false);
                Toast.makeText(this, "上传头像出错", Toast.LENGTH_SHORT).show();
                break;
            case PICOK:
                savePersonalInfo(true);
                break;
        }
        return true;
    }

    /**
     * Only the most recently decoded head bitmap is recycled, and it is detached from the
     * ImageView before recycle.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.bitmap != null) {
            Log.e("ivHeadIcon bitmap", this.bitmap.toString());
            this.ivHeadIcon.setImageBitmap(null);
            this.bitmap.recycle();
        }
    }

    /**
     * The digit count of the code picks the levels. Two digits give the province only. Four or six
     * digits look up all three levels, with the province from the first two digits, the city from
     * the first four and the county from the full number; any level without a match adds "". Any
     * other length returns "".
     */
    private static String getAddress(int projectNo) {
        String province = "";
        String city_name = "";
        String county_name = "";
        int len = String.valueOf(projectNo).length();
        if (len == 2) {
            province = getProvince(projectNo);
        } else if (len == 4) {
            province = getProvince(projectNo);
            city_name = getCity(projectNo);
            county_name = getCounty(projectNo);
        } else if (len == 6) {
            province = getProvince(projectNo);
            city_name = getCity(projectNo);
            county_name = getCounty(projectNo);
        }
        return (province + city_name) + county_name;
    }

    /**
     * Scans P_ID for the first two digits; the last match wins and "" is returned when none
     * matches.
     */
    private static String getProvince(int provinceNo) {
        String province = "";
        int aimprovince = Integer.parseInt(String.valueOf(provinceNo).substring(0, 2));
        for (int i = 0; i < AddressData.P_ID.length; i++) {
            if (aimprovince == AddressData.P_ID[i]) {
                province = AddressData.PROVINCES[i];
            }
        }
        return province;
    }

    /**
     * Scans every C_ID entry for the first four digits; "" when none matches.
     */
    private static String getCity(int cityNo) {
        String city = "";
        int aimcity = Integer.parseInt(String.valueOf(cityNo).substring(0, 4));
        for (int i = 0; i < AddressData.C_ID.length; i++) {
            for (int j = 0; j < AddressData.C_ID[i].length; j++) {
                if (AddressData.C_ID[i][j] == aimcity) {
                    city = AddressData.CITIES[i][j];
                }
            }
        }
        return city;
    }

    /**
     * Compares the whole number against every county id; a four-digit code matches only if the
     * table holds that value.
     */
    private static String getCounty(int countyNo) {
        String county = "";
        for (int p = 0; p < AddressData.C_C_ID.length; p++) {
            for (int i = 0; i < AddressData.C_C_ID[p].length; i++) {
                for (int j = 0; j < AddressData.C_C_ID[p][i].length; j++) {
                    if (AddressData.C_C_ID[p][i][j] == countyNo) {
                        county = AddressData.COUNTIES[p][i][j];
                    }
                }
            }
        }
        return county;
    }



    /**
     * The negative button leads to the camera and the positive button to the gallery; both go
     * through requestPermission first.
     */
    private void ShowPickDialog() {
        new AlertDialog.Builder(this).setTitle("获取头像图片").setNegativeButton("拍照", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestPermission(photoType);
            }
        }).setPositiveButton("图库", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestPermission(galleryType);
            }
        }).show();
    }

    /**
     * Below API 23 permissions are granted at install, so the action runs directly. Above it, all
     * three permissions are requested, and a denial does nothing.
     */
    private void requestPermission(final int type) {
        if (Build.VERSION.SDK_INT < 23) {
            if (type == photoType) {
                camera();
            } else if (type == galleryType) {
                gallery();
            }
            return;
        }
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            public void permissionGranted(String[] permissions) {
                if (type == PersonalInfoActivity.this.photoType) {
                    camera();
                } else if (type == galleryType) {
                    gallery();
                }
            }

            public void permissionDenied(String[] permissions) {
            }
        }, this.permissionS, false, new PermissionsUtil.TipInfo("申请权限", "您未开启拍照权限，使用此功能请开启所有权限。", "取消", "确定"));
    }

    /**
     * The picked image comes back to onActivityResult as a content URI under ALBUM_REQUEST_CODE.
     */
    public void gallery() {
        Intent gallery = new Intent("android.intent.action.PICK");
        gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(gallery, this.ALBUM_REQUEST_CODE);
    }

    /**
     * output.png in the external cache is recreated empty for each capture, and the "output" extra
     * tells the camera app to write the photo there.
     */
    public void camera() {
        this.outputfile = new File(this.context.getExternalCacheDir(), "output.png");
        try {
            if (this.outputfile.exists()) {
                this.outputfile.delete();
            }
            this.outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri mCameraUri;
        if (Build.VERSION.SDK_INT < 24) {
            mCameraUri = Uri.fromFile(this.outputfile);
        } else {
            mCameraUri = FileProvider.getUriForFile(this.context, "com.syviza.app.fileprovider", this.outputfile);
        }
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        camera.putExtra("output", mCameraUri);
        startActivityForResult(camera, this.CAMERA_REQUEST_CODE);
    }

    /**
     * Builds a crop intent for a gallery URI, writing a 200 by 200 result to cutcamera.png in the
     * external cache. With return-data false the result is read from the file, not from the
     * extras. It returns null when the output file cannot be created.
     */
    private Intent CutForPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File inputfile = new File(this.context.getExternalCacheDir(), "cutcamera.png");
            if (inputfile.exists()) {
                inputfile.delete();
            }
            inputfile.createNewFile();
            Log.d(this.TAG, "CutForPhoto: " + inputfile);
            this.mCutUri = Uri.fromFile(inputfile);
            Log.d(this.TAG, "mCameraUri: " + this.mCutUri);
            intent.putExtra("crop", true);
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (this.mCutUri != null) {
                intent.putExtra("output", this.mCutUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is the same as CutForPhoto except the output is 500x500. On API 24 and above, the
     * camera file is shared through the FileProvider, and FLAG_GRANT_READ_URI_PERMISSION lets the
     * crop app read it.
     */
    private Intent CutForCamera(File f) {
        try {
            File cutfile = new File(this.context.getExternalCacheDir(), "cutcamera.png");
            if (cutfile.exists()) {
                cutfile.delete();
            }
            cutfile.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri uri = null;
            // The null check on f applies only below API 24; from 24 on, f goes straight to
            // FileProvider.
            if (Build.VERSION.SDK_INT < 24) {
                if (f != null) {
                    uri = Uri.fromFile(f);
                }
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this.context, "com.syviza.app.fileprovider", f);
            }
            // The crop output is the same cutcamera.png that CutForPhoto uses, so mCutUri points
            // to it whichever source was chosen.
            this.mCutUri = Uri.fromFile(cutfile);
            intent.putExtra("crop", true);
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (this.mCutUri != null) {
                intent.putExtra("output", this.mCutUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop falls through every branch and changes nothing.
        if (requestCode == this.ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            // A gallery pick goes straight to cropping; the crop result returns under
            // CROP_REQUEST_CODE.
            Intent intent = CutForPhoto(data.getData());
            startActivityForResult(intent, this.CROP_REQUEST_CODE);
        } else if (requestCode == this.CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // outputfile is set by camera(), so it is null only if no capture was started in this
            // instance.
            if (this.outputfile != null) {
                Intent intent = CutForCamera(this.outputfile);
                startActivityForResult(intent, this.CROP_REQUEST_CODE);
            }
        } else if (requestCode == this.CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // Resolves the crop output URI to a filesystem path, since the size and format
                // checks and the later upload work on a File.
                this.teacher_head_url = UriPathFileConvertUtils.getUriToPath(this.context, this.mCutUri);
                if (this.teacher_head_url != null) {
                    File file = new File(this.teacher_head_url);
                    ImageImplUtils.scanPhoto(this, file);
                    // Integer division by 1048576 (bytes per MiB) truncates: 3,000,000 bytes gives
                    // 2 and passes, and rejection starts at 3 MiB, 3,145,728 bytes.
                    long size = file.length() / 1048576L;
                    if (size > 2) {
                        Toast.makeText(this.context, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                    } else if (ImageImplUtils.isRequestImage(this.teacher_head_url)) {
                        // A non-zero EXIF rotation makes the bitmap rotate. The rotated bitmap is
                        // then inserted into MediaStore, and that new image's path becomes the
                        // file to upload.
                        int degree = ImageImplUtils.readPictureDegree(this.teacher_head_url);
                        this.bitmap = BitmapFactory.decodeStream(this.context.getContentResolver().openInputStream(this.mCutUri));
                        if (this.bitmap != null) {
                            // imageChange is set as soon as decoding succeeds, before any
                            // rotation.
                            this.imageChange = true;
                            if (Math.abs(degree) > 0) {
                                this.bitmap = ImageImplUtils.rotateImageView(degree, this.bitmap);
                                this.teacher_head_url = UriPathFileConvertUtils.getUriToPath(this.context, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), this.bitmap, (String) null, (String) null)));
                            }
                            Glide.with(this).load(this.bitmap).into(this.ivHeadIcon);
                        }
                    } else {
                        Toast.makeText(this.context, "请选择jpg,png或gif格式的图片", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PHOTO_REVIEW) {
            // Reads the url extra from getIntent(), the intent that started this activity, and
            // does not check resultCode.
            this.teacher_head_url = getIntent().getStringExtra("url");
        }
    }

    /**
     * Takes the extension after the last dot, so "cutcamera.png" gives "png"; a name without a dot
     * yields the whole name, since lastIndexOf returns -1. The size is sent as the decimal byte
     * count.
     */
    private void uploadImage() {
        File file = new File(this.teacher_head_url);
        String fileName = file.getName();
        this.prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
        String file_size2 = file.length() + "";
        Log.e("file_size", file_size2);
        uploadStudentHeadImage(file_size2, this.prefix, fileName);
    }

    /**
     * Asks the upload API for a destination with the file's size, type and name. On success it
     * keeps file_url for the save and PUTs the file to upload_url on a new thread, because Android
     * forbids network calls on the main thread. onFailed and the empty-session branch both dismiss
     * the progress dialog, since no handler message will follow.
     */
    private void uploadStudentHeadImage(final String file_size, String file_type, String file_name) {
        if (!this.user_session.equals("")) {
            UserRegisterApi.uploadHeadImage(file_size, file_type, this.user_session, file_name, new ApiListener() {
                public void onSuccess(Object paramObject, String paramString) {
                    PersonalInfoActivity.this.teacherIDCardModel = (TeacherIDCardModel) paramObject;
                    // Stored before the PUT starts, so savePersonalInfo(true) sends it once PICOK
                    // arrives.
                    PersonalInfoActivity.this.photoRealUrlString = PersonalInfoActivity.this.teacherIDCardModel.data.file_url;
                    final String upload_url = PersonalInfoActivity.this.teacherIDCardModel.data.upload_url;
                    final File file = new File(PersonalInfoActivity.this.teacher_head_url);
                    new Thread(new Runnable() {
                        public void run() {
                            PersonalInfoActivity.this.SubmitPut(upload_url, file, PersonalInfoActivity.this.prefix);
                        }
                    }).start();
                }

                public void onFailed(int paramInt, String paramString) {
                    Toast.makeText(PersonalInfoActivity.this.getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
                    if (PersonalInfoActivity.this.dialogUtilForInsidePage != null) {
                        PersonalInfoActivity.this.dialogUtilForInsidePage.dismissProcessDialog();
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "用户信息已经过期，请重新登陆", Toast.LENGTH_SHORT).show();
            if (this.dialogUtilForInsidePage != null) {
                this.dialogUtilForInsidePage.dismissProcessDialog();
            }
        }
    }

    /**
     * Runs on a plain worker thread, so it never touches views. It reports only through handler
     * messages: PICOK when the PUT returns exactly 200, and PICFAULT for any other status or an
     * IOException.
     * The handler was created in onCreate on the main thread, so handleMessage runs there. The
     * Content-Type header and the entity type both carry the bare file extension taken in
     * uploadImage, for example "png", not a full MIME type.
     */
    public void SubmitPut(String url, File file, String picfileType) {
        // This PICFAULT message is shared by the non-200 branch and the IOException branch;
        // success uses its own message.
        Message message = new Message();
        message.what = PICFAULT;
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPut httpRequest = new HttpPut(url);
            httpRequest.addHeader("Content-Type", "" + picfileType);
            httpRequest.setEntity(new FileEntity(file, "" + picfileType));
            int statusCode = client.execute(httpRequest).getStatusLine().getStatusCode();
            Log.e("statusCode", statusCode + "");
            if (statusCode == 200) {
                Message message2 = new Message();
                message2.what = PICOK;
                this.handler.sendMessage(message2);
            } else {
                this.handler.sendMessage(message);
            }
        } catch (IOException e) {
            this.handler.sendMessage(message);
            e.printStackTrace();
        } finally {
            try {
                // The client's connection manager is shut down on every path, and errors from the
                // shutdown are ignored.
                client.getConnectionManager().shutdown();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Sends every profile field in one call. Text fields are trimmed, and fields whose dialogs
     * were never confirmed go as null. A false argument nulls photoRealUrlString, so no picture
     * URL is sent, even one left from an earlier upload.
     */
    private void savePersonalInfo(boolean isUpdateHead1) {
        if (!isUpdateHead1) {
            this.photoRealUrlString = null;
        }
        String school = this.etSchool.getText().toString().trim();
        String phoneNumber = this.etPhoneNumber.getText().toString().trim();
        String studentName = this.etUser_name.getText().toString().trim();
        UserRegisterApi.user_info_modify(this.user_session, this.student_sex, this.student_birth_year, this.student_birth_month, this.student_birth_day, this.student_addressID, this.student_course_cat, school, studentName, phoneNumber, this.photoRealUrlString, new ApiListener() {
            public void onSuccess(Object paramObject, String paramString) {
                // Clears the cached user-info JSON that onCreate reads, then dismisses the
                // progress dialog before refetching.
                SharedPreferencesUtil1.clean("https://mapi.syviza.com//user_info.json");
                if (PersonalInfoActivity.this.dialogUtilForInsidePage != null) {
                    PersonalInfoActivity.this.dialogUtilForInsidePage.dismissProcessDialog();
                }
                // The activity finishes with RESULT_OK only after the profile has been
                // fetched again. If that fetch fails, the screen stays open with a toast, and the
                // progress dialog has already been dismissed.
                UserRegisterApi.user_info(SharedPreferencesUtil1.getStringData("user_session", ""), new ApiListener() {
                    public void onSuccess(Object paramObject, String paramString) {
                        PersonalInfoActivity.this.setResult(RESULT_OK);
                        PersonalInfoActivity.this.finish();
                    }

                    public void onFailed(int code, String msg) {
                        Toast.makeText(PersonalInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            public void onFailed(int paramInt, String paramString) {
                // On failure the screen stays open with the server's message, and the progress
                // dialog is dismissed.
                Toast.makeText(PersonalInfoActivity.this.getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
                if (PersonalInfoActivity.this.dialogUtilForInsidePage != null) {
                    PersonalInfoActivity.this.dialogUtilForInsidePage.dismissProcessDialog();
                }
            }
        });
    }

    /**
     * Joins the folder and name with "/". It returns true when a regular file existed there and
     * delete was called, and false for missing paths or directories.
     */
    public boolean delete(String filePath, String fileString) {
        File f = new File(filePath + "/" + fileString);
        if (f.exists() && !f.isDirectory()) {
            f.delete();
            return true;
        }
        return false;
    }

    /**
     * The analytics calls pair with onPause: MobclickAgent page start and resume here, page end
     * and pause there, and BigDataUtil2 "in" and "out" events under the same page label.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人资料");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "个人资料");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人资料");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "个人资料");
    }
}
