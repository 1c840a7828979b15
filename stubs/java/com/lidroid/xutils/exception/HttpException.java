// Stand-in for xUtils 2.x's HttpException: the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * No exception code here, unlike xUtils's getExceptionCode().
     */
    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
