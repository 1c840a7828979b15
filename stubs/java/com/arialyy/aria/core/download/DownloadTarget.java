// Stand-in for Aria's DownloadTarget: sets up and drives the download of one URL.
package com.arialyy.aria.core.download;

public class DownloadTarget {

    private final DownloadTask task;

    DownloadTarget(DownloadTask task) {
        this.task = task;
    }

    public DownloadTarget setFilePath(String filePath) {
        task.filePath = filePath;
        return this;
    }

    /** Starts at once, past the running-task limit, going on from the progress already made. */
    public void setHighestPriority() {
        DownloadScheduler.run(task);
    }

    /** Drops earlier progress, so the next start downloads from byte zero; a running task keeps its own. */
    public DownloadTarget resetState() {
        if (task.call == null) {
            task.currentProgress = 0;
            task.fileSize = 0;
        }
        return this;
    }

    public void start() {
        DownloadScheduler.start(task);
    }

    public void stop() {
        DownloadScheduler.stop(task);
    }

    public void cancel(boolean removeFile) {
        DownloadScheduler.cancel(task, removeFile);
    }
}
