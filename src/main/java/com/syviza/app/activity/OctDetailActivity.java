/*
 * Shows a list of OctBean entries that arrive in the launching Intent under "Oct", with a title
 * built from "teacher_name" when one is given, or an empty-state layout when the list has no
 * entries. Each row is drawn by the inner adapter from the shared octList field. Rows whose status
 * allows it show a comment entry that opens OctCommentActivity for a result. When that screen
 * returns RESULT_OK for REQUEST_COMMENT, the returned comment_id is written into the matching
 * entry of octList and the adapter redraws, so the row changes without a reload.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CourseUtils;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OctDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once from the Intent in initData and then changed in place by modifyLocalData, so the
     * adapter and the result handler work on this one list.
     */
    private List<OrderDetailBean.DataBean.OctBean> octList;
    /**
     * Created only when octList has at least one entry; it stays null when the empty-state view is
     * shown instead.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView( R.layout.activity_oct_detail );
        // initData looks views up by id, so it has to run after setContentView has inflated the
        // layout.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking, paired with the onPause call below.
        MobclickAgent.onResume( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }

    /**
     * 初始化的方法
     */
    private void initData() {
        findViewById( R.id.iv_finish_back_oct ).setOnClickListener( this );
        final LinearLayout ll_none = (LinearLayout) findViewById( R.id.iv_no_class_oct_detail );
        Intent intent = getIntent();
        // The entries come as a Parcelable array list under the key "Oct"; the size check below
        // reads from it right away, so the launching Intent carries this extra.
        octList = intent.getParcelableArrayListExtra( "Oct" );
        final String teacher_name = intent.getStringExtra( "teacher_name" );

        // The title keeps its layout default unless a non-empty teacher name came in, e.g. "T1"
        // becomes "T1课时消耗".
        if (!TextUtils.isEmpty( teacher_name )) {
            ((TextView) findViewById( R.id.tv_title_oct_detail )).setText( teacher_name + "课时消耗" );
        }
        // Empty list: only the empty-state layout is made visible and no adapter is attached to
        // the ListView.
        if (octList.size() == 0) {
            ll_none.setVisibility( View.VISIBLE );
        } else {
            ListView lv_oct_detail = (ListView) findViewById( R.id.lv_oct_detail );
            myAdapter = new MyAdapter();
            lv_oct_detail.setAdapter( myAdapter );
        }
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Handles only results from the comment screen started in getView, and only when it ends
        // with RESULT_OK; the returned Intent carries both ids back under the same keys the row
        // sent.
        if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
            final String comment_id = data.getStringExtra( "comment_id" );
            final String oct_id = data.getStringExtra( "oct_id" );
            modifyLocalData( oct_id, comment_id );
        }
    }

    /**
     * 评论结果后，更新本地数据
     */
    private void modifyLocalData( final String oct_id, final String comment_id ) {
        // Returns early on an empty list before any lookup or redraw.
        int size = octList.size();
        if (size <= 0) {
            return;
        }
        // Linear scan that matches oct_id case-insensitively; only the first match is updated and
        // the loop stops there.
        for (int i = 0; i < size; i++) {
            if (octList.get( i ).oct_id.equalsIgnoreCase( oct_id )) {
                octList.get( i ).comment_id = comment_id;
                break;
            }
        }
        // Redraws every row so the updated comment_id switches that row's label from the fill-in
        // state to the commented state in getView.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick( View v ) {
        // Only the back button is routed here; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_finish_back_oct:
                OctDetailActivity.this.finish();
                break;
        }

    }

    /**
     * 是否可以评价
     *
     * @param oct_status 状态
     */
    private boolean couldComment( final int oct_status ) {
        // Whitelist of oct_status codes for which a row shows the comment entry; every other code
        // returns false, e.g. 2 gives true and 3 gives false.
        switch (oct_status) {
            case 2:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
                return true;
        }
        return false;
    }

    /**
     * Request code shared by startActivityForResult in getView and the check in onActivityResult.
     */
    private static final int REQUEST_COMMENT = 100;

    /**
     * 是适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero when no list was read.
            return octList != null ? octList.size() : 0;
        }

        @Override
        public Object getItem( int position ) {
            return octList.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // The row id is the position itself, not an id from the data.
            return position;
        }

        /**
         * 使用getApplicationContext() 而不是 this。
         */
        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            ViewHolder holder;
            View view;
            final OrderDetailBean.DataBean.OctBean bean = octList.get( position );
            // Rows are recycled. A new row is inflated and its child views cached in a ViewHolder
            // stored as the view's tag only when convertView is null; otherwise the cached holder
            // is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = ViewGroup.inflate( OctDetailActivity.this.getApplicationContext(), R.layout.item_order_new_oct, null );
                holder.item_order_oct_date = (TextView) view.findViewById( R.id.tv_item_order_oct_date );
                holder.item_order_oct_time = (TextView) view.findViewById( R.id.tv_item_order_oct_time );
                holder.item_order_oct_num = (TextView) view.findViewById( R.id.tv_item_order_oct_hour_num );
                holder.item_order_oct_status = (TextView) view.findViewById( R.id.tv_item_order_oct_status );
                holder.tv_order_oct_comment = (TextView) view.findViewById( R.id.tv_order_oct_comment );
                holder.tv_remarks_oct = (TextView) view.findViewById( R.id.tv_remarks_oct );
                holder.iv_arrow_fill_comment = (ImageView) view.findViewById( R.id.iv_arrow_fill_comment );
                holder.tv_see_study_review = (TextView) view.findViewById( R.id.tv_see_study_review );
                holder.tvOctIntroduction = (TextView) view.findViewById( R.id.tv_item_order_oct_introduction );
                holder.ll_study_review_item = (LinearLayout) view.findViewById( R.id.ll_study_review_item );
                view.setTag( holder );
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Listeners are set again on every bind because a recycled row may have shown a
            // different bean; each lambda captures the bean at the current position.
            holder.tv_order_oct_comment.setOnClickListener( view12 -> {
                // 跳转到去评论界面
                Intent fillCommitIntent = new Intent( OctDetailActivity.this.getApplicationContext(), OctCommentActivity.class );
                // Sends the current comment_id and oct_id, which onActivityResult reads back from
                // the result under the same keys.
                fillCommitIntent.putExtra( "comment_id", bean.comment_id );
                fillCommitIntent.putExtra( "oct_id", bean.oct_id );
                OctDetailActivity.this.startActivityForResult( fillCommitIntent, REQUEST_COMMENT );
            } );
            holder.tv_see_study_review.setOnClickListener( view1 -> {
                final Intent intent = new Intent( OctDetailActivity.this, NewLearningSituationReportDetailActivity.class);
                intent.putExtra("report_id",bean.report_id);
                startActivity(intent);
            } );
            // The time range is built from the start and end slot ids through TimeUtil and joined
            // with a hyphen.
            holder.item_order_oct_time.setText( TimeUtil.getStart_time( bean.start_time_id ) + "-" + TimeUtil.getEnd_time( bean.end_time_id ) );
            holder.item_order_oct_date.setText( TimeUtil.getStringTime( bean.tt_time ) );
            // The int status is turned into a String by joining it to "" before the lookup.
            holder.item_order_oct_status.setText( CommonUtil.getOctStatus( "" + bean.oct_status ) );
            holder.tv_remarks_oct.setText( bean.use + "支付" );
            holder.tvOctIntroduction.setText( bean.teacher_name +"    "+ bean.tag_name );

            try {
                // tt_num is halved with integer division before formatting, e.g. 5 gives 2; any
                // exception from the formatting is caught and the text view is left as it was.
                holder.item_order_oct_num.setText( CourseUtils.getCourseNumWithSt( bean.tt_num / 2 ) + "课时" );
            } catch (Exception ignored) {
            }
            // Hidden on every bind and shown again at the end only when a report exists, so a
            // recycled row does not keep the previous row's visibility.
            holder.ll_study_review_item.setVisibility( View.GONE );
            if (couldComment( bean.oct_status )) {
                holder.tv_order_oct_comment.setVisibility( View.VISIBLE );
                // Both "-1" and "0" mean no comment yet. The label invites filling one in, shows
                // the arrow and is clickable; the click listener set above stays attached in every
                // case.
                if ("-1".equalsIgnoreCase( bean.comment_id ) || "0".equalsIgnoreCase( bean.comment_id )) {
                    holder.tv_order_oct_comment.setText( "填写评价" );
                    holder.iv_arrow_fill_comment.setVisibility( View.VISIBLE );
                    holder.tv_order_oct_comment.setTextColor( ContextCompat.getColor( OctDetailActivity.this, R.color.black_txt ) );
                    holder.tv_order_oct_comment.setClickable( true );
                } else if (Integer.parseInt( bean.comment_id ) > 0) {
                    holder.tv_order_oct_comment.setText( "已评价" );
                    holder.iv_arrow_fill_comment.setVisibility( View.GONE );
                    holder.tv_order_oct_comment.setTextColor( ContextCompat.getColor( OctDetailActivity.this, R.color.classIndex ) );
                }

            } else {
                // Statuses outside couldComment hide both the label and its arrow.
                holder.tv_order_oct_comment.setVisibility( View.GONE );
                holder.iv_arrow_fill_comment.setVisibility( View.GONE );
            }
            // Any report_id other than the string "0", including null, shows the review section.
            if (!"0".equals( bean.report_id )) {
                holder.ll_study_review_item.setVisibility( View.VISIBLE );
            }
            return view;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById calls.
     */
    static class ViewHolder {
        TextView item_order_oct_date;
        TextView item_order_oct_time;
        TextView item_order_oct_num;
        TextView item_order_oct_status;
        TextView tv_order_oct_comment;
        TextView tv_remarks_oct;
        TextView tv_see_study_review;
        ImageView iv_arrow_fill_comment;
        TextView tvOctIntroduction;
        LinearLayout ll_study_review_item;
    }

}
