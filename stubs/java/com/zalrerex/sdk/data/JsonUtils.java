// Stand-in for the ZalreRex live/playback SDK's JsonUtils: tells JSON text from plain text.
package com.zalrerex.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static boolean isJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            try {
                new JSONArray(text);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }
}
