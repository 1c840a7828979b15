// Stand-in for the ZalreRex live/playback SDK's HttpSubscriber: receives the answer of an HttpApi request.
package com.zalrerex.sdk.http;

public abstract class HttpSubscriber<T> {

    public abstract void onError(Throwable e);

    public abstract void onNext(T t);
}
