/*
 * Shows HomeZiLiaoBean items as study-material rows. Each row has a title, a background picture
 * and a label built from two integer codes, one for school stage and one for subject, plus a view
 * count. The constructor's list is kept, updateData refills it in place, and getItemList returns
 * it directly. Tapping a row logs an analytics event. If the login session check passes, it then
 * opens the subject detail screen with the item's subject id; otherwise it opens the login screen.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.DataBaseSubjectDetailsActivity;
import com.syviza.app.bean.HomeZiLiaoBean;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

    public class HomeZiLiaoDataAdapter extends RecyclerView.Adapter<HomeZiLiaoDataAdapter.ViewHolder> {

        private Context context;
        private List<HomeZiLiaoBean.DataDTO> mDatas;

        public HomeZiLiaoDataAdapter(Context context, List<HomeZiLiaoBean.DataDTO> datats) {
            this.context = context;
            mDatas = datats;
        }

        /**
         * Like the other home adapter, this refills in place. Passing the list from getItemList
         * clears it before the copy, which leaves no rows.
         */
        public void updateData(List<HomeZiLiaoBean.DataDTO> list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();    //更新数据
        }

        public List<HomeZiLiaoBean.DataDTO> getItemList() {
            return mDatas;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_ziliao_data_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

            viewHolder.title.setText(mDatas.get(i).getSubject_title());
            //标签
            int subject_tag = mDatas.get(i).getSubject_tag();
            //年级
            int subject_cat = mDatas.get(i).getSubject_cat();
            // Both parts start empty, so a code with no matching branch below adds nothing to the
            // combined label.
            String stage = "";
            String tag = "";
            // Stage codes 1 to 5 each map to one label. The branches are not in numeric order, but
            // each tests a different value, so the order does not change the result.
            if (subject_cat == 1) {
                stage = "高中";
            } else if (subject_cat == 2) {
                stage = "初中";
            } else if (subject_cat == 5) {
                stage = "高考";
            } else if (subject_cat == 4) {
                stage = "中考";
            } else if (subject_cat == 3) {
                stage = "小升初";
            }
            // Subject codes 2 to 10 each set a background and a label. Any other code, such as 1
            // or 11, leaves the background as it was and the label empty.
            if (subject_tag == 2) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_yuwen_bg);
                tag = "语文";
            } else if (subject_tag == 3) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_shuxue_bg);
                tag = "数学";
            } else if (subject_tag == 4) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_yingyu_bg);
                tag = "英语";
            } else if (subject_tag == 6) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_wuli_bg);
                tag = "物理";
            } else if (subject_tag == 5) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_huaxue_bg);
                tag = "化学";
            } else if (subject_tag == 7) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_shengwu_bg);
                tag = "生物";
            } else if (subject_tag == 8) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_zhengzhi_bg);
                tag = "政治";
            } else if (subject_tag == 9) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_lishi_bg);
                tag = "历史";
            } else if (subject_tag == 10) {
                viewHolder.img.setBackgroundResource(R.mipmap.ziliao_dili_bg);
                tag = "地理";
            }
            // The stage comes first, so stage code 2 with subject code 3 gives "初中数学". Unknown
            // codes in both give an empty string.
            viewHolder.class_name.setText(stage + tag);
            viewHolder.count.setText(mDatas.get(i).getView_total() + "次浏览");
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is sent before the login check, so taps by logged-out users are
                    // counted too.
                    MobclickAgent.onEvent(context, "Folder_WenKu");
                    if (UserHolderUtil1.checkLoginSession()) {
                        // The subject id is read again at click time, from the position captured
                        // at bind. It is passed as a string extra named "subject_id".
                        context.startActivity(new Intent(context, DataBaseSubjectDetailsActivity.class).putExtra("subject_id", String.valueOf(mDatas.get(i).getSubject_id())));
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so it tracks the slot rather than the item when the list
            // changes.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout linearLayout;
            private ImageView img;
            private TextView title, class_name, count;

            public ViewHolder(View view) {
                super(view);
                linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
                img = (ImageView) view.findViewById(R.id.img);
                title = (TextView) view.findViewById(R.id.title);
                class_name = (TextView) view.findViewById(R.id.class_name);
                count = (TextView) view.findViewById(R.id.count);
            }
        }
    }
