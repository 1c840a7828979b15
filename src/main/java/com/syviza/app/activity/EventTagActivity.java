/*
 * Shows a grid of event tags loaded from the server and lets the user pick one, add a tag through
 * a naming dialog, delete tags in a long-press delete mode, choose a date, and save the chosen tag
 * and date back to the server. The grid list is the server items followed by one "+新建事件"
 * placeholder that opens the naming dialog. currentSelectIndex is the shared selection state that
 * the click handlers, upload, delete, cache and save paths all read or update. Per-event dates are
 * also kept on the device as a JSON list under the "cacheList" preference key. The cache supplies
 * a date when a server item's event_time is 0.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.syviza.app.R;
import com.syviza.app.adapter.EventTagAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.EventTagBean;
import com.syviza.app.bean.EventTagItem;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.widget.timepicker.ChoiceDateDialog;
import com.syviza.app.widget.timepicker.WheelStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventTagActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ImageView iv_top_back;
    private TextView tv_top_save;
    private GridView gridview;
    private TextView tv_time;
    /**
     * Server items in response order, with the "+新建事件" placeholder appended as the last element
     * once loading succeeds; code treats index size() - 1 as that placeholder.
     */
    private List<EventTagItem> eventTagLists = new ArrayList<>();
    private EventTagAdapter eventTagAdapter;
    private Dialog dialog;
    private EditText editext;
    /**
     * -1 means no tag is selected yet; saveEvent refuses to save and saveCache does nothing while
     * it is -1.
     */
    private int currentSelectIndex = -1;
    /**
     * 0 when the starting intent has no "eventId" extra; onClick treats 0 as "no existing event"
     * and then skips the replace-confirmation dialog.
     */
    private int event_id; // 传入的事件id
    private TextView tv_tip;
    private TextView cancel;
    private TextView del;
    private View dialogView;
    /**
     * True while delete mode is active; the top save button then reads "完成" and leaves delete mode
     * instead of saving.
     */
    private boolean longClickStatus;
    private View layout_all_no_net;

    private Dialog tipDialog;

    private ChoiceDateDialog mChoiceDateDialog;

    private TextView tv_all_no_status_reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_tag);
        // Views and listeners must exist before init writes to tv_time and the grid, and before
        // the load callback touches them.
        initView();
        init();
        getCustomEventList();
    }

    private void initView() {
        layout_all_no_net = findViewById(R.id.layout_all_no_net);
        tv_all_no_status_reset = (TextView) findViewById(R.id.tv_all_no_status_reset);
        tv_all_no_status_reset.setOnClickListener(this);
        iv_top_back = (ImageView) findViewById(R.id.iv_top_back);
        tv_top_save = (TextView) findViewById(R.id.tv_top_save);
        gridview = (GridView) findViewById(R.id.gridview);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_top_back.setOnClickListener(this);
        tv_top_save.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    private void init() {
        // Missing extra yields 0, which matches no loaded item in the selection loop below unless
        // a server item itself has id 0.
        event_id = getIntent().getIntExtra("eventId", 0);
        // The same year/month/day pattern is used everywhere tv_time is written, so
        // TimeUtil.stringToLongtime always parses labels in one format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        tv_time.setText(simpleDateFormat.format(new Date()));
        eventTagAdapter = new EventTagAdapter(this, eventTagLists);
        gridview.setAdapter(eventTagAdapter);
        gridview.setOnItemClickListener(this);
        gridview.setOnItemLongClickListener(this);
    }

    private void getCustomEventList() {
        OpenCourseApi.getCustomEventList(new ApiListener() {
            @Override
            public void onSuccess(Object object, String info) {
                layout_all_no_net.setVisibility(View.GONE);
                tv_top_save.setVisibility(View.VISIBLE);
                EventTagBean eventTagBean = (EventTagBean) object;
                // The list is not cleared first, so the data is appended after whatever the list
                // already holds.
                eventTagLists.addAll(eventTagBean.data);
                EventTagItem eventTagItem = new EventTagItem();
                eventTagItem.event_name = "+新建事件";
                eventTagLists.add(eventTagItem);
                // The bound size() - 1 skips the placeholder; the first item whose id equals the
                // incoming event_id becomes selected and shows its date.
                for (int i = 0; i < eventTagLists.size() - 1; i++) {
                    if (event_id == eventTagLists.get(i).event_id) {
                        setTagSelect(i);
                        setCurrentEventTime(i);
                        break;
                    }
                }
                eventTagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                // Code -1 is handled as a connection failure: the retry layout replaces the save
                // button. Any other code keeps the save button and only shows the server message.
                if (code == -1) {
                    layout_all_no_net.setVisibility(View.VISIBLE);
                    tv_top_save.setVisibility(View.GONE);
                } else {
                    tv_top_save.setVisibility(View.VISIBLE);
                    layout_all_no_net.setVisibility(View.GONE);
                    ToastUtils.showShortToast(message);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last grid cell is the placeholder, so tapping it opens the naming dialog instead of
        // selecting.
        if (position == eventTagLists.size() - 1) {  //点击最后一个加号
            setDialog();
        } else {
            setTagSelect(position);
            setCurrentEventTime(position);
            eventTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示事件时间，事件本身无时间时从本地缓存查找
     *
     * @param position 事件下标
     */
    private void setCurrentEventTime(int position) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // An event_time of 0 means the server has no date for this event, so the date is looked up
        // in the local cache instead.
        if ("0".equals(String.valueOf(eventTagLists.get(position).event_time)) || TextUtils.isEmpty(String.valueOf(eventTagLists.get(position).event_time))) {
            List<EventTagItem> cacheLists = GsonUtils.jsonToList(SharedPreferencesUtil1.getStringData("cacheList", ""),
                    new TypeToken<List<EventTagItem>>() {
                    }.getType());
            if (cacheLists != null) {
                // On the first cached entry with the same id the label shows that cached date and
                // the method returns; each non-matching entry before it resets the label to today.
                // So with no match the label ends on today, and with an empty cached list it is
                // left unchanged.
                for (EventTagItem item : cacheLists) {
                    if (item.event_id == eventTagLists.get(position).event_id) {
                        // Cached and server event_time values are seconds and are multiplied by
                        // 1000 for the millisecond-based formatter; for example 86400 becomes
                        // 86400000 ms.
                        tv_time.setText(simpleDateFormat.format(item.event_time * 1000));
                        return;
                    } else {
                        tv_time.setText(simpleDateFormat.format(System.currentTimeMillis()));
                    }
                }
            } else {
                tv_time.setText(simpleDateFormat.format(System.currentTimeMillis()));
            }
        } else {
            tv_time.setText(simpleDateFormat.format(eventTagLists.get(position).event_time * 1000));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1, 2 and the placeholder never enter delete mode. Returning true consumes
        // the press, so onItemClick does not also fire for it.
        if (position != 0 && position != 1 && position != 2 && position != eventTagLists.size() - 1) {
            longClickStatus = true;
            tv_top_save.setText("完成");
            setTagSelect(position);
            setTagLongClick(position);
            eventTagAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Marks exactly one item selected and records its index; callers must call
     * notifyDataSetChanged to redraw.
     */
    private void setTagSelect(int position) {
        currentSelectIndex = position;
        for (int i = 0; i < eventTagLists.size(); i++) {
            EventTagItem item = eventTagLists.get(i);
            if (i == position) {
                item.isSelect = true;
            } else {
                item.isSelect = false;
            }
        }
    }

    /**
     * Shows the delete badge on every deletable item, not just the pressed one, using the same
     * exclusions as onItemLongClick.
     */
    private void setTagLongClick(int position) {
        currentSelectIndex = position;
        for (int i = 0; i < eventTagLists.size(); i++) {
            EventTagItem item = eventTagLists.get(i);
            if (i == 0 || i == 1 || i == 2 || i == eventTagLists.size() - 1) {
                item.isShowDelete = false;
            } else {
                item.isShowDelete = true;
            }
        }
    }

    /**
     * The dialog and its EditText are built once and reused, so text left in the field stays until
     * a successful upload clears it. Both buttons route to onClick.
     */
    private void setDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.custom_alertDialog);
            View inflate = View.inflate(this, R.layout.event_tag_dialog, null);
            dialog.setContentView(inflate);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.qb_px_600),
                    getResources().getDimensionPixelOffset(R.dimen.qb_px_400));
            editext = (EditText) inflate.findViewById(R.id.editext);
            TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
            TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
            tv_cancel.setOnClickListener(this);
            tv_sure.setOnClickListener(this);
        }
        dialog.show();
    }

    private void setDialogBtnSure() {
        // Trimmed name; uploadEvent re-reads and re-trims the same field, so the uploaded name is
        // the one validated here.
        String eventName = editext.getText().toString().trim();
        if (TextUtils.isEmpty(eventName)) {
            ToastUtils.showShortToast("名字为空");
            return;
        } else {
            boolean isReduplication = false;
            // Compares against every item including the placeholder, so typing "+新建事件" is rejected
            // as a duplicate.
            for (int i = 0; i < eventTagLists.size(); i++) {
                if (eventName.equals(eventTagLists.get(i).event_name)) {
                    isReduplication = true;
                }
            }
            if (isReduplication) {
                ToastUtils.showShortToast("新建标签名字重复");
                return;
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                // A new event starts dated today; uploadEvent later caches this date for it.
                tv_time.setText(simpleDateFormat.format(System.currentTimeMillis()));
                uploadEvent();
            }
        }
    }

    //删除
    public void setDeleteTagEvent(int position) {
        // Deleting the event the screen was opened with shows the countdown warning (type 1); any
        // other event gets a plain delete confirmation (type 2).
        if (eventTagLists.get(position).event_id == event_id) {
            showTipDialog(1, position);
        } else {
            showTipDialog(2, position);
        }
    }

    /**
     * 时间选择器
     */
    private void setTimePickerDialog() {
        if (mChoiceDateDialog == null) {
            // The wheel's static minimum year is set to the current year before the picker is
            // first built; later opens reuse the same picker without resetting it.
            WheelStyle.minYear = Calendar.getInstance().get(Calendar.YEAR);
            mChoiceDateDialog = new ChoiceDateDialog(this);
            mChoiceDateDialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
                @Override
                public boolean onSure(int year, int monthOfYear, int dayOfMonth, long time) {
                    // A date earlier than now is clamped to now, so the label never shows a past
                    // day from the picker.
                    if (time < System.currentTimeMillis()) {
                        time = System.currentTimeMillis();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    tv_time.setText(simpleDateFormat.format(time));
                    // Writes the new date into the selected item and the cache; if nothing is
                    // selected saveCache returns and only the label changes.
                    saveCache();// 存入本地缓存
                    return false;
                }

                @Override
                public boolean onCancel() {
                    return false;
                }
            });
            mChoiceDateDialog.showCurrentTime();
        } else {
            mChoiceDateDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_no_status_reset:
                getCustomEventList();
                break;
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_sure:
                setDialogBtnSure();
                break;
            case R.id.tv_time:
                setTimePickerDialog();
                break;
            case R.id.tv_top_save:
                // In delete mode the button just leaves the mode: badges are hidden and the label
                // returns to "保存" without saving.
                if (longClickStatus) {
                    tv_top_save.setText("保存");
                    for (int i = 0; i < eventTagLists.size(); i++) {
                        eventTagLists.get(i).isShowDelete = false;
                    }
                    eventTagAdapter.notifyDataSetChanged();
                    longClickStatus = false;
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    // Both sides are parsed from the same day-only pattern, so a label showing
                    // today passes and only an earlier day is rejected.
                    if (TimeUtil.stringToLongtime(tv_time.getText().toString()) < TimeUtil.stringToLongtime(simpleDateFormat.format(System.currentTimeMillis()))) {
                        ToastUtils.showShortToast("时间已过期，请更新时间");
                    } else if (event_id != 0 && currentSelectIndex != -1 && event_id != eventTagLists.get(currentSelectIndex).event_id) {
                        showTipDialog(3, currentSelectIndex);
                    } else {
                        saveEvent();
                    }
                }
                break;
        }
    }

    /**
     * Called only after setDialogBtnSure validated the name; on success the returned item is
     * inserted and auto-selected.
     */
    private void uploadEvent() {
        OpenCourseApi.uploadEvent(editext.getText().toString().trim(), new ApiListener() {
            @Override
            public void onSuccess(Object object, String info) {
                editext.setText("");
                EventTagItem item = (EventTagItem) object;
                int size = eventTagLists.size();
                // Inserting at size - 1 keeps the placeholder last. Example: 5 server items plus
                // placeholder (size 6) → insert at 5, size becomes 7, and the new item sits at
                // size - 2 = 5, which the loop below selects.
                eventTagLists.add(size - 1, item);
                for (int i = 0; i < eventTagLists.size(); i++) {
                    EventTagItem eventTagItem = eventTagLists.get(i);
                    if (i == eventTagLists.size() - 2) {
                        currentSelectIndex = i;
                        eventTagItem.isSelect = true;
                        // In delete mode the new item gets a badge too, matching the other
                        // deletable items.
                        if (longClickStatus) {
                            eventTagItem.isShowDelete = true;
                        }
                    } else {
                        eventTagItem.isSelect = false;
                    }
                }
                eventTagAdapter.notifyDataSetChanged();
                dialog.dismiss();
                // Runs after currentSelectIndex points at the new item, so the new item is what
                // gets cached with today's date.
                saveCache();// 存入本地缓存
            }

            @Override
            public void onFailed(int code, String message) {
                dialog.dismiss();
                ToastUtils.showShortToast(message);
            }
        });
    }

    private void saveEvent() {
        if (currentSelectIndex == -1) {
            ToastUtils.showShortToast("请选择要保存的事件");
            return;
        }
        // Sends the selected event's id and the label's date converted from milliseconds to
        // seconds, both as strings.
        OpenCourseApi.saveEvent(String.valueOf(eventTagLists.get(currentSelectIndex).event_id),
                String.valueOf(TimeUtil.stringToLongtime(tv_time.getText().toString().trim()) / 1000),
                new ApiListener() {
                    @Override
                    public void onSuccess(Object object, String info) {
                        // The screen closes only after the server confirms; on failure it stays
                        // open for another try.
                        finish();
                        ToastUtils.showShortToast("保存成功");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShortToast("保存失败");
                    }
                });
    }

    /**
     * Upserts the selected item into the cached list keyed by event_id. It also overwrites that
     * item's in-memory event_time with the label date in seconds, so setCurrentEventTime then
     * reads the new value directly.
     */
    private void saveCache() {
        if (currentSelectIndex == -1) {
            return;
        }
        List<EventTagItem> cacheLists = GsonUtils.jsonToList(SharedPreferencesUtil1.getStringData("cacheList", ""),
                new TypeToken<List<EventTagItem>>() {
                }.getType());
        // A null result from jsonToList, for example with no stored value yet, starts a fresh
        // one-element list.
        if (cacheLists == null) {
            List<EventTagItem> list = new ArrayList<>();
            eventTagLists.get(currentSelectIndex).event_time = TimeUtil.stringToLongtime(tv_time.getText().toString().trim()) / 1000;
            list.add(eventTagLists.get(currentSelectIndex));
            SharedPreferencesUtil1.saveStringData("cacheList", GsonUtils.listToJson(list));
        } else {
            List<Integer> eventIdLists = new ArrayList<>();
            for (EventTagItem item : cacheLists) {
                eventIdLists.add(item.event_id);
            }
            if (eventIdLists.contains(eventTagLists.get(currentSelectIndex).event_id)) {
                eventTagLists.get(currentSelectIndex).event_time = TimeUtil.stringToLongtime(tv_time.getText().toString().trim()) / 1000;
                // Updates every cached entry with that id, since the loop does not stop at the
                // first match.
                for (EventTagItem item : cacheLists) {
                    if (item.event_id == eventTagLists.get(currentSelectIndex).event_id) {
                        item.event_time = TimeUtil.stringToLongtime(tv_time.getText().toString().trim()) / 1000;
                    }
                }
            } else {
                eventTagLists.get(currentSelectIndex).event_time = TimeUtil.stringToLongtime(tv_time.getText().toString().trim()) / 1000;
                // Adds the in-memory item itself, whose event_time was just set on the line above.
                cacheLists.add(eventTagLists.get(currentSelectIndex));
            }
            SharedPreferencesUtil1.saveStringData("cacheList", GsonUtils.listToJson(cacheLists));
        }
    }

    private void deleteCacheEvent(int eventId) {
        List<EventTagItem> cacheLists = GsonUtils.jsonToList(SharedPreferencesUtil1.getStringData("cacheList", ""),
                new TypeToken<List<EventTagItem>>() {
                }.getType());
        if (cacheLists != null) {
            // Stopping right after remove avoids advancing the for-each iterator over a modified
            // ArrayList, which would throw ConcurrentModificationException.
            for (EventTagItem item : cacheLists) {
                if (item.event_id == eventId) {
                    cacheLists.remove(item);
                    break;
                }
            }
            // The list is written back even when no entry matched, re-serializing it unchanged.
            SharedPreferencesUtil1.saveStringData("cacheList", GsonUtils.listToJson(cacheLists));
        }
    }

    //    type=1：删除的是传入的事件（存在倒计时）；type=2：事件正常删除；type=3：保存时所选事件与传入事件不一致
    private void showTipDialog(int type, int position) {
        // The dialog view and cancel handler are built once; the delete/save handler below is
        // replaced on every call so it captures the current type and position.
        if (tipDialog == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.big_event_tip_dialog, null);
            tv_tip = (TextView) dialogView.findViewById(R.id.tv_tip);
            cancel = (TextView) dialogView.findViewById(R.id.cancel);
            del = (TextView) dialogView.findViewById(R.id.del);

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog = new Dialog(this, R.style.dialog1);
            tipDialog.setContentView(dialogView);
            tipDialog.setCanceledOnTouchOutside(false);
        }

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1 || type == 2) {
                    OpenCourseApi.deleteEvent(String.valueOf(eventTagLists.get(position).event_id),
                            new ApiListener() {
                                @Override
                                public void onSuccess(Object object, String info) {
                                    tipDialog.dismiss();
                                    // The cache entry is cleared using the id read before the list
                                    // removal; removing first would read a different item at that
                                    // index.
                                    deleteCacheEvent(eventTagLists.get(position).event_id);// 清除本地缓存该事件
                                    eventTagLists.remove(position);
                                    if (position == currentSelectIndex) {
                                        // When the selected item is deleted, selection moves to
                                        // size - 2, the last real item before the placeholder.
                                        // Example: size 7 before removal, 6 after, so index 4 is
                                        // selected and its date shown.
                                        setTagSelect(eventTagLists.size() - 2);
                                        setCurrentEventTime(eventTagLists.size() - 2);
                                    } else if (position < currentSelectIndex) {
                                        // 删除项在选中项之前，选中下标前移
                                        currentSelectIndex--;
                                    }
                                    eventTagAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    tipDialog.dismiss();
                                }
                            });
                } else if (type == 3) {
                    // Type 3 reuses the normal save path; the activity finishes only if the server
                    // accepts.
                    saveEvent();
                }
            }
        });
        // Button text and message follow the type: "删除" for types 1 and 2, "保存" for type 3.
        if (type == 1) {
            del.setText("删除");
            tv_tip.setText(eventTagLists.get(position).event_name + "事件正在进行倒计时，是否继续删除");
        } else if (type == 2) {
            del.setText("删除");
            tv_tip.setText("确定删除事件" + eventTagLists.get(position).event_name );
        } else if (type == 3) {
            del.setText("保存");
            tv_tip.setText("新事件将取代原事件，是否进行保存");
        }
        tipDialog.show();
    }
}
