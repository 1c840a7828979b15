/*
 * Java front end for the native library "solvono-android", reached through one lazily created
 * instance. Every operation is a native method. They are grouped into base lifecycle, capture
 * devices, audio, and video with stream publish and play. Most return an int status. Some return
 * objects instead: CameraDesc, codec descriptions, StreamStatus, or a String. Capture ids and
 * session ids are passed between calls to tie a device to a session. The publish and play start
 * calls also take an IAveObserver.
 */
package com.solvono;

import android.content.Context;
import android.view.SurfaceView;

public class SolvoNo {
	private static final String TAG = "SolvoNo";
	/**
	 * Singleton slot, written only inside the synchronized getInstance.
	 */
	private static SolvoNo mSolvoNo = null;

	static {
		// Runs once when the class is initialized. If the library cannot be loaded, loadLibrary
		// throws UnsatisfiedLinkError and the class fails to initialize, so any later use of
		// SolvoNo fails too.
		System.loadLibrary("solvono-android");
	}

	/**
	 * Private so that getInstance is the only way to obtain an object.
	 */
	private SolvoNo() {
	}

	/**
	 * Synchronized so two threads that both find the slot null cannot create two instances.
	 */
	public static synchronized SolvoNo getInstance() {
		if (mSolvoNo == null) {
			mSolvoNo = new SolvoNo();
		}
		return mSolvoNo;
	}

	/******************** Base ********************/
	public native void register(Context context);
	/**
	 * Each native method here is bound by JNI to a function of the same class and name in the
	 * loaded library. Calling one with no matching function throws UnsatisfiedLinkError.
	 */
	public native void unRegister();
	public native int AveCreate();
	public native int AveCreateEx();

	public native int AveDestroy();
	public native String AveGetVersion();
	public native int AveSetUserId(String userId);
	public native int AveNumberOfCaptureDevices();

	/******************** Capture device ********************/
	public native int AveAllocateFakeCamera(int w, int h);
	public native int AveAllocateCaptureDevice(CameraDesc cameraDesc);
	public native int AveReleaseFakeCamera(int id);
	public native int AveReleaseCaptureDevice(int capture_id);
	/**
	 * Returns a CameraDesc object built on the native side for the given index, rather than a
	 * status code.
	 */
	public native CameraDesc AveGetCaptureDevice(int index);
	public native int AveConnectFakeCamere(int id, int sessionId);
	public native int AveConnectCaptureDevice(int capture_id, int sessionId);
	public native int AveStartPreviewFakeVideo(int id, int session_id, SurfaceView rendererLocal);
	public native int AveStartPreviewVideo(int capture_id, int session_id, SurfaceView rendererLocal);
	public native int AveStopPreviewVideo(int capture_id, int session_id);
	public native int AveStartCapture(int capture_id);
	public native int AveSetRotateCapturedFrames(int capture_id, int rotation);
	/**
	 * Besides the capture id and session, takes an RTSP URL with credentials and an int mediaData.
	 * The RTSP disconnect callback in IAveObserver reports a capture_id and a state.
	 */
	public native int AveStartRTSPCapture(int capture_id, int session_id, String url,
			String username, String passwd, int mediaData);
	public native int AveStopRTSPCapture(int capture_id);

	/******************** Audio device ********************/
	public native int AveGetNumOfRecordingDevices();
	public native int AveGetRecordingDeviceName(int index, String strNameUTF8,  String strGuidUTF8);
	public native int AveGetNumOfPlayoutDevices();
	public native int AveGetPlayoutDeviceName(int index, String strNameUTF8, String strGuidUTF8);
	public native int AveSetRecordingDevice(int index, int session_id);
	public native int AveSetPlayoutDevice(int index);
	public native int AveStartFakeAudio(int session_id, boolean send);
	public native int AveStopFakeAudio(int session_id);
	public native int AveStartAudioSend(int session_id);
	public native int AveStartAudioPlayout(int session_id);
	public native int AveStartAudioReceive(int session_id);
	public native int AveStopAudioSend(int session_id);
	public native int AveStopAudioPlayout(int session_id);
	public native int AveStopAudioReceive(int session_id);
	public native int AveSetInputMute(int session_id, boolean enable);
	public native AudioCodecInst AveGetAudioCodec(int index);
	public native int AveGetAudioNumOfCodecs();
	public native int AveSetAudioSendCodec(int session_id, int index);
	public native AudioCodecInst AveGetAudioSendCodec(int session_id);

