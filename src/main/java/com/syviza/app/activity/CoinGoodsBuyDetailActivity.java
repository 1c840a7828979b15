/*
 * Shows one coin-priced goods item passed in through the intent, lets the user pick a course
 * category, and places an exchange order for it. onCreate reads the extra, fills the static views,
 * then starts three independent requests: goods detail text, an eligibility check that sets the
 * buy button's state, and a package list that is grouped by category name into catMap. The chosen
 * category (mCat_name) and the uid taken from it are shared state. They start at the 高三 default
 * and are replaced whenever a category tag is clicked in the bottom sheet. The buy button opens a
 * confirmation popup whose confirm action sends the order with goods_id and uid; on success the
 * success screen opens and this activity finishes.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.api.LessonPackageApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CoinGoodsBean;
import com.syviza.app.bean.CoinGoodsDetailBean;
import com.syviza.app.bean.CoursePackageListBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.view.tabGround.OneTagLabel;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagFactory;
import com.syviza.app.view.tabGround.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CoinGoodsBuyDetailActivity extends FatherActivity implements View.OnClickListener {

    /**
     * Goods item read from the "coinGoodsBeanData" extra; initView, the requests and both popups
     * dereference it, so the extra must be present.
     */
    private CoinGoodsBean.DataBean coinGoodsBeanData;

    private WebView coin_goods_buy_webview;
    private Button coin_goods_buy_btn;
    private TextView coin_goods_detail_goods_cat_tv;
    private TextView coin_goods_detail_goods_desc;
    private TextView coin_goods_detail_goods_rule;

    private CoinGoodsDetailBean coinGoodsDetailBean;

    /**
     * uid of the first package in the selected category; sent as part of the order in duihuan and
     * null until a package list or tag click sets it.
     */
    private String uid;

    /**
     * Maps each cat_name from the package list to its packages in response order; null until
     * lesson_unit_lists gets a status "0" response, and rebuilt on each such response.
     */
    private HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> catMap;//课程目录

    private OneTagLabel tagFactory;
    private TagContainerLayout catTagContainer;
    private int catPosition;
    /**
     * catTitles holds catMap's keys in HashMap order; catTitlesSorted holds those keys reordered
     * by catSortedItems and is what the tag container shows.
     */
    private List<String> catTitles = new ArrayList<>();
    private List<String> catTitlesSorted = new ArrayList<>();
    private final String[] catSortedItems = new String []{"三年级","四年级","五年级","六年级","小升初","初一","初二","初三","中考","高一","高二","高三","高考"};
    /**
     * Index 11 is "高三", matching the label text set in initView, so the default category and the
     * visible label agree until a tag is clicked.
     */
    private String mCat_name = catSortedItems[11];  //目录名
    private String cat_id = "24";   //目录id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //指定竖屏
        setContentView(R.layout.activity_coin_goods_buy);
        // getExtra must run before initView, which reads coinGoodsBeanData, and initView before
        // initData, whose callbacks write into the views it binds.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        coinGoodsBeanData = (CoinGoodsBean.DataBean) getIntent().getSerializableExtra("coinGoodsBeanData");
    }

    private void initView() {
        coin_goods_buy_btn = findViewById(R.id.coin_goods_buy_btn);
        coin_goods_buy_btn.setOnClickListener(this);

        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.coin_goods_detail_goods_cat_rl).setOnClickListener(this);

        TextView txt_title = findViewById(R.id.txt_title);
        TextView coin_goods_detail_goods_coin = findViewById(R.id.coin_goods_detail_goods_coin);
        coin_goods_detail_goods_coin.setText(coinGoodsBeanData.goods_coin + "学币");
        TextView coin_goods_detail_goods_name = findViewById(R.id.coin_goods_detail_goods_name);
        coin_goods_detail_goods_name.setText(coinGoodsBeanData.goods_name);

        TextView coin_goods_detail_goods_time = findViewById(R.id.coin_goods_detail_goods_time);
        // The validity range is shown only when both timestamps are non-zero; otherwise the view
        // keeps its layout text. The values are treated as seconds: 1600000000 becomes
        // 1600000000000 ms, and the 1000L keeps the multiplication in long arithmetic.
        if (coinGoodsBeanData.goods_start_time != 0 && coinGoodsBeanData.goods_end_time != 0) {
            coin_goods_detail_goods_time.setText("有效期： " + TimeUtils.millis2String(coinGoodsBeanData.goods_start_time * 1000L, "yyyy.MM.dd") + "-" + TimeUtils.millis2String(coinGoodsBeanData.goods_end_time * 1000L, "yyyy.MM.dd"));
        }

        coin_goods_detail_goods_cat_tv = findViewById(R.id.coin_goods_detail_goods_cat_tv);
        coin_goods_detail_goods_cat_tv.setText("高三");

        coin_goods_detail_goods_desc = findViewById(R.id.coin_goods_detail_goods_desc);
        coin_goods_detail_goods_rule = findViewById(R.id.coin_goods_detail_goods_rule);

        txt_title.setText(coinGoodsBeanData.goods_name);

        ImageView coin_goods_detail_iv = findViewById(R.id.coin_goods_detail_iv);
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_my_photo);

        Glide.with(this)
                .load(coinGoodsBeanData.img_url)
                .apply(requestOptions)
                .into(coin_goods_detail_iv);
    }

    private void initData() {
        // The three requests are fired back to back without waiting on each other, so their
        // callbacks can arrive in any order.
        coin_goods_detail();
        coin_goods_goods_check();
        lesson_unit_lists();

    }

    /**
     * Requests the package list for this goods' service_id, tt_type, hour and goods_type, each
     * turned into a String by concatenating with "".
     */
    private void lesson_unit_lists() {
        LessonPackageApi.lesson_unit_lists((coinGoodsBeanData.service_id + ""), (coinGoodsBeanData.tt_type + ""), (coinGoodsBeanData.hour + ""),
                (coinGoodsBeanData.goods_type + ""), null, "0", true, null, null, new ApiListener() {
                    @Override
                    public void onSuccess(Object object, String jsonStr) {
                        CoursePackageListBean coursePackageListBean = GsonUtil.json2Bean(jsonStr, CoursePackageListBean.class);
                        // Only a status "0" response rebuilds catMap; any other status leaves the
                        // previous map, or null, in place.
                        if ("0".equals(coursePackageListBean.status)) {
                            sortDifferentPackage_new(coursePackageListBean.data);
                        }

                        // Picks the default uid from the currently selected category; if that
                        // category is absent or empty, uid keeps its previous value.
                        if (catMap != null) {
                            List<CoursePackageListBean.CoursePackageItemBean> list = catMap.get(mCat_name);
                            if (list != null && !list.isEmpty()) {
                                uid = list.get(0).uid;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }
                });
    }

    private void coin_goods_goods_check() {
        CoinsApi.coin_goods_goods_check(coinGoodsBeanData.goods_id, true, new ApiListener() {
            @Override
            public void onSuccess(Object object, String jsonStr) {
                ResultModel resultModel = GsonUtil.json2Bean(jsonStr, ResultModel.class);
                // The server result code alone decides the button's look and clickability; see
                // setButtonStatus.
                setButtonStatus(resultModel.code);
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        });
    }

    /**
     * Maps the eligibility code to button text, clickability and background. Only 0 leaves the
     * button enabled, with the orange background. 23001, 80012, 80019, 80008 and 80009 each show
     * their own message on grey with clicks disabled. Any other code leaves the button exactly as
     * the layout defined it.
     */
    private void setButtonStatus(int code) {
        switch (code) {
            case 0:
                coin_goods_buy_btn.setText("兑换");
                coin_goods_buy_btn.setClickable(true);
                coin_goods_buy_btn.setBackground(getResources().getDrawable(R.drawable.rect_bg_oringe_radius21));
                break;
            case 23001:
                coin_goods_buy_btn.setText("学币不足");
                coin_goods_buy_btn.setClickable(false);
                coin_goods_buy_btn.setBackground(getResources().getDrawable(R.drawable.rect_bg_grey_radius21));
                break;
            case 80012:
                coin_goods_buy_btn.setText("已兑换");
                coin_goods_buy_btn.setClickable(false);
                coin_goods_buy_btn.setBackground(getResources().getDrawable(R.drawable.rect_bg_grey_radius21));
                break;
            case 80019:
                coin_goods_buy_btn.setText("商品库存不足");
                coin_goods_buy_btn.setClickable(false);
                coin_goods_buy_btn.setBackground(getResources().getDrawable(R.drawable.rect_bg_grey_radius21));
                break;
            case 80008:
                coin_goods_buy_btn.setText("兑换未开始");
                coin_goods_buy_btn.setClickable(false);
                coin_goods_buy_btn.setBackground(getResources().getDrawable(R.drawable.rect_bg_grey_radius21));
                break;
            case 80009:
                coin_goods_buy_btn.setText("兑换已结束");
                coin_goods_buy_btn.setClickable(false);
                coin_goods_buy_btn.setBackground(getResources().getDrawable(R.drawable.rect_bg_grey_radius21));
                break;
            default:
                break;
        }
    }

    private void coin_goods_detail() {
        CoinsApi.coin_goods_detail(coinGoodsBeanData.goods_id, true, new ApiListener() {
            @Override
            public void onSuccess(Object object, String jsonStr) {
                coinGoodsDetailBean = GsonUtil.json2Bean(jsonStr, CoinGoodsDetailBean.class);
                setDetailData(coinGoodsDetailBean);
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        });
    }

    /**
     * Renders desc_content as HTML. goods_max 0 leaves the rule view unchanged; goods_max 3 sets
     * "每位用户最多兑换3次此商品".
     */
    private void setDetailData(CoinGoodsDetailBean coinGoodsDetailBean) {

        coin_goods_detail_goods_desc.setText(Html.fromHtml(coinGoodsDetailBean.data.desc_content));
        if (coinGoodsDetailBean.data.goods_max != 0) {
            coin_goods_detail_goods_rule.setText("每位用户最多兑换" + coinGoodsDetailBean.data.goods_max + "次此商品");
        }
    }

    /**
     * Groups the items by cat_name into a fresh catMap, so for each category the first list
     * element is the first matching item in the response. Also stores the map in the field, which
     * is how lesson_unit_lists and showCatTitles read it.
     */
    private HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> sortDifferentPackage_new(List<CoursePackageListBean.CoursePackageItemBean> list) {
        catMap = new HashMap<>();
        for (CoursePackageListBean.CoursePackageItemBean coursePackageItemBean : list) {
            List<CoursePackageListBean.CoursePackageItemBean> itemList;
            if (catMap.containsKey(coursePackageItemBean.cat_name)) { //如果当前数组包含主键（cat名）
                itemList = catMap.get(coursePackageItemBean.cat_name);  //取出主键中的value
                itemList.add(coursePackageItemBean);
            } else {
                itemList = new ArrayList<>();
                itemList.add(coursePackageItemBean);
                catMap.put(coursePackageItemBean.cat_name, itemList);
            }
        }

        return catMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.coin_goods_detail_goods_cat_rl:
                // showCatTitles shows no tags if this opens before lesson_unit_lists
                // succeeds with status "0".
                PopupBottom popupBottom = new PopupBottom(this);
                XPopup.get(this)
                        .asCustom(popupBottom)
                        .show();
                break;
            case R.id.coin_goods_buy_btn:
                XPopup.get(this)
                        .asCustom(new PopupCenter(this))
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The first argument pairs goods_id with a quantity of 1, for example goods_id 7 gives "7,1".
     * The second pairs goods_id with the selected uid, giving "7," followed by the uid.
     */
    private void duihuan() {
        CoinsApi.coin_goods_order_add(coinGoodsBeanData.goods_id + ",1", coinGoodsBeanData.goods_id + "," + uid, null,
                null, null, null, true, new ApiListener() {
            @Override
            public void onSuccess(Object object, String jsonStr) {
                toSuccessPage();
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // A failed order only shows the server's message; the activity stays open so the
                // user can retry.
                ToastUtils.showLongToast(errorMsg);
            }
        });
    }

    /**
     * Finishing here removes this screen from the back stack, so going back from the success page
     * does not return to the purchase form.
     */
    private void toSuccessPage() {
        startActivity(new Intent(this, CoinGoodsSuccessActivity.class));
        finish();
    }

    /**
     * Confirmation dialog showing the current category, goods name and coin price; its confirm
     * button calls duihuan, and cancel only dismisses it.
     */
    private class PopupCenter extends CenterPopupView {

        public PopupCenter(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_ensure_for_goods_coin;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.popup_choose_cat_for_goods_coin_cancel).setOnClickListener(v -> dismiss());
            findViewById(R.id.popup_choose_cat_for_goods_coin_duihuan).setOnClickListener(v -> duihuan());
            TextView popup_choose_cat_for_goods_coin_cat_name = findViewById(R.id.popup_choose_cat_for_goods_coin_cat_name);
            // Reads mCat_name when the popup is built, so it reflects the category chosen most
            // recently in the bottom sheet.
            popup_choose_cat_for_goods_coin_cat_name.setText(mCat_name);
            TextView popup_choose_cat_for_goods_coin_good_name = findViewById(R.id.popup_choose_cat_for_goods_coin_good_name);
            popup_choose_cat_for_goods_coin_good_name.setText(coinGoodsBeanData.goods_name);
            TextView popup_choose_cat_for_goods_coin_value = findViewById(R.id.popup_choose_cat_for_goods_coin_value);
            popup_choose_cat_for_goods_coin_value.setText(coinGoodsBeanData.goods_coin + "学币");
        }
    }

    /**
     * Bottom sheet for choosing a category; each time it is created it rebinds catTagContainer to
     * its own tag container and rebuilds the tags through showCatTitles.
     */
    private class PopupBottom extends BottomPopupView {

        public PopupBottom(CoinGoodsBuyDetailActivity context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_choose_cat_for_goods_coin;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView popup_choose_cat_for_goods_coin_good_name = findViewById(R.id.popup_choose_cat_for_goods_coin_good_name);
            popup_choose_cat_for_goods_coin_good_name.setText(coinGoodsBeanData.goods_name);
            findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

            // Must be assigned before showCatTitles, which fills and wires this container.
            catTagContainer = findViewById(R.id.popup_choose_cat_for_goods_coin_tag_container);

            showCatTitles();
        }
    }

    /**
     * Builds the category tags from catMap, wires their click handling, and then clicks the tag
     * matching the current mCat_name. With catMap null it returns right after clearing the title
     * lists, leaving the container empty.
     */
    private void showCatTitles() {
        catTitles.clear();
        catTitlesSorted.clear();
        if (catMap == null) {
            return;
        }
        // HashMap iteration order is unspecified, so these keys are collected unordered and sorted
        // in the next loop.
        Iterator<Map.Entry<String, List<CoursePackageListBean.CoursePackageItemBean>>> iterator = catMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CoursePackageListBean.CoursePackageItemBean>> entry = iterator.next();
            catTitles.add(entry.getKey());
        }
        // Walks catSortedItems from the last index down, so titles come out in reverse table
        // order. For keys {"初一","高三","小升初"} the result is ["高三","初一","小升初"]. A key not in the
        // table is never added, so its category cannot be selected here.
        for (int i = catSortedItems.length - 1; i >= 0; i--) {
            if (catTitles.contains(catSortedItems[i])) {
                catTitlesSorted.add(catSortedItems[i]);
            }
        }
        catTagContainer.setTitles(catTitlesSorted);

        TagContainerLayout.ViewColor unClickColor = new TagContainerLayout.ViewColor();

        TagContainerLayout.ViewColor lineColor = new TagContainerLayout.ViewColor(Color.parseColor("#f7f7f7"), 0, Color.parseColor("#3b443b"));
        TagContainerLayout.ViewColor pressColor = new TagContainerLayout.ViewColor(Color.parseColor("#fff9f5"), Color.parseColor("#ff7e1e"), Color.parseColor("#ff7e1e"));

        // The tag factory receives catMap and the container's child views together with the three
        // color sets; every click result comes from it.
        tagFactory = new OneTagLabel(catMap, catTagContainer.getAllChildViews(), unClickColor, lineColor, pressColor);

        catTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, int position, String text) {

                TagFactory.ClickStatus clickStatus = tagFactory.onCatTagClick(position, text);

                // On CLICK the tag text becomes the selected category and label, and uid is taken
                // from its first package. catMap.get cannot miss here because every title shown is
                // a key of catMap.
                if (clickStatus == TagFactory.ClickStatus.CLICK) {
                    catPosition = position;
                    mCat_name = text;
                    coin_goods_detail_goods_cat_tv.setText(mCat_name);

                    List<CoursePackageListBean.CoursePackageItemBean> list = catMap.get(mCat_name);
                    uid = list.get(0).uid;
                } else if (clickStatus == TagFactory.ClickStatus.UNCLICK) {
                    // A deselected tag clears catPosition but leaves mCat_name and uid at their
                    // last values.
                    catPosition = -1;
                }
            }

            @Override
            public void onTagLongClick(final int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        // Clicks the tag whose text equals mCat_name, which is either the default or the last
        // choice. If no tag has that text, nothing is clicked.
        for (int i = 0; i < catTagContainer.getAllChildViews().size(); i++) {
            if (catTagContainer.getAllChildViews().get(i).getText().equals(mCat_name)) {
                catTagContainer.getAllChildViews().get(i).performClick();
            }
        }
    }
}
