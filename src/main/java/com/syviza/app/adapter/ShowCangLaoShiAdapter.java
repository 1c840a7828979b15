/*
 * Binds a list of TeacherBean.TeacherItem entries to rows of layout_teacher_item2 for an
 * AdapterView. getView inflates a row only when no recycled view is given, keeps its child views
 * in a ViewHolder stored as the row's tag, and then fills in the photo, name, teaching years,
 * total class hours and description from the item at that position. The constructor's list is read
 * directly on every call, so it must be non-null.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.TeacherBean;

import java.util.List;

/**
 * 显示老师Adapter
 */
public class ShowCangLaoShiAdapter extends BaseAdapter {
    private Context context;
    private List<TeacherBean.TeacherItem> mList;

    public ShowCangLaoShiAdapter(Context context, List<TeacherBean.TeacherItem> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == view) {
            holder = new ViewHolder();
            // attachToRoot is false because the AdapterView adds the returned row itself; the
            // parent is passed only so the root layout params from the XML are applied.
            view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_item2, viewGroup, false);
            holder.layout_teahcer_item2 = (LinearLayout) view.findViewById(R.id.layout_teahcer_item2);
            holder.layout_teahcer_item2_image = (ImageView) view.findViewById(R.id.layout_teahcer_item2_image);
            holder.layout_teahcer_item2_name = (TextView) view.findViewById(R.id.layout_teahcer_item2_name);
            holder.layout_teahcer_item2_teach_year = (TextView) view.findViewById(R.id.layout_teahcer_item2_teach_year);
            holder.layout_teahcer_item2_ttcount = (TextView) view.findViewById(R.id.layout_teahcer_item2_ttcount);
            holder.layout_teahcer_item2_jieshao = (TextView) view.findViewById(R.id.layout_teahcer_item2_jieshao);
            // Stores the holder on the row so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TeacherBean.TeacherItem teacherItem = mList.get(i);
        // A name of exactly two characters gets the R.string.kongge string inserted between them.
        // For the name "AB" the text becomes "A" + that string + "B". A name of any other length
        // is shown unchanged.
        if (2 == teacherItem.teacher_name.length()) {
            String name = teacherItem.teacher_name;
            holder.layout_teahcer_item2_name.setText(name.substring(0, 1) + context.getResources().getString(R.string.kongge) + name.substring(1, 2));
        } else {
            holder.layout_teahcer_item2_name.setText(teacherItem.teacher_name);
        }
        // centerCrop fills the whole image view and may crop the photo, DATA keeps the downloaded
        // source on disk, and the placeholder shows until the photo loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.img_my_photo);

        Glide.with(context).load(teacherItem.photo).apply(options).into(holder.layout_teahcer_item2_image);

        // For a seniority of 5 this reads "教龄5年". close_tt is appended after "累计课时: " in the same
        // way, and every row is refilled so that no text from a recycled row remains.
        holder.layout_teahcer_item2_teach_year.setText("教龄" + teacherItem.teacher_seniority + "年");
        holder.layout_teahcer_item2_jieshao.setText(teacherItem.teacher_desc);
        holder.layout_teahcer_item2_ttcount.setText("累计课时: " + teacherItem.close_tt);
        return view;
    }

    private class ViewHolder {
        private LinearLayout layout_teahcer_item2;
        private ImageView layout_teahcer_item2_image;
        private TextView layout_teahcer_item2_name;
        private TextView layout_teahcer_item2_teach_year;
        private TextView layout_teahcer_item2_ttcount;
        private TextView layout_teahcer_item2_jieshao;
    }
}
