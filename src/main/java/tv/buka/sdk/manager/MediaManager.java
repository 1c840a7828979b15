/*
 * Wraps a native audio/video engine singleton so the app can publish its local camera and
 * microphone and play remote streams, keeping track of each live stream it handles. A publish or
 * play request first fetches a pair of ids from an HTTP endpoint. It then tries each media server
 * in SpeedJNI.servers in turn until the engine accepts the stream, and caches the result in maps
 * keyed by Stream, which the stop methods read and clear. Stream-created and stream-destroyed
 * events update mStreamList and fan out to the registered MediaListener objects. The engine must
 * be set up by the constructor before any other call, which the lazy singleton ensures.
 */
package tv.buka.sdk.manager;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceView;

import com.solvono.SolvoNo;
import com.solvono.CameraDesc;
import com.solvono.IAveObserver;
import com.solvono.StreamStatus;
import com.solvono.VideoCodecInst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Server;
import tv.buka.sdk.config.Type;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.setting.CameraConfig;
import tv.buka.sdk.entity.setting.MediaConfig;
import tv.buka.sdk.jni.speed.SpeedJNI;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.listener.StreamListener;
import tv.buka.sdk.options.AudioCodecType;
import tv.buka.sdk.options.VideoCodecType;
import tv.buka.sdk.utils.HttpUtils;
import tv.buka.sdk.utils.ResponseUtils;

/**
 * 媒体功能管理类,此类封装AVEngine.java的功能
 */
public class MediaManager extends Manager<MediaListener> implements NetWorkListener {

	private final String TAG = "MediaManager";
	/**
	 * HTTP 请求 标识符:创建流服务
	 */
	private final int TAG_REQUEST_CREATE = 1;
	/**
	 * HTTP 请求 标识符:删除流服务
	 */
	private final int TAG_REQUEST_DESTROYED = 2;
	/**
	 * 直播流列表
	 */
	private ArrayList<Stream> mStreamList = new ArrayList<Stream>();
	/**
	 * 发布流对应的视频图像
	 */
	private Map<Stream, SurfaceView> mPublishStreamSurface = new HashMap<Stream, SurfaceView>();
	/**
	 * 发布流对应的状态
	 */
	private Map<Stream, StreamStatus> mPublishStreamStatus = new HashMap<Stream, StreamStatus>();
	/**
	 * 发布流对应的block
	 */
	private Map<Stream, StreamBlock> mPublishStreamBlock = new HashMap<Stream, StreamBlock>();
	/**
	 * 播放流对应的视频图像
	 */
	private Map<Stream, Object> mPlayStreamSurface = new HashMap<Stream, Object>();
	/**
	 * 播放流对应的状态
	 */
	private Map<Stream, StreamStatus> mPlayStreamStatus = new HashMap<Stream, StreamStatus>();

	/**
	 * The steps run in this order: the engine is registered with the SDK context before AveCreate,
	 * and the user id is read from UserManager only once, here. The server list assigned last is
	 * the one that both the publish and play loops walk through.
	 */
	public MediaManager() {
		/**
		 * 1.创建AV引擎
		 */
		SolvoNo.getInstance().register(BukaSDK.getInstance().getContext());
		SolvoNo.getInstance().AveCreate();
		/**
		 * 2.设置AV引擎用户id
		 */
		SolvoNo.getInstance().AveSetUserId(UserManager.getInstance().getUserId() + "");
		/**
		 * 3.打开扬声器
		 */
		AudioManager audioManager = (AudioManager) BukaSDK.getInstance().getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(true);
		/**
		 * 4.配置媒体服务
		 */
		SpeedJNI.servers = Server.MEDIA.getServer();
	}

	/**
	 * The instance is built on the first getInstance call through class initialization, so the
	 * engine setup in the constructor runs once and is guarded by the JVM's class-init locking.
	 */
	private static final class LazyHolder {
		private static final MediaManager INSTANCE = new MediaManager();
	}

