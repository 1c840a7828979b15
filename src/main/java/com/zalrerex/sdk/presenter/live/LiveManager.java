/*
 * Runs one live session. init builds the command parsers, a LiveCmdDispatcher, the data models and
 * the feature presenters. initLive then fetches the room's init data, writes room and user values
 * into MtConfig, sets up and connects the shared SocketManager, and either hands off to fakeLive
 * for a replayed live or replays the live's starting commands through the dispatcher. Socket
 * listening and sending go through the SocketManager singleton, except plain-text chat and
 * question messages, which go to their presenters. initLive and release use objects created by
 * init without null checks, so init must run first.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.data.JsonUtils;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.event.HtDispatchFlowerListener;
import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchRoomMemberNumListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.HtMessageListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.http.HttpApi;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.model.CdnSwitchModel;
import com.zalrerex.sdk.model.GetCommandModel;
import com.zalrerex.sdk.model.LiveInitModel;
import com.zalrerex.sdk.module.ExtBean;
import com.zalrerex.sdk.module.LiveInitInfo;
import com.zalrerex.sdk.module.ModuleConfig;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.VodLiveBean;
import com.zalrerex.sdk.presenter.VideoCmdParser;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.VideoWhiteboardCmdPresenterImpl;
import com.zalrerex.sdk.presenter.WhiteboardCmdParser;
import com.zalrerex.sdk.presenter.WhiteboardDispatcher;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.sdk.whiteboard.config.WhiteboardConfig;
import com.zalrerex.utils.ThreadUtils;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播管理类，初始化数据、初始化命令解析器、管理所有CallBack
 */

public class LiveManager {
    /**
     * Created in init: liveInitModel fetches the session's init data, getCommandModel fetches
     * pages of commands and cdnSwitchModel reads and sets CDN operators.
     */
    private LiveInitModel liveInitModel;
    private GetCommandModel getCommandModel;
    private CdnSwitchModel cdnSwitchModel;

    /**
     * Created in init; the listener setters forward to these and do nothing while they are still
     * null.
     */
    protected ChatPresenterImpl chatPresenter;
    private AnnouncePresenterImpl announcePresenter;
    protected BroadcastPresenterImpl broadcastPresenter;
    protected FlowerPresenterImpl flowerPresenter;
    private LotteryPresenterImpl lotteryPresenter;
    private MemberPresenterImpl memberPresenter;
    private QuestionPresenterImpl questionPresenter;
    private VotePresenterImpl votePresenter;
    private VideoWhiteboardCmdPresenterImpl videoWhiteboardPresenter;

    /**
     * Set in initLive's success callback and cleared by reset; getRoomInfo and the module config
     * getters return null while it is null.
     */
    protected LiveInitInfo initInfo;
    protected String liveId;
    /**
     * Set back to "wait" by initLive and reset; becomes "stop" on a 1262 init failure whose data
     * action is stop, or the room's action on a regular live.
     */
    protected String initLiveStatus = "wait";  //wait、start、stop

    /**
     * Cleared by reset; while true, getQuestionList does nothing and initLive's success callback
     * skips the chat history.
     */
    public boolean isStopped = false;

    /**
     * Built in init from both parsers; fed by initLive's start steps and by getPageCommand.
     */
    protected LiveCmdDispatcher cmdDispatcher;
    protected WhiteboardCmdParser whiteboardCmdParser;
    /**
     * Taken from the init result; isVodLive equal to 1 sends initLive down the fakeLive branch.
     */
    protected VodLiveBean vodLiveBean;
    protected LiveOperatorsDispatcher operatorsDispatcher;

    /**
     * Holds the application context, not the caller's, so this manager does not keep a passed
     * Activity alive.
     */
    protected Context appContext;

    /**
     * Process-wide singleton shared with other users of the socket; each socket method here checks
     * it for null first.
     */
    SocketManager socketManager;

    public LiveManager(Context context){
        appContext = context.getApplicationContext();

        socketManager = SocketManager.getInstance();
    }

    /**
     * 监听socket事件
     *
     * @param event
     * @param listener
     */
    public void on(String event, final Emitter.Listener listener) {
        // Direct pass-through: the listener receives the raw socket arguments.
        if(socketManager == null) return;
        socketManager.on(event, listener);
    }

