/*
 * Lists HomeJingPinKeBean items as rows showing a cover image loaded by Glide, a name, a fixed
 * price label and a learner count. The adapter keeps the list passed to its constructor.
 * updateData refills that same list in place and then asks RecyclerView to redraw every row. A row
 * tap copies the item's fields into a PlayParamsBean. If the login session check passes, the bean
 * goes to HuanTuoActivityUtil.jump; otherwise the login screen opens.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.bean.HomeJingPinKeBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.utils.UserHolderUtil1;

import java.util.List;

    public class HomeJingPinKeListAdapter extends RecyclerView.Adapter<HomeJingPinKeListAdapter.ViewHolder> {

        private Context context;
        private List<HomeJingPinKeBean.DataItem> mDatas;

        public HomeJingPinKeListAdapter(Context context, List<HomeJingPinKeBean.DataItem> datats) {
            this.context = context;
            mDatas = datats;
        }

        /**
         * This changes the constructor's list in place, so the caller's list changes too. Passing
         * the list returned by getItemList empties it before the copy, which leaves zero rows.
         */
        public void updateData(List<HomeJingPinKeBean.DataItem> list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();    //更新数据
        }

        /**
         * Returns the live backing list, not a copy. Edits made through it change the rows without
         * any notify call.
         */
        public List<HomeJingPinKeBean.DataItem> getItemList() {
            return mDatas;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_vertical_listview, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

            Glide.with(context).load(mDatas.get(i).knowledge_pic).into(viewHolder.imageView);
            viewHolder.title.setText(mDatas.get(i).knowledge_name);
            // Every row shows the same label here, whatever the item holds.
            viewHolder.paytype.setText("免费");
            viewHolder.count.setText(mDatas.get(i).getStudent_num() + "人已学");
            viewHolder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numeric ids are turned into strings with String.valueOf. The bean is filled
                    // before the login check, so it is built even when the login screen opens
                    // instead.
                    PlayParamsBean bean = new PlayParamsBean();
                    bean.is_book = mDatas.get(i).getIs_book();
                    bean.start_course_time = String.valueOf(mDatas.get(i).getCourse_time());
                    bean.start_tt_id = mDatas.get(i).getStart_tt_id();
                    bean.end_tt_id = mDatas.get(i).getEnd_tt_id();
                    bean.knowledge_id = String.valueOf(mDatas.get(i).getKnowledge_id());
                    bean.course_id = String.valueOf(mDatas.get(i).getCourse_id());
                    bean.video_url = mDatas.get(i).getVideo_url();
                    bean.room_id = String.valueOf(mDatas.get(i).getRoom_id());
                    bean.course_name = mDatas.get(i).knowledge_name;
                    bean.teacher_id = String.valueOf(mDatas.get(i).getTeacher_id());
                    bean.course_type = mDatas.get(i).getCourse_type();
                    if (UserHolderUtil1.checkLoginSession()) {
                        HuanTuoActivityUtil.jump(context, bean);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so it follows the slot rather than the item when the
            // list changes.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout relative;
            private RoundedImageView imageView;
            private TextView title, paytype, count;

            public ViewHolder(View view) {
                super(view);
                relative = (RelativeLayout) view.findViewById(R.id.relative);
                imageView = (RoundedImageView) view.findViewById(R.id.imageView);
                title = (TextView) view.findViewById(R.id.title);
                paytype = (TextView) view.findViewById(R.id.paytype);
                count = (TextView) view.findViewById(R.id.count);
            }
        }
    }