	public static final MediaManager getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * 是否正在发布 直播
	 * 
	 * @return true表示正在发起直播,false表示没有直播任务
	 */
	public boolean isPublish() {
		// The three publish maps are filled together on success and emptied together in
		// stopPublish, so checking the surface map alone is enough.
		return mPublishStreamSurface.size() > 0;
	}

	public boolean isPublish(Stream stream) {
		return mPublishStreamSurface.containsKey(stream);
	}

	/**
	 * 创建本地摄像头视频输出
	 * 
	 * @param view
	 * @param config
	 * @param streamType
	 * @param listener
	 */
	public void startPublishWithLocalCamera(SurfaceView view, CameraConfig config, int streamType,
			StreamListener listener) {
		// A null MediaConfig is replaced with a default MediaConfig in the overload below.
		startPublishWithLocalCamera(view, config, null, streamType, listener);
	}

	/**
	 * 创建本地摄像头视频输出
	 * 
	 * @param view
	 * @param cameraConfig
	 * @param mediaConfig
	 * @param streamType
	 * @param streamListener
	 */
	public void startPublishWithLocalCamera(final SurfaceView view, CameraConfig cameraConfig,
			MediaConfig mediaConfig, int streamType, final StreamListener streamListener) {
		// 线程加锁
		synchronized (this) {
			// Fails early, with only a log and no listener callback, when the camera config is
			// null or invalid, or when the engine reports fewer capture devices than the
			// configured device id.
			if (cameraConfig == null || !cameraConfig.check()
					|| SolvoNo.getInstance().AveNumberOfCaptureDevices() < cameraConfig.getDeviceId()) {
				Log.e(TAG, "摄像头参数错误");
				return;
			}

			// After this line _mediaConfig is never null, so the null test on the next line always
			// passes and only check() decides.
			final MediaConfig _mediaConfig = mediaConfig == null ? new MediaConfig() : mediaConfig;
			if (_mediaConfig != null && !_mediaConfig.check()) {
				Log.e(TAG, "媒体配置错误");
				return;
			}

			// This only logs and does not return, so several streams can be published and cached
			// at once.
			if (isPublish()) {
				Log.e(TAG, "已经在发布");
			}

			// 创建网络请求回调接口
			final NetWorkListener responseListener = new NetWorkListener() {
				// Runs when the id request completes. It parses the ids, tries the servers, and on
				// the first one that accepts the stream it starts capture and sending, tells the
				// backend, caches the stream and reports success.
				@Override
				public void GB_requestDidSuccess(String response, int tag) {
					// 响应
					if (ResponseUtils.isSuccessStr(response)) {
						// 成功响应
						JSONArray jsonArrayData = ResponseUtils.getJSONArrayData(response);
						// 响应JsonArray对象
						long aid = 0;
						long vid = 0;
						try {
							// The response array holds the video id at index 0 and the audio id at
							// index 1. A parse failure logs and returns without calling
							// streamListener.
							vid = jsonArrayData.getLong(0);
							aid = jsonArrayData.getLong(1);
						} catch (JSONException e) {
							Log.e(TAG, e.getMessage());
							return;
						}

						// The array must hold exactly two entries; anything else is reported as a
						// publish error.
						if (jsonArrayData.length() != 2) {
							streamListener.onStreamPublishError(view);
							return;
						}

						// 逐个尝试媒体服务器
						for (int i = 0; i < SpeedJNI.servers.size(); i++) {
							// Each server gets its own StreamBlock built from the same ids and
							// config, with the server's IP included.
							tv.buka.sdk.jni.entity.Server server = SpeedJNI.servers.get(i);
							// 封装data
							StreamBlock block = new StreamBlock(ConnectManager.getInstance().getSessionId(), UserManager
									.getInstance().getUserId(), UserManager.getInstance().getRole(), UserManager
									.getInstance().getUserNickname(), aid, vid, _mediaConfig.getWidth(),
									_mediaConfig.getHeight(), _mediaConfig.getStartBitrate(),
									_mediaConfig.getMaxBitrate(), _mediaConfig.getMinBitrate(),
									_mediaConfig.getTargetBitrate(), _mediaConfig.getMaxFramerate(),
									_mediaConfig.getAudioCodecType().getFlag(), _mediaConfig.getVideoCodecType()
											.getFlag(), streamType, 3, server.getIp());
							// 开启直播
							StreamStatus status = SolvoNo.getInstance().AveStartPublishStream(
									3,
									vid,
									aid,
									2,
									_mediaConfig.getVideoCodecType().getCode(),
									_mediaConfig.getAudioCodecType().getCode(),
									_mediaConfig.getMaxBitrate(),
									_mediaConfig.getWidth(),
									_mediaConfig.getHeight(),
									server.getIp(),
									server.getPublishPort(),
									// 监听流服务的状态
									mListener);

							// A return_value of -1 means this server refused the stream. On
							// success the engine is set up in this order: recording device, video
							// codec, capture (its id stored in status), video send, audio codec,
							// audio send.
							if (status.return_value == -1) {
								// 直播失败
								// 关闭当前流,尝试重新连接
								SolvoNo.getInstance().AveStopPublishStream(status.publish_stream_id, 3,
										vid, aid);
								// The failed attempt is closed before the next server is tried, so
								// a half-open stream is not left behind.
								continue;
							}

							// 创建流成功
							Stream stream = block.bean();

							// 设置录音设备
							SolvoNo.getInstance().AveSetRecordingDevice(0, 2);
							// 设置视频图像大小
							SolvoNo.getInstance().AveSetVideoSendCodec(status.publish_stream_id,
									_mediaConfig.getVideoCodecType().getCode(), streamToVideoCodecInst(stream));
							// 创建本地视频图像
							status.capture_id = SolvoNo.getInstance().AveStartVideoCapture(status.publish_stream_id,
									cameraConfig.getDeviceId(), view);
							// 开启视频直播服务
							SolvoNo.getInstance().AveStartVideoSend(status.publish_stream_id);
							// 设置音频编码
							SolvoNo.getInstance().AveSetAudioSendCodec(status.publish_stream_id,
									_mediaConfig.getAudioCodecType().getCode());
							// 开启音频直播服务
							SolvoNo.getInstance().AveStartAudioSend(status.publish_stream_id);

							/**
							 * 通知服务端已经创建了流
							 */
							HttpUtils.startPostAsyncRequest(Url.getInstance().createStream(
									ConnectManager.getInstance().getRoomId(),
									ConnectManager.getInstance().getSessionId(), getStreamId(aid, vid)), block.tlv(
									Type.STREAM_CREATE), TAG_REQUEST_CREATE, MediaManager.this);

							// 缓存相关数据
							mPublishStreamSurface.put(stream, view);
							// All three maps share the same Stream key from block.bean(), and
							// stopPublish removes it from each.
							mPublishStreamStatus.put(stream, status);
							mPublishStreamBlock.put(stream, block);

							// 回调
							streamListener.onStreamPublishSuccess(stream, view);

							// Returning here means only the first accepting server is used.
							return;
						}
					}
					// Reached when the response is not a success or when every server returned -1.
					streamListener.onStreamPublishError(view);
				}

				@Override
				public void GB_requestDidFailed(int tag) {
					// A failed HTTP request is reported the same way as a rejected stream.
					streamListener.onStreamPublishError(view);
				}
			};

			// The synchronized block covers only validation and sending this request. The callback
			// above runs later, outside the lock.
			HttpUtils.startGetAsyncRequest(Url.getInstance().stream(2), 0, responseListener);
		}
	}

