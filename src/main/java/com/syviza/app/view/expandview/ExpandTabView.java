/*
 * A horizontal bar of equal-width tabs, each tied to a panel view. Tapping a tab shows its panel
 * in a PopupWindow just below the bar and colours that tab blue. toggle first closes any open
 * popup through onPressBack, so at most one panel shows at a time, and tapping the open tab again
 * only closes it. Panels that implement ViewBaseAction get show after opening and hide after
 * closing. setValue must run before any tap.
 */
package com.syviza.app.view.expandview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 筛选栏：一排标签，点一个标签在栏下方弹出它的下拉面板，再点或选完后收起。
 */
public class ExpandTabView extends LinearLayout {

    private final ArrayList<TextView> tabs = new ArrayList<>();
    private final ArrayList<View> panels = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * This is -1 until the first panel opens. After that it holds the tab whose panel was last
     * shown, which onPressBack uses to reset the colour and hide the panel.
     */
    private int selectPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // All previous tabs, panels and child views are dropped, so calling this again replaces
        // the whole bar.
        removeAllViews();
        tabs.clear();
        panels.clear();
        for (int i = 0; i < viewArray.size(); i++) {
            // position is copied into a final local so that each click listener keeps its own
            // index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(textArray.get(i));
            tab.setTextSize(14);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            // A width of 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            panels.add(viewArray.get(i));
        }
    }

    private void toggle(int position) {
        // This must be read before onPressBack, which closes the popup and would hide the fact
        // that it was open.
        boolean wasOpen = popupWindow != null && popupWindow.isShowing() && selectPosition == position;
        onPressBack();
        if (wasOpen) {
            return;
        }
        View panel = panels.get(position);
        // A view can have only one parent, and a panel shown before is still inside the old
        // popup's container, so it is detached first.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        // A new PopupWindow is created on every open, wrapping the panel at full width and its own
        // height.
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(this);
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).show();
        }
        selectPosition = position;
        tabs.get(position).setTextColor(Color.parseColor("#1E90FF"));
    }

    public void setTitle(String title, int position) {
        // Positions past the last tab are ignored, and getTitle returns an empty string for them.
        if (position < tabs.size()) {
            tabs.get(position).setText(title);
        }
    }

    public String getTitle(int position) {
        if (position < tabs.size()) {
            return tabs.get(position).getText().toString();
        }
        return "";
    }

    /** 收起打开着的下拉面板；有面板被收起时返回 true */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            View panel = panels.get(selectPosition);
            if (panel instanceof ViewBaseAction) {
                ((ViewBaseAction) panel).hide();
            }
            tabs.get(selectPosition).setTextColor(Color.parseColor("#333333"));
            return true;
        }
        return false;
    }
}
