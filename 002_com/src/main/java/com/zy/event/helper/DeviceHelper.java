/*
 * Collects basic device and app fields into a new map and hands it to a listener. Everything is
 * read synchronously, so the listener runs on the caller's thread before getDeviceData returns.
 */
package com.zy.event.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Reads the device fields that Android gives at once; EventHandler stores them as $-prefixed
 * public data.
 */
public class DeviceHelper {
    private final Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    public void getDeviceData(OnDeviceDataListener listener) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("os", "android");
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        data.put("screen_width", metrics.widthPixels);
        data.put("screen_height", metrics.heightPixels);
        data.put("package_name", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("app_version", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            data.put("app_version", "");
        }
        // The map is built fresh on each call, so the listener may keep it or change it.
        listener.onResult(data);
    }

    public interface OnDeviceDataListener {
        void onResult(HashMap<String, Object> deviceData);
    }
}
