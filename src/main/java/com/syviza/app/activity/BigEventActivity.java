/*
 * Shows a countdown screen for the user's chosen event, with a daily quote, today's date and five
 * history titles, and lets the user share a composed screenshot of it. Every onResume fetches the
 * data through OpenCourseApi. The success callback picks one of three layouts from event_id and
 * event_day, styles the date line, fills the history titles and clears the cached share image. On
 * failure the screen shows either the retry panel or a fixed fallback quote. Share clicks build
 * one bitmap on first use from the scroll view, the taideng image and a QR code, and reuse it
 * until the next successful load.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.base.BaseActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.RecordingEventBean;
import com.syviza.app.huantuo.view.AutoSplitTextView;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.TimeUtil;

import java.util.Calendar;

public class BigEventActivity extends BaseActivity {
    private LinearLayout linear_refresh;
    private ImageView iv_edit;
    private LinearLayout linear_edit;
    private TextView tv_time;
    private TextView tv_current_time;
    private AutoSplitTextView textView;
    private AutoSplitTextView author;
    private LinearLayout screenshot_linear;
    private TextView history_one;
    private TextView history_two;
    private TextView history_three;
    private TextView history_four;
    private TextView history_five;
    private LinearLayout linear_weixin;
    private LinearLayout linear_friends;
    private LinearLayout linear_qq;
    private LinearLayout linear_qq_zone;
    private LinearLayout linear_sina;
    /**
     * Null until the first successful load. onClick checks it before reading the event id, and
     * setHistory and setDayText are only reached after it is assigned.
     */
    private RecordingEventBean eventBean;
    /**
     * Created on first use by showUpdateEventPop and reused afterwards. onStop dismisses it so it
     * never outlives the visible screen.
     */
    private PopupWindow updateEventPop;
    private View updateEventView;
    private ScrollView scrollView;
    private ImageView taideng_image;
    /**
     * Cached share image. checkBitmap fills it on the first share click, and both the success
     * callback and the fallback branch of onFailed reset it to null so the next share captures the
     * new content.
     */
    private Bitmap shareBitmap;
    private LinearLayout net_linear;
    private TextView tv_no_status_reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_event);
        initView();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means returning from EventTagActivity reloads the
        // event, so a change made there shows up at once.
        getRecordingEvent();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        taideng_image = (ImageView) findViewById(R.id.taideng_image);
        net_linear = (LinearLayout) findViewById(R.id.net_linear);
        // The retry panel starts hidden and only appears when a load fails with error code -2.
        net_linear.setVisibility(View.GONE);

        ImageView iv_no_status_head = (ImageView) findViewById(R.id.iv_no_status_head);
        TextView tv_no_status_content = (TextView) findViewById(R.id.tv_no_status_content);
        tv_no_status_reset = (TextView) findViewById(R.id.tv_no_status_reset);
        iv_no_status_head.setImageResource(R.mipmap.no_net);
        tv_no_status_content.setText("你的网络好像出了点问题哦~");
        tv_no_status_reset.setText("点击重试");
        // The retry label goes through the shared onClick, where its id triggers a new fetch.
        tv_no_status_reset.setOnClickListener(this);

        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        linear_edit = (LinearLayout) findViewById(R.id.linear_edit);
        tv_time = (TextView) findViewById(R.id.tv_time);
        linear_refresh = (LinearLayout) findViewById(R.id.linear_refresh);
        tv_current_time = (TextView) findViewById(R.id.tv_current_time);
        // The date text is set once here as plain text. The success callback later re-reads it and
        // applies size and colour spans according to the layout.
        tv_current_time.setText(TimeUtil.getCurrentStringData());
        TextView text_day = (TextView) findViewById(R.id.text_day);
        Calendar calendar = Calendar.getInstance();
        // The day of the month comes from the device calendar at creation, so it does not change
        // if the screen stays open past midnight.
        text_day.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        textView = (AutoSplitTextView) findViewById(R.id.textView);
        author = (AutoSplitTextView) findViewById(R.id.author);
        screenshot_linear = (LinearLayout) findViewById(R.id.screenshot_linear);
        history_one = (TextView) findViewById(R.id.history_one);
        history_two = (TextView) findViewById(R.id.history_two);
        history_three = (TextView) findViewById(R.id.history_three);
        history_four = (TextView) findViewById(R.id.history_four);
        history_five = (TextView) findViewById(R.id.history_five);
        linear_weixin = (LinearLayout) findViewById(R.id.linear_weixin);
        linear_friends = (LinearLayout) findViewById(R.id.linear_friends);
        linear_qq = (LinearLayout) findViewById(R.id.linear_qq);
        linear_qq_zone = (LinearLayout) findViewById(R.id.linear_qq_zone);
        linear_sina = (LinearLayout) findViewById(R.id.linear_sina);
    }

    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        linear_edit.setOnClickListener(this);
        linear_refresh.setOnClickListener(this);
        linear_weixin.setOnClickListener(this);
        linear_friends.setOnClickListener(this);
        linear_qq.setOnClickListener(this);
        linear_qq_zone.setOnClickListener(this);
        linear_sina.setOnClickListener(this);
    }

    /*
    获取后台数据
     */
    private void getRecordingEvent() {
        OpenCourseApi.getRecordingEvent(new ApiListener() {
            @Override
            public void onSuccess(Object object, String message) {
                // A successful load always hides the retry panel, whatever an earlier failure had
                // shown.
                net_linear.setVisibility(View.GONE);
                eventBean = (RecordingEventBean) object;
                // Dropping the cached share image forces the next share to capture the screen as
                // it is after this update.
                shareBitmap = null;
                textView.setText(eventBean.getData().getMingyan());
                author.setText("—  " + eventBean.getData().getAuth());
                if (eventBean.getData().getEvent_id() == 0) { //确实数据或者数据为空
                    linear_edit.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.GONE);
                    iv_edit.setVisibility(View.GONE);
                } else {  //有数据或者数据不为空
                    // A positive day count shows the countdown with only the edit icon. Zero or a
                    // negative count also shows the refresh row and the popup, so the user is
                    // prompted to pick a new event.
                    if (eventBean.getData().getEvent_day() > 0) {
                        linear_edit.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                        setDayText();
                        linear_refresh.setVisibility(View.GONE);
                        iv_edit.setVisibility(View.VISIBLE);
                    } else {
                        linear_edit.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                        setDayText();
                        linear_refresh.setVisibility(View.VISIBLE);
                        iv_edit.setVisibility(View.VISIBLE);
                        showUpdateEventPop();
                    }
                }
                // toString() drops any spans from an earlier load, so repeated onResume calls do
                // not stack size or colour spans on the date.
                SpannableString spannableString = new SpannableString(tv_current_time.getText().toString());
                RelativeSizeSpan relativeSizeSpan;
                ForegroundColorSpan foregroundColorSpan;
                // The date style follows the layout just chosen: it is smaller and a different
                // colour only when the refresh row is visible.
                if (linear_refresh.getVisibility() == View.VISIBLE) {
                    relativeSizeSpan = new RelativeSizeSpan((float) 0.8235294);
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                } else {
                    relativeSizeSpan = new RelativeSizeSpan((float) 1);
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7a7e7b"));
                }
                spannableString.setSpan(relativeSizeSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_current_time.setText(spannableString);
                setHistory();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Only -2 shows the retry panel, whose text reports a network problem. Any other
                // code shows a fixed quote and the prompt to set an event, as if no event had been
                // chosen.
                if (errorCode == -2) {
                    net_linear.setVisibility(View.VISIBLE);
                } else {
                    net_linear.setVisibility(View.GONE);
                    shareBitmap = null;
                    textView.setText("天生我材必有用，千金散尽还复来。");
                    author.setText("—  李白《将进酒》");
                    linear_edit.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.GONE);
                    iv_edit.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
    设置历史事件
     */
    private void setHistory() {
        // Taking each index modulo the list size repeats titles when fewer than five come back.
        // For example, a size of 2 shows items 0,1,0,1,0. An empty list leaves the titles as they
        // were.
        if (eventBean.getData().getHistory().size() == 0) {
            return;
        }
        history_one.setText("1. " + eventBean.getData().getHistory().get(0 % eventBean.getData().getHistory().size()).getTitle());
        history_two.setText("2. " + eventBean.getData().getHistory().get(1 % eventBean.getData().getHistory().size()).getTitle());
        history_three.setText("3. " + eventBean.getData().getHistory().get(2 % eventBean.getData().getHistory().size()).getTitle());
        history_four.setText("4. " + eventBean.getData().getHistory().get(3 % eventBean.getData().getHistory().size()).getTitle());
        history_five.setText("5. " + eventBean.getData().getHistory().get(4 % eventBean.getData().getHistory().size()).getTitle());
    }

    /*
    设置天数显示
     */
    private void setDayText() {
        // The text is "距", then the name, a space, the day count, a space and "天". Every span
        // offset below is counted from the name length. For example, with a two-character name and
        // day 5 the text is "距XY 5 天" (length 7). The size span covers index 4 to 5, which is just
        // "5". Bold covers 3 to 6, which is " 5 ". The first colour covers 0 to 3, which is "距XY".
        SpannableString spannableString = new SpannableString("距" + eventBean.getData().getEvent_name() + " " + eventBean.getData().getEvent_day() + " 天");
        spannableString.setSpan(new RelativeSizeSpan(2.857143f), eventBean.getData().getEvent_name().length() + 2, spannableString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), eventBean.getData().getEvent_name().length() + 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7a7e7b"));
        spannableString.setSpan(foregroundColorSpan, 0, eventBean.getData().getEvent_name().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#292d29"));
        // The dark colour covers the number and the spaces around it. The last colour covers only
        // the final "天", so every character of the text falls into exactly one colour span.
        spannableString.setSpan(foregroundColorSpan1, eventBean.getData().getEvent_name().length() + 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#7a7e7b"));
        spannableString.setSpan(foregroundColorSpan2, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_time.setText(spannableString);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (updateEventPop != null) {
            updateEventPop.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The back button, the edit and refresh controls, the popup's event_linear, the share rows
        // and the retry label all route here, because each was given this activity as its
        // listener.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // This case comes from the popup view, whose listener is attached in
            // showUpdateEventPop. It opens the same editor as the edit and refresh controls below.
            case R.id.event_linear:
                Intent intent = new Intent(BigEventActivity.this, EventTagActivity.class);
                if (eventBean != null) {
                    // Before the first load finishes, eventBean is null and EventTagActivity is
                    // started without an eventId extra.
                    intent.putExtra("eventId", eventBean.getData().getEvent_id());
                }
                startActivity(intent);
                break;
            case R.id.iv_edit:
                Intent intent1 = new Intent(BigEventActivity.this, EventTagActivity.class);
                if (eventBean != null) {
                    intent1.putExtra("eventId", eventBean.getData().getEvent_id());
                }
                startActivity(intent1);
                break;
            case R.id.linear_edit:
                Intent intent2 = new Intent(BigEventActivity.this, EventTagActivity.class);
                if (eventBean != null) {
                    intent2.putExtra("eventId", eventBean.getData().getEvent_id());
                }
                startActivity(intent2);
                break;
            case R.id.linear_refresh:
                Intent intent3 = new Intent(BigEventActivity.this, EventTagActivity.class);
                if (eventBean != null) {
                    intent3.putExtra("eventId", eventBean.getData().getEvent_id());
                }
                startActivity(intent3);
                break;
            case R.id.linear_weixin:
                // The share image is built once and cached. It is rebuilt after the data reloads.
                checkBitmap();
                // If building the image threw an exception, checkBitmap leaves shareBitmap null
                // and the click does nothing.
                if (shareBitmap != null) {
                    ShareUtil.shareToWechatAllFriends(this, shareBitmap);
                }
                break;
            case R.id.linear_friends:
                checkBitmap();
                if (shareBitmap != null) {
                    ShareUtil.shareToWebchatCircle(this, shareBitmap);
                }
                break;
            case R.id.linear_qq:
                checkBitmap();
                if (shareBitmap != null) {
                    ShareUtil.ShareToQQ(this, shareBitmap);
                }
                break;
            case R.id.linear_qq_zone:
                checkBitmap();
                if (shareBitmap != null) {
                    ShareUtil.ShareToQQZone(this, shareBitmap);
                }
                break;
            case R.id.linear_sina:
                checkBitmap();
                if (shareBitmap != null) {
                    ShareUtil.ShareToSina(this, shareBitmap);
                }
                break;
            // A retry repeats the same fetch that onResume performs.
            case R.id.tv_no_status_reset:
                getRecordingEvent();
                break;
        }
    }

    /*
    显示更新pop
     */
    private void showUpdateEventPop() {
        if (updateEventPop == null) {
            updateEventView = LayoutInflater.from(MyApplicationLike.getInstance()).inflate(R.layout.update_event_pop, null);
            updateEventView.findViewById(R.id.event_linear).setOnClickListener(this);
            // The size comes from dimension resources. Passing true makes it focusable at
            // construction, but the setFocusable(false) call below overrides that.
            updateEventPop = new PopupWindow(updateEventView,
                    getResources().getDimensionPixelOffset(R.dimen.qb_px_322),
                    getResources().getDimensionPixelOffset(R.dimen.qb_px_120), true);
            updateEventPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            // Because the popup is not focusable and ignores outside touches, the screen
            // underneath stays interactive and the popup does not close when the user taps
            // elsewhere.
            updateEventPop.setFocusable(false);
            updateEventPop.setOutsideTouchable(false);
        }
        // Each successful load with a non-positive day count reaches this method, so this guard
        // stops the popup from being shown a second time while it is already up.
        if (updateEventPop.isShowing()) {
            return;
        }
        int xOff = getResources().getDimensionPixelOffset(R.dimen.qb_px_235);
        int yOff = getResources().getDimensionPixelOffset(R.dimen.qb_px_267);
        // With NO_GRAVITY the offsets are measured from the window's top-left corner.
        // linear_refresh only supplies the window to attach to.
        updateEventPop.showAtLocation(linear_refresh, Gravity.NO_GRAVITY, xOff, yOff);
    }

    private void checkBitmap() {
        if (shareBitmap == null) {
            try {
                // Any exception thrown while capturing the screen or encoding the QR code is
                // caught and printed, which leaves the cache empty so the next share click tries
                // again.
                shareBitmap = shotScrollView(scrollView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        // 获取Scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing the child heights gives the full content height rather than the visible
            // height, so the bitmap can hold content scrolled out of view.
            h += scrollView.getChildAt(i).getHeight();
            // The white background is set on the live child views and stays after the capture, so
            // the shared image does not get a transparent backdrop.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        taideng_image.setDrawingCacheEnabled(true);
        // The copy is taken while the drawing cache is enabled, before the next line turns the
        // cache off.
        Bitmap taidengImageBitmap = Bitmap.createBitmap(taideng_image.getDrawingCache());
        taideng_image.setDrawingCacheEnabled(false);
        // The QR code's size comes from a dimension resource, and the final image is composed from
        // the capture, the taideng copy and the QR code.
        return CreateEwmImageByimg(bitmap, taidengImageBitmap, QRCodeEncoder.syncEncodeQRCode("http://s.app.example/app_download_m.html", getResources().getDimensionPixelOffset(R.dimen.qb_px_150)));
    }

    /**
     * Instead of drawing the view, this crops the window's drawing cache to the view's on-screen
     * rectangle using getLocationOnScreen. It can therefore only capture the part of the view
     * currently shown.
     */
    private Bitmap getBitmap(View view) throws Exception {
        //获取Window的DecorView
        View dView = getWindow().getDecorView();
        //允许获取显示内容
        dView.setDrawingCacheEnabled(true);
        //构建获取显示内容
        dView.buildDrawingCache();
        //获取Bitmap对象
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            //获取view宽、高用于截取图片
            int width = view.getWidth();
            int height = view.getHeight();
            //获取view的坐标
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            //从整个窗口中截取图片指定显示内容
            bmp = Bitmap.createBitmap(bmp, locations[0], locations[1], width, height);
        }
        taideng_image.setDrawingCacheEnabled(true);
        Bitmap taidengImageBitmap = Bitmap.createBitmap(taideng_image.getDrawingCache());
        taideng_image.setDrawingCacheEnabled(false);
        return CreateEwmImageByimg(bmp, taidengImageBitmap, QRCodeEncoder.syncEncodeQRCode("http://s.app.example/app_download_m.html", getResources().getDimensionPixelOffset(R.dimen.qb_px_150)));

    }

    public Bitmap CreateEwmImageByimg(Bitmap bitmap, Bitmap taiden, Bitmap qr) {
        //实例一处理画布
        Bitmap finalBitmap = null;
        // The output is as wide as the capture and as tall as the capture plus the taideng image,
        // so the extra image gets its own band at the bottom.
        finalBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight() + taiden.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(finalBitmap);
        //设置背景，不->黑色
        cv.drawColor(Color.WHITE);
        //绘制画布
        cv.drawBitmap(taiden, bitmap.getWidth() - taiden.getWidth(), bitmap.getHeight() + taiden.getHeight() - taiden.getHeight(), null);
        cv.drawBitmap(bitmap, 0, 0, null);
        // The QR code sits qb_px_55 from the left edge, with its bottom qb_px_55 above the bottom
        // of the output. For example, with a capture 1000 px high, a taideng image 200 px high, a
        // 150 px QR code and a 55 px inset, the output is 1200 px tall. The QR code is drawn at y
        // = 1200 - 55 - 150 = 995, so it starts just above the bottom band.
        cv.drawBitmap(qr, getResources().getDimensionPixelSize(R.dimen.qb_px_55), bitmap.getHeight() + taiden.getHeight() - getResources().getDimensionPixelSize(R.dimen.qb_px_55) - qr.getHeight(), null);
        return finalBitmap;
    }
}
