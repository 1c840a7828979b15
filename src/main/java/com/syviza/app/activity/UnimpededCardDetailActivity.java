/*
 * Shows an order's details through data binding. onCreate reads the order id and a serialized
 * order item from the Intent and the session from SharedPreferences, then initData requests the
 * details with them. On success it sets the bound variables (the details and a two-decimal
 * formatter) and the course list adapter, so the bound views fill only after the response. The two
 * static binding adapters turn a category id into a header image and a level number into a
 * package-name path.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.PackageDetailBookCourseAdapter;
import com.syviza.app.api.OrderApi;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.databinding.ActivityUnimpededCardDetailBinding;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class UnimpededCardDetailActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Generated binding for the layout. It is set in onCreate and used by both initView and the
     * detail callback.
     */
    private ActivityUnimpededCardDetailBinding binding;

    private String orderId;
    private String user_session;
    private OrderDetailBean.DataBean orderDetail;
    private OrderBean.OrderItem orderItem;

    /**
     * Pairs with onPause so the MobclickAgent analytics agent sees each period this screen is
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_unimpeded_card_detail);

        // Both extras come from the launching Intent; orderItem goes unchanged into the course
        // list adapter.
        orderId = getIntent().getStringExtra("order_id");
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        orderItem = (OrderBean.OrderItem) getIntent().getSerializableExtra("orderItem");

        initView();
        initData();


    }


    private void initView() {
        View titleBar = binding.titleBar;
        ImageButton ib_left_simple = titleBar.findViewById(R.id.ib_left_simple);
        ib_left_simple.setOnClickListener(this);

        TextView txt_title_simple = titleBar.findViewById(R.id.txt_title_simple);
        txt_title_simple.setText("订单详情");

    }

    public void initData() {
        // The details are requested with the session, the literal "2" and the order id.
        OrderApi.detail(user_session, "2", orderId, new ApiListener() {
            @Override
            public void onSuccess(Object o, String s) {
                OrderDetailBean orderDetailBean = (OrderDetailBean) o;
                orderDetail = orderDetailBean.data;

                binding.setOrderDetail(orderDetail);
                // The pattern ##0.00 always shows two decimals and at least one integer digit; for
                // example, 5 becomes 5.00 and 1234.5 becomes 1234.50.
                binding.setDecimalFormat(new DecimalFormat("##0.00"));

                RecyclerView recyclerViewPackageDetail = binding.recyclerViewPackageDetail;
                // The RecyclerView gets its layout manager and adapter only here, so the list
                // stays empty until the request succeeds.
                recyclerViewPackageDetail.setLayoutManager(new LinearLayoutManager(UnimpededCardDetailActivity.this));
                recyclerViewPackageDetail.setAdapter(new PackageDetailBookCourseAdapter(UnimpededCardDetailActivity.this, orderDetail.teachers, orderDetail.oct, orderItem));
            }

            @Override
            public void onFailed(int i, String s) {
                Toast.makeText(UnimpededCardDetailActivity.this, s, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Maps a category id to a header image through CommonUtil.getCatStage. Stages 7, 10 and 13
     * select the high, junior and primary backgrounds. An empty id or any other stage leaves the
     * image unchanged.
     */
    @BindingAdapter({"bind:unimpeded_cat_id"})
    public static void loadTopImg(ImageView iv, String catId) {
        if (!TextUtils.isEmpty(catId)) {
            String stage = CommonUtil.getCatStage(catId);
            switch (stage) {
                case "7"://高中
                    iv.setImageResource(R.drawable.unimpeded_top_bkg_high);
                    break;
                case "10"://初中
                    iv.setImageResource(R.drawable.unimpeded_top_bkg_junior);
                    break;
                case "13"://小学
                    iv.setImageResource(R.drawable.unimpeded_top_bkg_primary);
                    break;
            }
        }
    }

    /**
     * With requireAll, the adapter runs only when the layout sets all three attributes. Values
     * bind by position, so the cat_name attribute fills service_name and the name attribute fills
     * cat_name. Levels 1 to 5 pick the middle segment; for example, level 3 with X and Y gives
     * X/中级教师/Y, and any other level sets empty text.
     */
    @BindingAdapter(value = {"unimpededDetailPackageName", "cat_name", "name"}, requireAll = true)
    public static void setPackageName(TextView tv, int level, String service_name, String cat_name) {
        String s = "";
        switch (level) {
            case 1://大学生
                s = service_name + "/大学生/" + cat_name;
                break;
            case 2://标准教师
                s = service_name + "/标准教师/" + cat_name;
                break;
            case 3://中级教师
                s = service_name + "/中级教师/" + cat_name;
                break;
            case 4://高级教师
                s = service_name + "/高级教师/" + cat_name;
                break;
            case 5://特级教师
                s = service_name + "/特级教师/" + cat_name;
                break;
        }
        tv.setText(s);
    }


    /**
     * Only the title bar's back button is registered here, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;

        }
    }
}
