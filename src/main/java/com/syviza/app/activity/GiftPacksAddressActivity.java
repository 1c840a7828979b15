/*
 * Collects a gift-pack recipient's name, phone, region and street address, then submits it in two
 * chained server calls. On open it fetches the user's saved addresses and prefills the form from
 * the last entry, mapping the stored province, city and county IDs back to names through the
 * AddressData tables. Tapping the region row builds a bottom dialog with three linked wheels on
 * first use; their change listeners keep provinceID, cityID, countyID and addressTxt in step, and
 * the confirm button copies addressTxt into the region label. Submitting first saves the address,
 * then attaches the returned id and the giftData extra to the stored order.
 */
package com.syviza.app.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.adapter.CountryAdapter;
import com.syviza.app.api.UserApi;
import com.syviza.app.bean.UserAddressBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大礼包  填写接收信息地址
 */
public class GiftPacksAddressActivity extends AppCompatActivity {

    private EditText etNameAddress;
    private EditText etPhoneNumAddress;
    private EditText etAddressDetail;
    private TextView tvAddersRange;
    private Dialog dialogAddress;
    /**
     * Region text rebuilt by the wheel listeners on every wheel change; it reaches the region
     * label only when the dialog's confirm button is pressed.
     */
    private String addressTxt;
    /**
     * The three region IDs are sent with the new address as decimal strings; they stay null until
     * the prefill or a wheel listener sets them, and become empty strings when the chosen slot has
     * no city.
     */
    private String countyID;
    private String cityID;
    private String provinceID;
    /**
     * Intent extra passed through unchanged to addGiftAddress once the address has been saved.
     */
    private String giftData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.gift_packs_address);
        findViewById(R.id.ib_left_address).setOnClickListener(v -> finish());

        etNameAddress = (EditText) findViewById(R.id.et_name_address);
        etPhoneNumAddress = (EditText) findViewById(R.id.et_phone_number_address);
        View rangeLayout = findViewById(R.id.ll_address_range);
        rangeLayout.setOnClickListener(v -> {
            // The dialog and its wheels are built only on the first tap and then reused, so the
            // wheels keep their last positions between openings.
            if (dialogAddress == null) {
                initDialogAddress();
            }
            dialogAddress.show();
        });
        tvAddersRange = (TextView) findViewById(R.id.tv_address_range);
        etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        findViewById(R.id.take_commit).setOnClickListener(v -> saveAddress());
        giftData = getIntent().getStringExtra("giftData");
        initData();
    }

    private void initData() {
        // Prefill only: onFailed does nothing, so a failed request just leaves the form blank for
        // manual entry.
        UserApi.user_address_list("0", "10", new ApiListener() {
            @Override
            public void onSuccess(Object obj, String jsonStr) {
                UserAddressBean receiver = new Gson().fromJson(jsonStr, UserAddressBean.class);
                // no saved address to prefill with
                if (receiver == null || receiver.data == null || receiver.data.isEmpty()) {
                    return;
                }
                // The last element of the returned list is the address used for prefill.
                UserAddressBean.DataBean dataBean = receiver.data.get(receiver.data.size() - 1);
                provinceID = dataBean.sheng;

                String addressTxtProvince = "";
                if (!TextUtils.isEmpty(provinceID)) {
                    // binarySearch requires AddressData.P_ID to be sorted ascending; a negative
                    // result means the ID was not found and leaves the province text empty, and
                    // Integer.parseInt throws on a non-numeric ID.
                    int provinceRes = Arrays.binarySearch(AddressData.P_ID, Integer.parseInt(provinceID));
                    if (provinceRes >= 0) {
                        addressTxtProvince = AddressData.PROVINCES[provinceRes];
                    }
                }
                cityID = dataBean.shi;
                String addressTxtCity = "";
                if (!TextUtils.isEmpty(cityID)) {
                    int cityParID = Integer.parseInt(cityID);
                    // Linear scan over every province row of city IDs; the labelled break leaves
                    // both loops at the first match, so a duplicate ID resolves to the earliest
                    // row.
                    search:
                    for (int i = 0; i < AddressData.C_ID.length; i++) {
                        for (int i1 = 0; i1 < AddressData.C_ID[i].length; i1++) {
                            if (cityParID == AddressData.C_ID[i][i1]) {
                                addressTxtCity = AddressData.CITIES[i][i1];
                                break search;
                            }
                        }
                    }
                }
                countyID = dataBean.qu;
                String addressTxtCounty = "";
                if (!TextUtils.isEmpty(countyID)) {
                    int countyParID = Integer.parseInt(countyID);
                    // Same scan one level deeper over county IDs; an ID that is not found leaves
                    // the county text empty.
                    search:
                    for (int i = 0; i < AddressData.C_C_ID.length; i++) {
                        for (int i1 = 0; i1 < AddressData.C_C_ID[i].length; i1++) {
                            for (int i2 = 0; i2 < AddressData.C_C_ID[i][i1].length; i2++) {
                                if (countyParID == AddressData.C_C_ID[i][i1][i2]) {
                                    addressTxtCounty = AddressData.COUNTIES[i][i1][i2];
                                    break search;
                                }
                            }
                        }
                    }
                }
                // The names are joined with no separator, e.g. province "A", city "B" and an
                // unfound county give "AB". This local shadows the addressTxt field, which keeps
                // its previous value.
                String addressTxt = addressTxtProvince + addressTxtCity + addressTxtCounty;
                etAddressDetail.setText(dataBean.detail_address);
                tvAddersRange.setText(addressTxt);
                etNameAddress.setText(dataBean.user_name);
                etPhoneNumAddress.setText(dataBean.mobile);
            }

            @Override
            public void onFailed(int errorCode, String reason) {

            }
        });
    }

    /**
     * Checks the four inputs in this order and stops at the first empty one, so one toast shows
     * per tap. The region label is non-empty only after a prefill or a confirmed dialog choice.
     */
    private void saveAddress() {
        String name = etNameAddress.getText().toString();
        String phone = etPhoneNumAddress.getText().toString();
        String addr = tvAddersRange.getText().toString();
        String addrDetail = etAddressDetail.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(addrDetail)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first call creates the address. Its response's "data" value is read as the new
        // address id and passed to the second call.
        UserApi.user_address_add(name, addrDetail, phone, provinceID, cityID, countyID, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String jsonStr) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String id = jsonObject.optString("data");
                // orderId and orderNo come from shared preferences and default to empty strings.
                // On success the order list opens and this screen finishes; a failure in either
                // call shows the server's reason as a toast.
                UserApi.addGiftAddress(SharedPreferencesUtil1.getStringData("orderId", ""),
                        SharedPreferencesUtil1.getStringData("orderNo", ""), id, giftData, new ApiListener() {
                            @Override
                            public void onSuccess(Object obj, String jsonStr) {
                                startActivity(new Intent(GiftPacksAddressActivity.this, OrderListActivity.class));
                                finish();
                            }

                            @Override
                            public void onFailed(int errorCode, String reason) {
                                Toast.makeText(GiftPacksAddressActivity.this, reason, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onFailed(int errorCode, String reason) {
                Toast.makeText(GiftPacksAddressActivity.this, reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * requestWindowFeature must run before setContentView. Cancel dismisses without touching the
     * label, but the ID fields were already changed while the wheels turned.
     */
    public void initDialogAddress() {
        dialogAddress = new Dialog(GiftPacksAddressActivity.this, R.style.dialog1);
        View dialogview1 = dialogAddress();
        dialogAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddress.setContentView(dialogview1);
        dialogAddress.setCanceledOnTouchOutside(true);
        Button cancleBtn = (Button) dialogview1.findViewById(R.id.city_cancle_btn);
        Button queryBtn = (Button) dialogview1.findViewById(R.id.city_query_btn);
        cancleBtn.setOnClickListener(v -> dialogAddress.dismiss());

        queryBtn.setOnClickListener(v -> {
            tvAddersRange.setText(addressTxt);
            dialogAddress.dismiss();
        });
        Window dialogWindow = dialogAddress.getWindow();
        if (dialogWindow != null) {
            // Anchors the dialog to the bottom of the screen with the mystyle window animation.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.mystyle);
        }
    }

    /**
     * 城市选择弹出框
     *
     * @return View
     */
    private View dialogAddress() {

        // Inflates the three wheels and wires them in a cascade: turning the province wheel
        // reloads the city wheel, and turning the city wheel reloads the county wheel. Each
        // listener recomputes the ID fields and addressTxt from the wheels' current items.
        View view = View.inflate(GiftPacksAddressActivity.this, R.layout.wheelcity_cities_layout, null);
        final WheelView wheelViewProvinces = (WheelView) view.findViewById(R.id.wheelView_province);
        wheelViewProvinces.setVisibleItems(3);
        CountryAdapter wheelAdapter = new CountryAdapter(this);
        wheelViewProvinces.setViewAdapter(wheelAdapter);
        final String provinces[] = AddressData.PROVINCES;
        final String cities[][] = AddressData.CITIES;
        final String counties[][][] = AddressData.COUNTIES;
        WheelView wheelViewCitys = (WheelView) view.findViewById(R.id.wheelView_city);
        wheelViewCitys.setVisibleItems(0);
        WheelView wheelViewCountys = (WheelView) view.findViewById(R.id.wheelView_county);
        wheelViewCountys.setVisibleItems(0);
        // Reloads the county wheel for the new city, which updateCounties resets to index 0, then
        // sets the fields from the city slot's ID.
        OnWheelChangedListener cityListener = (wheel, oldValue, newValue) -> {

            int pCurrent = newValue;
            updateCounties(wheelViewCountys, counties, wheelViewProvinces.getCurrentItem(), pCurrent);

            // A city ID of 0 means no city for this slot. Only the province ID and text are kept,
            // and cityID and countyID are cleared.
            if (AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()] == 0) {
                provinceID = AddressData.P_ID[wheelViewProvinces.getCurrentItem()] + "";
                cityID = "";
                countyID = "";
                addressTxt = provinces[wheelViewProvinces.getCurrentItem()];
            } else {
                cityID = AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()] + "";
                // A city ID with two decimal digits, e.g. 11 giving "11", shows the province name
                // alone; a longer ID appends the city name. countyID is left unchanged in this
                // branch.
                if ((AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()] + "")
                        .length() == 2) {
                    addressTxt = provinces[wheelViewProvinces.getCurrentItem()];
                } else {

                    addressTxt = provinces[wheelViewProvinces.getCurrentItem()]
                            + cities[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()];
                }
            }


        };
        wheelViewCitys.addChangingListener(cityListener);
        // updateCities resets the city wheel to index 0. If it was already at 0, cityListener is
        // called directly so the county wheel and city fields follow the new province. Afterwards
        // addressTxt and provinceID are set from the province alone.
        wheelViewProvinces.addChangingListener((wheel, oldValue, newValue) -> {

            int pCurrent = newValue;
            boolean cityAtFirst = wheelViewCitys.getCurrentItem() == 0;
            updateCities(wheelViewCitys, cities, pCurrent);
            if (cityAtFirst) {
                cityListener.onChanged(wheelViewCitys, 0, 0);
            }
            addressTxt = provinces[wheelViewProvinces.getCurrentItem()];
            provinceID = AddressData.P_ID[wheelViewProvinces.getCurrentItem()] + "";

        });
        // A county ID of 0 falls back to the city-level fields and text, mirroring the city
        // listener. Otherwise countyID is set and the county name is appended, leaving out the
        // city name when the city ID has two digits, e.g. C_ID 11 gives province plus county.
        wheelViewCountys.addChangingListener((wheel, oldValue, newValue) -> {


            if (AddressData.C_C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()][wheelViewCountys
                    .getCurrentItem()] == 0) {
                if (AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys
                        .getCurrentItem()] == 0) {
                    provinceID = AddressData.P_ID[wheelViewProvinces.getCurrentItem()] + "";
                    addressTxt = provinces[wheelViewProvinces.getCurrentItem()];
                } else {
                    cityID = AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys
                            .getCurrentItem()]
                            + "";

                    if ((AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys
                            .getCurrentItem()] + "").length() == 2) {
                        addressTxt = provinces[wheelViewProvinces.getCurrentItem()];
                    } else {
                        addressTxt = provinces[wheelViewProvinces.getCurrentItem()]
                                + cities[wheelViewProvinces.getCurrentItem()][wheelViewCitys
                                .getCurrentItem()];
                    }

                }
            } else {
                countyID = AddressData.C_C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys
                        .getCurrentItem()][wheelViewCountys.getCurrentItem()]
                        + "";
                if ((AddressData.C_ID[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()] + "")
                        .length() == 2) {
                    addressTxt = provinces[wheelViewProvinces.getCurrentItem()]
                            + counties[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()][wheelViewCountys
                            .getCurrentItem()];
                } else {
                    addressTxt = provinces[wheelViewProvinces.getCurrentItem()]
                            + cities[wheelViewProvinces.getCurrentItem()][wheelViewCitys.getCurrentItem()]
                            + counties[wheelViewProvinces
                            .getCurrentItem()][wheelViewCitys.getCurrentItem()][wheelViewCountys.getCurrentItem()];
                }
            }
        });
        // Each wheel starts at index 1. These calls come after all listeners are attached.
        wheelViewProvinces.setCurrentItem(1);
        wheelViewCitys.setCurrentItem(1);
        wheelViewCountys.setCurrentItem(1);
        return view;
    }

    /**
     * 根据省的改变，更新城市
     */
    private void updateCities(WheelView wheelViewCitys, String[][] cities, int pCurrent) {
        // Swaps in a fresh adapter holding row pCurrent of the city names and moves the wheel to
        // its first item; pCurrent must be a valid index into cities.
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(GiftPacksAddressActivity.this,
                cities[pCurrent]
        );
        cityAdapter.setTextSize(20);
        cityAdapter.setTextColor(ContextCompat.getColor(GiftPacksAddressActivity.this, R.color.black_txt));
        wheelViewCitys.setViewAdapter(cityAdapter);
        wheelViewCitys.setCurrentItem(0);
    }

    /**
     * 根据省和城市的改变，更新县
     */
    private void updateCounties(WheelView wheelViewCitys, String[][][] counties, int indexProvince, int pCurrent) {
        // Same for counties: shows the county names for the given province and city indexes.
        // cityListener passes the county wheel in as wheelViewCitys.
        ArrayWheelAdapter<String> countiesAdapter = new ArrayWheelAdapter<String>(GiftPacksAddressActivity.this,
                counties[indexProvince][pCurrent]
        );
        countiesAdapter.setTextSize(20);
        countiesAdapter.setTextColor(ContextCompat.getColor(GiftPacksAddressActivity.this, R.color.black_txt));
        wheelViewCitys.setViewAdapter(countiesAdapter);
        wheelViewCitys.setCurrentItem(0);
    }

}
