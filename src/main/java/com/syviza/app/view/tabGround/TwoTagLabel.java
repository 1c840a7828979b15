/*
 * Keeps three groups of tag views (category, count and the isFenqi group) as single-choice groups,
 * recording selection through per-view click flags and colors. Clicking an enabled tag clears the
 * other enabled tags in its group and marks it; clicking it again unmarks it; disabled tags return
 * BAN and are left unchanged. Choosing a category stores its name, and the count tags are then
 * banned or re-enabled according to the hours of that category's items in the map. Deselecting the
 * category re-enables every banned count tag.
 */
package com.syviza.app.view.tabGround;

import android.text.TextUtils;
import android.view.SoundEffectConstants;

import com.syviza.app.bean.CoursePackageListBean;

import java.util.HashMap;
import java.util.List;

public class TwoTagLabel extends TagFactory<TagBean> {
    private TwoTagLabel(){

    }
    /**
     * Keyed by category tag text; each item's hour is compared with count tag text to decide which
     * counts the category allows.
     */
    private HashMap<String,List<CoursePackageListBean.CoursePackageItemBean>> mCatMap;
    private List<TagView> mCatAllChildViews;
    private List<TagView> mCNumAllChildViews;
    private List<TagView> isFenqiAllChildViews;


    private TagContainerLayout.ViewColor mBanViewColor;
    private TagContainerLayout.ViewColor mDefaultViewColor;
    private TagContainerLayout.ViewColor mClickViewColor;
    private String cat_name;
    private String cnum_name;



    /**
     * The lists are stored by reference, so later color and enabled changes show on the caller's
     * views. initTags runs last and paints only the category and count groups, leaving the isFenqi
     * views as passed in.
     */
    public TwoTagLabel(HashMap<String,List<CoursePackageListBean.CoursePackageItemBean>> catmap,List<TagView> catChildViews,List<TagView> cnumChildViews,List<TagView> isFenqiViews, TagContainerLayout.ViewColor banViewColor,
                       TagContainerLayout.ViewColor defaultViewColor, TagContainerLayout.ViewColor clickViewColor) {

        mCatMap = catmap;
        mCatAllChildViews=catChildViews;
        mCNumAllChildViews = cnumChildViews;
        this.isFenqiAllChildViews= isFenqiViews;
        mBanViewColor = banViewColor;
        mDefaultViewColor = defaultViewColor;
        mClickViewColor = clickViewColor;
        initTags();
    }
    /**
     * 当前项目模仿多层级结构，当层级超过2级以上时需要自行调整这一块的代码
     */
    private void initTags() {

        for (int i=0;i<mCatAllChildViews.size();i++){
            mCatAllChildViews.get(i).setTagViewColor(mDefaultViewColor);
        }
        for (int j=0;j<mCNumAllChildViews.size();j++){
            mCNumAllChildViews.get(j).setTagViewColor(mDefaultViewColor);
        }
    }

    @Override
    public ClickStatus onCatTagClick(int position, String text) {
        // position indexes the list directly, so it must match the order of mCatAllChildViews.
        TagView tv = mCatAllChildViews.get(position);
        if(tv.getEnabled()) {
            tv.playSoundEffect(SoundEffectConstants.CLICK);
            if(!tv.getIsClick()) {//选择
                // Disabled tags are skipped so they keep their ban color.
                for(TagView _tv : mCatAllChildViews) {
                    if(_tv.getEnabled()) {
                        _tv.setTagViewColor(mDefaultViewColor);
                        _tv.setIsClick(false);
                    }
                }

                // cat_name must be set before setCNumTagColor, which reads it and returns early
                // when it is empty.
                cat_name=text;
                setCNumTagColor(position,text);
                tv.setTagViewColor(mClickViewColor);
                tv.setIsClick(true);
                return ClickStatus.CLICK;
            } else {//取消选择
                tv.setTagViewColor(mDefaultViewColor);
                tv.setIsClick(false);
                // Clearing the name here goes with the -1 call below, which re-enables all count
                // tags instead of filtering them.
                cat_name=null;

                //取消选中时，更新子标签颜色
                setCNumTagColor(-1,"");

                return ClickStatus.UNCLICK;
            }
        } else
            return ClickStatus.BAN;
    }

