/*
 * Builds a grid of inflated tag cells as nested LinearLayouts: this vertical layout holds one
 * horizontal row for each group of mNumColumns items. The constructor picks the column count from
 * the type, and setData stores the list. addGridView then inflates and sizes one cell per item,
 * and fillData walks the rows to write text into each cell through the ViewHolder stored as its
 * tag. Cell images take the screen width divided by the column count, in a 16:9 or 3:4 shape
 * depending on the type.
 */
package com.syviza.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.CatListSubjectBean;

import java.util.List;

public class MyGridViewTag extends LinearLayout {
    private Context mContext;
    private String mType;
    private static final String TYPE_HORIZONTAL = "horizontal";//横屏
    private static final String TYPE_VERTICAL = "vertical";//竖屏
    private static final int NUM_HORIZONTAL = 2;
    private static final int NUM_VERTICAL = 3;
    private int mNumColumns = 0;
    private List<CatListSubjectBean> mData;

    public MyGridViewTag(Context context) {
        super(context);
    }

    /**
     * Horizontal gives two columns and vertical gives three; the type is also kept to choose the
     * image shape in addGridView.
     */
    public MyGridViewTag(Context context, String type) {
        this(context);
        this.mContext = context;
        this.mType = type;
        if (TYPE_HORIZONTAL.equals(type)) {
            mNumColumns = NUM_HORIZONTAL;
        } else if (TYPE_VERTICAL.equals(type)) {
            mNumColumns = NUM_VERTICAL;
        }

        //设置orientation
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public void addView() {
        addGridView();
    }

    /**
     * Does nothing until data is set. The context must be an Activity, because its WindowManager
     * supplies the screen width.
     */
    public void addGridView() {
        if (mData == null) return;

        //获取屏幕宽度w
        WindowManager wm = ((Activity) mContext).getWindowManager();
        int w = wm.getDefaultDisplay().getWidth();

        // Zero width with weight 1 splits each row's width evenly among its cells.
        LinearLayout.LayoutParams itemLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);

        int p = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_20);

        int countOfData = mData.size();
        // Rounds up so a partial last row still appears: 7 items in 3 columns give 2 + 1 = 3 rows,
        // and the last row holds one cell.
        int rowCount = (countOfData / mNumColumns) + (countOfData % mNumColumns == 0 ? 0 : 1);//行数
        for (int i = 0; i < rowCount; i++) {
            //1、new rowParent
            LinearLayout rowParent = new LinearLayout(mContext);
            rowParent.setOrientation(LinearLayout.HORIZONTAL);
            rowParent.setPadding(p, 0, p, 0);

            // The second bound ends the last row at the final item, so the flat index j + i *
            // mNumColumns never reaches the list size.
            for (int j = 0; j < mNumColumns && (j + i * mNumColumns) < countOfData; j++) {
                //inflate child
                View childView = LayoutInflater.from(mContext).inflate(R.layout.tag, null);
                childView.setPadding(p, p, p, p);
                //设置尺寸
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) childView.findViewById(R.id.imageView);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                // On a 1080 px screen, horizontal gives 540 wide and 540 * 9 / 16 = 303 high after
                // integer truncation, and vertical gives 360 wide and 480 high.
                int w2 = w / mNumColumns;
                int h2 = 0;
                if (TYPE_HORIZONTAL.equals(mType)) {
                    h2 = (w2 * 9) / 16;//dimen:ratio=16:9
                } else if (TYPE_VERTICAL.equals(mType)) {
                    h2 = (w2 * 4) / 3;//dimen:ratio=3:4
                }
                lp.width = w2;
                lp.height = h2;


                holder.title = (TextView) childView.findViewById(R.id.title);
                holder.overLap = (TextView) childView.findViewById(R.id.overLap);

                // Stores the holder on the cell so fillData can reach its views without looking
                // them up again.
                childView.setTag(holder);

                if (i == w2 - 1) {
                    //addView by default
                    rowParent.addView(childView, j);
                } else {
                    //addView by weight
                    rowParent.addView(childView, itemLp);
                }


            }

            //addView(rowParent)
            addView(rowParent);
        }

    }


    /**
     * The order matters: the rows must exist before fillData walks them.
     */
    public void setData(List<CatListSubjectBean> data) {
        mData = data;
        addView();
        fillData(mData);
    }

    public void fillData(List<CatListSubjectBean> data) {
        if (data == null) return;

        mData = data;


        //遍历childView , 分别为childView setData
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup rowParent = (ViewGroup) this.getChildAt(i);
            // Row i starts at flat index i * mNumColumns, which matches the layout built in
            // addGridView; the inner loop also stops when the data runs out.
            int initIndex = i * mNumColumns;
            int size = rowParent.getChildCount();
            for (int ii = 0; ii < size && initIndex < mData.size(); initIndex++, ii++) {
                View child = rowParent.getChildAt(ii);
                ViewHolder viewHolder = (ViewHolder) child.getTag();
                viewHolder.overLap.setText("语文");
            }
        }


    }


    public class ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView overLap;
    }


}
