/*
 * Thin static wrappers around Gson that turn JSON text into beans, lists or maps and turn objects
 * back into JSON. Every call builds a fresh Gson with default settings, so no configuration or
 * state is shared between calls.
 */
package com.syviza.app.huantuo.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {

	/** 将json数据转成bean javabean格式 */
	public static <T> T jsonToBean(String result, Class<T> clzss) {
		Gson gson = new Gson();
		T fromJson = gson.fromJson(result, clzss);
		return fromJson;
	}

	/** 将javabean格式转成json字段 */
	public static String beanToJson(Object object) {
		Gson gson = new Gson();
		String toJson = gson.toJson(object);
		return toJson;
	}

	/** 将javabean格式转成json字段 */
	public static String listToJson(List<?> list) {
		Gson gson = new Gson();
		String toJson = gson.toJson(list);
		return toJson;
	}

	/**
	 * The result type comes from the Type argument, typically a TypeToken's getType(), and the
	 * return to T is an unchecked cast.
	 */
	public static <T> T jsonToList(String json, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

	public static String mapToJson(Map<String, String> params) {
		Gson gson = new Gson();
		String json = gson.toJson(params);
		return json;
	}

	public static Map<?, ?> jsonToMap(String jsonStr) {
		Type type = new TypeToken<Map<?, ?>>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, type);
	}
}