	/**
	 * 
	 * 当有多个流在同时发放直播时，需要精确指定某个流
	 * 
	 * @return
	 */
	public SurfaceView stopPublish() {
		// The no-argument form acts only when exactly one stream is publishing.
		if (mPublishStreamSurface.size() == 1) {
			Iterator<Map.Entry<Stream, SurfaceView>> iterator = mPublishStreamSurface.entrySet().iterator();
			Map.Entry<Stream, SurfaceView> next = iterator.next();
			return stopPublish(next.getKey());
		}
		// With zero or several publishing streams nothing is stopped and null is returned.
		return null;
	}

	/**
	 * 关闭直播
	 * 
	 * @param stream
	 * @return 需要关闭的SurfaceView
	 */
	public SurfaceView stopPublish(Stream stream) {

		// 线程锁
		synchronized (this) {

			// 判断此流是否在发布中
			if (!isPublish(stream)) {
				// A stream that is not publishing is ignored and yields null.
				return null;
			}

			// 从缓存中删除此流相关的数据
			SurfaceView view = mPublishStreamSurface.remove(stream);
			// The status holds the engine ids needed for teardown, and the block supplies the
			// payload for the delete request.
			StreamStatus status = mPublishStreamStatus.remove(stream);
			StreamBlock block = mPublishStreamBlock.remove(stream);

			// 释放资源
			SolvoNo.getInstance().AveStopVideoSend(status.publish_stream_id);
			// Sending stops before capture and the publish stream are released, which reverses the
			// start order.
			SolvoNo.getInstance().AveStopAudioSend(status.publish_stream_id);
			SolvoNo.getInstance().AveStopVideoCapture(status.publish_stream_id, status.capture_id);
			SolvoNo.getInstance().AveStopPublishStream(status.publish_stream_id, stream.getVideoType(),
					stream.getVid(), stream.getAid());

			// 通知服务端流服务删除
			HttpUtils.startPostAsyncRequest(
					Url.getInstance().deleteStream(ConnectManager.getInstance().getRoomId(),
							ConnectManager.getInstance().getSessionId(), getStreamId(stream.getAid(), stream.getVid())),
					block.tlv('\u0014'), TAG_REQUEST_DESTROYED, MediaManager.this);

			// This is the SurfaceView that showed the local capture for this stream.
			return view;
		}
	}

