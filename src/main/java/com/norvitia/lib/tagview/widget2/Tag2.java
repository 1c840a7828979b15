/*
 * Holds one tag's id, title, checked state and three optional resource ids as a Serializable bean.
 * TagListView2 reads these values when it inflates a tag view, and writes isChecked back whenever
 * that view toggles.
 */
package com.norvitia.lib.tagview.widget2;

import java.io.Serializable;

public class Tag2 implements Serializable {

    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;

    private boolean isChecked;
    /**
     * 0, the default, means none: TagListView2 applies this background only when it is above zero,
     * and it then overrides the list-wide background.
     */
    private int backgroundResId;
    /**
     * TagListView2 applies the left and right drawables together when either is above zero, so a
     * side left at 0 gets no drawable.
     */
    private int leftDrawableResId;
    private int rightDrawableResId;

    public Tag2() {
    }

    public Tag2(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
