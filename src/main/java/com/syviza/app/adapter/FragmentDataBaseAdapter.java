/*
 * Shows a list of ListDataBean items as cards with a title, a type label, a view count and a
 * collect count, inflating one layout per row. Tapping a card logs an analytics event. If the
 * login session check passes, it then opens the subject detail screen with the item's subject id;
 * otherwise it opens the login screen. The list from the constructor is used directly, so its
 * current size is the row count.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.DataBaseSubjectDetailsActivity;
import com.syviza.app.bean.ListDataBean;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FragmentDataBaseAdapter extends RecyclerView.Adapter<FragmentDataBaseAdapter.ViewHolder> {

    /**
     * Indexed by subject_type minus one, so type 1 maps to the first label and type 7 to the last.
     */
    private String[] type_title={"试卷", "课件", "教案", "知识点", "素材", "学案", "作文"};
    //- 1为试卷 2课件 3教案 4知识点 5素材 6学案 7作文
    private Context context;
    private List<ListDataBean> list;

    public FragmentDataBaseAdapter(List<ListDataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_database_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ListDataBean bean = list.get(position);
        holder.title.setText(bean.subject_title);
        // Only types 1 through 7 set the label. A type of 0, a negative type or 8 and above skips
        // the call, which keeps the array index in range.
        if(bean.subject_type>0&&type_title.length>=bean.subject_type){
            holder.type.setText(type_title[bean.subject_type-1]);
        }
        holder.browse.setText(String.valueOf(bean.view_total));
        holder.collection.setText(String.valueOf(bean.clip_total));
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the login check, so taps by logged-out users are
                // counted too.
                MobclickAgent.onEvent(context, "Folder_WenKu");
                if (UserHolderUtil1.checkLoginSession()) {
                    // The item is fetched again at click time, using the position captured when
                    // the row was bound.
                    context.startActivity(new Intent(context, DataBaseSubjectDetailsActivity.class).putExtra("subject_id", String.valueOf(list.get(position).subject_id)));
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_item;
        private TextView title, type, browse, collection;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_item = itemView.findViewById(R.id.linear_item);
            title = itemView.findViewById(R.id.title);
            type = itemView.findViewById(R.id.type);
            browse = itemView.findViewById(R.id.browse);
            collection = itemView.findViewById(R.id.collection);
        }
    }
}
