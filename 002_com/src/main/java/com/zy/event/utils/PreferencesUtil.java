/*
 * Reads and writes the SDK's values in the private "zy_event" SharedPreferences file.
 */
package com.zy.event.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own values, kept in one SharedPreferences file.
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "zy_event";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    /**
     * Booleans are stored as booleans and every other value as its String.valueOf text. A stored
     * number must therefore be read back with getString and parsed, and a null value is stored as
     * "null".
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        editor.apply();
    }
}
