/*
 * Serializes objects to JSON through one shared default Gson instance.
 */
package com.zy.event.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
