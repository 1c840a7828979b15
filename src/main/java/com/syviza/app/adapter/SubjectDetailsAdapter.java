/*
 * List adapter for file entries. Each row shows an icon chosen by the file extension, the full
 * name "name.ext", and two indicator icons switched by the entry's isExist and isShowUpdate flags.
 * Row views are inflated once and reused through a ViewHolder stored in the view tag.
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

public class SubjectDetailsAdapter extends BaseAdapter {

    /**
     * Holds the entry bound by the most recent getView call and is overwritten on every call. It
     * is not a record of any selection.
     */
    private FileListBean bean;

    private Context context;
    /**
     * Used directly as the data source. A null list makes getCount throw.
     */
    private List<FileListBean> list;

    public SubjectDetailsAdapter(List<FileListBean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is simply the position, so ids are not stable if entries are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        bean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root layout attributes in subject_detail_item are not
            // applied when the row is inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_detail_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
            holder.iv_update = (ImageView) convertView.findViewById(R.id.iv_update);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 根据文件的不同类型，显示不同样式图片
        if ("pdf".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_pdf);
        } else if ("ppt".equalsIgnoreCase(bean.file_ext) || "pptx".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_ppt);
        } else if ("doc".equalsIgnoreCase(bean.file_ext) || "docx".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_word);
        } else if ("xls".equalsIgnoreCase(bean.file_ext) || "xlsx".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_excel);
        } else if ("mp3".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_mp3);
        } else if ("rar".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_rar);
        } else if ("mp4".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_mp4);
        } else if ("txt".equalsIgnoreCase(bean.file_ext)) {
            holder.imageView.setImageResource(R.mipmap.iv_txt);
        } else {
            holder.imageView.setImageResource(R.mipmap.iv_default);
        }
        // The name and extension are joined with a dot. A null file_ext would therefore show as
        // "name.null".
        holder.title.setText(bean.file_name + "." + bean.file_ext);

        // Both branches set visibility explicitly, because a recycled row would otherwise keep the
        // previous entry's icon state.
        if (bean.isExist) {
            holder.iv_download.setVisibility(View.VISIBLE);
        } else {
            holder.iv_download.setVisibility(View.GONE);
        }
        if (bean.isShowUpdate) {
            holder.iv_update.setVisibility(View.VISIBLE);
        } else {
            holder.iv_update.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private ImageView iv_download;
        private ImageView iv_update;
        private TextView title;
    }
}