	/**
	 * 更改本地摄像头(前后摄像头之间的切换)
	 * 
	 * @param config
	 *            新的摄像头配置数据 CameraConfig对象
	 * @return
	 */
	public SurfaceView changeLocalCamera(SurfaceView view, CameraConfig config) {
		// As with stopPublish, this acts only when exactly one stream is publishing.
		if (mPublishStreamSurface.size() == 1) {
			Iterator<Map.Entry<Stream, SurfaceView>> iterator = mPublishStreamSurface.entrySet().iterator();
			Map.Entry<Stream, SurfaceView> next = iterator.next();
			changeLocalCamera(view, config, next.getKey());
		}
		// Returns null in every case, including after a switch.
		return null;
	}

	public void changeLocalCamera(SurfaceView view, CameraConfig config, Stream stream) {
		// Calls for streams that are not being published are ignored.
		if (isPublish(stream)) {
			StreamStatus status = mPublishStreamStatus.get(stream);
			// A capture_id of -1 means no capture is open for this stream, so there is nothing to
			// stop.
			if (status.capture_id != -1) {
				// 关闭摄像头资源
				SolvoNo.getInstance().AveStopVideoCapture(mPublishStreamStatus.get(stream).publish_stream_id,
						status.capture_id);
			}
			// 重新分配资源创建摄像头
			CameraDesc desc = SolvoNo.getInstance().AveGetCaptureDevice(config.getDeviceId());
			// The new capture id is written into the same StreamStatus object held in
			// mPublishStreamStatus, so a later stopPublish releases the new capture.
			status.capture_id = SolvoNo.getInstance().AveStartVideoCapture(status.publish_stream_id,
					config.getDeviceId(), view);
			// The new view replaces the old one as the stream's surface.
			mPublishStreamSurface.put(stream, view);
		}
	}

