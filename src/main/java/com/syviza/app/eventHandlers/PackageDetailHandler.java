/*
 * Drives a refund request for one order through a chain of dialogs. It also has two click helpers:
 * one opens the dialer and one opens an agreement page. A refund click first fetches a notice
 * through OrderApi.alert and shows its text. Only "continue" opens a single-choice list of
 * reasons, and confirming a reason calls LessonProcessApi.apply and then reloads the host order
 * screen. The chosen reason is kept in the optionID field between the list's item clicks and its
 * confirm click, and the session string is read once when the handler is built.
 */
package com.syviza.app.eventHandlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syviza.app.activity.OrderDetailActivity;
import com.syviza.app.activity.WebActivity;
import com.syviza.app.api.LessonProcessApi;
import com.syviza.app.api.OrderApi;
import com.syviza.app.bean.RefundAlertBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;

public class PackageDetailHandler {

    private Context context;
    private String orderId;
    private String user_session, optionID;
    private String refunds_id;
    private RefundAlertBean refundAlertBean;

    /**
     * Reason labels shown in the list, index-aligned with optionIDs: picking the third label
     * (index 2) sends "3", so both arrays must keep the same length and order.
     */
    private String[] options = {"老师的教学方式不喜欢", "课程质量问题", "课程费用问题", "上课软/硬件体验不好", "对教学服务人员不满意", "其它"};
    private String[] optionIDs = {"1", "2", "3", "4", "5", "6"};

    /**
     * user_session is read from preferences here, once, with an empty-string fallback; a session
     * that changes later is not seen by this instance.
     */
    public PackageDetailHandler(Context context, String OrderId, String refunds_id) {
        this.context = context;
        this.orderId = OrderId;
        this.refunds_id = refunds_id;
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
    }

    /**
     * Entry point bound to the refund button; this call only fetches the notice text, so nothing
     * is applied until a reason is confirmed. On failure the server's message is shown as a toast
     * and the flow stops.
     */
    public void onClickRefund(View view) {
        OrderApi.alert(orderId, new ApiListener() {
            @Override
            public void onFailed(int status, String paramString) {
                Toast.makeText(context, paramString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // The listener hands back an untyped object, so this cast relies on OrderApi.alert
                // delivering a RefundAlertBean on success.
                refundAlertBean = (RefundAlertBean) paramObject;
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(refundAlertBean.data.msg)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续申请", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectRefundOption();
                            }
                        })
                        .create();
                dialog.show();
            }
        });


    }

    //选择退款原因
    private void selectRefundOption() {
        // Cleared on every opening so a reason picked in an earlier, cancelled dialog is not
        // resubmitted; passing -1 as the checked item preselects nothing.
        optionID = null;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        optionID = optionIDs[which];
                    }
                })
                .setTitle("请选择退款原因")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no item tapped, optionID is still null and only a hint is shown;
                        // the builder's button closes the dialog either way, so the user must
                        // start again from the refund button.
                        if (TextUtils.isEmpty(optionID)) {
                            Toast.makeText(context, "请选择退款原因", Toast.LENGTH_SHORT).show();
                        } else {
                            applyRefund();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();

    }

    private void applyRefund() {
        // The three nulls and the fixed "3" are passed as they stand; only the session, order id
        // and chosen reason vary here.
        LessonProcessApi.apply(user_session,
                orderId,
                null,
                null,
                null,
                optionID,
                "3",
                new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        //更新OrderDetail
                        ((OrderDetailActivity) context).initData(true);
                    }

                    @Override
                    public void onFailed(int status, String paramString) {
                        Toast.makeText(context, paramString, Toast.LENGTH_SHORT).show();
                    }
                });


    }


    public void callLabiService(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call; it uses the clicked view's context rather than the stored one.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
        view.getContext().startActivity(intent);
    }

    //查看分期协议
    public void seeLabiInstalmentsAgreement(View view, String labiContractUrl) {
        // Shadows the field with the view's own context, so this works whatever context the
        // handler was built with; WebActivity receives the address under "url" plus a "fromClass"
        // tag.
        Context context = view.getContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", labiContractUrl);
        intent.putExtra("fromClass", "labiHandler");
        context.startActivity(intent);
    }
}
