// Stand-in for blankj utilcode 1.x's HandlerUtils: a main-looper Handler that hands its messages to a listener.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerUtils {

    public static class HandlerHolder extends Handler {

        private final WeakReference<OnReceiveMessageListener> listener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            // Always the main looper here; utilcode's HandlerHolder uses the creating thread's
            // looper.
            super(Looper.getMainLooper());
            this.listener = new WeakReference<OnReceiveMessageListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener l = listener.get();
            if (l != null) {
                l.handlerMessage(msg);
            }
        }
    }

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }
}