	/**
	 * 创建视频图像
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public SurfaceView createSurfaceView(Context context) {
		return new SurfaceView(context);
	}

	/**
	 * 判断是否有直播任务正在播放
	 * 
	 * @return
	 */
	public boolean isPlay() {
		// Entries are added only after a server accepts the stream and are removed in stopPlay.
		return mPlayStreamSurface.size() > 0;
	}

	/**
	 * 是否有流正在播放
	 * 
	 * @param stream
	 * @return
	 */
	public boolean isPlay(final Stream stream) {
		return mPlayStreamSurface.containsKey(stream);
	}

	/**
	 * 发起播放任务
	 * 
	 * @param view
	 * @param stream
	 * @param listener
	 */
	public void startPlay(final SurfaceView view, final Stream stream, final StreamListener listener) {

		// 如果此流正在播放中,结束请求
		if (isPlay(stream)) {
			// A stream that is already playing is refused at once, with no HTTP request.
			listener.onStreamPlayError(view);
			return;
		}

		// 请求监听接口封装
		NetWorkListener responseListener = new NetWorkListener() {
			// Plays the stream on the first server that accepts it, using the ids returned for
			// this player together with the publisher's ids carried in the stream.
			@Override
			public void GB_requestDidSuccess(String response, int tag) {
				if (ResponseUtils.isSuccessStr(response)) {
					JSONArray jsonArrayData = ResponseUtils.getJSONArrayData(response);
					int vid = 0;
					int aid = 0;
					try {
						// The ids are read as int here, while the publish path reads them as long.
						// Index 0 is the video id and index 1 is the audio id.
						vid = jsonArrayData.getInt(0);
						aid = jsonArrayData.getInt(1);
					} catch (JSONException e) {
						Log.e(TAG, e.getMessage());
						return;
					}

					if (jsonArrayData.length() != 2) {
						listener.onStreamPlayError(view);
						return;
					}

					// Servers are tried in list order, as in the publish path.
					for (int i = 0; i < SpeedJNI.servers.size(); i++) {
						tv.buka.sdk.jni.entity.Server server = SpeedJNI.servers.get(i);
						StreamStatus status = null;
						// Video type 3 passes both the video and audio ids and codecs. The ids
						// from this response are stored in status so stopPlay can close the same
						// stream.
						if (stream.getVideoType() == 3) {
							status = SolvoNo.getInstance().AveStartPlayStream(stream.getVideoType(), vid, aid,
									stream.getVid(), stream.getAid(), 2,
									VideoCodecType.getTypeByFlag(stream.getVideoCodecCode()).getCode(),
									stream.getMaxBitrate(), stream.getWidth(), stream.getHeight(),
									AudioCodecType.getTypeByFlag(stream.getAudioCodecCode()).getCode(), server.getIp(),
									server.getPlayPort(), mListener);
							status.play_aid = aid;
							status.play_vid = vid;
						}
						// Video type 2 passes only the video ids and codec, with zeros for all
						// audio arguments.
						if (stream.getVideoType() == 2) {
							status = SolvoNo.getInstance().AveStartPlayStream(stream.getVideoType(), vid, 0,
									stream.getVid(), 0, 2,
									VideoCodecType.getTypeByFlag(stream.getVideoCodecCode()).getCode(),
									stream.getMaxBitrate(), stream.getWidth(), stream.getHeight(), 0, server.getIp(),
									server.getPlayPort(), mListener);
							status.play_aid = 0;
							status.play_vid = vid;
						}
						// Video type 1 passes only the audio ids and codec, with zeros for all
						// video arguments.
						if (stream.getVideoType() == 1) {
							status = SolvoNo.getInstance().AveStartPlayStream(stream.getVideoType(), 0, aid, 0,
									stream.getAid(), 2, 0, 0, 0, 0,
									AudioCodecType.getTypeByFlag(stream.getAudioCodecCode()).getCode(), server.getIp(),
									server.getPlayPort(), mListener);
							status.play_vid = 0;
							status.play_aid = aid;
						}

						// On -1 the attempt is closed using this response's ids, and the next
						// server is tried.
						if (status.return_value == -1) {
							// 直播失败
							// 关闭当前流,尝试重新连接
							SolvoNo.getInstance().AveStopPlayStream(status.play_stream_id, stream.getVideoType(), vid,
									aid);
							continue;
						}
						// Types 2 and 3 get the receive codec, a renderer on the view, and video
						// receive; types 1 and 3 get audio receive and playout below.
						if (stream.getVideoType() == 2 ||
								stream.getVideoType() == 3) {
							SolvoNo.getInstance().AveSetVideoReceiveCodec(status.play_stream_id,
									VideoCodecType.getTypeByFlag(stream.getVideoCodecCode()).getCode(),
									streamToVideoCodecInst(stream));
							SolvoNo.getInstance().AveStartRendererVideo(status.play_stream_id, view);
							SolvoNo.getInstance().AveStartVideoReceive(status.play_stream_id);
						}
						if (stream.getVideoType() == 1 ||
								stream.getVideoType() == 3) {
							// 设置扬声器,开始接受声音
							SolvoNo.getInstance().AveSetPlayoutDevice(0);
							SolvoNo.getInstance().AveStartAudioReceive(status.play_stream_id);
							SolvoNo.getInstance().AveStartAudioPlayout(status.play_stream_id);
						}

						// 缓存流信息
						mPlayStreamSurface.put(stream, view == null ? new Null() : view);
						mPlayStreamStatus.put(stream, status);
						// 回调函数
						listener.onStreamPlaySuccess(stream, view);

						// Only the first accepting server is used.
						return;
					}
				}

				// Reached when the response is not a success or when every server refused the
				// stream.
				listener.onStreamPlayError(view);

			}

			@Override
			public void GB_requestDidFailed(int tag) {
				listener.onStreamPlayError(view);
			}
		};
		// 请求需要合格流服务器
		HttpUtils.startGetAsyncRequest(Url.getInstance().stream(2), 0, responseListener);
	}

