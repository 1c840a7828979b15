/*
 * Wraps Gson to turn JSON text into a typed object, a list of a given element class, or an untyped
 * list or map. json2Bean and changeGsonToList build a new Gson on each call, while jsonToList and
 * jsonToMap use the shared static instance.
 */
package com.syviza.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    private static Gson gson = new Gson();
    //将json数据串转换成对应的对象
    public static <T> T json2Bean(String json,Class<T> clazz){
        Gson gson = new Gson();
        return  gson.fromJson(json,clazz);//将json数据串转换成对应的对象
    }

    // 将json转为list
    public static <T>List<T> changeGsonToList(String gsonString , Class<T> cls){
        Gson gson = new Gson();
        // The list type is built from cls, so elements come back as instances of cls.
        List<T> list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        return list;
    }

    /**
     * With a wildcard element type, Gson builds its default representations: JSON objects become
     * maps and JSON numbers become Double.
     */
    public static List<?> jsonToList(String jsonStr) {
        List<?> jsonLists = null;
        if (gson != null) {
            Type type = new TypeToken<List<?>>() {}.getType();
            jsonLists = gson.fromJson(jsonStr, type);
        }
        return jsonLists;
    }

    public static Map<?, ?> jsonToMap(String jsonStr) {
        Map<?, ?> jsonMap = null;
        if (gson != null) {
            Type type = new TypeToken<Map<?, ?>>() {}.getType();
            jsonMap = gson.fromJson(jsonStr, type);
        }
        return jsonMap;
    }
}
