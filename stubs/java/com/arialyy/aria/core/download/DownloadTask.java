// Stand-in for Aria's DownloadTask: one download of a URL (its key) into a file, with its state and progress.
// States as the app reads them: 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running, 5 preparing, 7 cancelled.
package com.arialyy.aria.core.download;

import okhttp3.Call;

public class DownloadTask {

    static final int STATE_FAIL = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_STOP = 2;
    static final int STATE_WAIT = 3;
    static final int STATE_RUNNING = 4;
    static final int STATE_PRE = 5;
    static final int STATE_CANCEL = 7;

    private final String key;
    String filePath;
    int state = STATE_STOP;
    volatile long fileSize;
    volatile long currentProgress;
    volatile Call call;

    DownloadTask(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getState() {
        return state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }
}