	/**
	 * 停止播放
	 * 
	 * @param stream
	 */
	public SurfaceView stopPlay(Stream stream) {
		// Teardown mirrors startPlay: audio stops for types 1 and 3, rendering and video receive
		// stop for types 2 and 3, then the play stream closes.
		synchronized (this) {
			if (!isPlay(stream)) {
				return null;
			}

			// 从缓存中删除数据
			SurfaceView view = null;
			Object surface = mPlayStreamSurface.remove(stream);
			// The Null placeholder is turned back into null, so callers receive null for a stream
			// started without a view.
			if (surface instanceof Null)
				surface = null;
			view = (SurfaceView) surface;
			StreamStatus status = mPlayStreamStatus.remove(stream);

			if (stream.getVideoType() == 1
					|| stream.getVideoType() == 3) {
				SolvoNo.getInstance().AveStopAudioReceive(status.play_stream_id);
				SolvoNo.getInstance().AveStopAudioPlayout(status.play_stream_id);
			}
			if (stream.getVideoType() == 2
					|| stream.getVideoType() == 3) {
				SolvoNo.getInstance().AveStopRendererVideo(status.play_stream_id, (SurfaceView) surface);
				SolvoNo.getInstance().AveStopVideoReceive(status.play_stream_id);
			}
			// It uses play_vid and play_aid saved in startPlay, not the stream's own ids. For type
			// 2 the audio id is 0.
			SolvoNo.getInstance().AveStopPlayStream(status.play_stream_id, stream.getVideoType(),
					status.play_vid, status.play_aid);
			return view;
		}
	}

