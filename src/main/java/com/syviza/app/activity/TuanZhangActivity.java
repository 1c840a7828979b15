/*
 * Shows the current user's regiment status screen: name and avatar, a masked account, the
 * application state, a total amount and a member list. onCreate binds views first, then fires
 * three independent asynchronous requests (user info, member list, regiment info), then attaches
 * the refresh listeners. The request callbacks write into the views and adapter that initView
 * assigns. Pull-to-refresh and load-more both re-fetch the same list and hand it to the adapter.
 * Tapping the apply button sends an application and greys the button on success.
 */
package com.syviza.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.TuanYuanAdapter;
import com.syviza.app.api.TuanZhangApi;
import com.syviza.app.api.UserRegisterApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.HomeZiLiaoBean;
import com.syviza.app.bean.RegimentBean;
import com.syviza.app.bean.TuanYuanBean;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.DialogUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TuanZhangActivity extends FatherActivity implements View.OnClickListener {
    private TextView txtTitle;
    private TextView txtRight;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout empty_layout;
    private ImageView imgbtn_left;
    private ImageView iv_head_icon;
    private Button tuanzhangBtn;
    private TextView tvUsername;
    private TextView tuanzhang_account;
    private TextView tv_tuanzhang;
    private TextView tv_money;
    private TextView tv_money_text;
    /**
     * Starts empty and is handed to TuanYuanAdapter in initView; later results go to the adapter
     * through updateData, and this class never adds to the list itself.
     */
    private List<TuanYuanBean.TuanYuanData.UsersDTO> tuanyuanList = new ArrayList<>();
    private TuanYuanAdapter tuanYuanAdapter;
    private UserInfoBean userInfoBean;
    /**
     * Read from SharedPreferences in getUserInfo; it is an empty string when nothing is stored,
     * and then no user-info request is made.
     */
    private String user_session;
    private ImageView icon_tuanzhang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_zhang);
        // initView must run before getData and initListener, because both use the views,
        // refreshLayout and adapter that it assigns.
        initView();
        getData();
        initListener();
    }

    /**
     * Both load-more and pull-to-refresh call getListData, which takes no page argument. Loading
     * more therefore requests the same list again and passes it to updateData.
     */
    private void initListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData();
            }
        });

    }

    /**
     * Fetches the profile only when a session string is stored. Otherwise the name and avatar keep
     * their layout defaults.
     */
    private void getUserInfo() {
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        if (!TextUtils.isEmpty(user_session)) {
            UserRegisterApi.user_info(user_session, new ApiListener() {
                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    // The raw JSON string is parsed here, instead of casting the first callback
                    // argument as the other requests in this class do.
                    userInfoBean = GsonUtil.json2Bean(paramString, UserInfoBean.class);

                    String student_name = userInfoBean.getData().getStudent_name();
                    tvUsername.setText(student_name);

                    /**
                     * 头像
                     */
                    String student_pic = userInfoBean.getData().getStudent_pic();
                    // Disk caching is off, so the avatar URL is loaded again each time. The image
                    // already in iv_head_icon serves as the placeholder so the view is not blank
                    // while loading.
                    Glide.with(TuanZhangActivity.this).load(student_pic)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(false)
                                    .placeholder(iv_head_icon.getDrawable())
                                    .centerCrop()
                                    .dontAnimate())
                            .into(iv_head_icon);
                }

                @Override
                public void onFailed(int status, String paramString) {
                    // Only status 2 gives feedback, an expired-login toast. Other failures leave
                    // the header unchanged.
                    if (status == 2) {
                        Toast.makeText(TuanZhangActivity.this, "您的登录信息已经失效，请重新登录", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


    }


    /**
     * Ends a load-more. true keeps load-more available and false marks the list as exhausted.
     * Either way, refresh is enabled again so the user can pull.
     */
    private void finishLoadMore(boolean enableLoadMore) {
        if (enableLoadMore) {
            refreshLayout.finishLoadMore(enableLoadMore);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Ends a pull-to-refresh with the given success flag and enables load-more again.
     */
    private void finishRefresh(boolean hasData) {
        refreshLayout.finishRefresh(hasData);
        refreshLayout.setEnableLoadMore(true);
    }

    private void getListData() {
        TuanZhangApi.regimentLists(new ApiListener() {
            @Override
            public void onSuccess(Object o, String s) {
                // The first argument is cast straight to TuanYuanBean, so the API layer must
                // deliver that type for this request.
                TuanYuanBean tuanYuanBean = (TuanYuanBean) o;
                int total = tuanYuanBean.data.total;

                tv_money_text.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.VISIBLE);

                // The total is shown with a 元 suffix; for example, a total of 250 displays as
                // 250元.
                tv_money.setText(total + "元");

                HomeZiLiaoBean.DataDTO dataDTO = new HomeZiLiaoBean.DataDTO();
                dataDTO.setClip_total(10);


                // Hands the users from this response to the adapter.
                tuanYuanAdapter.updateData(tuanYuanBean.data.users);

                refreshLayout.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);


                // Both finishers run because the same callback serves refresh and load-more.
                // Passing true keeps further load-more attempts enabled.
                finishLoadMore(true);
                finishRefresh(true);
            }

            @Override
            public void onFailed(int i, String s) {
                // On failure both indicators stop in a failed state, and the empty layout is shown
                // while refreshLayout is kept visible.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                refreshLayout.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Starts three requests in a row without waiting for any of them. The callbacks may arrive in
     * any order, and each one updates its own group of views.
     */
    private void getData() {
        getUserInfo();
        getListData();
        TuanZhangApi.regimentInfo(new ApiListener() {
            @Override
            public void onSuccess(Object o, String s) {
                RegimentBean regimentBean = (RegimentBean) o;
                // Concatenating with an empty string yields a String whatever the field's type, so
                // the check and masking below work on text.
                String user_account = regimentBean.data.user_account + "";
                if (!TextUtils.isEmpty(user_account)) {
                    StringBuilder stringBuilder = new StringBuilder(user_account);
                    // Characters at indices 3 to 6 become four asterisks; for example, abcdefghijk
                    // becomes abc****hijk. A shorter account has everything from index 3 on
                    // replaced, and fewer than 3 characters throws
                    // StringIndexOutOfBoundsException.
                    stringBuilder.replace(3, 7, "****");

                    tuanzhang_account.setText(stringBuilder.toString());
                }


                // is_regiment selects the state. 0 shows the apply button with its layout label, 1
                // shows it grey with the pending-review label, and 2 hides it and shows the leader
                // icon. Any other value leaves the layout defaults.
                if (regimentBean.data.is_regiment == 0) {
                    tuanzhangBtn.setVisibility(View.VISIBLE);
                    tv_tuanzhang.setText("您当前并不是团长");
                    icon_tuanzhang.setBackgroundResource(R.mipmap.tuanzhang_icon_gray);
                } else if (regimentBean.data.is_regiment == 1) {
                    tuanzhangBtn.setVisibility(View.VISIBLE);
                    tv_tuanzhang.setText("您已发起团长申请");
                    tuanzhangBtn.setText("等待审核中");
                    tuanzhangBtn.setBackgroundResource(R.drawable.gradient_tuanzhang_gray_btn);
                    icon_tuanzhang.setBackgroundResource(R.mipmap.tuanzhang_icon_gray);
                } else if (regimentBean.data.is_regiment == 2) {
                    tuanzhangBtn.setVisibility(View.GONE);
                    tv_tuanzhang.setText("您已成为三好团长");
                    icon_tuanzhang.setBackgroundResource(R.mipmap.mine_icon_tuanzhang);
                }

            }

            // Failures are ignored, leaving the account and status views at their layout defaults.
            @Override
            public void onFailed(int i, String s) {

            }
        });


    }

    /**
     * Binds the views and sets the fixed title and right-hand label. It attaches the adapter with
     * a vertical LinearLayoutManager and routes clicks on the right label, apply button and back
     * icon to onClick.
     */
    private void initView() {
        txtTitle = findViewById(R.id.txt_title);
        txtRight = findViewById(R.id.txt_right);
        txtRight.setOnClickListener(this);

        txtTitle.setText("三好团长");
        txtRight.setText("规则说明");

        tuanzhangBtn = findViewById(R.id.tuanzhang_btn);
        tuanzhangBtn.setOnClickListener(this);
        tvUsername = findViewById(R.id.tv_username);

        tuanzhang_account = findViewById(R.id.tuanzhang_account);
        tv_tuanzhang = findViewById(R.id.tv_tuanzhang);
        tv_money = findViewById(R.id.tv_money);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        empty_layout = findViewById(R.id.empty_layout);


        imgbtn_left = findViewById(R.id.imgbtn_left);
        icon_tuanzhang = findViewById(R.id.mine_icon_tuanzhang);
        imgbtn_left.setOnClickListener(this);

        iv_head_icon = findViewById(R.id.iv_head_icon);

        tv_money_text = findViewById(R.id.tv_money_text);


        tuanYuanAdapter = new TuanYuanAdapter(this, tuanyuanList);
        recyclerView.setAdapter(tuanYuanAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    /**
     * Dispatches by view id: the right-hand label opens the rules dialog, the apply button sends
     * an application, and the back icon closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right:
                DialogUtil.tuanzhangRuleDialog(TuanZhangActivity.this, true).show();
                break;
            case R.id.tuanzhang_btn:
                recommendRegiment();
                break;
            case R.id.imgbtn_left:
                finish();
                break;
        }
    }

    /**
     * On success the button switches to the same pending-review label and grey background used for
     * is_regiment 1, without fetching the regiment info again. Only failure status 2 shows the
     * server message.
     */
    private void recommendRegiment() {
        TuanZhangApi.regimentApply(new ApiListener() {
            @Override
            public void onSuccess(Object o, String s) {
                tuanzhangBtn.setText("等待审核中");
                tuanzhangBtn.setBackgroundResource(R.drawable.gradient_tuanzhang_gray_btn);
            }

            @Override
            public void onFailed(int i, String s) {
                if (i == 2) {
                    ToastUtils.showShortToast(s);
                }
            }
        });
    }
}
