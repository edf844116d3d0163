/*
 * Debug logging through android.util.Log, with a default tag for calls that give none.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

public class NaNoLog {
    private static final String TAG = "NaNoSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }
}
