/*
 * Links four rows of selectable tags through a nested map keyed by first-row text, then second-row
 * text, then third-row text, whose leaf lists hold items with an hour that names fourth-row tags.
 * Each click toggles one tag and clears the click flag of the other enabled tags in its row. The
 * first three rows then narrow the next row, banning tags whose text is missing from the map. The
 * chosen texts live in cat_name, tag_name and level_name, and each later row refuses a click with
 * a toast while the row before it has none.
 */
package com.syviza.app.view.tabGround;

import android.text.TextUtils;
import android.view.SoundEffectConstants;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.bean.CoursePackageListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourTagLabel extends TagFactory<TagBean> {
    /**
     * Ban, default and selected colours; the default is painted on every tag at construction and
     * on each reset.
     */
    private TagContainerLayout.ViewColor mBanViewColor;
    private TagContainerLayout.ViewColor mDefaultViewColor;
    private TagContainerLayout.ViewColor mClickViewColor;
    /**
     * Tag views of the four rows; each handler indexes its own list with the given position.
     */
    private List<TagView> mCatAllChildViews;
    private List<TagView> mTagAllChildViews;
    private List<TagView> mLevelAllChildViews;
    private List<TagView> mCNumAllChildViews;
    /**
     * Selected first-row text; while it is null or empty, second-row clicks are refused.
     */
    private String cat_name;
    private String tag_name;
    /**
     * Selected third-row text; it is also cleared when its tag is banned by a second-row change.
     */
    private String level_name;
    private String cnum_name;
    /**
     * First-row text to second-row text to third-row text to the items whose hours enable
     * fourth-row tags.
     */
    private HashMap<String, Map<String, Map<String, List<CoursePackageListBean.CoursePackageItemBean>>>> mCatMap;

    private FourTagLabel() {

    }

    /**
     * Keeps the lists and map by reference, so later changes to them are seen by the handlers,
     * then paints every tag default.
     */
    public FourTagLabel(
            HashMap<String, Map<String, Map<String, List<CoursePackageListBean.CoursePackageItemBean>>>> mCatMap,
            List<TagView> catChildViews, List<TagView> tagChildViews, List<TagView> levelChildViews,
            List<TagView> CNumChildViews, TagContainerLayout.ViewColor banViewColor,
            TagContainerLayout.ViewColor defaultViewColor,
            TagContainerLayout.ViewColor clickViewColor) {
        this.mCatMap = mCatMap;
        this.mCatAllChildViews = catChildViews;
        this.mTagAllChildViews = tagChildViews;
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

        for (int i = 0; i < mTagAllChildViews.size(); i++) {
            mTagAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }

        for (int i = 0; i < mLevelAllChildViews.size(); i++) {
            mLevelAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }

        for (int i = 0; i < mCNumAllChildViews.size(); i++) {
            mCNumAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }
    }

    /**
     * A disabled tag returns BAN with nothing changed. Otherwise a new selection narrows the
     * second row and returns CLICK, and clicking the selected tag clears it and returns UNCLICK.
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
                // Runs before this tag is marked and stores txt as cat_name; with the map {A: {x:
                // ...}} and second-row texts x and y, clicking A keeps x enabled and bans y.
                setTagTagColor(position, txt);
                tagView.setTagViewColor(mClickViewColor);
                tagView.setIsClick(true);

                return ClickStatus.CLICK;
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);


                // With cat_name cleared, later second-row clicks are refused, and the reset call
                // re-enables every banned second-row tag.
                cat_name = null;
                setTagTagColor(-1, "");

                return ClickStatus.UNCLICK;
            }
        }

        return ClickStatus.BAN;
    }

    /**
     * Second-row toggle like onCatTagClick, but a new selection while cat_name is empty shows a
     * toast, leaves the tag unselected, re-enables the whole third row and returns UNCLICK.
     */
    @Override
    public ClickStatus onTagTagClick(int position, String txt) {
        TagView tagView = mTagAllChildViews.get(position);

        if (tagView.getEnabled()) {
            tagView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tagView.getIsClick()) {
                // Runs before the cat_name check, so even a refused click drops the previous
                // second-row selection flag.
                for (TagView v : mTagAllChildViews) {
                    if (v.getEnabled()) {
                        v.setTagViewColor(mDefaultViewColor);
                        v.setIsClick(false);
                    }
                }

                if (TextUtils.isEmpty(cat_name)) {
                    ToastUtils.showShortToast("请先选择年级");
                    tagView.setTagViewColor(mDefaultViewColor);
                    tagView.setIsClick(false);

                    setLevelTagColor(-1, "");
                    return ClickStatus.UNCLICK;
                } else {
                    // Stores txt as tag_name and narrows the third row to the keys under cat_name
                    // and this text.
                    setLevelTagColor(position, txt);
                    tagView.setTagViewColor(mClickViewColor);
                    tagView.setIsClick(true);

                    return ClickStatus.CLICK;
                }
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);

                // Clearing tag_name makes third-row clicks refused until a second-row tag is
                // picked again.
                tag_name = null;
                setLevelTagColor(-1, "");

                return ClickStatus.UNCLICK;
            }

        }

        return ClickStatus.BAN;
    }

    /**
     * Third-row toggle, refused with a toast while tag_name is empty; a new selection hands txt to
     * setCNumTagColor, which records it as level_name and narrows the fourth row.
     */
    @Override
    public ClickStatus onLevelTagClick(int position, String txt) {
        TagView tagView = mLevelAllChildViews.get(position);

        if (tagView.getEnabled()) {
            tagView.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tagView.getIsClick()) {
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
                    setCNumTagColor(position, txt);
                    tagView.setTagViewColor(mClickViewColor);
                    tagView.setIsClick(true);

                    return ClickStatus.CLICK;
                }
            } else {
                tagView.setTagViewColor(mDefaultViewColor);
                tagView.setIsClick(false);

                // Clears level_name so fourth-row clicks are refused until a level is picked
                // again.
                level_name = null;

                setCNumTagColor(-1, "");

                return ClickStatus.UNCLICK;
            }

        }

        return ClickStatus.BAN;
    }

    /**
     * Fourth-row toggle, refused with a toast while level_name is empty; a selection changes no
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
     * 恢复年级标签为可用状态
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setCatTagColor(int pos, String txt) {
        // With -1 only disabled tags are repainted and re-enabled; enabled ones keep their colour
        // and click state.
        if (pos == -1) {
            for (int i = 0; i < mCatAllChildViews.size(); i++) {
                if (!mCatAllChildViews.get(i).getEnabled()) {
                    mCatAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mCatAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }

        // Otherwise restores each unselected view among the first mCatMap.size() views, so the
        // list must hold at least that many; pos and txt are not read.
        for (int i = 0; i < mCatMap.entrySet().size(); i++) {
            if (!mCatAllChildViews.get(i).getIsClick()) {
                mCatAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                mCatAllChildViews.get(i).setEnabled(true);
            }
        }
    }

    /**
     * 具体科目标签根据年级标签变化
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setTagTagColor(int pos, String txt) {
        if (pos == -1) {
            for (int i = 0; i < mTagAllChildViews.size(); i++) {
                if (!mTagAllChildViews.get(i).getEnabled()) {
                    mTagAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mTagAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }
        // Written before the empty check, so an empty txt clears the first-row text and leaves the
        // row untouched.
        cat_name = txt;
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        for (int i = 0; i < mTagAllChildViews.size(); i++) {
            // mCatMap must contain cat_name here. Matching tags are enabled unless already
            // selected; the rest are banned and lose their click flag.
            if (mCatMap.get(cat_name).containsKey(mTagAllChildViews.get(i).getText())) {
                if (!mTagAllChildViews.get(i).getIsClick()) {
                    mTagAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mTagAllChildViews.get(i).setEnabled(true);
                }
            } else {
                mTagAllChildViews.get(i).setTagViewColor(mBanViewColor);
                mTagAllChildViews.get(i).setEnabled(false);
                mTagAllChildViews.get(i).setIsClick(false);
            }
        }
    }

    /**
     * 添加的Tag标签 根据科目标签和年级标签变化
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setLevelTagColor(int pos, String txt) {
        // With -1, banned third-row tags are re-enabled and tag_name is left as it is.
        if (pos == -1) {
            for (int i = 0; i < mLevelAllChildViews.size(); i++) {
                if (!mLevelAllChildViews.get(i).getEnabled()) {
                    mLevelAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mLevelAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }

        // Stored before the check; the row is recomputed only when both cat_name and tag_name are
        // non-empty.
        tag_name = txt;

        if (TextUtils.isEmpty(cat_name) || TextUtils.isEmpty(tag_name)) {
            return;
        }

        for (int i = 0; i < mLevelAllChildViews.size(); i++) {
            // Enables a third-row tag only if its text is a key under cat_name, then tag_name.
            // As in the second row, a ban here clears the click flag and a banned selection
            // clears level_name.
            if (mCatMap.get(cat_name).get(tag_name).containsKey(mLevelAllChildViews.get(i).getText())) {
                if (!mLevelAllChildViews.get(i).getIsClick()) {
                    mLevelAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mLevelAllChildViews.get(i).setEnabled(true);
                }

            } else {
                if (mLevelAllChildViews.get(i).getIsClick()) {
                    level_name = null;
                }
                mLevelAllChildViews.get(i).setTagViewColor(mBanViewColor);
                mLevelAllChildViews.get(i).setEnabled(false);
                mLevelAllChildViews.get(i).setIsClick(false);
            }
        }

    }

    /**
     * 课时标签根据年级、科目和教师级别标签变化
     *
     * @param pos 为 -1 时，表示全重置
     */
    private void setCNumTagColor(int pos, String txt) {
        if (pos == -1) {
            for (int i = 0; i < mCNumAllChildViews.size(); i++) {
                if (!mCNumAllChildViews.get(i).getEnabled()) {
                    mCNumAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
                    mCNumAllChildViews.get(i).setEnabled(true);
                }
            }
            return;
        }
        // Stored before the checks, so level_name holds txt even when the fourth row is left
        // unchanged.
        level_name = txt;
        if (TextUtils.isEmpty(cat_name) || TextUtils.isEmpty(tag_name) || TextUtils.isEmpty(level_name)) {
            return;
        }
        // A missing second- or third-level key ends the method with the fourth row as it was.
        Map<String, Map<String, List<CoursePackageListBean.CoursePackageItemBean>>> tagMap = mCatMap.get(cat_name);
        Map<String, List<CoursePackageListBean.CoursePackageItemBean>> levelMap = tagMap == null ? null : tagMap.get(tag_name);
        if (levelMap == null || levelMap.get(level_name) == null) {
            return;
        }
        // For each fourth-row tag, scans the items for an hour equal to its text: a match enables
        // it unless selected, and a miss on the last item bans it without touching its click flag.
        // With hours 10 and 20, tag 20 matches at j = 1; tag 30 misses at j = 1, the last index,
        // and is banned. An empty list leaves every tag as it was.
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
                if (j == itemBeans.size() - 1) {
                    mCNumAllChildViews.get(i).setTagViewColor(mBanViewColor);
                    mCNumAllChildViews.get(i).setEnabled(false);
                }
            }
        }

    }

    /**
     * Always returns null.
     */
    @Override
    public TagBean getClickObject() {
        return null;
    }

    /**
     * Returns null instead of a ClickStatus, so callers dispatching this hook must allow for null.
     */
    @Override
    public ClickStatus onIsfenqiTagClick(int position, String txt) {
        return null;
    }

}
