// Stand-in for Aria's AbsSchedulerListener: the task callbacks that a generated
// "<Target>$$DownloadListenerProxy" receives and hands on to its target.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public abstract void onPre(TASK task);

    public abstract void onTaskResume(TASK task);

    public abstract void onTaskStart(TASK task);

    public abstract void onTaskRunning(TASK task);

    public abstract void onTaskCancel(TASK task);

    public abstract void onWait(TASK task);

    public abstract void onTaskStop(TASK task);

    public abstract void onTaskComplete(TASK task);

    public abstract void onTaskFail(TASK task, Exception e);

    public abstract void setListener(Object obj);
}
