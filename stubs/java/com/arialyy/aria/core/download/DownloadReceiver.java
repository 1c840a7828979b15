// Stand-in for Aria's DownloadReceiver: registers the target's generated "<Target>$$DownloadListenerProxy"
// (found by that name) and hands out the download targets.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public class DownloadReceiver {

    private final Object target;

    public DownloadReceiver(Object target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        try {
            AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy = (AbsSchedulerListener<DownloadTask, AbsNormalEntity>)
                    Class.forName(target.getClass().getName() + "$$DownloadListenerProxy").newInstance();
            proxy.setListener(target);
            DownloadScheduler.LISTENERS.put(target, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no download listener proxy for " + target.getClass().getName(), e);
        }
    }

    public void unRegister() {
        DownloadScheduler.LISTENERS.remove(target);
    }

    public void stopAllTask() {
        DownloadScheduler.stopAll();
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(DownloadScheduler.task(url));
    }
}
