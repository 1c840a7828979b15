// Stand-in for QMUI 1.x's QMUIDialog: a Dialog; its AutoResizeDialogBuilder puts the subclass's content in a
// ScrollView above a row of action buttons, each calling its ActionListener with the dialog and its index.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract static class AutoResizeDialogBuilder {

        private final Context mContext;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        public AutoResizeDialogBuilder(Context context) {
            mContext = context;
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView parent);

        public AutoResizeDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return this;
        }

        /**
         * Builds plain views with no title or styling. It never resizes the ScrollView when the
         * keyboard opens, which QMUI's AutoResizeDialogBuilder does.
         */
        public QMUIDialog show() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(onBuildContent(dialog, scrollView));
            root.addView(scrollView);
            LinearLayout actions = new LinearLayout(mContext);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < mActions.size(); i++) {
                final QMUIDialogAction action = mActions.get(i);
                final int index = i;
                Button button = new Button(mContext);
                button.setText(action.mText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.mListener != null) {
                            action.mListener.onClick(dialog, index);
                        }
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
