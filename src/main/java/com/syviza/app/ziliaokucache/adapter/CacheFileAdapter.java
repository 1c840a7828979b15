/*
 * Shows one subject's cached files, each with a type icon, a title and a state control, based on
 * the bean's downState and its JSON fileInfo. A downState of 1 shows iv_down and hides the state
 * icon. Any other value shows a state icon picked from that value. Tapping the state area passes
 * the row position to ZLKCacheFileActivity.setStateBtnClick and changes the icon at once, without
 * waiting for a data refresh.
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
import com.syviza.app.ziliaokucache.activity.ZLKCacheFileActivity;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.bean.FileInfoBean;

import java.util.List;

public class CacheFileAdapter extends BaseAdapter {

    /**
     * This must be a ZLKCacheFileActivity, because the state click casts it in order to call back
     * into that activity.
     */
    private Context context;

    private List<FileCacheInfoBean> mList;

    public CacheFileAdapter(Context context, List<FileCacheInfoBean> mList) {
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
        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // holder along in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cachefile_item, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            viewHolder.rl_downState = (RelativeLayout) convertView.findViewById(R.id.rl_downState);
            viewHolder.iv_downState = (ImageView) convertView.findViewById(R.id.iv_downState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FileCacheInfoBean itemBean = mList.get(position);
        if (itemBean.downState == 1) {
            viewHolder.iv_down.setVisibility(View.VISIBLE);
            viewHolder.iv_downState.setVisibility(View.GONE);
        } else {
            viewHolder.iv_down.setVisibility(View.GONE);
            viewHolder.iv_downState.setVisibility(View.VISIBLE);
        }

        // Icon for each state: 0 gives state_error, 2 gives state_start, 4 gives state_stop, and
        // any other value gives state_pause. That includes 1, though the icon is hidden in that
        // case.
        if (itemBean.downState == 0) {
            viewHolder.iv_downState.setImageResource(R.mipmap.state_error);
        } else if (itemBean.downState == 2) {
            viewHolder.iv_downState.setImageResource(R.mipmap.state_start);
        } else if (itemBean.downState == 4) {
            viewHolder.iv_downState.setImageResource(R.mipmap.state_stop);
        } else {
            viewHolder.iv_downState.setImageResource(R.mipmap.state_pause);
        }

        viewHolder.tv_title.setText(itemBean.fileName);
        // fileInfo is JSON that is parsed again on every bind, and only its fileExt is used. The
        // match ignores case, so "PDF" and "pdf" both pick iv_pdf, and any extension not listed
        // falls back to iv_default.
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

        // A final copy lets the click listener reach this row's views. A new listener is set on
        // every bind, so a recycled row always reports its current position.
        final ViewHolder holder = viewHolder;
        viewHolder.rl_downState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ZLKCacheFileActivity) context).setStateBtnClick(position);
                if (itemBean.downState == 0) {
                    holder.iv_downState.setImageResource(R.mipmap.state_stop);
                } else if (itemBean.downState == 2) {
                    holder.iv_downState.setImageResource(R.mipmap.state_stop);
                } else if (itemBean.downState == 4) {
                    holder.iv_downState.setImageResource(R.mipmap.state_start);
                } else {
                    holder.iv_downState.setImageResource(R.mipmap.state_stop);
                }
            }
        });

        return convertView;
    }

    /**
     * Keeps the child view lookups for one row; it is stored as that row view's tag.
     */
    private class ViewHolder {
        private TextView tv_title;
        private ImageView iv_head, iv_down, iv_downState;
        private RelativeLayout rl_downState;
    }

}
