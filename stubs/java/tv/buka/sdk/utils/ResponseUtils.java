// Stand-in for the Buka live-class SDK's ResponseUtils: reads the vendor's JSON answers
// ({"code":0,"data":...} is a success).
package tv.buka.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseUtils {

    public static boolean isSuccessStr(String response) {
        JSONObject object = getJSONObject(response);
        return object != null && object.optInt("code", -1) == 0;
    }

    public static JSONObject getJSONObject(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObjectData(String response) {
        return getJSONObject(response).optJSONObject("data");
    }

    public static JSONArray getJSONArrayData(String response) {
        return getJSONObject(response).optJSONArray("data");
    }
}
