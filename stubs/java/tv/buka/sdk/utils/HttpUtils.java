// Stand-in for the Buka live-class SDK's HttpUtils: sends its GET/POST requests with OkHttp and answers
// the NetWorkListener on the main thread.
package tv.buka.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tv.buka.sdk.listener.NetWorkListener;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void startGetAsyncRequest(String url, int tag, NetWorkListener listener) {
        send(new Request.Builder().url(url).build(), tag, listener);
    }

    public static void startPostAsyncRequest(String url, byte[] body, int tag, NetWorkListener listener) {
        send(new Request.Builder().url(url).post(RequestBody.create(OCTET, body)).build(), tag, listener);
    }

    public static void startPostAsyncRequest(String url, String body, int tag, NetWorkListener listener) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build(), tag, listener);
    }

    private static void send(Request request, final int tag, final NetWorkListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.GB_requestDidFailed(tag);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.GB_requestDidSuccess(body, tag);
                        } else {
                            listener.GB_requestDidFailed(tag);
                        }
                    }
                });
            }
        });
    }
}
