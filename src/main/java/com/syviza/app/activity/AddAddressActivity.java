/*
 * Lets the user fill in one delivery address and submit it, with the region picked on three linked
 * wheels for province, city and county. onCreate wires the views and calls initData, which loads
 * the saved addresses and, if there are any, fills the form from the last one, turning its stored
 * region IDs into names through the AddressData tables. Tapping the region row snapshots the
 * current IDs and shows a bottom dialog that is built on first use. Scrolling the wheels rewrites
 * provinceID, cityID, countyID and addressTxt as it goes; confirm copies addressTxt into the
 * region label and cancel restores the snapshot. saveAddress checks that all four fields are
 * filled, then posts the name, detail, phone number and the three IDs.
 */
package com.syviza.app.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gghl.view.wheelcity.AddressData;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.adapter.CountryAdapter;
import com.syviza.app.api.UserApi;
import com.syviza.app.bean.UserAddressBean;
import com.syviza.app.listener.ApiListener;

import java.util.Arrays;

public class AddAddressActivity extends AppCompatActivity {
    private EditText etNameAddress;
    private EditText etPhoneNumAddress;
    private TextView tvAddersRange;
    private EditText etAddressDetail;
    private Dialog dialogAddress;
    /**
     * Region IDs that saveAddress sends; initData sets them and the wheel listeners overwrite them
     * live, so any of them may be null when only a coarser level applies.
     */
    private String provinceID;
    private String cityID;
    private String countyID;
    /**
     * Region text built by the wheel listeners; it reaches the label only when the dialog is
     * confirmed.
     */
    private String addressTxt;
    /**
     * Copies of the IDs taken when the dialog opens; the cancel listener writes them back.
     */
    private String shownProvinceID;
    private String shownCityID;
    private String shownCountyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_address);
        findViewById(R.id.ib_left_address).setOnClickListener(view -> {
           finish();
        });

        etNameAddress = (EditText) findViewById(R.id.et_name_address);
        etPhoneNumAddress = (EditText) findViewById(R.id.et_phone_number_address);
        findViewById(R.id.ll_address_range).setOnClickListener(view -> {
            // The snapshot is taken before initDialogAddress, because building the wheels moves
            // them and their listeners overwrite the live IDs; cancel then restores these values.
            shownProvinceID = provinceID;
            shownCityID = cityID;
            shownCountyID = countyID;
            // Built once and reused, so the wheels keep their last positions between openings.
            if (dialogAddress == null) {
                initDialogAddress();
            }
            dialogAddress.show();
        });
        tvAddersRange = (TextView) findViewById(R.id.tv_address_range);
        etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        findViewById(R.id.tv_save_address).setOnClickListener(view -> {
            saveAddress();
        });
        initData();
    }

    private void initData() {
        // Fetches the saved addresses; if the list is missing or empty, the form stays blank.
        UserApi.user_address_list("0", "10", new ApiListener() {
            @Override
            public void onSuccess(Object result, String res) {
                UserAddressBean userAddressBean = new Gson().fromJson(res, UserAddressBean.class);
                if (userAddressBean.data == null || userAddressBean.data.isEmpty()) {
                    return;
                }
                /**
                 * 取data的最后一个为当前地址数据
                 */
                UserAddressBean.DataBean dataBean = userAddressBean.data.get(userAddressBean.data.size() - 1);
                // Names are appended with no separator, in the order province, city, county; a
                // level whose ID is empty or not found adds nothing.
                StringBuilder addressRange = new StringBuilder();

                provinceID = dataBean.sheng;
                if (!TextUtils.isEmpty(provinceID)) {
                    // The IDs must be numeric strings, because Integer.parseInt throws
                    // NumberFormatException on anything else.
                    int provinceId = Integer.parseInt(provinceID);
                    // binarySearch needs AddressData.P_ID sorted in ascending order; a miss
                    // returns a negative index and the province name is skipped. The index of a
                    // match is also used on PROVINCES, so the two arrays must stay parallel.
                    int i = Arrays.binarySearch(AddressData.P_ID, provinceId);
                    if (i >= 0) {
                        String province = AddressData.PROVINCES[i];
                        addressRange.append(province);
                    }
                }

                cityID = dataBean.shi;
                if (!TextUtils.isEmpty(cityID)) {
                    int cityId = Integer.parseInt(cityID);
                    // Linear search over each province's row of city IDs. On a match, i is set to
                    // the outer length, so after the inner break the outer loop ends too and only
                    // the first match is kept.
                    for (int i = 0; i < AddressData.C_ID.length; i++) {
                        for (int j = 0; j < AddressData.C_ID[i].length; j++) {
                            if (cityId == AddressData.C_ID[i][j]) {
                                String city = AddressData.CITIES[i][j];
                                addressRange.append(city);
                                i = AddressData.C_ID.length;
                                break;
                            }
                        }
                    }

                }

                countyID = dataBean.qu;
                if (!TextUtils.isEmpty(countyID)) {
                    int countyId = Integer.parseInt(countyID);
                    // The label lets a match leave all three nested loops at once.
                    a:
                    for (int i = 0; i < AddressData.C_C_ID.length; i++) {
                        for (int j = 0; j < AddressData.C_C_ID[i].length; j++) {
                            for (int k = 0; k < AddressData.C_C_ID[i][j].length; k++) {
                                if (countyId == AddressData.C_C_ID[i][j][k]) {
                                    String county = AddressData.COUNTIES[i][j][k];
                                    addressRange.append(county);
                                    break a;
                                }
                            }
                        }
                    }
                }

                // The IDs set above stay in place even if a name lookup missed; only the label
                // text would lack that part.
                etAddressDetail.setText(dataBean.detail_address);
                tvAddersRange.setText(addressRange.toString());
                etNameAddress.setText(dataBean.user_name);
                etPhoneNumAddress.setText(dataBean.mobile);
            }

            @Override
            public void onFailed(int type, String errorMsg) {

            }
        });
    }

    /**
     * Reads the four fields and stops at the first empty one with a toast, in the order name,
     * phone, region, detail; nothing is sent until all four are filled.
     */
    private void saveAddress() {
        String user_name = etNameAddress.getText().toString();
        String mobile = etPhoneNumAddress.getText().toString();
        String region = tvAddersRange.getText().toString();
        String detail = etAddressDetail.getText().toString();
        if (TextUtils.isEmpty(user_name)){
            Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The region is checked by its shown text, not by the IDs, so a label filled by initData
        // or by a confirm passes even when cityID or countyID is null.
        if (TextUtils.isEmpty(region)){
            Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(detail)){
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }


        // The three IDs are sent as they stand, including null for any level not chosen. The
        // screen closes only on success; a failure toasts the error and keeps the form.
        UserApi.user_address_add(user_name, detail, mobile, provinceID, cityID, countyID, new ApiListener() {
            @Override
            public void onSuccess(Object result, String res) {
                finish();
            }

            @Override
            public void onFailed(int type, String errorMsg) {
                Toast.makeText(AddAddressActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 初始化地址组件对话框
    public void initDialogAddress() {
        // Builds a titleless dialog at the bottom of the screen; touching outside it and pressing
        // the cancel button both take the cancel path.
        dialogAddress = new Dialog(this, R.style.dialog1);
        View view = dialogAddress();
        dialogAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddress.setContentView(view);
        dialogAddress.setCanceledOnTouchOutside(true);
        // Runs on cancel but not on dismiss. It restores the IDs snapshotted when the dialog
        // opened and resets addressTxt to the label, so a later confirm without scrolling keeps
        // the old text.
        dialogAddress.setOnCancelListener(d -> {
            provinceID = shownProvinceID;
            cityID = shownCityID;
            countyID = shownCountyID;
            addressTxt = tvAddersRange.getText().toString();
        });

        Button cancleBtn = (Button) view.findViewById(R.id.city_cancle_btn);
        Button queryBtn = (Button) view.findViewById(R.id.city_query_btn);

        cancleBtn.setOnClickListener(v -> dialogAddress.cancel());

        queryBtn.setOnClickListener(v -> {
            // The confirmed text is the one last built by the wheel listeners. The IDs were
            // already updated while scrolling; cancel restores the ones from when it opened.
            tvAddersRange.setText(addressTxt);
            dialogAddress.dismiss();
        });
        Window window = dialogAddress.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mystyle); // 添加动画
        }
    }

    /**
     * Inflates the three wheels and attaches listeners that keep the city and county lists, the
     * IDs and addressTxt in step with the selection.
     */
    private View dialogAddress() {

        View mView = View.inflate(AddAddressActivity.this, R.layout.wheelcity_cities_layout, null);
        WheelView provinceWheel = (WheelView) mView.findViewById(R.id.wheelView_province);
        provinceWheel.setVisibleItems(3);
        CountryAdapter adapter = new CountryAdapter(this);
        provinceWheel.setViewAdapter(adapter);

        // Indexed as cities[province][city] and counties[province][city][county], matching C_ID
        // and C_C_ID.
        String[][] cities = AddressData.CITIES;
        String[][][] ccities = AddressData.COUNTIES;

        final WheelView city = (WheelView) mView.findViewById(R.id.wheelView_city);
        city.setVisibleItems(0);

        final WheelView county = (WheelView) mView
                .findViewById(R.id.wheelView_county);
        county.setVisibleItems(0);


        // Changing the province rebuilds the city wheel and resets it to index 0; a city wheel
        // already at 0 fires no change, so the county wheel is rebuilt here. cityID and
        // countyID are cleared and set again when the user moves the city or county wheel.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> {
            //滚动省地址的时候调用
            boolean cityAtFirst = city.getCurrentItem() == 0;
            updateCities(city, cities, newValue);
            if (cityAtFirst) {
                updateCounties(county, ccities, newValue, 0);
            }
            //显示地址
            addressTxt = AddressData.PROVINCES[provinceWheel.getCurrentItem()];
            //显示ID
            provinceID = AddressData.P_ID[provinceWheel.getCurrentItem()] + "";
            cityID = null;
            countyID = null;
        });

        // Moving the city first rebuilds the county list for the new province and city, then
        // recomputes the IDs and text from the current positions.
        city.addChangingListener((wheel, oldValue, newValue) -> {

            updateCounties(county, ccities, provinceWheel.getCurrentItem(),
                    newValue);
            //滚动市地址的时候调用
            if (AddressData.C_ID[provinceWheel.getCurrentItem()][city
                        .getCurrentItem()] == 0) {
                    provinceID = AddressData.P_ID[provinceWheel.getCurrentItem()] + "";
                    cityID = null;
                    countyID = null;

                    //显示地址
                    addressTxt = AddressData.PROVINCES[provinceWheel.getCurrentItem()];
                } else {
                    //显示市ID
                    cityID = AddressData.C_ID[provinceWheel.getCurrentItem()][city
                            .getCurrentItem()] + "";

                    //显示地址
                    if ((AddressData.C_ID[provinceWheel.getCurrentItem()][city
                            .getCurrentItem()] + "").length() == 2) {
                        addressTxt = AddressData.PROVINCES[provinceWheel
                                .getCurrentItem()];
                    } else {
                        addressTxt = AddressData.PROVINCES[provinceWheel
                                .getCurrentItem()]
                                + AddressData.CITIES[provinceWheel
                                .getCurrentItem()][city
                                .getCurrentItem()];
                    }
                }
        });

        // Moving the county recomputes the IDs and text from all three wheel positions.
        county.addChangingListener((wheel, oldValue, newValue) -> {
            //滚动区县地址的时候调用
            if (AddressData.C_C_ID[provinceWheel.getCurrentItem()][city
                    .getCurrentItem()][county.getCurrentItem()] == 0) {
                if (AddressData.C_ID[provinceWheel.getCurrentItem()][city
                        .getCurrentItem()] == 0) {
                    provinceID = AddressData.P_ID[provinceWheel.getCurrentItem()] + "";

                    //显示地址
                    addressTxt = AddressData.PROVINCES[provinceWheel.getCurrentItem()];
                } else {
                    //显示市ID
                    cityID = AddressData.C_ID[provinceWheel.getCurrentItem()][city
                            .getCurrentItem()] + "";

                    //显示地址
                    if ((AddressData.C_ID[provinceWheel.getCurrentItem()][city
                            .getCurrentItem()] + "").length() == 2) {
                        addressTxt = AddressData.PROVINCES[provinceWheel
                                .getCurrentItem()];
                    } else {
                        addressTxt =
                                AddressData.PROVINCES[provinceWheel
                                        .getCurrentItem()]
                                        + AddressData.CITIES[provinceWheel
                                        .getCurrentItem()][city
                                        .getCurrentItem()];
                    }
                }
            } else {
                //显示区县ID
                countyID = AddressData.C_C_ID[provinceWheel.getCurrentItem()][city
                        .getCurrentItem()][county.getCurrentItem()]
                        + "";

                //显示地址
                if ((AddressData.C_ID[provinceWheel.getCurrentItem()][city
                        .getCurrentItem()] + "").length() == 2) {
                    addressTxt = AddressData.PROVINCES[provinceWheel.getCurrentItem()]
                            + AddressData.COUNTIES[provinceWheel
                            .getCurrentItem()][city.getCurrentItem()][county
                            .getCurrentItem()];
                } else {
                    addressTxt = AddressData.PROVINCES[provinceWheel.getCurrentItem()]
                            + AddressData.CITIES[provinceWheel.getCurrentItem()][city
                            .getCurrentItem()]
                            + AddressData.COUNTIES[provinceWheel
                            .getCurrentItem()][city.getCurrentItem()][county
                            .getCurrentItem()];
                }
            }
        });

        // Selecting index 1 on each wheel, province first, lets the listeners build the city and
        // county lists in order. It also fills the live IDs and addressTxt before the dialog is
        // first shown.
        provinceWheel.setCurrentItem(1);
        city.setCurrentItem(1);
        county.setCurrentItem(1);
        return mView;

    }

    // 更新市滚动条
    private void updateCities(WheelView city, String[][] cities, int index) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(
                this, cities[index]);
        adapter.setTextSize(20);
        adapter.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    // 更新区县滚动条
    private void updateCounties(WheelView county, String[][][] ccities, int index1, int index2) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, ccities[index1][index2]);
        adapter.setTextSize(20);
        adapter.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        county.setViewAdapter(adapter);
        county.setCurrentItem(0);
    }
}
