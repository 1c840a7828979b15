// Stand-in for Aria's AriaManager: holds the download config.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadConfig;

public class AriaManager {

    private static final AriaManager INSTANCE = new AriaManager();

    private final DownloadConfig downloadConfig = new DownloadConfig();

    public static AriaManager getInstance() {
        return INSTANCE;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }
}
