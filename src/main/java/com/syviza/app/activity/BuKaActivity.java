/*
 * Plays a live class room through the Buka SDK in a portrait screen, letting the user pick one of
 * four video slots and toggle mute and speaker. Each resume fetches connection data from the
 * server and connects to room_id; once login succeeds, a media listener files every stream into
 * streamSparse by role and content type. play renders the chosen slot into the content frame, and
 * the two role streams s_vid1 and s_vid2 are started without a view. Each pause disconnects and
 * resets the slots, so the flow starts again from connectBuka. SDK callbacks change views through
 * handler messages that handleMessage processes.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.BukaAPI;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.umeng.analytics.MobclickAgent;
import com.wanjian.cockroach.Cockroach;

import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.StreamListener;
import tv.buka.sdk.listener.UserListener;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.UserManager;

/**
 * Serves as its own click listener for the slot, mute, speaker and close buttons. It is also the
 * callback of handler, so handleMessage runs on the thread that created handler in initData.
 */
public class BuKaActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {


    /**
     * Per-slot overlays. A slot whose overlay is VISIBLE counts as the one now playing, and play
     * checks this to ignore repeat taps on it.
     */
    private View a_model, b_model, c_model, d_model;
    /**
     * Each arrow copies the visibility of its overlay in play and is hidden together with it in
     * onStreamDestroyed.
     */
    private ImageView a_arrow, b_arrow, c_arrow, d_arrow;
    /**
     * Thumbnail buttons for slots a to d. Their view ids are the keys of streamSparse and the ids
     * handled in onClick.
     */
    private ImageView slotAImage, slotBImage, slotCImage,
            slotDImage;
    private FrameLayout content;//视频区域
    private ImageButton mute,//静音
            htf;//免提
    /**
     * Toggled by mute and htf, and reapplied to MediaManager in handleMessage each time a new view
     * starts playing.
     */
    private boolean isMute, isHtf;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;// 进度条
    private String teacher_name, course_start_time, course_end_time, course_price, course_name, room_id;
    /**
     * aid1 goes to the role-1 content-type-2 stream (slot c) and aid2 to the role-2 content-type-2
     * stream (slot a). When the content-type-3 partner arrives first, its aid is stored here
     * instead.
     */
    private long aid1 = 1, //老师
            aid2 = 2;//学生
    private Handler handler;

    private final String TAG = "BUKA";
    // 3种不同的消息类型
    private final int WHAT_PLAY = 1;
    private final int WHAT_STOP = 2;
    private final int WHAT_DISMISS = 3;

    /**
     * play stops this stream before it selects another one, then replaces it.
     */
    private Stream selected_stream;//选定的视频窗口
    /**
     * Neither role stream is drawn. onStreamCreated copies the aid and audio codec of role-1
     * streams into s_vid1 and of role-2 streams into s_vid2.
     */
    Stream s_vid1;//已选的老师摄像头视频窗口
    Stream s_vid2;//已选的学生摄像头视频窗口
    /**
     * Acquired with a timeout in onResume and released in onPause only while still held.
     */
    PowerManager.WakeLock mWakeLock;//电源锁,锁频
    private boolean hasPlayVideo;//老师机位和对方机位是否已经播放过
    /**
     * Filled by onStreamCreated and pruned by onStreamDestroyed. play ignores any slot that has no
     * entry here.
     */
    private SparseArray<Stream> streamSparse = new SparseArray<>();//viewid->stream的容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_buka);

         // Installed before the rest of setup so that later failures reach the callback. onDestroy
         // removes it again.
         crashHandler();

        PowerManager pm = ((PowerManager) getSystemService(POWER_SERVICE));

