/*
 * Links three rows of tags, a first row, a level row and an hour row, through the same kind of
 * nested map as the four-row label. A first-row click hands its text to setLevelTagColor, which
 * stores it as tag_name. Level clicks are refused with a toast while tag_name is empty and
 * otherwise pass their text to setCNumTagColor as level_name, and hour clicks are refused while
 * level_name is empty. Both recompute methods change their row only when cat_name, tag_name and,
 * for hours, level_name are all non-empty. onTagTagClick, onIsfenqiTagClick and getClickObject
 * return null.
 */
package com.syviza.app.view.tabGround;

import android.text.TextUtils;
import android.view.SoundEffectConstants;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.bean.CoursePackageListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeTagLabel extends TagFactory<TagBean>{
    /**
     * Ban, default and selected colours; every tag starts in the default one.
     */
    private TagContainerLayout.ViewColor mBanViewColor;
    private TagContainerLayout.ViewColor mDefaultViewColor;
    private TagContainerLayout.ViewColor mClickViewColor;
    private List<TagView> mCatAllChildViews;
    private List<TagView> mLevelAllChildViews;
    private List<TagView> mCNumAllChildViews;
    /**
     * Cleared on first-row deselect; both recompute methods do nothing while it is null or empty.
     */
    private String cat_name;
    /**
     * Holds the first-row text stored by setLevelTagColor; level clicks need it non-empty.
     */
    private String tag_name;
    /**
     * Set by setCNumTagColor and cleared on level deselect; hour clicks need it non-empty.
     */
    private String level_name;
    private String cnum_name;
    /**
     * Keyed by cat_name, then tag_name, then level text; the leaf items' hours name the hour tags.
     */
    private HashMap<String, Map<String, Map<String, List<CoursePackageListBean.CoursePackageItemBean>>>> mCatMap;

    private ThreeTagLabel() {

    }

    /**
     * Keeps lists and map by reference and paints every tag default.
     */
    public ThreeTagLabel(
            HashMap<String, Map<String, Map<String, List<CoursePackageListBean.CoursePackageItemBean>>>> mCatMap,
            List<TagView> catChildViews, List<TagView> levelChildViews,
            List<TagView> CNumChildViews, TagContainerLayout.ViewColor banViewColor,
            TagContainerLayout.ViewColor defaultViewColor,
            TagContainerLayout.ViewColor clickViewColor) {
        this.mCatMap = mCatMap;
        this.mCatAllChildViews = catChildViews;
        this.mLevelAllChildViews = levelChildViews;
        this.mCNumAllChildViews = CNumChildViews;
        mBanViewColor = banViewColor;
        mDefaultViewColor = defaultViewColor;
        mClickViewColor = clickViewColor;
        initTags();
    }

    private void initTags() {
        for (int i = 0; i < mCatAllChildViews.size(); i++) {
            mCatAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }

        for (int i = 0; i < mLevelAllChildViews.size(); i++) {
            mLevelAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }

        for (int i = 0; i < mCNumAllChildViews.size(); i++) {
            mCNumAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }
    }

    /**
     * Disabled tag: BAN, nothing changes. New selection: other enabled tags cleared, txt handed
     * on, tag marked, CLICK. Selected tag: cleared and UNCLICK.
     */
    @Override
    public ClickStatus onCatTagClick(int position, String txt) {
        TagView tagView = mCatAllChildViews.get(position);

        if (tagView.getEnabled()) {
            tagView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tagView.getIsClick()) {
                for (TagView v : mCatAllChildViews) {
                    if (v.getEnabled()) {
                        v.setTagViewColor(mDefaultViewColor);
                        v.setIsClick(false);
                    }
                }
                // Runs before the tag is marked and stores txt as tag_name, which is what lets
                // level clicks through.
                setLevelTagColor(position, txt);
                tagView.setTagViewColor(mClickViewColor);
                tagView.setIsClick(true);

                return ClickStatus.CLICK;
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);
                // Deselecting clears cat_name and tag_name, and the level row is re-enabled with reset mode -1.
                cat_name = null;
                tag_name = null;
                setLevelTagColor(-1, "");

                return ClickStatus.UNCLICK;
            }
        }
        return ClickStatus.BAN;
    }

    /**
     * Level-row toggle; a refused click shows a toast, leaves the tag unselected, re-enables
     * banned hour tags and returns UNCLICK.
     */
    @Override
    public ClickStatus onLevelTagClick(int position, String txt) {
        TagView tagView = mLevelAllChildViews.get(position);

        if (tagView.getEnabled()) {
            tagView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tagView.getIsClick()) {
                // Runs before the tag_name check, so a refused click still drops the previous
                // level selection flag but not level_name.
                for (TagView v : mLevelAllChildViews) {
                    if (v.getEnabled()) {
                        v.setTagViewColor(mDefaultViewColor);
                        v.setIsClick(false);
                    }
                }
                if (TextUtils.isEmpty(tag_name)) {
                    ToastUtils.showShortToast("请先选择科目");
                    tagView.setTagViewColor(mDefaultViewColor);
                    tagView.setIsClick(false);

                    setCNumTagColor(-1, "");

                    return ClickStatus.UNCLICK;
                } else {
                    // Records txt as level_name and, when all three names are set, narrows the
                    // hour row.
                    setCNumTagColor(position, txt);
                    tagView.setTagViewColor(mClickViewColor);
                    tagView.setIsClick(true);

                    return ClickStatus.CLICK;
                }
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);

                // Clearing level_name refuses hour clicks until a level is chosen again.
                level_name = null;

                setCNumTagColor(-1, "");

                return ClickStatus.UNCLICK;
            }

        }

        return ClickStatus.BAN;
    }

    /**
     * Hour-row toggle, refused with a toast while level_name is empty; a selection changes no
     * other row and stores no text.
     */
    @Override
    public ClickStatus onCNumTagClick(int position, String txt) {
        TagView tagView = mCNumAllChildViews.get(position);
        if (tagView.getEnabled()) {
            tagView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tagView.getIsClick()) {
                for (TagView v : mCNumAllChildViews) {
                    if (v.getEnabled()) {
                        v.setTagViewColor(mDefaultViewColor);
                        v.setIsClick(false);
                    }
                }

                if (TextUtils.isEmpty(level_name)) {
                    ToastUtils.showShortToast("请先选择教师级别");
                    tagView.setTagViewColor(mDefaultViewColor);
                    tagView.setIsClick(false);
                    return ClickStatus.UNCLICK;
                } else {
                    tagView.setTagViewColor(mClickViewColor);
                    tagView.setIsClick(true);

                    return ClickStatus.CLICK;
                }
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);

                return ClickStatus.UNCLICK;
            }

        }

        return ClickStatus.BAN;
    }

    /**
     * Always returns null.
     */
    @Override
    public TagBean getClickObject() {
        return null;
    }

    /**
     * This hook and onTagTagClick below return null rather than a ClickStatus, so callers must
     * allow for null.
     */
    @Override
    public ClickStatus onIsfenqiTagClick(int position, String txt) {
        return null;
    }

    @Override
    public ClickStatus onTagTagClick(int position, String txt) {
        return null;
    }

    /**
     * 恢复分类标签为可用状态
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setCatTagColor(int pos, String txt) {
        // With -1 only disabled first-row tags are repainted and re-enabled.
        if (pos == -1) {
            for (int i = 0; i < mCatAllChildViews.size(); i++) {
                if (!mCatAllChildViews.get(i).getEnabled()) {
                    mCatAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mCatAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }

        // Otherwise restores each unselected view among the first mCatMap.size() views, which the
        // list must hold; pos and txt are not read.
        for (int i = 0; i < mCatMap.entrySet().size(); i++) {
            if (!mCatAllChildViews.get(i).getIsClick()) {
                mCatAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                mCatAllChildViews.get(i).setEnabled(true);
            }
        }
    }

    /**
     * 添加的Tag标签 根据科目标签和年级标签变化
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setLevelTagColor(int pos, String txt) {
        // With -1, banned level tags are re-enabled; tag_name is left as it is.
        if (pos == -1) {
            for (int i = 0; i < mLevelAllChildViews.size(); i++) {
                if (!mLevelAllChildViews.get(i).getEnabled()) {
                    mLevelAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mLevelAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }

        // Stored before the check, so tag_name takes txt even when the row is not recomputed.
        tag_name = txt;

        if (TextUtils.isEmpty(cat_name) || TextUtils.isEmpty(tag_name)) {
            return;
        }

        for (int i = 0; i < mLevelAllChildViews.size(); i++) {
            // Level tags whose text is a key under cat_name then tag_name are enabled unless
            // selected; others are banned but, unlike the four-row label, keep their click flag.
            if (mCatMap.get(cat_name).get(tag_name).containsKey(mLevelAllChildViews.get(i).getText())) {
                if (!mLevelAllChildViews.get(i).getIsClick()) {
                    mLevelAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mLevelAllChildViews.get(i).setEnabled(true);
                }

            } else {
                mLevelAllChildViews.get(i).setTagViewColor(mBanViewColor);
                mLevelAllChildViews.get(i).setEnabled(false);
            }
        }

    }

    /**
     * 课时标签根据年级、科目和教师级别标签变化
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setCNumTagColor(int pos, String txt) {
        // With -1, banned hour tags are re-enabled.
        if (pos == -1) {
            for (int i = 0; i < mCNumAllChildViews.size(); i++) {
                if (!mCNumAllChildViews.get(i).getEnabled()) {
                    mCNumAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mCNumAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }
        // Stored before the check, so level_name holds txt even when the hour row stays as it was.
        level_name = txt;
        if (TextUtils.isEmpty(cat_name) || TextUtils.isEmpty(tag_name) || TextUtils.isEmpty(level_name)) {
            return;
        }
        // Each hour tag is checked against the items in order: every item before a match bans and
        // disables it, and a match re-enables it unless selected and stops. With hours 10 and 20,
        // tag 20 is banned at j = 0 and enabled at j = 1; tag 30 is banned at both. An empty list
        // leaves the tag untouched.
        for (int i = 0; i < mCNumAllChildViews.size(); i++) {
            List<CoursePackageListBean.CoursePackageItemBean> itemBeans = mCatMap.get(cat_name).get(tag_name).get(level_name);
            for (int j = 0; j < itemBeans.size(); j++) {
                if (itemBeans.get(j).hour.equals(mCNumAllChildViews.get(i).getText())) {
                    if (!mCNumAllChildViews.get(i).getIsClick()) {
                        mCNumAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                        mCNumAllChildViews.get(i).setEnabled(true);
                    }
                    break;
                }
                mCNumAllChildViews.get(i).setTagViewColor(mBanViewColor);
                mCNumAllChildViews.get(i).setEnabled(false);
            }
        }

    }
}