    @Override
    public ClickStatus onCNumTagClick(int position, String text) {
        TagView tv = mCNumAllChildViews.get(position);
        if(tv.getEnabled()) {//有效标签
            tv.playSoundEffect(SoundEffectConstants.CLICK);
            if(!tv.getIsClick()) {//选择
                for(TagView _tv : mCNumAllChildViews) {
                    if(_tv.getEnabled()) {
                        _tv.setTagViewColor(mDefaultViewColor);
                        _tv.setIsClick(false);
                    }
                }
                tv.setTagViewColor(mClickViewColor);
                tv.setIsClick(true);
                return ClickStatus.CLICK;
            } else {//取消选择
                tv.setTagViewColor(mDefaultViewColor);
                tv.setIsClick(false);
                return ClickStatus.UNCLICK;
            }
        } else
            return ClickStatus.BAN;
    }

    @Override
    public ClickStatus onIsfenqiTagClick(int position, String text) {
        TagView tv = isFenqiAllChildViews.get(position);
        if (tv.getEnabled()) {//有效标签
            tv.playSoundEffect(SoundEffectConstants.CLICK);
            if (!tv.getIsClick()) {//选择
                for (TagView _tv : isFenqiAllChildViews) {
                    if (_tv.getEnabled()) {
                        _tv.setTagViewColor(mDefaultViewColor);
                        _tv.setIsClick(false);
                    }
                }
                tv.setTagViewColor(mClickViewColor);
                tv.setIsClick(true);
                return ClickStatus.CLICK;
            } else {//取消选择
                tv.setTagViewColor(mDefaultViewColor);
                tv.setIsClick(false);
                return ClickStatus.UNCLICK;
            }
        } else
            return ClickStatus.BAN;
    }
/**
 * Only position -1 is treated specially; any other value filters by cat_name, and text is not
 * read.
 */
private void setCNumTagColor(int position,String text){
     // Count tags that are still enabled keep their current color, including the click color.
     if (position==-1){
         for(int m=0;m<mCNumAllChildViews.size();m++){
         if (!mCNumAllChildViews.get(m).getEnabled()) {//无效标签
             mCNumAllChildViews.get(m).setTagViewColor(mDefaultViewColor);
             mCNumAllChildViews.get(m).setEnabled(true);
         }
     }
         return;
     }
    if (TextUtils.isEmpty(cat_name)){
        return;
    }
    for(int m=0;m<mCNumAllChildViews.size();m++) {
        // Example: items with hours "10" and "20". A tag "20" mismatches at n=0, matches at n=1
        // and is re-enabled unless clicked. A tag "30" mismatches at n=1, the last index, and is
        // banned.
        List<CoursePackageListBean.CoursePackageItemBean> list1=mCatMap.get(cat_name);

        // A count tag is banned only when no item's hour equals its text. A match re-enables an
        // unselected tag, and an empty list leaves it unchanged.
        for (int n=0;n<list1.size();n++){
            if(!list1.get(n).hour.equals(mCNumAllChildViews.get(m).getText())){
                if (n == list1.size() - 1) {
                    mCNumAllChildViews.get(m).setTagViewColor(mBanViewColor);
                    mCNumAllChildViews.get(m).setEnabled(false);
                }
            }else{
                // A clicked count tag is left alone so its click color is not overwritten.
                if (!mCNumAllChildViews.get(m).getIsClick()) {
                    mCNumAllChildViews.get(m).setTagViewColor(mDefaultViewColor);
                    mCNumAllChildViews.get(m).setEnabled(true);
                }

                break;
            }
        }


    }
}

    /**
     * This and the next two overrides return null rather than a ClickStatus or bean.
     */
    @Override
    public ClickStatus onTagTagClick(int position, String text) {
        return null;
    }

    @Override
    public ClickStatus onLevelTagClick(int position, String text) {
        return null;
    }

    @Override
    public TagBean getClickObject() {
        return null;
    }
}
