/*
 * Lays out a wrapping list of tag chips. Each Tag2 added is stored in mTags and inflated into a
 * TagView2 child that carries the Tag2 as its view tag. Styling fields and delete mode are read
 * only when a view is inflated, so they must be set before tags are added. Clicks reach
 * OnTagClickListener through this view's onClick, and check changes are written into the Tag2
 * before OnTagCheckedChangedListener is told.
 */
package com.norvitia.lib.tagview.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.norvitia.lib.tagview.widget.FlowLayout;
import com.syviza.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每一个标签都是tagView2的实例
 *
 */
public class TagListView2 extends FlowLayout implements View.OnClickListener {

    /**
     * Kept in add order alongside the child views; addTag, removeTag and setTags each update both,
     * so the two stay in step.
     */
    private final List<Tag2> mTags = new ArrayList<Tag2>();
    /**
     * Zero or less means unset. The first inflation stores the default background here, so later
     * tags reuse it.
     */
    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    private boolean mIsDeleteMode;
    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    public TagListView2(Context context) {
        super(context);
        init();
    }

    public TagListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
    }

    @Override
    public void onClick(View view) {
        // The Tag2 comes back from the view tag set in inflateTagView. Clicks are dropped when no
        // listener is set.
        if (view instanceof TagView2) {
            Tag2 tag = (Tag2) view.getTag();
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagView2) view, tag);
            }
        }
    }

    /**
     * 为Tag2创建对应的TagView2并添加
     * @param tag  要显示的tag
     */
    private void inflateTagView(final Tag2 tag, boolean checkEnable) {

        TagView2 tagView = (TagView2) View.inflate(getContext(), R.layout.tag2, null);
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);

        //无文字颜色设置默认文字颜色
        if (mTagViewTextColorResId <= 0) {
            // With no custom res id, the selector resource is read through getColor as a single
            // color int, unlike the else branch, which keeps the whole ColorStateList.
            int textColorRes = getResources().getColor(R.color.selector_oringe_text);
            tagView.setTextColor(textColorRes);
        } else {
            tagView.setTextColor(getResources().getColorStateList(mTagViewTextColorResId));
        }

        // Backgrounds apply in order: first the list default, then any per-tag backgroundResId
        // above zero overrides it.
        if (mTagViewBackgroundResId <= 0) {
            mTagViewBackgroundResId = R.drawable.tag_bg2;
        }
        tagView.setBackgroundResource(mTagViewBackgroundResId);

        tagView.setChecked(tag.isChecked());
        tagView.setCheckEnable(checkEnable);
        if (mIsDeleteMode) {
            // Converts 5 dp to pixels and truncates the result; at density 2.0 this gives 10 px of
            // right padding beside the arrow.
            int dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext()
                    .getResources()
                    .getDisplayMetrics());
            tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), dp5, tagView
                    .getPaddingBottom());
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        }

        if (tag.getBackgroundResId() > 0) {
            tagView.setBackgroundResource(tag.getBackgroundResId());
        }

        // Runs after the delete-mode step, so a positive per-tag drawable replaces the arrow. A
        // side left at zero is cleared: a tag with only a left drawable shows no arrow.
        if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
        }

        tagView.setOnClickListener(this);
        // Attached after setChecked above, so the initial checked state is not reported. Each
        // later toggle updates the shared Tag2 first, then notifies the listener.
        tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                tag.setChecked(check);
                if (mOnTagCheckedChangedListener != null) {
                    mOnTagCheckedChangedListener.onTagCheckedChanged((TagView2) compoundButton, tag);
                }
            }
        });

        addView(tagView);
    }

    /**
     * 添加Tag
     * @param id  标识id
     * @param name tag文字
     */
    public void addTag(int id, String name) {
        addTag(id, name, false);
    }

    public void addTag(int id, String name, boolean checkEnable) {
        addTag(new Tag2(id, name), checkEnable);
    }

    public void addTag(Tag2 tag) {
        addTag(tag, false);
    }


    public void addTag(Tag2 tag, boolean checkEnable) {
        // Every call adds both a list entry and a view, so adding the same Tag2 twice yields two
        // entries and two views.
        mTags.add(tag);
        inflateTagView(tag, checkEnable);
    }

    public void addTags(List<Tag2> tags) {
        addTags(tags, false);
    }

    /**
     * 一次添加多个tag
     *
     * @param tags
     */
    public void addTags(List<Tag2> tags, boolean checkEnable) {
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), checkEnable);
        }
    }


    /**
     * 获取所有的Tag
     *
     * @return
     */
    public List<Tag2> getTags() {
        // Returns the internal list itself rather than a copy, so changes made by a caller bypass
        // the views.
        return mTags;
    }

    /**
     * 通过Tag2, 获得对应TagView2
     *
     * @param tag
     * @return
     */
    public View getViewByTag(Tag2 tag) {
        // Matches view tags with equals. Tag2 does not override equals, so only the same instance
        // is found.
        return findViewWithTag(tag);
    }

    /**
     * 删除Tag2
     *
     * @param tag
     */
    public void removeTag(Tag2 tag) {
        // Removes the first equal list entry and the first child view whose tag matches.
        mTags.remove(tag);
        removeView(getViewByTag(tag));
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.mIsDeleteMode = isDeleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        this.mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void setTagViewBackgroundRes(int tagViewBackgroundRes) {
        this.mTagViewBackgroundResId = tagViewBackgroundRes;
    }

    public void setTagViewTextColorRes(int tagViewTextColorRes) {
        this.mTagViewTextColorResId = tagViewTextColorRes;
    }

    public void setTags(List<? extends Tag2> tags) {
        setTags(tags, false);
    }

    public void setTags(List<? extends Tag2> tags, boolean checkable) {
        // 清空所有的子View
        removeAllViews();
        // Both the views and the list are cleared, so the new tags replace the current ones rather
        // than extend them.
        mTags.clear();

        // A list of a Tag2 subtype is passed on as List<Tag2> through an unchecked cast; addTags
        // only reads from it.
        addTags((List<Tag2>) tags, checkable);
    }

    /**
     * 每一个Tag被选中/取消选中的监听器
     *
     */
    public static interface OnTagCheckedChangedListener {
        public void onTagCheckedChanged(TagView2 view, Tag2 tag);
    }

    /**
     * 每一个Tag被点击时的监听器
     *
     */
    public interface OnTagClickListener {
        public void onTagClick(TagView2 view, Tag2 tag);
    }

}