         /*对电源进行设置， 点亮屏幕， 两个参数是(int flags, String tag)*/
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "My Tag");

        // Both must exist before onResume starts the connection, because onStreamCreated and close
        // use them directly.
        s_vid1 = new Stream();
        s_vid2 = new Stream();
        s_vid1.setVideoType(1);
        s_vid2.setVideoType(1);
        initData();
        // Values restored from saved state replace those just read from the intent. teacher_name
        // is the exception, because initFrame reads it from the intent again.
        if (savedInstanceState != null) {
            teacher_name = savedInstanceState.getString("teacher_name");
            course_start_time = savedInstanceState.getString("course_start_time");
            course_end_time = savedInstanceState.getString("course_end_time");
            course_price = savedInstanceState.getString("course_price");
            course_name = savedInstanceState.getString("course_name");
            room_id = savedInstanceState.getString("room_id");
        }
        initFrame();

        Log.e("onCreate", "onCreate");
    }

    /**
     * Creates handler on the thread running onCreate, which is where handleMessage will run. It
     * then reads the course fields from the launching intent, and any missing extra leaves its
     * field null.
     */
    private void initData() {
        handler = new Handler(this);
        Intent intent = getIntent();
        teacher_name = intent.getStringExtra("teacher_name");
        course_start_time = intent.getStringExtra("course_start_time");
        course_end_time = intent.getStringExtra("course_end_time");
        course_price = intent.getStringExtra("course_price");
        course_name = intent.getStringExtra("course_name");
        room_id = intent.getStringExtra("room_id");
    }

    /**
     * 处理崩溃异常
     */
    private void crashHandler() {
        // The callback receives the failing thread, which need not be the main one. It therefore
        // posts to the main looper before showing the toast and reporting to analytics, and any
        // throwable raised while reporting is swallowed.
        Cockroach.install((thread, throwable) -> new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
                Toast.makeText(BuKaActivity.this, "程序发生异常\n" + thread + "\n" + throwable.toString(), Toast.LENGTH_LONG).show();
                MobclickAgent.reportError(BuKaActivity.this, throwable); //友盟上传错误日志
            } catch (Throwable e) {

            }
        }));
    }


    /**
     * 初始化视频布局
     */
    private void initFrame() {
        // Because this reads the intent, it overrides a teacher_name restored from saved state.
        teacher_name = getIntent().getStringExtra("teacher_name");
        content = (FrameLayout) findViewById(R.id.content_main_activity);
        //创建LayoutParams并且动态设置尺寸
        int screenWidth = getScreenWidth(this.getApplicationContext());
        // Keeps the video frame at 16:9 of the screen width. For example, a width of 1080 gives
        // 1080 * 9 / 16 = 607.5, which is truncated to 607 pixels.
        int screenHeight = (int) (screenWidth * 9 / 16d);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        content.setLayoutParams(params);
        TextView gankuaiyueke_tv = (TextView) findViewById(R.id.gankuaiyueke_tv);

        slotAImage = (ImageView) findViewById(R.id.a);
        slotBImage = (ImageView) findViewById(R.id.b);
        slotCImage = (ImageView) findViewById(R.id.c);
        slotDImage = (ImageView) findViewById(R.id.d);
        a_model = findViewById(R.id.a_model);
        b_model = findViewById(R.id.b_model);
        c_model = findViewById(R.id.c_model);
        d_model = findViewById(R.id.d_model);
        a_arrow = (ImageView) findViewById(R.id.a_arrow);
        b_arrow = (ImageView) findViewById(R.id.b_arrow);
        c_arrow = (ImageView) findViewById(R.id.c_arrow);
        d_arrow = (ImageView) findViewById(R.id.d_arrow);

        slotAImage.setOnClickListener(this);
        slotBImage.setOnClickListener(this);
        slotCImage.setOnClickListener(this);
        slotDImage.setOnClickListener(this);
        mute = (ImageButton) findViewById(R.id.mute);
        htf = (ImageButton) findViewById(R.id.htf);
        ImageButton closeButton = (ImageButton) findViewById(R.id.close);
        mute.setOnClickListener(this);
        htf.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        TextView teacher = (TextView) findViewById(R.id.teacher);
        TextView time = (TextView) findViewById(R.id.time);
        TextView price = (TextView) findViewById(R.id.price);
        teacher.setText(teacher_name);
        // A null start or end time is printed as the text null by string concatenation.
        time.setText(course_start_time + " - " + course_end_time);
        price.setText(course_price);
        title.setText(course_name);
        // The hint appears only when all three strings are empty. Null values do not count, since
        // "".equals(null) is false.
        if ("".equals(room_id) && "".equals(course_name) && "".equals(teacher_name)) {
            gankuaiyueke_tv.setVisibility(View.VISIBLE);
        } else {
            gankuaiyueke_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page timing and event started here are closed by the matching calls in onPause.
        MobclickAgent.onPageStart("旁听正式课");
        MobclickAgent.onResume(this);
        // 记录事件
        BigDataUtil2.onEvent(this, "in", "旁听正式课");
        Log.e("onResume", "onResume");
        if (mWakeLock != null) {
            // The timeout lets the lock lapse by itself if onPause does not come first.
            mWakeLock.acquire(600000);//10分钟
        }
        // Reconnects on every resume. Since onPause disconnects, each return to the foreground
        // repeats the whole login and stream flow.
        connectBuka();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("旁听正式课");
        MobclickAgent.onPause(this);
        // 记录事件
        BigDataUtil2.onEvent(this, "out", "旁听正式课");
        super.onPause();
        Log.e("onPause", "onPause");
        // 超时后锁已自动释放，再次释放会抛出异常
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Restores every thumbnail and hides every overlay, so no slot counts as playing when play
        // runs after the next login.
        slotAImage.setVisibility(View.VISIBLE);
        slotAImage.setSelected(false);
        a_model.setVisibility(View.INVISIBLE);
        slotBImage.setVisibility(View.VISIBLE);
        slotBImage.setSelected(false);
        b_model.setVisibility(View.INVISIBLE);
        slotCImage.setVisibility(View.VISIBLE);
        slotCImage.setSelected(false);
        c_model.setVisibility(View.INVISIBLE);
        slotDImage.setVisibility(View.VISIBLE);
        slotDImage.setSelected(false);
        d_model.setVisibility(View.INVISIBLE);
        disconnect();
        // Cleared so the role streams are started again after the next successful play.
        hasPlayVideo = false;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("teacher_name", teacher_name);
        outState.putString("course_start_time", course_start_time);
        outState.putString("course_end_time", course_end_time);
        outState.putString("course_price", course_price);
        outState.putString("course_name", course_name);
        outState.putString("room_id", room_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // The media listener is removed only here. disconnect removes only the user listener.
        destroyBuka();
        Cockroach.uninstall();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//按返回键关闭页面
        // Only the first back event closes the screen. Repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示进度条
     */
    private void show() {
        // The dialog is created once and reused by every later show and dismiss.
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();
    }

    /**
     * 取消进度条
     */
    private void dismiss() {
        if (processDialogUtilInsidePage != null) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }


    /**
     * 发送消息到主线程处理（添加、移除 SurfaceView 或取消进度条）
     *
     * @param sv   要添加或移除的 SurfaceView，可为 null
     * @param what 消息类型
     */
    private void sendHandlerMsg(SurfaceView sv, int what) {
        // obj carries the SurfaceView for WHAT_PLAY and WHAT_STOP and null for WHAT_DISMISS.
        // Routing through handler moves the view change onto the handler's thread, whatever thread
        // the caller is on.
        Message message = new Message();
        message.what = what;
        message.obj = sv;
        handler.sendMessage(message);
    }


    /**
     * 连接布卡并且开始播放
     * 这里注意 自己的 id的规则，可以根据项目的需要自己随意制定
     */
    private void connectBuka() {
        // Called on every connect, since connectBuka runs on each resume.
        BukaSDK.getInstance().init(2, getApplicationContext());
        // Added before the server request so that the login outcome reaches onUserLoginSuccess or
        // onUserLoginError.
        UserManager.getInstance().addListener(bUserListener);
        // The progress dialog is dismissed by onUserLoginSuccess or onUserLoginError. If the
        // server request fails, onFailed dismisses it.
        show();
        BukaAPI.requestBukaServer(new ApiListener() {
            @Override
            public void onSuccess(Object object, String s) {
                try {
                    JSONObject temp = new JSONObject(s);
                    // A missing data key throws JSONException, which is only printed, and in that
                    // case connect is not called.
                    JSONObject dataObj = (JSONObject) temp.get("data");
                    // The user id is the current time in milliseconds modulo 10000, as text, so it
                    // lies between 0 and 9999. For example, 123456789 ms gives "6789".
                    ConnectManager.getInstance().connect(room_id, ((System.currentTimeMillis() % 10000) + ""), "", "",
                            2, dataObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                sendHandlerMsg(null, WHAT_DISMISS);
                // Posting through handler shows the toast on the handler's thread, whatever thread
                // onFailed runs on.
                handler.post(() -> Toast.makeText(BuKaActivity.this, "视频加载失败，请检查网络并退出房间重新进入!", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * 这里只需要注销一下Buka的Listener
     */
    private void destroyBuka() {
        UserManager.getInstance().removeListener(bUserListener);
        MediaManager.getInstance().removeListener(bListener);
    }


    /**
     * 设置静音
     */
    private void mute() {
        // Flips the flag, swaps the icon, then applies the new state. For example, from unmuted, a
        // tap sets isMute to true, shows the mute-on icon and calls setInputMuted(true).
        if (isMute) {
            isMute = false;
            mute.setImageResource(R.drawable.btn_mute_off_selector);
        } else {
            isMute = true;
            mute.setImageResource(R.drawable.btn_mute_on_selector);
        }
        MediaManager.getInstance().setInputMuted(isMute);
    }

    /**
     * 切换免提
     */
    private void htf() {
        // Same flip-then-apply pattern as mute, but for the loudspeaker, which also needs the
        // application context.
        if (isHtf) {
            isHtf = false;
            htf.setImageResource(R.drawable.btn_hft_off_selector);
        } else {
            isHtf = true;
            htf.setImageResource(R.drawable.btn_hft_on_selector);
        }
        MediaManager.getInstance().setLoudspeakerStatus(isHtf, getApplicationContext());
    }

    /**
     * 关闭视频窗口
     */
    private void close() {
        // Order matters: show the dialog, tear down the connection, queue the dialog's dismissal,
        // stop both role streams, then finish. The queued dismiss runs only after close returns.
        show();
        disconnect();
        sendHandlerMsg(null, WHAT_DISMISS);
        MediaManager.getInstance().stopPlay(s_vid1);
        MediaManager.getInstance().stopPlay(s_vid2);
        finish();
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        UserManager.getInstance().removeListener(bUserListener);
        // Stops only what MediaManager reports as playing. The view it returns is removed from
        // content through WHAT_STOP.
        if (MediaManager.getInstance().isPlay()) {
            SurfaceView stopView = MediaManager.getInstance().stopPlay();
            if (stopView != null) {
                sendHandlerMsg(stopView, WHAT_STOP);
            }
        }
        // Logs out before dropping the connection.
        UserManager.getInstance().logout();
        ConnectManager.getInstance().disconnect();
    }


    /**
     * 播放对应的 video 或者 audio
     *
     * @param viewId
     */
    private void play(final int viewId) {


        // A slot with no stream does nothing. An example is tapping d before any role-1
        // content-type-3 stream has arrived.
        if (streamSparse.indexOfKey(viewId) == -1 || streamSparse.get(viewId) == null) {
            return;
        }
        // Tapping the slot already shown, whose overlay is visible, is ignored so its stream is
        // not restarted.
        if (a_model.getVisibility() == View.VISIBLE && viewId == R.id.a) {
            return;
        }
        if (b_model.getVisibility() == View.VISIBLE && viewId == R.id.b) {
            return;
        }
        if (c_model.getVisibility() == View.VISIBLE && viewId == R.id.c) {
            return;
        }
        if (d_model.getVisibility() == View.VISIBLE && viewId == R.id.d) {
            return;
        }

        show();
        // Exactly the chosen slot gets a visible overlay and a hidden thumbnail. For c, c_model
        // becomes VISIBLE and slotCImage INVISIBLE, while the a, b and d overlays become GONE and
        // their thumbnails VISIBLE.
        a_model.setVisibility(viewId == R.id.a ? View.VISIBLE : View.GONE);
        b_model.setVisibility(viewId == R.id.b ? View.VISIBLE : View.GONE);
        c_model.setVisibility(viewId == R.id.c ? View.VISIBLE : View.GONE);
        d_model.setVisibility(viewId == R.id.d ? View.VISIBLE : View.GONE);
        slotAImage.setVisibility(viewId == R.id.a ? View.INVISIBLE : View.VISIBLE);
        slotBImage.setVisibility(viewId == R.id.b ? View.INVISIBLE : View.VISIBLE);
        slotCImage.setVisibility(viewId == R.id.c ? View.INVISIBLE : View.VISIBLE);
        slotDImage.setVisibility(viewId == R.id.d ? View.INVISIBLE : View.VISIBLE);
        // Arrows copy the overlay visibility just set, so only the chosen slot shows an arrow.
        a_arrow.setVisibility(a_model.getVisibility());
        b_arrow.setVisibility(b_model.getVisibility());
        c_arrow.setVisibility(c_model.getVisibility());
        d_arrow.setVisibility(d_model.getVisibility());
        // 如果正在播放就停止播放

        if (null != selected_stream && MediaManager.getInstance().isPlay(selected_stream)) {
            SurfaceView stopView = MediaManager.getInstance().stopPlay(selected_stream);
            if (stopView != null) {
                sendHandlerMsg(stopView, WHAT_STOP);
            }
            selected_stream = null;
        }


        // select new stream
        final SurfaceView sv = MediaManager.getInstance().createSurfaceView(getApplicationContext());
        Stream stream = streamSparse.get(viewId);
        // This changes the stored stream object itself: video type 2 and aid 0 replace whatever
        // onStreamCreated set on it.
        stream.setVideoType(2);
        stream.setAid(0);
        selected_stream = stream;
        MediaManager.getInstance().startPlay(sv, stream, new StreamListener() {
            @Override
            public void onStreamPlaySuccess(Stream playedStream, SurfaceView playedView) {
                // WHAT_PLAY is queued before WHAT_DISMISS, so the view is added before the dialog
                // closes.
                sendHandlerMsg(sv, WHAT_PLAY);
                sendHandlerMsg(null, WHAT_DISMISS);
                LogUtils.i("s_vid1" + s_vid1);
                LogUtils.i("s_vid1.getAid()" + s_vid1.getAid());
                LogUtils.i("s_vid1.getVideoType()" + s_vid1.getVideoType());
                // The teacher and student streams are started without a view, only once per
                // connection, after the first successful play. hasPlayVideo is cleared in
                // onPause, so they are restarted after a pause and resume.
                if (!hasPlayVideo && s_vid1 != null && s_vid2 != null) {
                    hasPlayVideo = true;
                    // A role stream starts only if onStreamCreated has recorded a non-zero aid for
                    // it. Its listener callbacks are empty, so the play result is not acted on.
                    if (s_vid1.getAid() != 0) {
                        MediaManager.getInstance().startPlay(null, s_vid1, new StreamListener() {
                            @Override
                            public void onStreamPublishSuccess(Stream stream, SurfaceView sv) {

                            }

                            @Override
                            public void onStreamPlaySuccess(Stream stream, SurfaceView sv) {

                            }

                            @Override
                            public void onStreamPublishError(SurfaceView sv) {

                            }

                            @Override
                            public void onStreamPlayError(SurfaceView sv) {

                            }
                        });
                    }
                    // Same rule for the role-2 stream, tracked in s_vid2.
                    if (s_vid2.getAid() != 0) {
                        MediaManager.getInstance().startPlay(null, s_vid2, new StreamListener() {
                            @Override
                            public void onStreamPublishSuccess(Stream stream, SurfaceView sv) {

                            }

                            @Override
                            public void onStreamPlaySuccess(Stream stream, SurfaceView sv) {

                            }

                            @Override
                            public void onStreamPublishError(SurfaceView sv) {

                            }

                            @Override
                            public void onStreamPlayError(SurfaceView sv) {

                            }
                        });
                    }
                }

            }

            @Override
            public void onStreamPublishSuccess(Stream stream, SurfaceView sv) {

            }

            @Override
            public void onStreamPublishError(SurfaceView sv) {

            }

            @Override
            public void onStreamPlayError(SurfaceView sv) {
                // The dialog opened by show() in play is closed through handler. The slot overlays
                // stay as play set them.
                Log.e("BUKA", "播放失败");
                Toast.makeText(BuKaActivity.this, "视频加载失败，请检查网络并退出房间重新进入!", Toast.LENGTH_SHORT).show();
                sendHandlerMsg(null, WHAT_DISMISS);
            }
        });
    }

    /**
     * 根绝具体情况重写此方法
     */
    @Override
    public void onClick(final View v) {
        // The four slot ids all lead to play. The other buttons first log an analytics event, then
        // toggle or close.
        switch (v.getId()) {
            case R.id.a:
            case R.id.b:
            case R.id.c:
            case R.id.d:
                play(v.getId());
                break;
            case R.id.mute://静音

                MobclickAgent.onEvent(this, "静音_旁听");
                // 记录事件
                BigDataUtil2.onEvent(this, "click", "静音_旁听");
                mute();
                break;
            case R.id.htf: {//免提
                MobclickAgent.onEvent(this, "免提_旁听");
                // 记录事件
                BigDataUtil2.onEvent(this, "click", "免提_旁听");
                htf();
                break;
            }
            case R.id.close: {
                MobclickAgent.onEvent(this, "结束旁听_正式课");
                // 记录事件
                BigDataUtil2.onEvent(this, "click", "结束旁听_正式课");
                close();
                break;
            }

        }
    }

    /**
     * Counters used only in log lines. Each starts at 1 and increments once per callback.
     */
    int streamCreatedCount = 1;
    int streamChangedCount = 1;
    int streamDestroyedCount = 1;

    /**
     * Registered in onUserLoginSuccess. Streams map to slots by role and content type: role 1 type
     * 2 to c, role 1 type 3 to d, role 2 type 2 to a, and role 2 type 3 to b. Any other pair gets
     * no slot.
     */
    MediaListener bListener = new MediaListener() {

        @Override
        public void onStreamDestroyed(Stream stream) {
            LogUtils.e("onStreamDestroyed  " + streamDestroyedCount++);

            // The stream is stopped and its view removed before its slot is reset.
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView sv = MediaManager.getInstance().stopPlay(stream);
                if (sv != null) {
                    sendHandlerMsg(sv, WHAT_STOP);
                }
            }
            // Resets the matching slot to an idle thumbnail. A stream with another role or content
            // type leaves viewId null, so nothing is removed from streamSparse.
            Integer viewId = null;
            if (stream != null && stream.getRole() == 1) {
                if (stream.getContentType() == 2) {
                    viewId = R.id.c;
                    c_model.setVisibility(View.GONE);
                    c_arrow.setVisibility(View.GONE);
                    slotCImage.setVisibility(View.VISIBLE);

                }
                if (stream.getContentType() == 3) {
                    viewId = R.id.d;
                    d_model.setVisibility(View.GONE);
                    d_arrow.setVisibility(View.GONE);
                    slotDImage.setVisibility(View.VISIBLE);
                }
            }

            if (stream != null && stream.getRole() == 2) {
                if (stream.getContentType() == 2) {
                    viewId = R.id.a;
                    a_model.setVisibility(View.GONE);
                    a_arrow.setVisibility(View.GONE);
                    slotAImage.setVisibility(View.VISIBLE);
                }

                if (stream.getContentType() == 3) {
                    viewId = R.id.b;
                    b_model.setVisibility(View.GONE);
                    b_arrow.setVisibility(View.GONE);
                    slotBImage.setVisibility(View.VISIBLE);
                }
            }
            if (viewId != null) {
                streamSparse.remove(viewId);
            }
        }

        @Override
        public void onStreamCreated(Stream stream) {
            LogUtils.e("onStreamCreated  " + streamCreatedCount++);

            Integer viewId = null;
            // Role 1 fills slots c and d and tracks its aid and audio codec in s_vid1.
            if (stream.getRole() == 1) {
                if (stream.getContentType() == 2) {
                    viewId = R.id.c;
                    c_model.setVisibility(View.GONE);
                    // The c stream takes aid1, which holds d's aid if d arrived first and
                    // otherwise holds whatever aid1 last held, starting at 1. It is also marked
                    // video type 3.
                    stream.setAid(aid1);
                    stream.setVideoType(3);
                    s_vid1.setAid(stream.getAid());
                    s_vid1.setAudioCodecCode(stream.getAudioCodecCode());
                }

                if (stream.getContentType() == 3) {
                    viewId = R.id.d;
                    d_model.setVisibility(View.GONE);
                    LogUtils.i("streamSparse.indexOfKey" + (streamSparse.indexOfKey(R.id.c)));
                    // If c is already stored, it is given d's aid. Otherwise the aid is kept in
                    // aid1 for c to pick up. Either order ends with c carrying d's aid; for
                    // example, d arriving first with aid 42 sets aid1 to 42, and c then takes 42.
                    if (streamSparse.indexOfKey(R.id.c) >= 0) {
                        streamSparse.get(R.id.c).setAid(stream.getAid());
                        streamSparse.get(R.id.c).setVideoType(3);
                        s_vid1.setAid(stream.getAid());
                        s_vid1.setAudioCodecCode(stream.getAudioCodecCode());
                    } else {

                        aid1 = stream.getAid();
                        s_vid1.setAid(stream.getAid());
                        s_vid1.setAudioCodecCode(stream.getAudioCodecCode());

                    }
                }
            }

            // Role 2 pairs slots a and b the same way, using aid2 and s_vid2.
            if (stream.getRole() == 2) {
                if (stream.getContentType() == 2) {
                    viewId = R.id.a;
                    a_model.setVisibility(View.GONE);
                    stream.setAid(aid2);
                    stream.setVideoType(3);
                    s_vid2.setAid(stream.getAid());
                    s_vid2.setAudioCodecCode(stream.getAudioCodecCode());

                }

                if (stream.getContentType() == 3) {
                    viewId = R.id.b;
                    b_model.setVisibility(View.GONE);
                    if (streamSparse.indexOfKey(R.id.a) >= 0) {
                        streamSparse.get(R.id.a).setAid(stream.getAid());
                        streamSparse.get(R.id.a).setVideoType(3);
                        s_vid2.setAid(stream.getAid());
                        s_vid2.setAudioCodecCode(stream.getAudioCodecCode());
                    } else {
                        aid2 = stream.getAid();
                        s_vid2.setAid(stream.getAid());
                        s_vid2.setAudioCodecCode(stream.getAudioCodecCode());
                    }
                }
            }
            // put replaces any earlier stream stored for the same slot.
            if (viewId != null) {
                streamSparse.put(viewId, stream);
                LogUtils.e("streamSparse.size()  " + streamSparse.size());
            }


        }

        @Override
        public void onStreamChanged() {
            // Only logs. Slot changes come through onStreamCreated and onStreamDestroyed.
            LogUtils.e("onStreamChanged  " + streamChangedCount++);

        }
    };

    /* 返回屏幕宽度 */
    private int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Only login success and login error change state. The other callbacks just log.
     */
    private UserListener bUserListener = new UserListener() {

        @Override
        public void onUserOut(User user) {
            LogUtils.e("onUserOut  ");
        }

        @Override
        public void onUserOff() {
            LogUtils.e("onUserOff  ");
        }

        @Override
        public void onUserNumChanged(int num) {
            LogUtils.e("onUserNumChanged  ");
        }

        @Override
        public void onUserLoginSuccess() {
            // The media listener is added first. The current stream list is then replayed through
            // onStreamCreated, so streams present before registration also get slots.
            MediaManager.getInstance().addListener(bListener);
            for (Stream stream : MediaManager.getInstance().getStreamList()) {
                bListener.onStreamCreated(stream);
            }
            //默认播放 a 窗口，没有则播放 c 窗口
            if (NetWorkUtil.isWifi(BuKaActivity.this)) {
                if (streamSparse.indexOfKey(R.id.a) >= 0) {
                    play(R.id.a);
                } else {
                    play(R.id.c);
                }
            } else {
                //是否继续播放
                showDialog();
            }
            sendHandlerMsg(null, WHAT_DISMISS);

        }

        @Override
        public void onUserLoginError() {
            // Login failure leaves every slot idle. Only the toast and the dialog dismissal
            // follow.
            Toast.makeText(BuKaActivity.this, "视频加载失败，请检查网络并退出房间重新进入!", Toast.LENGTH_SHORT).show();
            sendHandlerMsg(null, WHAT_DISMISS);
            Log.e(TAG, "连接服务器失败");
        }

        @Override
        public void onUserIn(User user) {
            LogUtils.e("onUserIn  ");
        }

        @Override
        public void onUserChanged() {
            LogUtils.e("onUserChanged  ");
        }
    };

    /**
     * Continuing makes the same a-then-c choice as on Wi-Fi. Cancelling or touching outside leaves
     * every slot idle until the user taps one.
     */
    private void showDialog() {
        AlertDialog.Builder ad = new android.support.v7.app.AlertDialog.Builder(this);
        ad.setTitle("目前处于非WiFi网络环境下，播放视频会消耗数据流量，是否继续？" + '\n');
        ad.setPositiveButton("继续播放", (dialog, which) -> {
            dialog.dismiss();
            if (streamSparse.indexOfKey(R.id.a) >= 0) {
                play(R.id.a);
            } else {
                play(R.id.c);
            }
        });

        ad.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        ad.show().setCanceledOnTouchOutside(true);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The three message types are checked separately, and each message carries exactly one of
        // them.
        if (msg.what == WHAT_STOP) {
            content.removeView((SurfaceView) msg.obj);
        }
        if (msg.what == WHAT_DISMISS) {
            dismiss();
        }
        if (msg.what == WHAT_PLAY) {
            // Adds the played view, then reapplies the current mute and speaker flags to
            // MediaManager for the newly started playback.
            content.addView((SurfaceView) msg.obj);
            MediaManager.getInstance().setInputMuted(isMute);
            MediaManager.getInstance().setLoudspeakerStatus(isHtf, getApplicationContext());
        }
        // Returning true marks the message as handled.
        return true;
    }
}