	/**
	 * 结束播放
	 * 
	 * @return 正在播放的流
	 */
	public SurfaceView stopPlay() {
		// This acts only when exactly one stream is playing; otherwise it returns null.
		if (mPlayStreamSurface.size() == 1) {
			Iterator<Map.Entry<Stream, Object>> iterator = mPlayStreamSurface.entrySet().iterator();
			Map.Entry<Stream, Object> next = iterator.next();
			return stopPlay(next.getKey());
		}
		return null;
	}

	/**
	 * Adds the stream unless one with the same aid and vid is already listed. Listeners receive
	 * onStreamChanged even for a duplicate, then onStreamCreated.
	 */
	public void onStreamCreated(StreamBlock block) {
		// 此流是否已经创建
		boolean flag = false;
		// 查找缓存数据
		for (int i = 0; i < mStreamList.size(); i++) {
			if (isSameStream(block.bean(), mStreamList.get(i))) {
				flag = true;
				break;
			}
		}
		if (flag == false) {
			mStreamList.add(block.bean());
		}
		// 发送流信息
		for (int i = 0; i < mListenerList.size(); i++) {
			// Every change notification goes out before any create notification.
			MediaListener listener = mListenerList.get(i);
			listener.onStreamChanged();
		}
		// 发送监听事件
		for (int i = 0; i < mListenerList.size(); i++) {
			MediaListener listener = mListenerList.get(i);
			listener.onStreamCreated(block.bean());
		}
	}

	/**
	 * Removes the first listed stream that matches by aid and vid. onStreamChanged fires only if
	 * one was found, but onStreamDestroyed always fires.
	 */
	public void onStreamDestroyed(StreamBlock block) {
		Stream remove = null;
		// 删除缓存数据并且查找数据
		boolean flag = false;
		for (int i = 0; i < mStreamList.size(); i++) {
			if (isSameStream(block.bean(), mStreamList.get(i))) {
				// The loop breaks after one removal, so a second matching entry would stay in the
				// list.
				remove = mStreamList.remove(i);
				flag = true;
				break;
			}
		}
		// 仅当流确定发送变化时触发此函数
		if (flag) {
			// This runs only when a stream was actually removed.
			for (int i = 0; i < mListenerList.size(); i++) {
				MediaListener listener = mListenerList.get(i);
				listener.onStreamChanged();
			}
		}
		// 回调方法
		for (int i = 0; i < mListenerList.size(); i++) {
			// If nothing matched, remove is still null and listeners receive null.
			MediaListener listener = mListenerList.get(i);
			listener.onStreamDestroyed(remove);
		}
	}

	/**
	 * 获取当前直播流列表数据
	 * 
	 * @return
	 */
	public List<Stream> getStreamList() {
		// The live list is returned, not a copy, so changes made by callers affect the cached
		// list.
		return mStreamList;
	}

	public void onStreamChanged() {
		for (int i = 0; i < mListenerList.size(); i++) {
			MediaListener listener = mListenerList.get(i);
			listener.onStreamChanged();
		}
	}

	/**
	 * 清空所有流列表数据
	 */
	public void clearStreamList() {
		// Listeners get onStreamChanged only; no per-stream onStreamDestroyed is sent.
		mStreamList.clear();

		for (int i = 0; i < mListenerList.size(); i++) {
			MediaListener listener = mListenerList.get(i);
			listener.onStreamChanged();
		}
	}

	/**
	 * 获取对应手机摄像头数目
	 * 
	 * @return
	 */
	public int numberOfCaptureDevices() {
		return SolvoNo.getInstance().AveNumberOfCaptureDevices();
	}

