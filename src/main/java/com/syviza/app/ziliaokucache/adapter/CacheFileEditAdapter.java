/*
 * Binds the list the edit screen holds to cachefile_edit_item rows. Each row draws a selection
 * mark from isChoice, the title, a download mark and a file-type icon. The adapter sets no
 * listeners of its own: the owning screen toggles isChoice and calls notifyDataSetChanged, and
 * getView just redraws each row from its bean.
 */
package com.syviza.app.ziliaokucache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.bean.FileInfoBean;

import java.util.List;

public class CacheFileEditAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference; the owner refills this same list in place, so getCount and getView see
     * its changes after notifyDataSetChanged.
     */
    private List<FileCacheInfoBean> mList;

    public CacheFileEditAdapter(Context context, List<FileCacheInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // holder along in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cachefile_edit_item, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            viewHolder.rl_choice = (RelativeLayout) convertView.findViewById(R.id.rl_choice);
            viewHolder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FileCacheInfoBean itemBean = mList.get(position);
        // Both branches set an image, so a recycled row never keeps the previous row's selection
        // mark.
        if (itemBean.isChoice) {
            viewHolder.iv_choice.setImageResource(R.mipmap.choice);
        } else {
            viewHolder.iv_choice.setImageResource(R.mipmap.nochoice);
        }

        // Only downState 1 shows iv_down. Unlike the plain file list, no state icon is drawn here.
        if (itemBean.downState == 1) {
            viewHolder.iv_down.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_down.setVisibility(View.GONE);
        }

        viewHolder.tv_title.setText(itemBean.fileName);
        // The extension comes from the JSON fileInfo, parsed again on each bind. The match ignores
        // case, so "DOCX" picks iv_word, and any extension not listed gets iv_default.
        FileInfoBean infoBean = GsonUtils.jsonToBean(itemBean.fileInfo, FileInfoBean.class);
        String fileExt = infoBean.fileExt;
        if ("pdf".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_pdf);
        } else if ("ppt".equalsIgnoreCase(fileExt) || "pptx".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_ppt);
        } else if ("doc".equalsIgnoreCase(fileExt) || "docx".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_word);
        } else if ("xls".equalsIgnoreCase(fileExt) || "xlsx".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_excel);
        } else if ("mp3".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_mp3);
        } else if ("rar".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_rar);
        } else if ("mp4".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_mp4);
        } else if ("txt".equalsIgnoreCase(fileExt)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_txt);
        } else {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_default);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title;
        private ImageView iv_head, iv_down, iv_choice;
        private RelativeLayout rl_choice;
    }

}
