// Part of the Aria stand-in: runs the downloads through OkHttp on its threads, no more than the config's
// maxTaskNum at once (the rest wait), and reports each task's events to the registered listener proxies
// on the main looper.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.AriaManager;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class DownloadScheduler {

    static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> LISTENERS =
            new LinkedHashMap<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>>();
    /**
     * Tasks and their progress live only in this map, so they are gone when the process ends. Aria
     * keeps its task records in its own database and reloads them.
     */
    private static final Map<String, DownloadTask> TASKS = new LinkedHashMap<String, DownloadTask>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private enum Event { PRE, START, RESUME, RUNNING, WAIT, STOP, CANCEL, COMPLETE, FAIL }

    static DownloadTask task(String url) {
        DownloadTask task = TASKS.get(url);
        if (task == null) {
            task = new DownloadTask(url);
            TASKS.put(url, task);
        }
        return task;
    }

    static void start(DownloadTask task) {
        if (task.call != null) {
            return;
        }
        if (runningCount() < AriaManager.getInstance().getDownloadConfig().maxTaskNum) {
            run(task);
        } else {
            task.state = DownloadTask.STATE_WAIT;
            report(task, Event.WAIT, null);
        }
    }

    /** Starts the download now, going on from the progress already made when the file holds it. */
    static void run(final DownloadTask task) {
        if (task.call != null) {
            return;
        }
        final File file = new File(task.filePath);
        final long offset = file.exists() ? Math.min(task.currentProgress, file.length()) : 0;
        task.state = DownloadTask.STATE_PRE;
        report(task, Event.PRE, null);
        Request.Builder request = new Request.Builder().url(task.getKey());
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        final Call call = CLIENT.newCall(request.build());
        task.call = call;
        task.state = DownloadTask.STATE_RUNNING;
        report(task, offset > 0 ? Event.RESUME : Event.START, null);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(task, call, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    write(task, call, response, file, offset);
                    finish(task, call, null);
                } catch (IOException e) {
                    finish(task, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void write(final DownloadTask task, final Call call, Response response, File file, long offset)
            throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        boolean append = offset > 0 && response.code() == 206;
        task.currentProgress = append ? offset : 0;
        task.fileSize = task.currentProgress + response.body().contentLength();
        file.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                task.currentProgress += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= AriaManager.getInstance().getDownloadConfig().updateInterval) {
                    lastReport = now;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (task.call == call) {
                                report(task, Event.RUNNING, null);
                            }
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    private static void finish(final DownloadTask task, final Call call, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (task.call != call) {
                    return; // stopped or cancelled meanwhile
                }
                task.call = null;
                task.state = e == null ? DownloadTask.STATE_COMPLETE : DownloadTask.STATE_FAIL;
                report(task, e == null ? Event.COMPLETE : Event.FAIL, e);
                startWaiting();
            }
        });
    }

    static void stop(DownloadTask task) {
        if (halt(task)) {
            task.state = DownloadTask.STATE_STOP;
            report(task, Event.STOP, null);
            startWaiting();
        }
    }

    static void stopAll() {
        for (DownloadTask task : new ArrayList<DownloadTask>(TASKS.values())) {
            if (halt(task)) {
                task.state = DownloadTask.STATE_STOP;
                report(task, Event.STOP, null);
            }
        }
    }

    static void cancel(DownloadTask task, boolean removeFile) {
        TASKS.remove(task.getKey());
        if (halt(task)) {
            task.state = DownloadTask.STATE_CANCEL;
            report(task, Event.CANCEL, null);
            startWaiting();
        }
        if (removeFile && task.filePath != null) {
            new File(task.filePath).delete();
        }
    }

    /** Ends the task's run or wait; false when it had neither. */
    private static boolean halt(DownloadTask task) {
        if (task.call != null) {
            task.call.cancel();
            task.call = null;
            return true;
        }
        return task.state == DownloadTask.STATE_WAIT;
    }

    private static int runningCount() {
        int count = 0;
        for (DownloadTask task : TASKS.values()) {
            if (task.call != null) {
                count++;
            }
        }
        return count;
    }

    private static void startWaiting() {
        for (DownloadTask task : new ArrayList<DownloadTask>(TASKS.values())) {
            if (runningCount() >= AriaManager.getInstance().getDownloadConfig().maxTaskNum) {
                return;
            }
            if (task.state == DownloadTask.STATE_WAIT) {
                run(task);
            }
        }
    }

    private static void report(DownloadTask task, Event event, Exception e) {
        for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> listener
                : new ArrayList<AbsSchedulerListener<DownloadTask, AbsNormalEntity>>(LISTENERS.values())) {
            switch (event) {
                case PRE: listener.onPre(task); break;
                case START: listener.onTaskStart(task); break;
                case RESUME: listener.onTaskResume(task); break;
                case RUNNING: listener.onTaskRunning(task); break;
                case WAIT: listener.onWait(task); break;
                case STOP: listener.onTaskStop(task); break;
                case CANCEL: listener.onTaskCancel(task); break;
                case COMPLETE: listener.onTaskComplete(task); break;
                default: listener.onTaskFail(task, e); break;
            }
        }
    }
}
