/*
 * Stand-in for the Buka SDK's signalling engine (libbukasdksignal), the natives of
 * tv.buka.sdk.jni.signal.SignalJNI. It holds no network: every call answers success; a created
 * service reports itself connected (SignalStatusCallBack status 0) and a subscribe message
 * (TLV type 0x01) is answered with the session message (TLV type 0x02, {"session_id":...}),
 * the way the real engine calls back into Java.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MAX_SERVICE 16

static jstring service_ip[MAX_SERVICE];
static jint service_port[MAX_SERVICE];
static int session_count = 0;

static jclass signal_class(JNIEnv *env) {
    return (*env)->FindClass(env, "tv/buka/sdk/jni/signal/SignalJNI");
}

JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_StartService(JNIEnv *env, jobject self) {
    session_count++;
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_StopService(JNIEnv *env, jobject self) {
    return 0;
}

/* Keeps the first server of the list (ip, port) for the status callback of that service. */
JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_SetServerList(JNIEnv *env, jobject self,
        jobject serverList, jint serviceType) {
    if (serverList == NULL || serviceType < 0 || serviceType >= MAX_SERVICE) {
        return -1;
    }
    jclass listClass = (*env)->GetObjectClass(env, serverList);
    jint size = (*env)->CallIntMethod(env, serverList, (*env)->GetMethodID(env, listClass, "size", "()I"));
    if (size == 0) {
        return -1;
    }
    jobject server = (*env)->CallObjectMethod(env, serverList,
            (*env)->GetMethodID(env, listClass, "get", "(I)Ljava/lang/Object;"), 0);
    jclass serverClass = (*env)->GetObjectClass(env, server);
    jobject ip = (*env)->CallObjectMethod(env, server,
            (*env)->GetMethodID(env, serverClass, "getIp", "()Ljava/lang/String;"));
    if (service_ip[serviceType] != NULL) {
        (*env)->DeleteGlobalRef(env, service_ip[serviceType]);
    }
    service_ip[serviceType] = ip == NULL ? NULL : (*env)->NewGlobalRef(env, ip);
    service_port[serviceType] = (*env)->CallIntMethod(env, server,
            (*env)->GetMethodID(env, serverClass, "getPort", "()I"));
    return 0;
}

/* Opening a service connects at once: status 0 goes back to SignalStatusCallBack. */
JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_CreateService(JNIEnv *env, jobject self, jint serviceType) {
    jclass cls = signal_class(env);
    jmethodID cb = (*env)->GetStaticMethodID(env, cls, "SignalStatusCallBack", "(IILjava/lang/String;I)V");
    jstring ip = NULL;
    jint port = 0;
    if (serviceType >= 0 && serviceType < MAX_SERVICE) {
        ip = service_ip[serviceType];
        port = service_port[serviceType];
    }
    (*env)->CallStaticVoidMethod(env, cls, cb, serviceType, 0, ip, port);
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_CloseService(JNIEnv *env, jobject self, jint serviceType) {
    return 0;
}

/* A subscribe (type 0x01) is answered with the session message (type 0x02). */
JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_SendMsg(JNIEnv *env, jobject self,
        jbyteArray buf, jint serviceType, jint size) {
    jbyte type = 0;
    if (buf == NULL || (*env)->GetArrayLength(env, buf) < 1) {
        return -1;
    }
    (*env)->GetByteArrayRegion(env, buf, 0, 1, &type);
    if (type == 0x01) {
        char json[64];
        int len = snprintf(json, sizeof(json), "{\"session_id\":\"%d\"}", 1000 + session_count);
        unsigned char reply[5 + sizeof(json)];
        reply[0] = 0x02;
        reply[1] = len & 0xff;
        reply[2] = (len >> 8) & 0xff;
        reply[3] = (len >> 16) & 0xff;
        reply[4] = (len >> 24) & 0xff;
        memcpy(reply + 5, json, len);
        jbyteArray tlv = (*env)->NewByteArray(env, 5 + len);
        (*env)->SetByteArrayRegion(env, tlv, 0, 5 + len, (jbyte *) reply);
        jclass cls = signal_class(env);
        jmethodID cb = (*env)->GetStaticMethodID(env, cls, "SignalMsgCallBack", "(I[BII)V");
        (*env)->CallStaticVoidMethod(env, cls, cb, serviceType, tlv, 5 + len, 0);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_SetConnectOverTime(JNIEnv *env, jobject self, jint time) {
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_SetKeepAliveTime(JNIEnv *env, jobject self, jint time) {
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_buka_sdk_jni_signal_SignalJNI_SetMaxMagBufSize(JNIEnv *env, jobject self, jint size) {
    return 0;
}
