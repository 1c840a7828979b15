/*
 * Handles a single row of tags as a toggle. Clicking an unselected enabled tag clears the other
 * enabled tags and selects it, and clicking the selected one clears it. A disabled tag returns BAN
 * untouched. Only onCatTagClick is active; the other row hooks and getClickObject return null.
 */
package com.syviza.app.view.tabGround;

import android.view.SoundEffectConstants;

import com.syviza.app.bean.CoursePackageListBean;

import java.util.HashMap;
import java.util.List;

public class OneTagLabel extends TagFactory<TagView> {
    private final TagContainerLayout.ViewColor mBanViewColor;
    private final TagContainerLayout.ViewColor mDefaultViewColor;
    private final TagContainerLayout.ViewColor mClickViewColor;
    private final List<TagView> mChildViews;
    private final HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> mCatMap;

    /**
     * Keeps the list and map references as passed and paints all tags default; enabled and click
     * flags stay as they were.
     */
    public OneTagLabel(
            HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> mCatMap,
    List<TagView> childViews,
    TagContainerLayout.ViewColor banViewColor,
    TagContainerLayout.ViewColor defaultViewColor,
    TagContainerLayout.ViewColor clickViewColor) {
        this.mChildViews = childViews;
        mBanViewColor = banViewColor;
        mDefaultViewColor = defaultViewColor;
        mClickViewColor = clickViewColor;
        this.mCatMap = mCatMap;
        initTags();
    }

    private void initTags() {
        for (int i = 0; i < mChildViews.size(); i++) {
            mChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }
    }

    @Override
    public ClickStatus onCatTagClick(int position, String txt) {
        TagView tagView = mChildViews.get(position);

        if (tagView.getEnabled()) {
            tagView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tagView.getIsClick()) {
                // Only enabled tags are reset, so a disabled tag keeps its colour.
                for (TagView v : mChildViews) {
                    if (v.getEnabled()) {
                        v.setTagViewColor(mDefaultViewColor);
                        v.setIsClick(false);
                    }
                }
                tagView.setTagViewColor(mClickViewColor);
                tagView.setIsClick(true);
                return ClickStatus.CLICK;
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);
                return ClickStatus.UNCLICK;
            }
        }

        return ClickStatus.BAN;
    }

    /**
     * Always returns null; no selected object is built here.
     */
    @Override
    public TagView getClickObject() {
        return null;
    }

    /**
     * These row hooks return null rather than a ClickStatus, as this label has one row; callers
     * must allow for null.
     */
    @Override
    public ClickStatus onCNumTagClick(int position, String txt) {
        return null;
    }

    @Override
    public ClickStatus onIsfenqiTagClick(int position, String txt) {
        return null;
    }

    @Override
    public ClickStatus onLevelTagClick(int position, String txt) {
        return null;
    }

    @Override
    public ClickStatus onTagTagClick(int position, String txt) {
        return null;
    }


}
