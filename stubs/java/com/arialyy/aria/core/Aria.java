// Stand-in for Aria's entry point: Aria.download(target) for tasks and listener registration, Aria.get(context) for the config.
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object target) {
        return new DownloadReceiver(target);
    }

    public static AriaManager get(Context context) {
        // The context is ignored; the library sets up its manager with it.
        return AriaManager.getInstance();
    }
}
