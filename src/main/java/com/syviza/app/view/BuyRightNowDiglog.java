/*
 * Bottom-sheet purchase dialog in which the user picks a grade, a lesson-hour count and a payment
 * mode, sees the matching package price, and places an order that opens OrderCommitActivity.
 * Builder supplies the package map, the starting grade, the package type, the tag colours and the
 * installment switch, then create() lays out the views and builds the tag rows. Each row keeps its
 * selected index in catPosition, cnumPosition or IsThirdStagePosition, where -1 means nothing is
 * chosen, and a price appears only when all three are set. Choosing a different payment mode
 * refetches the packages for that mode, refills mCatMap in place and rebuilds all rows.
 */
package com.syviza.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.activity.OrderCommitActivity;
import com.syviza.app.api.LessonPackageApi;
import com.syviza.app.api.OrderPackageApi;
import com.syviza.app.bean.CoursePackageListBean;
import com.syviza.app.bean.CoursePackageTypeListBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagFactory;
import com.syviza.app.view.tabGround.TagView;
import com.syviza.app.view.tabGround.TwoTagLabel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyRightNowDiglog extends Dialog {

    private TagContainerLayout catTagContainer;
    private TextView tv_160_keshibao;
    private TagContainerLayout cnumTagContainer;
    private TextView shop_tag_dialog_price;
    private TextView shop_tag_dialog_original_price;
    private TextView tvDiscountPrice;
    private RelativeLayout rlDiscountPrice;

    private String order_id;
    private TagContainerLayout.ViewColor mBanViewColor = new TagContainerLayout.ViewColor();
    private TagContainerLayout.ViewColor mDefaultViewColor = new TagContainerLayout.ViewColor();
    private TagContainerLayout.ViewColor mClickViewColor = new TagContainerLayout.ViewColor();
    private TagContainerLayout isfenqi_tag_container;
    /**
     * Packages grouped by cat_name, each list in server order. The Builder hands in this map and
     * sortDifferentPackage_new clears and refills that same instance, so the caller's map changes
     * too.
     */
    private HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> mCatMap = null;
    /**
     * Selected tag index per row. A value of -1 makes the price show "-- --" and blocks ordering.
     */
    private int catPosition = -1;
    private int cnumPosition = -1;
    /**
     * Payment index of the last click, starting at 0. A click on a different index triggers a
     * refetch. Because this is updated in that same click, the automatic re-click after the
     * rebuild does not fetch again.
     */
    private int lastSelectIsThirdStagePosition;
    /**
     * Order source for the grade row. showCatTitles walks it backwards, so tags appear from the
     * last entry to the first, and any cat_name not listed here gets no tag.
     */
    private final String[] catSortedItems = new String[]{"三年级", "四年级", "五年级", "六年级", "小升初", "初一", "初二", "初三", "中考", "高一", "高二", "高三", "高考"};

    private TagFactory tagFactory;

    private String mCat_name;
    private String mCnum_name;
    private boolean isCanUseFenqi = false;

    private List<String> catTitles = new ArrayList<>(),
            catTitlesSorted = new ArrayList<>(),
            cnumTitles = new ArrayList<>(),
            cnumTitlesSorted = new ArrayList<>();
    /**
     * uid of the package matched by setTotalPrice. Both order buttons do nothing while it is
     * empty.
     */
    private String uid;

    /**
     * Selected payment tag: 0 for full payment, 1 for installment, -1 after deselecting. It starts
     * at 0.
     */
    private int IsThirdStagePosition = 0;
    private CoursePackageTypeListBean.CoursePackageTypeItemBean mCoursePackageTypeItemBean;

    /**
     * Private, so instances come only from Builder, which applies the ShopTabDialog theme.
     */
    private BuyRightNowDiglog(Context context) {
        super(context, R.style.ShopTabDialog);
    }

    protected BuyRightNowDiglog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BuyRightNowDiglog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * initDialog must run first, because it inflates the layout and binds the tag containers that
     * refreshTag then fills.
     */
    private void init() {
        initDialog();
        refreshTag();
    }

    /**
     * Does nothing until a package map has been supplied, so the rows stay empty before
     * setTagBean.
     */
    public void refreshTag() {
        if (mCatMap != null) {
            initTag();
        }
    }

    private void initData(String is_third_stage) {
        // Requests the package list of the current type, passing is_third_stage as "0" for full
        // payment or "1" for installment, as chosen by the payment tag. Failures are ignored and
        // the current tags stay in place.
        LessonPackageApi.lesson_unit_lists(mCoursePackageTypeItemBean.id, "3", null, "1", "1", is_third_stage, true, "0", "1000", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                processData(paramString);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }

    /**
     * The map is replaced only when status is "0" and at least one package came back. The tags
     * are redrawn either way.
     */
    private void processData(String json) {
        CoursePackageListBean coursePackageListBean = GsonUtil.json2Bean(json, CoursePackageListBean.class);
        if ("0".equals(coursePackageListBean.status) && coursePackageListBean.data != null && !coursePackageListBean.data.isEmpty()) {
            // The returned map is not used here. The call matters because it refills mCatMap in
            // place.
            sortDifferentPackage_new(coursePackageListBean.data);
        }
        refreshTag();
    }

    private HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> sortDifferentPackage_new(List<CoursePackageListBean.CoursePackageItemBean> listCoursePackage) {
        // Clearing first keeps packages from the previous fetch out of the new grouping. For
        // example, items with cat_name A, B, A become A→[first, third] and B→[second].
        mCatMap.clear();
        for (CoursePackageListBean.CoursePackageItemBean b : listCoursePackage) {
            if (mCatMap.containsKey(b.cat_name)) {
                mCatMap.get(b.cat_name).add(b);
            } else {
                List<CoursePackageListBean.CoursePackageItemBean> beans = new ArrayList<>();
                beans.add(b);
                mCatMap.put(b.cat_name, beans);
            }
        }
        return mCatMap;
    }

    /**
     * Rebuilds every row from mCatMap, then replays the saved selections by clicking tags. This
     * way the listeners run and update the price exactly as a user click would.
     */
    private void initTag() {
        // Grade titles must exist before showCnumTitles, which falls back to the first sorted
        // grade when mCat_name is missing.
        showCatTitles();
        showCnumTitles(mCat_name);

        // TwoTagLabel is given the current child views of all three rows, so it can only be built
        // after the rows are filled. Its onXxxTagClick results decide the CLICK and UNCLICK
        // branches below.
        tagFactory = new TwoTagLabel(mCatMap, catTagContainer.getAllChildViews(), cnumTagContainer.getAllChildViews(), isfenqi_tag_container.getAllChildViews(), mBanViewColor, mDefaultViewColor, mClickViewColor);
        catTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                TagFactory.ClickStatus c = tagFactory.onCatTagClick(position, text);
                if (c == TagFactory.ClickStatus.CLICK) {
                    catPosition = position;
                    mCat_name = text;
                    // A grade click prices the order only when an hour count and a payment mode
                    // are also selected.
                    if (cnumPosition == -1 || IsThirdStagePosition == -1) {
                        shop_tag_dialog_price.setText("-- --");
                    } else {
                        setTotalPrice();
                    }
                } else if (c == TagFactory.ClickStatus.UNCLICK) {
                    catPosition = -1;
                    if (cnumPosition == -1 || IsThirdStagePosition == -1) {
                        shop_tag_dialog_price.setText("-- --");
                    }
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        // The listener is attached before this programmatic click, so the click goes through
        // onTagClick and restores the grade selection.
        for (int i = 0; i < catTagContainer.getAllChildViews().size(); i++) {
            if (catTagContainer.getAllChildViews().get(i).getText().equals(mCat_name))
                catTagContainer.getAllChildViews().get(i).performClick();
        }
        cnumTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                TagFactory.ClickStatus c = tagFactory.onCNumTagClick(position, text);
                if (c == TagFactory.ClickStatus.CLICK) {
                    cnumPosition = position;
                    mCnum_name = text;
                    if (catPosition == -1 || IsThirdStagePosition == -1) {
                        shop_tag_dialog_price.setText("-- --");
                    } else {
                        setTotalPrice();
                    }
                } else if (c == TagFactory.ClickStatus.UNCLICK) {

                    // Deselecting an hour count always clears the price, whatever the other rows
                    // hold.
                    shop_tag_dialog_price.setText("-- --");
                    cnumPosition = -1;
                    if (catPosition == -1 || IsThirdStagePosition == -1) {
                        shop_tag_dialog_price.setText("-- --");
                    }
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
        // With no hour selected yet, the first tag is clicked, which is the smallest count after
        // sorting. Otherwise the tag matching mCnum_name is clicked again.
        if (cnumPosition == -1) {
            cnumTagContainer.getAllChildViews().get(0).performClick();
        } else {
            for (int i = 0; i < cnumTagContainer.getAllChildViews().size(); i++) {
                if (cnumTagContainer.getAllChildViews().get(i).getText().equals(mCnum_name))
                    cnumTagContainer.getAllChildViews().get(i).performClick();
            }
        }

        // Index 0 is full payment and index 1 is installment, matching the is_third_stage values
        // passed to initData.
        isfenqi_tag_container.setTags("全款支付(惠)", "分期支付");
        isfenqi_tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                TagFactory.ClickStatus c = tagFactory.onIsfenqiTagClick(position, text);
                if (c == TagFactory.ClickStatus.CLICK) {
                    // Only a change of payment mode refetches. The fetch calls back into
                    // processData and initTag, which re-click this same index; since
                    // lastSelectIsThirdStagePosition already matches by then, no further fetch
                    // follows.
                    if (lastSelectIsThirdStagePosition != position) {
                        if (position == 0) {
                            initData("0");
                        } else {
                            initData("1");
                        }
                    }
                    IsThirdStagePosition = position;
                    lastSelectIsThirdStagePosition = position;
                    if (catPosition == -1 || cnumPosition == -1) {
                        shop_tag_dialog_price.setText("-- --");
                    } else {
                        setTotalPrice();
                    }
                } else if (c == TagFactory.ClickStatus.UNCLICK) {
                    shop_tag_dialog_price.setText("-- --");
                    IsThirdStagePosition = -1;
                    if (catPosition == -1 || cnumPosition == -1) {
                        shop_tag_dialog_price.setText("-- --");
                    }
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        // If the first package of the current grade has is_third_stage above 0, the installment
        // tag is forced. Otherwise the saved payment index is clicked, or full payment when none
        // is saved.
        if (mCatMap.get(mCat_name).get(0).is_third_stage > 0) {
            isfenqi_tag_container.getAllChildViews().get(1).performClick();
        } else {
            if (IsThirdStagePosition == -1) {
                isfenqi_tag_container.getAllChildViews().get(0).performClick();
            } else {
                isfenqi_tag_container.getAllChildViews().get(IsThirdStagePosition).performClick();
            }
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }


    /**
     * Collects the map keys, then keeps those found in catSortedItems in reverse array order. For
     * example, a key at array index 5 lands before one at index 0.
     */
    private void showCatTitles() {
        catTitles.clear();
        catTitlesSorted.clear();
        for (Map.Entry<String, List<CoursePackageListBean.CoursePackageItemBean>> entry : mCatMap.entrySet()) {
            catTitles.add(entry.getKey());
        }
        //titles数据排序
        for (int i = catSortedItems.length - 1; i >= 0; i--) {
            if (catTitles.contains(catSortedItems[i])) {
                catTitlesSorted.add(catSortedItems[i]);
            }
        }
        catTagContainer.setTitles(catTitlesSorted);
    }

    /**
     * Fills the hour row for grade dw. When dw is null or not a key, it falls back to the first
     * sorted grade, which requires catTitlesSorted to be non-empty. The chosen grade is stored
     * back in mCat_name.
     */
    private void showCnumTitles(String dw) {
        cnumTitlesSorted.clear();
        if (null == dw || null == mCatMap.get(dw)) {
            dw = catTitlesSorted.get(0);
        }
        mCat_name = dw;
        cnumTitles.clear();
        for (CoursePackageListBean.CoursePackageItemBean t : mCatMap.get(dw)) {
            cnumTitles.add(t.hour);
        }
        cnumTitlesSorted.clear();
        // Remove duplicate hour values, keeping first occurrence order
        for (int i = 0; i < cnumTitles.size(); i++) {
            if (!cnumTitlesSorted.contains(cnumTitles.get(i))) {
                cnumTitlesSorted.add(cnumTitles.get(i));
            }
        }
        // Sorts numerically, so "60" comes before "120", unlike a string sort. Every hour must
        // parse as an int, or parseInt throws.
        Collections.sort(cnumTitlesSorted, (o1, o2) -> {
            if (Integer.parseInt(o1) > Integer.parseInt(o2)) {
                return 1;
            } else if (Integer.parseInt(o1) == Integer.parseInt(o2)) {
                return 0;
            }
            return -1;
        });
        // Old tags are removed before the titles are set, so the row holds only the current
        // grade's counts.
        cnumTagContainer.removeAllTags();
        cnumTagContainer.setTitles(cnumTitlesSorted);
    }

    /**
     * Scans the current grade for packages whose hour equals the chosen count. If several match,
     * the last one's uid and prices win.
     */
    private void setTotalPrice() {
        if (mCatMap.get(mCat_name) != null) {
            for (CoursePackageListBean.CoursePackageItemBean c : mCatMap.get(mCat_name)) {
                if (c.hour.equals(mCnum_name)) {
                    uid = c.uid;
                    // Prices arrive as decimal strings and are cut to whole units, e.g. "1299.9"
                    // shows ¥1299.
                    int total_price = (int) Double.parseDouble(c.total_price);
                    // The struck-through list price is the per-hour original_price times the hour
                    // count, e.g. "50" × "30" gives ¥1500.
                    int original_price = (int) (Double.parseDouble(c.original_price) * Double.parseDouble(c.hour));
                    shop_tag_dialog_price.setText("¥" + total_price);
                    shop_tag_dialog_original_price.setText("¥" + original_price);
                    // setFlags replaces all paint flags, so anti-aliasing is set again alongside
                    // the strike-through.
                    shop_tag_dialog_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    tvDiscountPrice.setText("");
                    rlDiscountPrice.setVisibility(View.GONE);
                    tv_160_keshibao.setText(c.alias);
                    tv_160_keshibao.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Pins the dialog to the bottom at full width and wires its buttons.
     * mCoursePackageTypeItemBean must already be set, because its name becomes the title.
     */
    private void initDialog() {
        setContentView(R.layout.shop_tab_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView shop_tag_dialog_title = (TextView) findViewById(R.id.shop_tag_dialog_title);
        shop_tag_dialog_title.setText(mCoursePackageTypeItemBean.name);
        shop_tag_dialog_price = (TextView) findViewById(R.id.shop_tag_dialog_price);
        shop_tag_dialog_original_price = (TextView) findViewById(R.id.shop_tag_dialog_original_price);

        tvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        rlDiscountPrice = (RelativeLayout) findViewById(R.id.rl_discount_price);

        catTagContainer = (TagContainerLayout) findViewById(R.id.color_tag_container);
        tv_160_keshibao = (TextView) findViewById(R.id.tv_160_keshibao);
        cnumTagContainer = (TagContainerLayout) findViewById(R.id.cnum_tag_container);
        isfenqi_tag_container = (TagContainerLayout) findViewById(R.id.isfenqi_tag_container);
        TextView zeng = (TextView) findViewById(R.id.shop_tag_dialog_zeng_desc_tv2);
        ImageView img_zeng = (ImageView) findViewById(R.id.shop_tag_dialog_img_zeng2);

        TextView sure_button = (TextView) findViewById(R.id.sure_button);
        // Checks grade, hour count and payment mode in that order and toasts for the first one
        // missing. An order is placed only with a matched uid and outside FastClickUtil's
        // double-click window; it is an installment order when the payment index is 1.
        sure_button.setOnClickListener(view -> {
            if (catPosition == -1) {
                ToastUtils.showShortToast("请选择年级");
            } else if (cnumPosition == -1) {
                ToastUtils.showShortToast("请选择课时数");
            } else if (IsThirdStagePosition == -1) {
                ToastUtils.showShortToast("请选择支付类型");
            } else {
                if (!TextUtils.isEmpty(uid)) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        if (IsThirdStagePosition == 0) {
                            order_package_add(uid, false);
                        } else if (IsThirdStagePosition == 1) {
                            order_package_add(uid, true);
                        }
                    }
                }
            }
        });

        RelativeLayout fenqi_button = (RelativeLayout) findViewById(R.id.fenqi_button);
        // Logs the click to both analytics services before validating. It then orders as
        // installment regardless of the payment row, and only for 30 or more hours, so mCnum_name
        // must be numeric.
        fenqi_button.setOnClickListener(view -> {

            MobclickAgent.onEvent(getContext(), "分期购买_购买课程");
            BigDataUtil2.onEvent(getContext(), "click", "分期购买_购买课程");
            if (catPosition == -1) {
                ToastUtils.showShortToast("请选择年级");
            } else if (cnumPosition == -1) {
                ToastUtils.showShortToast("请选择课时数");
            } else {
                if (!TextUtils.isEmpty(uid)) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        if (Integer.parseInt(mCnum_name) < 30) {
                            ToastUtils.showLongToast("课时低于30，请使用全额购买");
                        } else {
                            order_package_add(uid, true);

                        }
                    }
                }
            }
        });

        // The installment button and gift icon show only when the Builder enabled installments.
        // Otherwise the gift text is left unchanged.
        if (isCanUseFenqi) {
            fenqi_button.setVisibility(View.VISIBLE);
            zeng.setText("全款支付赠送课时（分期支付不赠送）");
            img_zeng.setVisibility(View.VISIBLE);
        } else {
            fenqi_button.setVisibility(View.GONE);
            img_zeng.setVisibility(View.GONE);
        }

        findViewById(R.id.close).setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Creates the order for package uid. On success it reads order_id from the JSON string held in
     * the response's "data" field, logs it and opens the order page. On failure it shows the
     * server message.
     */
    private void order_package_add(String uid, final boolean isFenqi) {
        OrderPackageApi.add(uid, isFenqi, new ApiListener() {
            private String data;
            ResultModel resultModel;

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                resultModel = (ResultModel) paramObject;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(paramString);
                    data = jsonObject.getString("data");
                    jsonObject = new JSONObject(data);
                    order_id = jsonObject.getString("order_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("resultModel.status", "" + resultModel.status);
                Log.e("order_id", "" + order_id);
                BigDataUtil2.onEvent(getContext(), "order", "订单生成", order_id);
                toPageOrderCommitActivity(order_id, isFenqi);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                ToastUtils.showLongToast(paramString);
            }
        });
    }

    /**
     * Starts OrderCommitActivity from the dialog's context with the order id and the installment
     * flag. Nothing here dismisses the dialog.
     */
    private void toPageOrderCommitActivity(String order_id, boolean isFenqi) {
        Intent intent = new Intent(getContext(), OrderCommitActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("isFenqi", isFenqi);
        getContext().startActivity(intent);

    }


    /**
     * Collects settings on a single dialog instance and applies them in create(). setTagBean must
     * be called before create(), since init reads the package map and type.
     */
    public static class Builder {
        private BuyRightNowDiglog buyRightNowDiglog;

        public Builder(Context context) {
            buyRightNowDiglog = new BuyRightNowDiglog(context);
        }

        public BuyRightNowDiglog.Builder setBanViewColor(TagContainerLayout.ViewColor viewColor) {
            buyRightNowDiglog.mBanViewColor = viewColor;
            return this;
        }

        public BuyRightNowDiglog.Builder setDefaultViewColor(TagContainerLayout.ViewColor viewColor) {
            buyRightNowDiglog.mDefaultViewColor = viewColor;
            return this;
        }

        public BuyRightNowDiglog.Builder setClickViewColor(TagContainerLayout.ViewColor viewColor) {
            buyRightNowDiglog.mClickViewColor = viewColor;
            return this;
        }

        public BuyRightNowDiglog.Builder setIsCanUseFenqi(boolean isCanUseFenqi) {
            buyRightNowDiglog.isCanUseFenqi = isCanUseFenqi;
            return this;
        }

        /**
         * The map is stored by reference, not copied. cat_name picks the grade preselected when
         * the tags are built.
         */
        public BuyRightNowDiglog.Builder setTagBean(HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> coursePackageItemBeanHashMap,
                                                    String cat_name,
                                                    CoursePackageTypeListBean.CoursePackageTypeItemBean coursePackageTypeItemBean) {
            buyRightNowDiglog.mCatMap = coursePackageItemBeanHashMap;
            buyRightNowDiglog.mCat_name = cat_name;
            buyRightNowDiglog.mCoursePackageTypeItemBean = coursePackageTypeItemBean;
            return this;
        }

        /**
         * Builds the views and tags immediately. The caller still has to show the dialog.
         */
        public BuyRightNowDiglog create() {
            buyRightNowDiglog.init();
            return buyRightNowDiglog;
        }
    }
}
