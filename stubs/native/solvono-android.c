/*
 * Stand-in for the Solvono audio/video engine (libsolvono-android), the natives of
 * com.solvono.SolvoNo that tv.buka.sdk.manager.MediaManager calls. It captures, sends and renders
 * nothing: every call answers success, one capture device is reported, and a started publish or
 * play stream comes back as a StreamStatus with return_value 0 and a new stream id.
 */
#include <jni.h>

static int next_stream_id = 0;

#define OK_NATIVE(name, ...) \
    JNIEXPORT jint JNICALL Java_com_solvono_SolvoNo_##name(JNIEnv *env, jobject self, ##__VA_ARGS__) { return 0; }

JNIEXPORT void JNICALL Java_com_solvono_SolvoNo_register(JNIEnv *env, jobject self, jobject context) {
}

OK_NATIVE(AveCreate)
OK_NATIVE(AveSetUserId, jstring userId)
OK_NATIVE(AveSetRecordingDevice, jint index, jint sessionId)
OK_NATIVE(AveSetPlayoutDevice, jint index)
OK_NATIVE(AveStartAudioSend, jint sessionId)
OK_NATIVE(AveStartAudioPlayout, jint sessionId)
OK_NATIVE(AveStartAudioReceive, jint sessionId)
OK_NATIVE(AveStopAudioSend, jint sessionId)
OK_NATIVE(AveStopAudioPlayout, jint sessionId)
OK_NATIVE(AveStopAudioReceive, jint sessionId)
OK_NATIVE(AveSetInputMute, jint sessionId, jboolean enable)
OK_NATIVE(AveSetAudioSendCodec, jint sessionId, jint index)
OK_NATIVE(AveSetVideoSendCodec, jint captureId, jint sessionId, jobject videoCodec)
OK_NATIVE(AveSetVideoReceiveCodec, jint captureId, jint sessionId, jobject videoCodec)
OK_NATIVE(AveStartVideoSend, jint sessionId)
OK_NATIVE(AveStartRendererVideo, jint sessionId, jobject rendererRemote)
OK_NATIVE(AveStartVideoReceive, jint sessionId)
OK_NATIVE(AveStopVideoCapture, jint captureId, jint sessionId)
OK_NATIVE(AveStopVideoSend, jint sessionId)
OK_NATIVE(AveStopRendererVideo, jint sessionId, jobject rendererRemote)
OK_NATIVE(AveStopVideoReceive, jint sessionId)
OK_NATIVE(AveStopPublishStream, jint sessionId, jint cameraNo, jlong classId, jlong teacherUid)
OK_NATIVE(AveStopPlayStream, jint sessionId, jint cameraNo, jlong classId, jlong teacherUid)

JNIEXPORT jint JNICALL Java_com_solvono_SolvoNo_AveNumberOfCaptureDevices(JNIEnv *env, jobject self) {
    return 1;
}

JNIEXPORT jobject JNICALL Java_com_solvono_SolvoNo_AveGetCaptureDevice(JNIEnv *env, jobject self, jint index) {
    return (*env)->AllocObject(env, (*env)->FindClass(env, "com/solvono/CameraDesc"));
}

/* The capture id is the one capture device. */
JNIEXPORT jint JNICALL Java_com_solvono_SolvoNo_AveAllocateCaptureDevice(JNIEnv *env, jobject self, jobject cameraDesc) {
    return 1;
}

JNIEXPORT jint JNICALL Java_com_solvono_SolvoNo_AveStartVideoCapture(JNIEnv *env, jobject self,
        jint captureId, jint sessionId, jobject rendererLocal) {
    return 1;
}

static jobject new_status(JNIEnv *env, const char *idField) {
    jclass cls = (*env)->FindClass(env, "com/solvono/StreamStatus");
    jobject status = (*env)->AllocObject(env, cls);
    (*env)->SetIntField(env, status, (*env)->GetFieldID(env, cls, "return_value", "I"), 0);
    (*env)->SetIntField(env, status, (*env)->GetFieldID(env, cls, idField, "I"), ++next_stream_id);
    return status;
}

JNIEXPORT jobject JNICALL Java_com_solvono_SolvoNo_AveStartPublishStream(JNIEnv *env, jobject self,
        jint sessionId, jlong classId, jlong teacherUid, jint videoType, jint audioType, jint width, jint height,
        jint vbit, jint frameRate, jstring rtmp, jint cameraNo, jobject observer) {
    return new_status(env, "publish_stream_id");
}

JNIEXPORT jobject JNICALL Java_com_solvono_SolvoNo_AveStartPlayStream(JNIEnv *env, jobject self,
        jint sessionId, jlong classId, jlong startTime, jlong endTime, jlong teacherUid, jint videoFlag,
        jint audioFlag, jint width, jint height, jint fps, jint vbit, jstring key, jint cameraNo, jobject observer) {
    return new_status(env, "play_stream_id");
}
