/*
 * Builds teacher cards whose size comes from the given width, with a height of width × 475 / 317.
 * The vertical space left after the avatar and three text sizes is shared out as top margins in
 * parts of 23, 11, 8 and 39 out of 162. Each card stacks the avatar, the name, the years of
 * teaching and a row of tag labels. The layout params are built only when a card is inflated, and
 * every bind refills the image, the texts and the tags from the item at that position.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.TeacherBeanListEdition;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.view.CircleImageView;

import java.util.List;
import java.util.Set;

public class TeacherAdapter extends SHAdapter<TeacherBeanListEdition.TeacherItem> {
    private int height;
    private int ImageHeight;
    private int ImageMarginTop;
    /**
     * Top margins in pixels. tv1 is for the name, tv2 for the years of teaching, tv3 for the tag
     * row, and ImageMarginTop for the avatar.
     */
    private int tv1marginTop; // 教师姓名
    private int tv2marginTop; // 教龄
    private int tv3marginTop; // 标签列表

    public TeacherAdapter(List<TeacherBeanListEdition.TeacherItem> list, Context context, int width) {
        super(list, context, width);
        ImageHeight = context.getResources().getDimensionPixelSize(R.dimen.homepager_highschool_teacher_header);
        // Integer arithmetic truncates the result. For example, width 317 gives 475, and width 300
        // gives 449.
        height = width * 475 / 317;
        // The leftover is the height minus the avatar size and the 14sp, 11sp and 12sp text
        // heights converted to pixels. The four shares add up to 81/162, so the margins use about
        // half of it. For example, a leftover of 324 gives margins of 46, 22, 16 and 78.
        ImageMarginTop = (height - ImageHeight
                - DensityUtil.sp2px(context, 14) - DensityUtil.sp2px(context, 11)
                - DensityUtil.sp2px(context, 12)) * 23 / 162;

        tv1marginTop = (height - ImageHeight
                - DensityUtil.sp2px(context, 14) - DensityUtil.sp2px(context, 11)
                - DensityUtil.sp2px(context, 12)) * 11 / 162;

        tv2marginTop = (height - ImageHeight
                - DensityUtil.sp2px(context, 14) - DensityUtil.sp2px(context, 11)
                - DensityUtil.sp2px(context, 12)) * 8 / 162;

        tv3marginTop = (height - ImageHeight
                - DensityUtil.sp2px(context, 14) - DensityUtil.sp2px(context, 11)
                - DensityUtil.sp2px(context, 12)) * 39 / 162;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == contentView) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.homepager_teacher_item, parent, false);
            // Every card gets the same explicit width and height, so a recycled card needs no
            // resizing.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
//MARK 教师头像
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ImageHeight, ImageHeight);
            params1.setMargins(0, ImageMarginTop, 0, 0);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.homepager_teacher_img = (CircleImageView) contentView.findViewById(R.id.homepager_teacher_img);
            holder.homepager_teacher_img.setLayoutParams(params1);

//MARK 教师姓名
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, tv1marginTop, 0, 0);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The BELOW rules chain the views vertically: name under the avatar, years of teaching
            // under the name, and tag row under the years of teaching. The order in which these
            // params are created does not matter.
            params2.addRule(RelativeLayout.BELOW, R.id.homepager_teacher_img);
            holder.homepager_teacher_name = (TextView) contentView.findViewById(R.id.homepager_teacher_name);
            holder.homepager_teacher_name.setLayoutParams(params2);
//MARK 标签列表
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params3.setMargins(0, tv3marginTop, 0, 0);
            params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params3.addRule(RelativeLayout.BELOW, R.id.homepager_teacher_teachtime);
            holder.homepager_teacher_course = (LinearLayout) contentView.findViewById(R.id.homepager_teacher_course);
            holder.homepager_teacher_course.setLayoutParams(params3);
//MARK 教龄
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params4.addRule(RelativeLayout.BELOW, R.id.homepager_teacher_name);
            params4.setMargins(0, tv2marginTop, 0, 0);
            holder.homepager_teacher_teachtime = (TextView) contentView.findViewById(R.id.homepager_teacher_teachtime);
            holder.homepager_teacher_teachtime.setLayoutParams(params4);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The avatar is cropped to fill the view, cached on disk in all forms, and shown without
        // animation. A profile placeholder appears until teacher_pic loads.
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_my_photo);
        Glide.with(context)
                .load(list.get(position).teacher_pic)
                .apply(options)
                .into(holder.homepager_teacher_img);

        holder.homepager_teacher_name.setText(list.get(position).teacher_name);

        if (list.get(position).tags != null) {
            Set<String> tags = list.get(position).tags.keySet();
            // Old tag labels are cleared before new ones are added, so a reused card does not pile
            // up tags from earlier rows.
            holder.homepager_teacher_course.removeAllViews();
            // Adds one single-line, ellipsized label per key, showing that key's value. Labels
            // appear in the map's keySet iteration order.
            for (String key : tags) {
                final TextView tv = new TextView(context);
                tv.setTextColor(ContextCompat.getColor(context, R.color.green_kemu));
                tv.setTextSize(12);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The side margins are 5 raw pixels, while setTextSize(12) is taken as sp.
                params.setMargins(5, 0, 5, 0);
                tv.setText(list.get(position).tags.get(key));
                tv.setLayoutParams(params);
                holder.homepager_teacher_course.addView(tv);
            }
        }
        // The seniority is followed by a suffix meaning years of teaching, so 8 shows as "8年教龄".
        holder.homepager_teacher_teachtime.setText(list.get(position).teacher_seniority + "年教龄");
        return contentView;
    }

    class ViewHolder {
        CircleImageView homepager_teacher_img;
        LinearLayout homepager_teacher_course;
        TextView homepager_teacher_name;
        TextView homepager_teacher_teachtime;
    }
}
