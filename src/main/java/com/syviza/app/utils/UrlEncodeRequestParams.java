package com.syviza.app.utils;

import com.lidroid.xutils.http.RequestParams;

/**
 * Request parameters for the POST calls that still carry every field in the query string, where
 * HttpUtils URL-encodes them like any other query.
 */
public class UrlEncodeRequestParams extends RequestParams {
}
