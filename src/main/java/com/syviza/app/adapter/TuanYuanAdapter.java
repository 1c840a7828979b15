/*
 * Fills a RecyclerView with one row per UsersDTO entry, showing user_account, rebate_amount,
 * sub_time formatted as a day, and status_text. The adapter keeps the caller's list, and
 * updateData swaps its contents in place and redraws every row. Each row's four TextViews are
 * found once in the ViewHolder and reused on rebinding.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.TuanYuanBean;
import com.syviza.app.huantuo.util.TimeUtil;

import java.util.List;

public class TuanYuanAdapter extends RecyclerView.Adapter<TuanYuanAdapter.ViewHolder> {
    private Context context;
    private List<TuanYuanBean.TuanYuanData.UsersDTO> mDatas;

    public TuanYuanAdapter(Context context, List<TuanYuanBean.TuanYuanData.UsersDTO> datats) {
        this.context = context;
        this.mDatas = datats;
    }

    /**
     * Because the contents are swapped rather than the reference, the list passed to the
     * constructor also ends up holding the new page; a null argument throws only after the old
     * data has already been cleared.
     */
    public void updateData(List<TuanYuanBean.TuanYuanData.UsersDTO> currentPgaeDatas) {
        //先将之前的集合里面的数据清空
        mDatas.clear();
        //先将集合里面的数据清空，然后新的数据追加进去。
        mDatas.addAll(currentPgaeDatas);
        //更新适配器内部的数据
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from the RecyclerView while the
        // RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).
                inflate(R.layout.tuanyuan_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.nicheng.setText(mDatas.get(position).user_account);
        viewHolder.fanli.setText(mDatas.get(position).rebate_amount);

        // sub_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, e.g.
        // 1700000000 becomes 1700000000000, which would overflow an int.
        String time = TimeUtil.ms2Date(mDatas.get(position).sub_time * 1000L, "yyyy-MM-dd");
        viewHolder.rutuantime.setText(time);
        viewHolder.fanli_state.setText(mDatas.get(position).status_text);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so an ID identifies a slot, not a user.
        return position;
    }

    /**
     * Holds the row's four TextViews so onBindViewHolder only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nicheng, fanli, rutuantime, fanli_state;

        public ViewHolder(View view) {
            super(view);
            nicheng = (TextView) view.findViewById(R.id.nicheng); //昵称
            fanli = (TextView) view.findViewById(R.id.fanli); //返利
            rutuantime = (TextView) view.findViewById(R.id.rutuantime); //入团时间
            fanli_state = (TextView) view.findViewById(R.id.fanli_state);//返利状态
        }
    }
}
