/*
 * Lists recent courses as a mix of section header rows and course rows, picking the kind from each
 * item's type. Course rows build the teacher and subject label and the class time, and show a
 * sit-in button when the course is in class or TimeUtil allows entry. The second row also triggers
 * a highlight guide over its tip area. Clicking the sit-in button fetches a room id for the
 * course, then opens a web screen with either that room or an error flag.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.WebViewBuKaNoticeActivity;
import com.syviza.app.api.NoticesApi;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.guideview.HighLightGuideView;

import java.util.List;

public class RecentCourseAdapter extends BaseAdapter implements View.OnClickListener {
    private List<CourseItem> list;
    private Context context;
    /**
     * TypeSize must match the number of distinct type values, which are Type_Head and Type_Item.
     */
    private final int TypeSize = 2;
    private final int Type_Head=0;
    private final int Type_Item=1;
    /**
     * Shared across calls and overwritten on every getView, so it only holds the row being bound
     * at that moment.
     */
    private CourseItem itemBean;
    public RecentCourseAdapter(Context context, List<CourseItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type must be 0 or 1; another value skips both inflation branches and leaves
        // no holder.
        return list.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return TypeSize;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;
        ViewHolderHead holderHead=null;
        ViewHolderItem holderItem=null;

        // Holders are tagged under their layout id, so a reused row yields its holder only when
        // ListView hands back a row of the same type, which getItemViewType ensures.
        if (convertView==null){
            switch (type){
                case Type_Head:
                    holderHead = new ViewHolderHead();
                    view = LayoutInflater.from(context).inflate(R.layout.item_list_head,parent,false);
                    holderHead.view_head_cover = view.findViewById(R.id.view_head_cover);
                    holderHead.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    view.setTag(R.layout.item_list_head,holderHead);
                    convertView = view;
                    break;
                case Type_Item:
                    holderItem = new ViewHolderItem();
                    view = LayoutInflater.from(context).inflate(R.layout.item_list_content,parent,false);
                    holderItem.view_item_cover = view.findViewById(R.id.view_item_cover);
                    holderItem.iv_item_cover = (ImageView) view.findViewById(R.id.iv_item_cover);
                    holderItem.tip_relative = (RelativeLayout) view.findViewById(R.id.tip_relative);
                    holderItem.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
                    holderItem.tv_course_time = (TextView) view.findViewById(R.id.tv_course_time);
                    holderItem.iv_item_head = (ImageView) view.findViewById(R.id.iv_item_head);
                    holderItem.ll_pangting = (LinearLayout) view.findViewById(R.id.ll_pangting);
                    view.setTag(R.layout.item_list_content,holderItem);
                    convertView = view;
                    break;
            }
        }else {
            switch (type){
                case Type_Head:
                    holderHead = (ViewHolderHead) convertView.getTag(R.layout.item_list_head);
                    break;
                case Type_Item:
                    holderItem = (ViewHolderItem) convertView.getTag(R.layout.item_list_content);
                    break;
            }
        }


        //数据赋值
        itemBean = list.get(position);
        switch (type){
            case Type_Head:
                // Only the first header shows its top cover view, so headers further down show
                // none.
                if (position == 0){
                    holderHead.view_head_cover.setVisibility(View.VISIBLE);
                }else{
                    holderHead.view_head_cover.setVisibility(View.GONE);
                }
                holderHead.tv_title.setText(itemBean.title);
                break;
            case Type_Item:
                // Only the last row in the list shows the item cover views.
                if (position == list.size() - 1){
                    holderItem.view_item_cover.setVisibility(View.VISIBLE);
                    holderItem.iv_item_cover.setVisibility(View.VISIBLE);
                }else{
                    holderItem.view_item_cover.setVisibility(View.GONE);
                    holderItem.iv_item_cover.setVisibility(View.GONE);
                }
                //课程名
                String course_name = itemBean.teacher_name+"老师 ";
                if (!TextUtils.isEmpty(itemBean.cat_name)){
                    course_name = course_name+itemBean.cat_name;
                }
                if (!TextUtils.isEmpty(itemBean.tag_name)){
                    course_name =course_name+itemBean.tag_name;
                }
                holderItem.tv_item_name.setText(course_name);
                //上课时间
                String course_time = "开课时间 "+TimeUtil.getStart_time(itemBean.start_time_id)+"-"+TimeUtil.getEnd_time(itemBean.end_time_id);
                holderItem.tv_course_time.setText(course_time);
                //头像
                Glide.with(context).load(itemBean.teacher_pic).into(holderItem.iv_item_head);

                // When is_class is 1 the second check is skipped, so tt_time is parsed only
                // otherwise, and then a non-numeric value throws NumberFormatException.
                if (itemBean.is_class == 1 || TimeUtil.isCanInRoom(Integer.parseInt(itemBean.tt_time),itemBean.start_time_id,itemBean.end_time_id)){
                    holderItem.ll_pangting.setVisibility(View.VISIBLE);
                }else{
                    holderItem.ll_pangting.setVisibility(View.GONE);
                }

                // The course item is stored on the button so the single adapter-wide listener can
                // tell which course was clicked.
                holderItem.ll_pangting.setTag(itemBean);
                holderItem.ll_pangting.setOnClickListener(this);
                //引导栏
                if (position == 1){
                    HighLightGuideView.builder((MainActivity) context)
                            .setLabel(this.getClass().getName()+"tip_relative")
                            .addHighLightGuidView(holderItem.tip_relative, R.mipmap.icon_guide_pangting, context.getResources().getDimensionPixelSize(R.dimen.qb_px_617), context.getResources().getDimensionPixelSize(R.dimen.qb_px_297))
                            .setHighLightStyle(0)
                            .setDirection(HighLightGuideView.Direction.TOP)
                            .setMaskColor(context.getResources().getColor(R.color.white))
                            .show();
                }
        }
        return convertView;
    }
    @Override
    public void onClick(View view) {
        // Only clicks on the sit-in button are handled; any other id is ignored.
        switch (view.getId()){
            case R.id.ll_pangting:
                toBuKa((CourseItem) view.getTag());
                break;
           }
    }

    /**
     * 判断需不需要穿"",并跳转展示课堂
     */
    private void toBuKa(final CourseItem item) {
        // The session is read from shared preferences with an empty default and sent with the
        // course id to get a room id.
        String oct_id = item.oct_id;
        //获取房间号
        NoticesApi.get_roomid(SharedPreferencesUtil1.getStringData("user_session",""), oct_id, new ApiListener() {
            @Override
            public void onSuccess(Object result, String room_id) {
                // An empty room id opens the web screen in error mode; a non-empty one opens the
                // class.
                if (TextUtils.isEmpty(room_id)) {
                    //房间id为空 - 展示不出来
                    toWebAct(item, room_id,true);
                } else {
                    //展示课堂
                    toWebAct(item, room_id,false);
                }
            }

            @Override
            public void onFailed(int code, String msg_cn) {
                // A failed request also opens the screen in error mode, with an empty room id.
                toWebAct(item, "",true);
            }
        });
    }

    /**
     * 跳转课堂
     * @param room_id 房间id
     */
    private void toWebAct(CourseItem item, String room_id,boolean is_error) {
        // Start and end times are always sent as empty strings; course name, teacher and online
        // price come from the item.
        Intent intent = new Intent(context, WebViewBuKaNoticeActivity.class);
        intent.putExtra("is_error",is_error);
        intent.putExtra("course_name", item.course_name);
        intent.putExtra("course_start_time", "");
        intent.putExtra("course_end_time", "");
        intent.putExtra("room_id", room_id);
        intent.putExtra("teacher_name", item.teacher_name);
        intent.putExtra("course_price", item.course_price_ol);
        context.startActivity(intent);
    }

    private class ViewHolderHead{
        private View view_head_cover;
        private TextView tv_title;
    }

    /**
     * tip_relative is looked up so the guide can highlight it on the second row.
     */
    private class ViewHolderItem{
        private View view_item_cover;
        private ImageView iv_item_cover;
        private TextView tv_item_name;
        private TextView tv_course_time;
        private ImageView iv_item_head;
        private LinearLayout ll_pangting;
        private RelativeLayout tip_relative;
    }
}
