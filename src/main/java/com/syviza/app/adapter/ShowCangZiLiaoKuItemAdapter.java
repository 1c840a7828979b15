/*
 * Binds a list of ZLFileClipDataItemBean entries to rows of zlk_filecliplists_item, showing each
 * file's name and an icon chosen from its file_ext. Rows are inflated only when no recycled view
 * is given, and their views are cached in a ViewHolder kept in the tag. Every call sets an icon in
 * one of the branches, so a recycled row never keeps the previous file's icon.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.ZLFileClipDataItemBean;

import java.util.List;

/**
 * 收藏资料库文件列表适配器，按文件扩展名显示图标
 */
public class ShowCangZiLiaoKuItemAdapter extends BaseAdapter {

    private Context context;
    private List<ZLFileClipDataItemBean> mList;

    public ShowCangZiLiaoKuItemAdapter(Context context, List<ZLFileClipDataItemBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.zlk_filecliplists_item, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.head = (ImageView) view.findViewById(R.id.head);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ZLFileClipDataItemBean item = mList.get(i);
        holder.title.setText(item.file_name);
        String ext = item.file_ext;
        // Extensions are compared ignoring case, so "DOCX" and "docx" both give iv_word. The
        // paired checks let the two spellings for presentations, documents and spreadsheets share
        // one icon.
        if ("pdf".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_pdf);
        } else if ("ppt".equalsIgnoreCase(ext) || "pptx".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_ppt);
        } else if ("doc".equalsIgnoreCase(ext) || "docx".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_word);
        } else if ("xls".equalsIgnoreCase(ext) || "xlsx".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_excel);
        } else if ("mp3".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_mp3);
        } else if ("rar".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_rar);
        } else if ("mp4".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_mp4);
        } else if ("txt".equalsIgnoreCase(ext)) {
            holder.head.setImageResource(R.mipmap.iv_txt);
        } else {
            // Any other extension, including an empty one, falls through to iv_default. A null
            // file_ext also lands here, because equalsIgnoreCase returns false for null.
            holder.head.setImageResource(R.mipmap.iv_default);
        }
        return view;
    }

    private class ViewHolder {
        private TextView title;
        private ImageView head;
    }
}
