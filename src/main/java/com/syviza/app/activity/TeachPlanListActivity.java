/*
 * Shows the user's training plan list. Each onResume fetches the plans and, on success, builds a
 * fresh adapter. It switches to an empty-state panel, whose phone number can be tapped to dial,
 * when the request fails or the response status is not zero. Pulling up to load more requests
 * further items, passing the adapter's current item count; the results are appended to the shared
 * list and the adapter is refreshed. The adapter draws two row layouts, chosen by the item's
 * is_pgot flag, each with its own holder class, and row taps open an order detail, a plan detail
 * or a web page built from the item's id.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.TeachPlanApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeachPlanListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 培养计划列表
 */
public class TeachPlanListActivity extends FatherActivity implements View.OnClickListener {

  private ListView lv_teach_plan;
  private TeachPlanListBean teachPlanListBean;
  private RelativeLayout no_clip_container;
  private PullToRefreshLayout teach_plan_PullToRefreshLayout;
  private MyAdapter myAdapter;
  /**
   * Rows currently shown; replaced by each successful full load and grown in place by load-more.
   */
  private List<TeachPlanListBean.TeachPlanItem> list;
  /**
   * getView sets this to the item of the row being drawn, so between calls it holds only the
   * last-drawn item.
   */
  public TeachPlanListBean.TeachPlanItem teachPlanItem;
  /**
   * Empty-state text view; when it is tapped, its text is used as the number to dial.
   */
  private TextView activity_no_traning_plan_no_clip_v4;

  /**
   * Reloads the full list on every resume, so returning from another screen rebuilds the adapter
   * from a new response.
   */
  @Override protected void onResume() {
    MobclickAgent.onPageStart("培养计划列表");
    MobclickAgent.onResume(this);
    BigDataUtil2.onEvent(this, "in", "培养计划列表");
    initData();
    super.onResume();
  }