	/******************** Video device ********************/
	public native VideoCodecInst AveGetVideoCodec(int index);
	public native int AveGetVideoNumberOfCodecs();
	public native int AveSetVideoSendCodec(int capture_id, int session_id, VideoCodecInst videoCodec);
	public native int AveStartVideoCapture(int capture_id, int session_id, SurfaceView rendererLocal);
	public native int AveStartVideoSend(int session_id);
	public native int AveConnectVideoStream(int session_id, int video_stream_id);
	public native int AveStartRendererVideo(int session_id, SurfaceView rendererRemote);
	public native int AveStartVideoReceive(int session_id);
	public native int AveStartPreviewVideoEx(int capture_id, int session_id, SurfaceView rendererLocal, SurfaceView rendererLocalEx);
	public native int AveStartRendererVideoEx(int session_id, SurfaceView rendererRemote, SurfaceView rendererRemoteEx);
	public native int AveStopVideoCapture(int capture_id, int session_id);
	public native int AveStopVideoSend(int session_id);
	public native int AveStopRendererVideo(int session_id, SurfaceView rendererRemote);
	public native int AveStopVideoReceive(int session_id);
	public native int AveSetVideoReceiveCodec(int capture_id, int session_id, VideoCodecInst videoCodec);
	public native int AveStartUDPLive(int capture_id, int port, int isCommon);
	public native int AveStopUDPLive(int capture_id, int port, int isCommon);
	/**
	 * Unlike its start and stop siblings, this returns a String rather than an int status.
	 */
	public native String AveStartUDPRecord(int capture_id, int port, int isCommon);
	public native int AveStopUDPRecord(int capture_id, int port, int isCommon);
	/**
	 * AveRePlay and AveRePublish take the same parameters: a replay int, teacher and class ids, a
	 * taskIds string and a stream id.
	 */
	public native int AveRePlay(int replay, long teacherUid, long classId, String taskIds, int streamId);
	public native int AveRePublish(int replay, long teacherUid, long classId, String taskIds, int streamId);
	/**
	 * Returns a StreamStatus instead of an int. The classId and teacherUid given here match those
	 * reported by the observer's publish-disconnect callback and those passed to
	 * AveStopPublishStream with cameraNo.
	 */
	public native StreamStatus AveStartPublishStream(int session_id, long classId, long teacherUid,
			int videoType, int audioType, int width, int height, int vbit, int frameRate, String rtmp, int cameraNo, IAveObserver obj);
	public native int AveStopPublishStream(int session_id, int cameraNo, long classId, long teacherUid);
	/**
	 * Play counterpart of AveStartPublishStream. It adds a startTime and endTime range and a key,
	 * and reports disconnects through the observer's play-disconnect callback.
	 */
	public native StreamStatus  AveStartPlayStream(int session_id, long classId, long startTime, long endTime,
			long teacherUid, int videoFlag, int audioFlag, int width, int height, int fps, int vbit, String key, int cameraNo, IAveObserver obj);
	public native int AveStopPlayStream(int session_id, int cameraNo, long classId, long teacherUid);
	/**
	 * The final modifiers on these parameters have no effect on callers; they only stop
	 * reassignment inside the Java declaration.
	 */
	public native int AveYUVResolution(final int capture_id, final int w, final int h);

	/******************** help for audio ********************/
	public static enum NsModes {  // Noise suppression
		UNCHANGED,
		DEFAULT,
		CONFERENCE,
		LOW_SUPPRESSION,
		MODERATE_SUPPRESSION,
		HIGH_SUPPRESSION,
		VERY_HIGH_SUPPRESSION
	};

	public static enum AgcModes {                  // Automatic gain control
		UNCHANGED,
		DEFAULT,
		ADAPTIVE_ANALOG,
		ADAPTIVE_DIGITAL,
		FIXED_DIGITAL
	};

	/**
	 * AEC has ordinal 3 and AECM has ordinal 4. The mobile echo-control choices are a separate
	 * enum, AecmModes.
	 */
	public static enum EcModes {                  // Echo control
		UNCHANGED,
		DEFAULT,
		CONFERENCE,
		AEC,
		AECM
	};

	public static enum AecmModes {  // Echo control, mobile
		QUIET_EARPIECE_OR_HEADSET,
		EARPIECE,
		LOUD_EARPIECE,
		SPEAKERPHONE,
		LOUD_SPEAKERPHONE
	};

}
