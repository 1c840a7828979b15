/*
 * Shows a centered dialog built on the XPopup library's CenterPopupView, whose layout comes from
 * getImplLayoutId. onCreate binds the views and applies the four texts given at construction. An
 * empty title hides the title view, and an empty cancel text hides the whole cancel area. Empty
 * content or confirm text leaves the layout's own text in place. Clicks run the matching listener,
 * if one was given, before any dismissal.
 */
package com.syviza.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.syviza.app.R;

public class PopupCenterView extends CenterPopupView implements View.OnClickListener {
    TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private RelativeLayout ll_cancel;
    
    /**
     * These texts are fixed at construction and applied once, in onCreate.
     */
    private final String title, content, confirm, cancel;

    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;

    public PopupCenterView(Context context, String title, String content, String confirm, String cancel,
                         OnConfirmListener confirmListener,  OnCancelListener cancelListener) {
        super(context);

        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;

        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = (TextView) findViewById(R.id.popup_notice2_title);
        tv_content = (TextView) findViewById(R.id.popup_notice2_content);
        tv_cancel = (TextView) findViewById(R.id.popup_notice2_cancel_tv);
        ll_cancel = (RelativeLayout)findViewById(R.id.popup_notice2_cancel_RL);
        tv_confirm = (TextView) findViewById(R.id.popup_notice2_ok_tv);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }

        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        } else {
            // Hides the surrounding container rather than just the text, so no empty cancel area
            // is left.
            ll_cancel.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
    }

    /**
     * Cancel always dismisses after its callback. Confirm dismisses only when the popup's
     * autoDismiss setting is on, so with it off the dialog stays open after confirm.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo.autoDismiss) dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notice2;
    }
}