  @Override protected void onPause() {
    MobclickAgent.onPageEnd("培养计划列表");
    MobclickAgent.onPause(this);
    BigDataUtil2.onEvent(this, "out", "培养计划列表");
    super.onPause();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_teach_plan_list);
    findViewById(R.id.imgbtn_left).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        });
    ((TextView) findViewById(R.id.txt_title)).setText("培养计划");
    lv_teach_plan = (ListView) findViewById(R.id.lv_teach_plan);
    no_clip_container = (RelativeLayout) findViewById(R.id.traning_plan_no_clip_container);
    teach_plan_PullToRefreshLayout =
        (PullToRefreshLayout) findViewById(R.id.teach_plan_PullToRefreshLayout);
    teach_plan_PullToRefreshLayout.setOnRefreshListener(new MyListener());
    activity_no_traning_plan_no_clip_v4 =
        (TextView) findViewById(R.id.activity_no_traning_plan_no_clip_v4);
    activity_no_traning_plan_no_clip_v4.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_no_traning_plan_no_clip_v4:
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; the number is whatever the text view shows, prefixed with the tel: scheme.
        Intent intent =
            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity_no_traning_plan_no_clip_v4.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  public void imgbtn_left(View view) {
    finish();
  }

  public void initData() {
    getData();
  }

  private void getData() {
    // The first load passes 0 and 1000 as the last two values, whereas load-more passes the
    // current row count and 10; a success hands the raw JSON string, not the parsed object, to
    // processData.
    TeachPlanApi.teach_planList("1", "0", "1000", new ApiListener() {
      @Override public void onSuccess(Object paramObject, String paramString) {
        processData(paramString);
      }

      // Any failure shows the empty-state panel and hides both the list and the pull layout; list
      // and myAdapter keep whatever an earlier load set.
      @Override public void onFailed(int paramInt, String paramString) {
        lv_teach_plan.setVisibility(View.GONE);
        no_clip_container.setVisibility(View.VISIBLE);
        teach_plan_PullToRefreshLayout.setVisibility(View.GONE);
      }
    });
  }

  public void processData(String paramString) {
    // The response is parsed before the status is checked; status 0 counts as success, and any
    // other value is handled like an empty result.
    teachPlanListBean = GsonUtil.json2Bean(paramString, TeachPlanListBean.class);
    if (teachPlanListBean.status == 0) {
      // Caches the raw response under a fixed key; the else branch overwrites the same key with an
      // empty string, so an earlier list is not left cached after a failed status.
      SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//teachPlan.json", paramString);
      lv_teach_plan.setVisibility(View.VISIBLE);
      no_clip_container.setVisibility(View.GONE);
      teach_plan_PullToRefreshLayout.setVisibility(View.VISIBLE);
      list = teachPlanListBean.data;
      // A new adapter is built on every successful load rather than the old one being updated, and
      // it is what load-more later counts and appends to.
      myAdapter = new MyAdapter(list, this);
      lv_teach_plan.setAdapter(myAdapter);
    } else {
      SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//teachPlan.json", "");
      lv_teach_plan.setVisibility(View.GONE);
      no_clip_container.setVisibility(View.VISIBLE);
      teach_plan_PullToRefreshLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 下拉刷新的监听
   */
  private class MyListener implements PullToRefreshLayout.OnRefreshListener {

    @Override public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Needs myAdapter and list from an earlier successful processData; with 25 rows shown, for
     * example, the call is made with 25 and 10.
     */
    @Override public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
      TeachPlanApi.teach_planList("1", myAdapter.getCount() + "", "10", new ApiListener() {
        @Override public void onSuccess(Object paramObject, String paramString) {
          teachPlanListBean = GsonUtil.json2Bean(paramString, TeachPlanListBean.class);
          // The same result code 3 is passed here and in onFailed, while 0 is passed only after
          // the new rows are appended.
          if (teachPlanListBean.status != 0 || teachPlanListBean.data == null) {
            pullToRefreshLayout.loadmoreFinish(3);
            return;
          }
          list.addAll(teachPlanListBean.data);
          // Hands the grown activity list back to the adapter, so the adapter points at it before
          // notifyDataSetChanged redraws, whatever list its constructor kept.
          myAdapter.setmData(list);
          myAdapter.notifyDataSetChanged();
          pullToRefreshLayout.loadmoreFinish(0);
        }

        @Override public void onFailed(int paramInt, String paramString) {
          pullToRefreshLayout.loadmoreFinish(3);
        }
      });
    }
  }

  class MyAdapter extends SHAdapter<TeachPlanListBean.TeachPlanItem> {

    /**
     * Holder for type-0 rows, kept as a field and reassigned on every type-0 getView call.
     */
    ViewHolder holder = null;

    public MyAdapter(List<TeachPlanListBean.TeachPlanItem> listBeanArrayList,
        Context paramContext) {
      super(listBeanArrayList, paramContext);
    }

    /**
     * Type 1 only when is_pgot is exactly "1"; TextUtils.equals makes a null is_pgot count as type
     * 0. Inside this adapter, list is the field it inherits, the same one setmData assigns.
     */
    @Override public int getItemViewType(int position) {
      return TextUtils.equals("1", list.get(position).is_pgot) ? 1 : 0;
    }

    @Override public View getView(final int position, View convertView, final ViewGroup parent) {
      teachPlanItem = list.get(position);
      int itemViewType = getItemViewType(position);
      switch (itemViewType) {
        case 0:
          // Checking the tag's class, not only that convertView exists, stops a recycled type-1
          // row from being reused as a type-0 row, and the type-1 branch does the same the other
          // way round.
          if (convertView != null && ((convertView.getTag()) instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
          } else {
            holder = new ViewHolder();
            convertView = View.inflate(getApplicationContext(), R.layout.layout_teach_plan_list_item,
                null);
            holder.layout_teach_plan_list_item =
                convertView.findViewById(R.id.layout_teach_plan_list_item);
            holder.layout_teach_plan_list_item_image =
                convertView.findViewById(R.id.layout_teach_plan_list_item_image);
            holder.layout_teach_plan_list_item_course_name =
                convertView.findViewById(R.id.layout_teach_plan_list_item_course_name);
            holder.layout_teach_plan_list_item_tt_num =
                convertView.findViewById(R.id.layout_teach_plan_list_item_tt_num);
            holder.layout_teach_plan_list_item_user_name =
                convertView.findViewById(R.id.layout_teach_plan_list_item_user_name);
            holder.layout_teach_plan_list_item_orderNo =
                convertView.findViewById(R.id.layout_teach_plan_list_item_orderNo);
            holder.layout_teach_plan_list_item_orderNo_container =
                convertView.findViewById(R.id.layout_teach_plan_list_item_orderNo_container);
            holder.train_list_item_reddot_mine_view_small =
                convertView.findViewById(R.id.train_list_item_reddot_mine_view_small);
            convertView.setTag(holder);
          }
          // The red dot shows only when is_read is the string "0"; any other value, including
          // null, hides it. Both branches are needed because a recycled row keeps the previous
          // row's visibility.
          if ("0".equals(teachPlanItem.is_read)) {
            holder.train_list_item_reddot_mine_view_small.setVisibility(View.VISIBLE);
          } else {
            holder.train_list_item_reddot_mine_view_small.setVisibility(View.GONE);
          }
          holder.layout_teach_plan_list_item_course_name.setText(teachPlanItem.course_name);
          holder.layout_teach_plan_list_item_user_name.setText(teachPlanItem.user_name);
          holder.layout_teach_plan_list_item_tt_num.setText(teachPlanItem.plan_hour);
          holder.layout_teach_plan_list_item_orderNo.setText("订单编号：" + teachPlanItem.order_no);
          // Listeners are set again on every bind, replacing those from the row's previous use;
          // they read list.get(position) at click time rather than the bound item.
          holder.layout_teach_plan_list_item_orderNo_container.setOnClickListener(v -> {
            Intent intent = new Intent(TeachPlanListActivity.this, OrderDetailOldActivity.class);
            intent.putExtra("order_id", list.get(position).order_id);
            startActivity(intent);
          });
          // Caches all variants on disk and shows the default avatar placeholder while user_pic
          // loads.
          RequestOptions requestOptions1 = new RequestOptions().fitCenter()
              .dontAnimate()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.img_my_photo);
          Glide.with(getApplicationContext())
              .load(teachPlanItem.user_pic)
              .apply(requestOptions1)
              .into(holder.layout_teach_plan_list_item_image);

          // Logs the tap to both analytics services, then opens the plan detail for the row's
          // ui_id.
          holder.layout_teach_plan_list_item.setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "培养计划_培养计划");
            BigDataUtil2.onEvent(context, "click", "培养计划_培养计划");
            Intent intent = new Intent(TeachPlanListActivity.this, TeachPlanDetailActivity.class);
            intent.putExtra("ui_id", list.get(position).ui_id);
            startActivity(intent);
          });
          break;
        case 1:
          PGOTHolder pgotHolder;
          if (convertView != null && (convertView.getTag()) instanceof PGOTHolder) {
            pgotHolder = (PGOTHolder) convertView.getTag();
          } else {
            pgotHolder = new PGOTHolder();
            convertView =
                View.inflate(getApplicationContext(), R.layout.layout_teach_plan_pgot_list_item,
                    null);
            pgotHolder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name_pgot);
            pgotHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name_pgot);
            pgotHolder.ivTeacherPic = (ImageView) convertView.findViewById(R.id.iv_pgot_pic);
            convertView.setTag(pgotHolder);
          }
          pgotHolder.tvCourseName.setText(teachPlanItem.course_name);
          pgotHolder.tvTeacherName.setText(teachPlanItem.teacher_name);
          // Here the whole row is clickable; it opens WebActivity tagged with fromClass PGOT and a
          // page address ending in the row's id.
          convertView.setOnClickListener((View v) -> {
            MobclickAgent.onEvent(context, "培养方案_培养计划");
            BigDataUtil2.onEvent(context, "click", "培养方案_培养计划");
            Intent intent = new Intent(TeachPlanListActivity.this, WebActivity.class);
            intent.putExtra("fromClass", "PGOT");
            intent.putExtra("url", "http://s.school.example/m/tjfa.html?id=" + list.get(position).id);
            startActivity(intent);
          });
          break;
      }
      return convertView;
    }

    /**
     * Only swaps the inherited list reference without notifying the view; callers must call
     * notifyDataSetChanged afterwards, as onLoadMore does.
     */
    public void setmData(List<TeachPlanListBean.TeachPlanItem> list) {
      this.list = list;
    }
  }
  /**
   * Cached child views of a type-0 row, stored as that row's tag.
   */
  static class ViewHolder {

    LinearLayout layout_teach_plan_list_item;
    ImageView train_list_item_reddot_mine_view_small;
    CircleImageView layout_teach_plan_list_item_image;
    TextView layout_teach_plan_list_item_course_name;
    TextView layout_teach_plan_list_item_tt_num;
    TextView layout_teach_plan_list_item_user_name;
    TextView layout_teach_plan_list_item_orderNo;
    LinearLayout layout_teach_plan_list_item_orderNo_container;
  }

  /**
   * Cached child views of a type-1 row; its separate class lets getView tell the two row kinds
   * apart by their tag.
   */
  private static class PGOTHolder {

    TextView tvTeacherName;
    TextView tvCourseName;
    ImageView ivTeacherPic;
  }
}
