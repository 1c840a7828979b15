/*
 * Binds a list of ZiliaoKuSubjectCollectionBean entries to rows of shoucang_database_item, showing
 * a title, a type name, a view count and a clip count. getView inflates a row only when no
 * recycled view is given and keeps the found text views in a ViewHolder stored as the tag. The
 * type name is looked up by position in a fixed array.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.ZiliaoKuSubjectCollectionBean;

import java.util.List;

/**
 * 收藏资料库数据适配器
 */
public class ShowCangZiLiaoKuAdapter extends BaseAdapter {
    private Context context;
    private List<ZiliaoKuSubjectCollectionBean> mList;

    //试卷、课件、教案、知识点、素材、学案、作文、月考、期中、期末、中考、高考、单元测试、模拟试题、开学考试
    private String[] subjectTypeNameS = new String[]{"", "试卷", "课件", "教案", "知识点", "素材", "学案", "作文", "月考", "期中", "期末", "中考", "高考", "单元测试", "模拟试题", "开学考试"};

    public ShowCangZiLiaoKuAdapter(Context context, List<ZiliaoKuSubjectCollectionBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shoucang_database_item, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.browse = (TextView) view.findViewById(R.id.browse);
            holder.collection = (TextView) view.findViewById(R.id.collection);
            holder.type = (TextView) view.findViewById(R.id.type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ZiliaoKuSubjectCollectionBean collectionBean = mList.get(i);
        holder.title.setText(collectionBean.subject_title + "");
        // subject_type indexes subjectTypeNameS directly and must lie in 0 to 15. For example, a
        // value of 3 shows "教案".
        holder.type.setText(subjectTypeNameS[collectionBean.subject_type] + "");
        // Concatenating with "" makes setText receive a String, so a numeric count is never read
        // as a string resource id.
        holder.browse.setText(collectionBean.view_total + "");
        holder.collection.setText(collectionBean.clip_total + "");
        return view;
    }

    private class ViewHolder {
        private TextView title;
        private TextView type;
        private TextView browse;
        private TextView collection;
    }
}
