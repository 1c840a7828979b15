/*
 * Feeds open-class items from an OpenClassListBean to an AdapterView using a convertView and
 * tag-holder scheme. getView inflates the cell layout and looks up its views only when no recycled
 * view is passed in, and stores them in a ViewHolder set as the view's tag. Later calls reuse that
 * holder and only refill the picture, name, student count and price.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.OpenClassListBean;

public class OpenClassGvAdapter extends BaseAdapter {

    private OpenClassListBean openClassListBean;
    private Context context;

    public OpenClassGvAdapter(OpenClassListBean openClassListBean, Context context) {
        this.openClassListBean = openClassListBean;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Guards both a null bean and a bean whose data is null.
        return openClassListBean != null && openClassListBean.data != null ? openClassListBean.data.size() : 0;
    }

    @Override
    public OpenClassListBean.OpenClassListItem getItem(int i) {
        // Indexes data directly, so a position outside 0 to getCount()-1, or a null list, throws.
        return openClassListBean.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, not a course identifier.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A null view means nothing is being recycled, so the layout is inflated and its views
        // looked up once. Otherwise the holder stored in the tag is reused.
        if (view == null) {

            viewHolder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_gv_open_class, viewGroup, false);
            viewHolder.roundImage = view.findViewById(R.id.roundImage_gv_item);
            viewHolder.tvCourseName = view.findViewById(R.id.tv_course_name_gv_item);
            viewHolder.tvCoursePrice = view.findViewById(R.id.course_price_gv_item);
            viewHolder.tvStudentNumber = view.findViewById(R.id.tv_student_number_gv_item);

            view.setTag(viewHolder);
        } else {

            // The tag was set when this view was first inflated, so it always holds a ViewHolder
            // here.
            viewHolder = (ViewHolder) view.getTag();
        }

        OpenClassListBean.OpenClassListItem openClassListItem = openClassListBean.data.get(i);

        //圆角图片
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .placeholder(R.drawable.default_syviza_bkg_high);
        Glide.with(context)
                .load(openClassListItem.course_pic)
                .apply(requestOptions)
                .into(viewHolder.roundImage);

        //课程名称
        viewHolder.tvCourseName.setText(openClassListItem.course_name);

        //学生人数
        viewHolder.tvStudentNumber.setText(openClassListItem.student_num + "人学习过");

        //课程价格
        viewHolder.tvCoursePrice.setText("0.00".equals(openClassListItem.course_price) ? "免费" : openClassListItem.course_price + "学币");

        return view;
    }

    /**
     * Holds the views found at inflation so recycled cells skip the findViewById lookups.
     */
    class ViewHolder {

        ImageView roundImage;
        TextView tvCourseName, tvStudentNumber, tvCoursePrice;
    }
}
