/*
 * Wraps one shared Gson instance, which Gson lets many threads use. The Type overload is for
 * generic targets such as List<Foo>, which a Class cannot describe.
 */
package com.q1.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from beans.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T toBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