	/**
	 * 是否关闭音频输出
	 * 
	 * @param isMuted
	 *            true关闭,false打开
	 */
	public void setInputMuted(boolean isMuted) {
		// This mutes or unmutes every playing stream through its play id. Publishing streams are
		// not touched.
		if (isPlay()) {
			Iterator<Map.Entry<Stream, Object>> iterator = mPlayStreamSurface.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Stream, Object> entry = iterator.next();
				StreamStatus status = mPlayStreamStatus.get(entry.getKey());
				SolvoNo.getInstance().AveSetInputMute(status.play_stream_id, isMuted);
			}
		}
	}

	/**
	 * 设置播放扬声器输出状态
	 * 
	 * @param isOpen
	 *            true打开，false关闭
	 */
	public void setLoudspeakerStatus(boolean isOpen, Context context) {
		// The given context is used here, while the constructor uses the SDK's context.
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(isOpen);
	}

	/**
	 * 判断两个流是否一致
	 * 
	 * @param stream
	 *            对比流
	 * @param stream2
	 *            对比流
	 * @return true表示一致,false表示不一致
	 */
	public boolean isSameStream(Stream stream, Stream stream2) {
		// Two nulls count as the same stream, and a single null never matches. Otherwise only aid
		// and vid are compared: aid 5/vid 7 matches aid 5/vid 7 whatever the other fields are.
		if (stream == null && stream2 == null) {
			return true;
		}

		if (stream != null && stream2 != null) {
			if (stream.getAid() == stream2.getAid() && stream.getVid() == stream2.getVid()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取正在播放的SurfaceView
	 * 
	 * @return 没有正在的流返回Null
	 */
	public SurfaceView getPlaySurfaceView(Stream stream) {
		// This returns null both for a stream that is not playing and for one stored with the Null
		// placeholder.
		Object view = mPlayStreamSurface.get(stream);
		if (view instanceof Null) {
			return null;
		}
		return (SurfaceView) view;
	}

	/**
	 * 将一个Stream对象转换为一个VideoCodecInst对象
	 * 
	 * @param stream
	 * @return
	 */
	private VideoCodecInst streamToVideoCodecInst(Stream stream) {
		// The bitrate, size and framerate fields are copied from the stream, and the codec name is
		// looked up from the stream's codec flag.
		VideoCodecInst inst = new VideoCodecInst();
		inst.width = stream.getWidth();
		inst.height = stream.getHeight();
		inst.maxBitrate = stream.getMaxBitrate();
		inst.minBitrate = stream.getMinBitrate();
		inst.targetBitrate = stream.getTargetBitrate();
		inst.startBitrate = stream.getStartBitrate();
		inst.plName = VideoCodecType.getTypeByFlag(stream.getVideoCodecCode()).getName();
		inst.maxFramerate = stream.getMaxFramerate();
		return inst;
	}

	private String getStreamId(long aid, long vid) {
		// The audio id comes first: aid 12 and vid 34 give "12_34".
		return aid + "_" + vid;
	}

	@Override
	public void GB_requestDidSuccess(String response, int tag) {
		// Handles the create and delete stream responses; the success check's result is discarded.
		ResponseUtils.isSuccessStr(response);
	}

	/**
	 * A failed create or delete request is ignored.
	 */
	@Override
	public void GB_requestDidFailed(int tag) {
	}

	/**
	 * 占位对象,表示播放流没有对应的SurfaceView
	 */
	private class Null {
	}

	/**
	 * 直播流服务监听类
	 * <p>
	 * 代理类
	 */
	private IAveObserver mListener = new IAveObserver() {

		// Every engine callback here has an empty body, so PCM data, disconnects and timeouts
		// cause no action in this class.
		@Override
		public void OnRTSPPCM(byte[] b, int size) {
		}

		@Override
		public void OnAveRTSPDisconnetEvent(int streamType, int seq) {
		}

		@Override
		public void OnAvePublishDisconnetEvent(int streamType, long aid, long vid) {
		}

		@Override
		public void OnAvePlayDisconnetEvent(int streamType, long aid, long vid) {
		}

		@Override
		public void OnTimeOut() {
		}
	};

}
