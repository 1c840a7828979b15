// Stand-in for xUtils 2.x's ResponseInfo: the HTTP status code and the body of a response.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /**
     * Here only status code and body are kept.
     */
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
