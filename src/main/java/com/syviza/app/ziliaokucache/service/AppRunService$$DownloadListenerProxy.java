/*
 * Bridges Aria's scheduler callbacks for DownloadTask to the matching methods of an AppRunService.
 * setListener casts and stores the target, and each callback then forwards the task to it. Because
 * every forward goes through obj, setListener has to run before any callback arrives.
 */
package com.syviza.app.ziliaokucache.service;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * DownloadTask Listener Scheduler Proxy
 */
public final class AppRunService$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

  private AppRunService obj;

  @Override
  public void onTaskResume(final DownloadTask task) {
    obj.taskResume(task);
  }

  @Override
  public void onTaskStart(final DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskRunning(final DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void onTaskCancel(final DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onWait(final DownloadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onTaskStop(final DownloadTask task) {
    obj.taskStop(task);
  }

  @Override
  public void onTaskComplete(final DownloadTask task) {
    obj.taskComplete(task);
  }

  /**
   * The exception is dropped here, because AppRunService.taskFail receives only the task.
   */
  @Override
  public void onTaskFail(final DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  @Override
  public void onPre(final DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void setListener(final Object obj) {
    // The cast throws ClassCastException if the object passed in is not an AppRunService.
    this.obj = (AppRunService)obj;
  }
}
