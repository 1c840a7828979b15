/*
 * Builds small dialogs from plain views in code, without a layout file. The three public factories
 * only choose the title, message, button ids and labels. All of them go through build, which
 * stacks the title, the message and an equal-width row of buttons. The dialog comes back unshown,
 * and every button closes it before reporting.
 */
package com.syviza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * Centre dialogs built in code: a title, a message and a row of buttons. Each button reports its
 * id (R.id.cancel, R.id.vipmore or R.id.ok) to the callback and closes the dialog.
 */
public class DialogUtil {
    /**
     * which is the id of the tapped button. position is always 0 here.
     */
    public interface IDialogSelectCallback {
        void deal(int which, int position);
    }

    /**
     * 个人信息保护指引: the message keeps its clickable spans.
     */
    public static Dialog agreementDialog(Context context, String title, CharSequence content, boolean cancelable, IDialogSelectCallback callback) {
        return build(context, title, content, cancelable, callback,
                new int[]{R.id.cancel, R.id.ok}, new String[]{"不同意", "同意"});
    }

    /**
     * The VIP agreement; "查看协议" opens the full terms.
     */
    public static Dialog vipAgreementDialog(Context context, String title, CharSequence content, boolean cancelable, IDialogSelectCallback callback) {
        // Only a null content falls back to the default text, and an empty one is shown empty. The
        // title, by contrast, falls back for both null and "".
        CharSequence message = content != null ? content : "开通会员前，请阅读并同意《VIP会员服务协议》";
        return build(context, TextUtils.isEmpty(title) ? "VIP会员服务协议" : title, message, cancelable, callback,
                new int[]{R.id.cancel, R.id.vipmore, R.id.ok}, new String[]{"取消", "查看协议", "同意"});
    }

    /**
     * 规则说明 of the 三好团长 screen.
     */
    public static Dialog tuanzhangRuleDialog(Context context, boolean cancelable) {
        // There is no callback, so the single button only closes the dialog.
        return build(context, "规则说明", "提交团长申请后需等待审核，审核通过即成为三好团长。", cancelable, null,
                new int[]{R.id.ok}, new String[]{"我知道了"});
    }

    private static Dialog build(Context context, String title, CharSequence message, boolean cancelable,
                                final IDialogSelectCallback callback, int[] ids, String[] labels) {
        final Dialog dialog = new Dialog(context);
        // With cancelable false, neither the back key nor an outside tap closes the dialog, so a
        // button is the only way out.
        dialog.setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp serves as the outer padding and is reused above and below the message.
        int padding = DensityUtil.dip2px(context, 16);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        // LinkMovementMethod makes ClickableSpans in the message respond to taps. A plain string
        // message is unaffected.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        for (int i = 0; i < ids.length; i++) {
            Button button = new Button(context);
            // The view id is what the callback receives, so callers tell the buttons apart by R.id
            // value, not by position.
            button.setId(ids[i]);
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the callback runs, so the callback cannot keep
                    // it open.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.deal(v.getId(), 0);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row evenly, however many buttons there are.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        // The dialog is returned without show(), so the caller decides when it appears.
        dialog.setContentView(root);
        return dialog;
    }
}