    /**
     * 监听socket广播
     *
     * @param event
     * @param listener
     */
    @Deprecated
    public void on(String event, final HtMessageListener listener) {
        if(socketManager == null) return;
        // Wraps the HtMessageListener in a socket listener that converts each argument before
        // delivery.
        socketManager.on(event, new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (null == args || args.length == 0 || null == listener) {
                    return;
                }

                // Each non-null argument becomes its own receiveBroadcast call posted through
                // ThreadUtils.post, so an event carrying two objects produces two calls.
                for (int i = 0; i < args.length; i++) {
                    final JSONObject object = (JSONObject) args[i];
                    if (object != null) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.receiveBroadcast(object);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 移除socket全部监听
     */
    public void off() {
        // Removes listeners on the shared singleton, not only those added through this class.
        if (socketManager != null) {
            socketManager.off();
        }
    }

    /**
     * 移除socket事件监听
     *
     * @param event
     */
    public void off(String event) {
        if (socketManager != null) {
            socketManager.off(event);
        }
    }

    /**
     * 移除socket事件监听
     *
     * @param event
     */
    public void off(String event, Emitter.Listener listener) {
        if (socketManager != null) {
            socketManager.off(event, listener);
        }
    }

    /**
     * 向socket发送数据
     *
     * @param event 发送的socket事件名称
     * @param msg   发送的消息
     * @param callback
     */
    public void emit(final String event, final String msg, final Callback callback) {
        try {
            // Both early failures fire only when a callback is given; with a null callback the
            // message goes on to the later steps.
            if (TextUtils.isEmpty(msg) && callback != null) {
                callback.failed("message can't be null");
                return;
            }

            if ((socketManager == null || !socketManager.connected()) && callback != null) {
                ZalreRexLogger.i("socket未连接");
                callback.failed("socket未连接");
                return;
            }

            // Plain text is handled only for "chat:send" and "question:ask", which go to their
            // presenters; for any other event, plain text returns without sending and without
            // calling the callback.
            if (!JsonUtils.isJson(msg)) {
                if ("chat:send".equals(event) && null != chatPresenter) {
                    chatPresenter.sendMessage(msg, callback);
                } else if ("question:ask".equals(event) && null != questionPresenter) {
                    questionPresenter.send(msg, callback);
                }
                return;
            }
            // JSON text is parsed and sent through the JSONObject overload; a parse error is
            // caught below and reported as callback.failed.
            emit(event, new JSONObject(msg), callback);
        } catch (Throwable e) {
            e.printStackTrace();
            ZalreRexLogger.i(null, e);
            if (callback != null) {
                callback.failed(e.getMessage());
            }
        }
    }

    /**
     * 向socket发送数据
     *
     * @param event    发送的socket事件名称
     * @param msg      发送的消息
     * @param callback
     */
    public void emit(final String event, final JSONObject msg, final Callback callback) {
        // Returns only when a callback is present; with no callback, a null socket is caught by
        // the Throwable handler below.
        if (socketManager == null && callback != null) {
            callback.failed("socket not start");
            return;
        }

        try {
            //过滤掉sign:in上行回调需特殊处理
            if ("sign:in".equals(event)) {
                // The message and the Ack are paired in a two-element array, and the loop below
                // takes them back out by type.
                Object[] params = {msg, new Ack() {
                    @Override
                    public void call(final Object... args) {
                        // The result is posted through ThreadUtils. Code -1000 (built in onError)
                        // or -1001 (missing sign id) calls failed; anything else calls success
                        // with the first argument. For example, an onError with message "timeout"
                        // produces {"code":-1000,"msg":"timeout"}, which calls failed("timeout").
                        // A server reply with no code field reads as 0 through optInt and calls
                        // success.
                        if (callback == null) return;
                        if(args == null || args.length < 0) return;
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (args.length == 1 && args[0] instanceof JSONObject) {
                                    JSONObject object = (JSONObject) args[0];
                                    int code = object.optInt("code");
                                    if (code == -1000 || code == -1001) {
                                        String errorMsg = object.optString("msg", "emit failed");
                                        callback.failed(errorMsg);
                                        return;
                                    }
                                }
                                callback.success(args[0]);
                            }
                        });
                    }
                }};

                JSONObject data = null;
                Ack ack = null;
                for (int i = 0; i < 2; i++) {
                    if (params[i] instanceof Ack) {
                        ack = (Ack) params[i];
                    } else {
                        data = (JSONObject) params[i];
                    }
                }

                final Ack signAck = ack;
                if (data != null && data.optString("sign_id") != null) {
                    ZalreRexLogger.i("提交签名");
                    // The sign id is sent together with the liveId stored by the last initLive.
                    String signId = data.optString("sign_id");
                    HttpApi.submitSignIn(liveId, signId, new HttpSubscriber<ResponseBody>() {
                        @Override
                        public void onError(Throwable e) {
                            // HTTP errors are turned into a code -1000 object so the Ack reports
                            // them through callback.failed.
                            ZalreRexLogger.i(null, e);
                            JSONObject object = new JSONObject();
                            try {
                                object.put("code", -1000);
                                object.put("msg", e.getMessage());
                                if (signAck != null) signAck.call(object);
                            } catch (Exception err) {
                                err.printStackTrace();
                                ZalreRexLogger.e(err.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // If the body cannot be read or parsed as JSON, the exception is only
                            // logged and the callback is not called.
                            try {
                                String response = responseBody.string();
                                JSONObject object = new JSONObject(response);
                                if (signAck != null) signAck.call(object);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ZalreRexLogger.e(e.getMessage());
                            }
                        }
                    });
                } else {
                    // Code -1001 makes the Ack call callback.failed with "sign id is null".
                    if (ack != null) {
                        JSONObject object = new JSONObject();
                        object.put("code", -1001);
                        object.put("msg", "sign id is null");
                        ack.call(object);
                    }
                }
                return;
            }

            // For other events, success receives the first ack argument; unlike sign-in, this
            // callback is not posted through ThreadUtils.
            socketManager.emit(event, msg, new Ack() {
                @Override
                public void call(Object... args) {
                    if (callback == null) return;
                    if(args == null || args.length < 0) return;
                    callback.success(args[0]);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            ZalreRexLogger.i(null, e);
            if (callback != null) {
                callback.failed(e.getMessage());
            }
        }
    }

    /**
     * 重置时间
     */
    public void resetDurationTime() {
        // Has no effect before initLive succeeds or after reset, because initInfo is null then.
        if(null != initInfo) {
            initInfo.setDuration(0);
        }
    }

    /**
     * 点播直播时调用，由子类实现
     */
    protected void fakeLive() {}

    /**
     * Clears per-session state but keeps the models, presenters and dispatcher, so initLive can
     * run again without another init.
     */
    public void reset() {
        isStopped = false;
        socketDisconntect();
        initLiveStatus = "wait";
        initInfo = null;
        vodLiveBean = null;
    }

    /**
     * Resets the session, then destroys every presenter and the command dispatcher; it uses them
     * without null checks, so init must have run.
     */
    public void release() {
        reset();

        chatPresenter.destroy();
        announcePresenter.destroy();
        broadcastPresenter.destroy();
        flowerPresenter.destroy();
        lotteryPresenter.destroy();
        memberPresenter.destroy();
        questionPresenter.destroy();
        votePresenter.destroy();
        videoWhiteboardPresenter.destroy();

        cmdDispatcher.release();
    }

    /**
     * Builds the command chain: a VideoCmdParser and a WhiteboardCmdParser wrap the given
     * dispatchers, and the LiveCmdDispatcher combines them with the operators dispatcher. Calling
     * it again replaces the presenters without destroying the earlier ones.
     */
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher liveOperatorsDispatcher) {
        ZalreRexLogger.i("初始化LiveManager");

        operatorsDispatcher = liveOperatorsDispatcher;

        VideoCmdParser videoCmdParser = new VideoCmdParser(videoDispatcher);
        whiteboardCmdParser = new WhiteboardCmdParser(whiteboardDispatcher);
        // The dispatcher must exist before the video-whiteboard presenter is constructed on the
        // last line.
        cmdDispatcher = new LiveCmdDispatcher(liveOperatorsDispatcher, videoCmdParser, whiteboardCmdParser);

        liveInitModel = new LiveInitModel();
        getCommandModel = new GetCommandModel();
        cdnSwitchModel = new CdnSwitchModel();

        ZalreRexLogger.i("初始化socket广播监听逻辑处理");
        chatPresenter = new ChatPresenterImpl(appContext);
        announcePresenter = new AnnouncePresenterImpl();
        broadcastPresenter = new BroadcastPresenterImpl(appContext);
        flowerPresenter = new FlowerPresenterImpl();
        lotteryPresenter = new LotteryPresenterImpl(appContext);
        memberPresenter = new MemberPresenterImpl(appContext);
        questionPresenter = new QuestionPresenterImpl();
        votePresenter = new VotePresenterImpl(appContext);
        videoWhiteboardPresenter = new VideoWhiteboardCmdPresenterImpl(cmdDispatcher);
    }

    /**
     * 实例化直播，获取初始化数据
     *
     */
    public void initLive(final String liveId) {
        ZalreRexLogger.i( "直播初始化，请求数据");
        // The stored liveId is later used for socket init, sign-in submission, voting and the
        // question list.
        this.liveId = liveId;
        initLiveStatus = "wait";
        liveInitModel.init(liveId, new LiveInitModel.OnLiveInitCallback() {
            @Override
            public void onInitFail(int code, String msg) {
                // Code 1262 with a JSON message is parsed. If data.action is "stop", the live has
                // ended: the status becomes "stop" and the result is reported as init success. For
                // example, {"data":{"action":"stop"}} leads to onInitSuccess, and
                // getInitLiveStatus then returns "stop". Any other 1262 reports the msg field, or
                // "数据加载失败" when it is missing.
                if(code == 1262 && JsonUtils.isJson(msg)) {
                    ZalreRexLogger.i( String.format("code:%d,msg:%s", code, msg));
                    try {
                        JSONObject object = new JSONObject(msg);
                        JSONObject data = object.optJSONObject("data");
                        String errorMsg = object.optString("msg", "数据加载失败");

                        if (data != null) {
                            String action = data.optString("action");
                            if ("stop".equals(action)) {
                                initLiveStatus = action;
                                if(operatorsDispatcher != null) {
                                    operatorsDispatcher.onInitSuccess();
                                }
                                return;
                            }
                        }

                        if(operatorsDispatcher != null) {
                            operatorsDispatcher.onInitFail(errorMsg);
                        }
                    } catch (JSONException e) {
                        // A 1262 message that passes isJson but fails to parse is reported with
                        // the generic failure text.
                        e.printStackTrace();
                        ZalreRexLogger.e(msg, e);
                        if(operatorsDispatcher != null) {
                            operatorsDispatcher.onInitFail("数据加载失败");
                        }
                    }

                    return;
                }

                // Other codes pass the raw message through to onInitFail.
                ZalreRexLogger.i(String.format("加载直播数据失败，code:%d,msg:%s", code, msg));
                if(operatorsDispatcher != null) {
                    operatorsDispatcher.onInitFail(msg);
                }
            }

            @Override
            public void onInitSuccess(LiveInitInfo result) throws IllegalAccessException, InstantiationException {
                // Room, user and host-group values go into MtConfig, WhiteboardConfig and HttpApi
                // before the socket is set up, so later requests and the socket use this session's
                // hosts and identity.
                ZalreRexLogger.i( "加载直播数据成功");
                initInfo = result;
                RoomInfo roomInfoBean = initInfo.getRoomInfo();
                MtConfig.roomInfoBean = roomInfoBean;

                MtConfig.hostGroup = result.getHostGroup();
                WhiteboardConfig.hostGroup = MtConfig.hostGroup;
                HttpApi.setHostGroup(initInfo.getHostGroup());

                // The room id is turned into a string by concatenation, because MtConfig.rid is
                // read as a String.
                MtConfig.rid = "" + roomInfoBean.getUser().getRoomid();
                MtConfig.pid = roomInfoBean.getUser().getPid();
                MtConfig.xid = roomInfoBean.getUser().getXid();
                MtConfig.uid = roomInfoBean.getUser().getUid();
                MtConfig.sessionid = roomInfoBean.getUser().getSessionid();

                //头像
                ExtBean ext = result.getExt();

                // Avatar settings change only when ext is present; otherwise the earlier MtConfig
                // values stay.
                if(ext != null) {
                    MtConfig.avatarHost = ext.getAvatarHost();
                    MtConfig.defaultAvatar = ext.getDefaultAvatar();
                }

                ZalreRexLogger.i("初始化socket");
                // The session id and xid from the user info are passed to the socket init as
                // overrides alongside the liveId and websocket data.
                final Map<String, String> override = new HashMap<>();
                override.put("sessionid", MtConfig.sessionid);
                override.put("xid", MtConfig.xid);

                socketManager.init(LiveManager.this.liveId, override, initInfo.getWebsocket());
                ZalreRexLogger.i("连接socket");
                socketManager.connect();

                vodLiveBean = result.getVodLiveBean();
                // For a replayed live, playType becomes 3 and fakeLive runs. The status update,
                // delay setup, onInitSuccess and start commands in the else branch are all skipped
                // here.
                if (null != vodLiveBean && 1 == vodLiveBean.isVodLive) {
                    MtConfig.playType = 3;
                    fakeLive();
                } else {
                    // For a regular live, the status comes from the room's action, for example
                    // "start" or "wait".
                    if (roomInfoBean != null) {
                        initLiveStatus = roomInfoBean.getAction();
                    }

                    if(cmdDispatcher != null) {
                        // Passes the init duration and the maximum command delay to the dispatcher
                        // before any start commands are replayed.
                        cmdDispatcher.setInitAndMaxDelayTime(result.getDuration(), result.getCmdDelay());
                    }

                    if(operatorsDispatcher != null) {
                        operatorsDispatcher.onInitSuccess();
                    }

                    // For a live already started, reflection reads each declared field of the init
                    // data whose name contains "step" as a String. Empty steps are skipped. The
                    // order follows getDeclaredFields, which the Java reflection API does not
                    // specify.
                    if(result.getInitData().getAction().equals("start")) {
                        ZalreRexLogger.i("发送开始直播指令");
                        Field[] fields = result.getInitData().getClass().getDeclaredFields();
                        for (int i = 0; i < fields.length; i++) {
                            final Field field = fields[i];
                            field.setAccessible(true);
                            if(field.getName().contains("step")) {
                                String cmd = (String)field.get(result.getInitData());
                                if(TextUtils.isEmpty(cmd)){ // 可能没有第二步指令
                                    continue;
                                }
                                // Rewrites "hd":"f" to "hd":"t" before dispatch; for example,
                                // {"t":1,"hd":"f"} becomes {"t":1,"hd":"t"}.
                                if (cmd.contains("\"hd\":\"f\"")) {
                                    cmd = cmd.replace("\"hd\":\"f\"", "\"hd\":\"t\"");
                                }
                                cmdDispatcher.receiverCmd(cmd, false);
                            }
                        }
                    }
                }

                // Flower totals, broadcasts and chat history are loaded for both replayed and
                // regular lives.
                if(null != flowerPresenter) {
                    flowerPresenter.initTotalFlowerNum(result.getFlowerAmount());
                }

                if(null != broadcastPresenter) {
                    broadcastPresenter.sendBroadcasts(result.getBroadcastList());
                }

                //添加聊天历史记录
                if(!isStopped && chatPresenter != null) {
                    chatPresenter.dispatchChatList(result.getChatList());
                }
            }
        });
    }

    /**
     * 设置聊天回调
     * @param htDispatchChatMessageListener
     */
    public void setOnDispatchChatListener(final HtDispatchChatMessageListener htDispatchChatMessageListener) {
        // Each setter forwards to a presenter created in init; before init, the listener is
        // dropped without notice.
        if(chatPresenter != null) {
            chatPresenter.setOnDispatchChatListener(htDispatchChatMessageListener);
        }
    }

    public void setHtDispatchNoticeListener(final HtDispatchNoticeListener listener) {
        if(announcePresenter != null) {
            announcePresenter.setHtDispatchNoticeListener(listener);
        }
    }

    /**
     * Both notice and rolling-announce listeners go to the same announce presenter.
     */
    public void setOnDispatchAnnounceListener(final HtDispatchRollAnnounceListener listener) {
        if(announcePresenter != null) {
            announcePresenter.setHtDispatchRollAnnounceListener(listener);
        }
    }

    public void setOnDispatchQuestionListener(final HtDispatchQuestionListener listener) {
        if(questionPresenter != null) {
            questionPresenter.setHtDispatchQuestionListener(listener);
        }
    }

    public void setHtDispatchRoomMemberNumListener(final HtDispatchRoomMemberNumListener listener) {
        if(memberPresenter != null) {
            memberPresenter.setHtDispatchRoomMemberNumListener(listener);
        }
    }

    public void setOnDispatchFlowerListener(final HtDispatchFlowerListener listener) {
        if(flowerPresenter != null) {
            flowerPresenter.setHtDispatchFlowerListener(listener);
        }
    }

    public void setOnDispatchLotteryListener(final HtLotteryListener listener) {
        if(lotteryPresenter != null) {
            lotteryPresenter.setHtLotteryListener(listener);
        }
    }

    /**
     * The member presenter holds three listeners: member count, force-out and kick.
     */
    public void setOnMemberForceoutListener(OnMemberForceoutListener listener) {
        if(memberPresenter != null) {
            memberPresenter.setOnMemberForceoutListener(listener);
        }
    }

    public void setOnMemberKickListener(OnMemberKickListener listener) {
        if(memberPresenter != null) {
            memberPresenter.setOnMemberKickListener(listener);
        }
    }

    public void setOnDispatchVoteListener(final HtVoteListener listener) {
        if(votePresenter != null) {
            votePresenter.setHtVoteListener(listener);
        }
    }

    /**
     * 发送花
     */
    public void sendFlower() {
        // Does nothing before init.
        if (null != flowerPresenter) {
            flowerPresenter.sendFlower();
        }
    }

    /**
     * 获取问答
     */
    public void getQuestionList() {
        // Skipped once stopped; otherwise it requests the questions for the liveId from the last
        // initLive.
        if (isStopped) {
            return;
        }

        if (null != questionPresenter) {
            questionPresenter.getQuestionList(liveId);
        }
    }

    /**
     * 直播投票
     *
     * @param voteId    投票id
     * @param vote_opts 选项
     */
    public void vote(String voteId, String vote_opts, Callback callback) {
        if (null != votePresenter) {
            // Uses the liveId from the last initLive; before init the callback is never called.
            votePresenter.vote(voteId, vote_opts, liveId, callback);
        }
    }

    /**
     * 向直播服务器请求指定页指令数据
     *
     * @param page 获取的页数
     */
    public void getPageCommand(final int page) {
        // Requests the page using MtConfig.token, not liveId. Errors are only logged. A non-empty
        // result goes to the same dispatcher as initLive's start steps, without the "hd" rewrite.
        ZalreRexLogger.i( String.format("加载直播页%d指令数据", page));
        getCommandModel.getCommand(MtConfig.token, page, new GetCommandModel.GetCommandListener() {
            @Override
            public void getCommandError(int code, String error) {
                ZalreRexLogger.i( String.format("加载直播页%d指令数据失败，code:%d,msg:%s", page, code, error));
            }

            @Override
            public void getCommandSuccess(String result) {
                ZalreRexLogger.i(String.format("加载直播页%d指令数据成功", page));

                if (!TextUtils.isEmpty(result)) {
                    cmdDispatcher.receiverCmd(result, false);
                }
            }
        });
    }

    /**
     * 获取运营商
     *
     * @param userId
     * @param token
     * @param listener
     */
    public void getOperators(String userId, String token, CdnSwitchModel.OnGetOperatorsListener listener) {
        // appContext is already the application context, so the extra getApplicationContext call
        // returns the same kind of object.
        cdnSwitchModel.getOperators(appContext.getApplicationContext(), userId, token, listener);
    }

    /**
     * 设置运营商
     *
     * @param userId
     * @param cdnId
     * @param cdnLineId
     * @param listener
     */
    public void setOperator(String userId, int cdnId, String cdnLineId, CdnSwitchModel.OnSetOperatorListener listener) {
        // The model takes the line id before the cdn id, the reverse of this method's parameter
        // order.
        cdnSwitchModel.setOperator(userId, cdnLineId, cdnId, listener);
    }

    /**
     * 获取直播间信息
     *
     * @return {@link RoomInfo}
     */
    public RoomInfo getRoomInfo() {
        // Null before the first successful init and after reset.
        if(initInfo != null) {
            return initInfo.getRoomInfo();
        }
        return null;
    }

    /**
     * 获取moduleConfig和moduleConfigHelper
     *
     * @return {@link ModuleConfig}
     */
    @Deprecated
    public ModuleConfig getModuleConfig() {
        if(initInfo != null) {
            return initInfo.getModuleConfig();
        }
        return null;
    }
    public ModuleConfigHelper getModuleConfigHelper() {
        // Null before the first successful init and after reset.
        if(initInfo != null) {
            return initInfo.getModuleConfigHelper();
        }
        return null;
    }

    /**
     * 获取直播初始状态
     *
     * @return 直播初始状态 wait or stop or start
     */
    public String getInitLiveStatus() {
        // One of "wait", "start" or "stop", or a value from the room's action or
        // setInitLiveStatus.
        return initLiveStatus;
    }

    /**
     * 设置直播初始状态
     *
     * @param status
     */
    public void setInitLiveStatus(String status) {
        // Accepts any string; the next initLive or reset sets it back to "wait".
        initLiveStatus = status;
    }

    //断开socket
    public void socketDisconntect() {
        // Used by reset; does nothing when there is no socket manager.
        if(socketManager != null) {
            socketManager.disConnect();
        }
    }
}
