/*
 * Wraps AsyncTask so a Listener supplies the phases: preExecute and postExecute run on the main
 * thread, doBackground on a worker thread, and the map it returns goes to postExecute. Without a
 * listener every phase does nothing and the result is null.
 */
package com.syviza.app.widget;

import android.os.AsyncTask;

import java.util.Map;

public class MyAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // 执行前
        if (listener != null) {
            listener.preExecute();
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        // 执行后的UI更新等操作
        if (listener != null) {
            listener.postExecute(result);
        }
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        // 执行后台操作
        if (listener != null) {
            return listener.doBackground();
        }
        return null;
    }

    public interface Listener {
        public void preExecute();
        public void postExecute(Map<String, String> result);
        public Map<String, String> doBackground();
    }
}
