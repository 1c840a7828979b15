/*
 * Lists file entries in a ListView, each with its file_name, an icon picked from its file
 * extension, and three status icons driven by the entry's isExist, isShowUpdate and isChoice
 * flags. Rows are recycled through a holder kept in the view tag, so getView sets every icon's
 * visibility and image on each call instead of relying on the row's previous state. The list is
 * held by reference; the caller changes the flags on its entries and then calls
 * notifyDataSetChanged to redraw.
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
import com.syviza.app.bean.FileListBean;

import java.util.List;

public class ZiLiaoKuHuanCunAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount, getItem and getView all read this list live, so it must be non-null.
     */
    private List<FileListBean> mList;

    public ZiLiaoKuHuanCunAdapter(Context context, List<FileListBean> mList) {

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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the ListView's layout params
            // without adding the row twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_ziliaokuhuancun_item, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            viewHolder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            viewHolder.iv_update = (ImageView) convertView.findViewById(R.id.iv_update);
            // Storing the holder lets recycled rows skip all five findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //绑定数据
        FileListBean fileListBean = mList.get(position);
        viewHolder.tv_title.setText(fileListBean.file_name);
        String fileType = fileListBean.file_ext;
        // The literal comes first, so a null file_ext matches nothing and falls through to the
        // default icon; comparison ignores case, so "PDF" and "pdf" give the same icon.
        if ("pdf".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_pdf);
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_ppt);
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_word);
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_excel);
        } else if ("mp3".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_mp3);
        } else if ("rar".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_rar);
        } else if ("mp4".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_mp4);
        } else if ("txt".equalsIgnoreCase(fileType)) {
            viewHolder.iv_head.setImageResource(R.mipmap.iv_txt);
        } else {
            // Any extension not listed above, including null, gets the generic icon.
            viewHolder.iv_head.setImageResource(R.mipmap.iv_default);
        }
        // Resulting states: exists without update shows down only, exists with update shows down,
        // update and choice, missing shows choice only; each branch sets every icon because a
        // recycled row may still show another entry's state.
        if (fileListBean.isExist) {
            //存在
            viewHolder.iv_down.setVisibility(View.VISIBLE);
            // Choice is hidden first and shown again below only when an update is pending.
            viewHolder.iv_choice.setVisibility(View.GONE);
            if (fileListBean.isShowUpdate) {
                //需要更新
                viewHolder.iv_update.setVisibility(View.VISIBLE);
                viewHolder.iv_choice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_update.setVisibility(View.GONE);
            }
        } else {
            //不存在
            viewHolder.iv_down.setVisibility(View.GONE);
            viewHolder.iv_choice.setVisibility(View.VISIBLE);
            viewHolder.iv_update.setVisibility(View.GONE);
        }
        // The selection image is set even when iv_choice is GONE, so it is already right if a
        // later rebind makes it visible.
        if (fileListBean.isChoice) {
            //被选中
            viewHolder.iv_choice.setImageResource(R.mipmap.choice);
        } else {
            //未被选中
            viewHolder.iv_choice.setImageResource(R.mipmap.nochoice);
        }

        return convertView;
    }

    /**
     * Holds the row's views found once at inflation.
     */
    private class ViewHolder {
        private TextView tv_title;
        private ImageView iv_head;
        private ImageView iv_down;
        private ImageView iv_choice;
        private ImageView iv_update;
    }


}
