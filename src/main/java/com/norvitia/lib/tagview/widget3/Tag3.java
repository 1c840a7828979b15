/*
 * Holds one tag's id, title, checked state and three resource ids as a Serializable bean of plain
 * getters and setters, with no validation or derived state.
 */
package com.norvitia.lib.tagview.widget3;

import java.io.Serializable;

/**
 * 角标Tag3,所需实体只需包含id，和title即可
 */
public class Tag3 implements Serializable {

    /**
     * Set explicitly, so Java serialization does not compute a class-based id that would change
     * whenever members change.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;

    /**
     * Starts false. Neither constructor sets it, nor the resource ids below, which stay 0 until
     * their setters are called.
     */
    private boolean isChecked;
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;

    public Tag3() {
    }

    public Tag3(int id, String title) {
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
