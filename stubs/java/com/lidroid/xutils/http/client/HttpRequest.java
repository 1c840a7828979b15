// Stand-in for xUtils 2.x's HttpRequest: only the HttpMethod enum the callers name.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only two methods here.
         */
        GET, POST
    }
}
