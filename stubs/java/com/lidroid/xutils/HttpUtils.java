// Stand-in for xUtils 2.x's HttpUtils: sends the request through OkHttp and delivers the answer on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing here; xUtils's send returns an HttpHandler that can cancel the request.
     * params must not be null, and only onSuccess or onFailure is called, never onStart, onLoading
     * or onCancelled.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        StringBuilder fullUrl = new StringBuilder(url);
        for (NameValuePair pair : params.getQueryStringParams()) {
            char last = fullUrl.charAt(fullUrl.length() - 1);
            if (fullUrl.indexOf("?") < 0) {
                fullUrl.append('?');
            } else if (last != '?' && last != '&') {
                fullUrl.append('&');
            }
            fullUrl.append(encode(pair.getName()));
            if (pair.getValue() != null) {
                fullUrl.append('=').append(encode(pair.getValue()));
            }
        }
        callBack.setRequestUrl(fullUrl.toString());
        Request.Builder builder = new Request.Builder().url(fullUrl.toString());
        for (NameValuePair header : params.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        if (method == HttpRequest.HttpMethod.POST) {
            FormBody.Builder body = new FormBody.Builder();
            for (NameValuePair pair : params.getBodyParams()) {
                body.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
            builder.post(body.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String result = response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code < 300) {
                            callBack.onSuccess(new ResponseInfo<String>(code, result));
                        } else {
                            callBack.onFailure(new HttpException(code + ": " + message, null), message);
                        }
                    }
                });
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
