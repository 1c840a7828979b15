// Stand-in for Aria's download config: how many tasks run at once and how often progress is reported.
package com.arialyy.aria.core.download;

public class DownloadConfig {

    int maxTaskNum = 2;
    long updateInterval = 1000;

    public void setMaxTaskNum(int maxTaskNum) {
        this.maxTaskNum = maxTaskNum;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }
}
