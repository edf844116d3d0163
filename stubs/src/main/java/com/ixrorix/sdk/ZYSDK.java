/* Stand-in for the ixrorix (ZY) login and pay SDK, which can't be had here: a plain sign-in and
 * billing stand-in. Login always succeeds with this device's account, pay only logs the order and
 * leaves it unpaid, and the lifecycle calls are logged. */
package com.ixrorix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.model.LoginModel;
import com.ixrorix.sdk.model.OrderInfo;
import com.ixrorix.sdk.model.RoleInfo;

import java.util.Arrays;
import java.util.UUID;

public class ZYSDK {
    private static final String TAG = "ZYSDK";
    private static ZYCallback sCallback;
    private static final User sUser = new User();
    private static final Pay sPay = new Pay();
    private static final Lifecycle sLifecycle = new Lifecycle();

    public static void init(Activity activity, ZYCallback callback) {
        sCallback = callback;
        callback.onResult(273, activity != null, null);
    }

    public static User getUser() {
        return sUser;
    }

    public static Pay getPay() {
        return sPay;
    }

    public static Lifecycle getLifecycle() {
        return sLifecycle;
    }

    public static class User {
        /** The account's open id stays the same on this device; the token is new for each login. */
        public void login(Activity activity) {
            SharedPreferences preferences = activity.getSharedPreferences("zysdk", Activity.MODE_PRIVATE);
            String openId = preferences.getString("open_id", null);
            if (openId == null) {
                openId = UUID.randomUUID().toString();
                preferences.edit().putString("open_id", openId).apply();
            }
            sCallback.onResult(546, true, new LoginModel(openId, UUID.randomUUID().toString()));
        }

        public void changeUser(Activity activity) {
            Log.d(TAG, "changeUser");
            sCallback.onResult(547, true, null);
        }

        public void reportRole(Activity activity, RoleType type, RoleInfo roleInfo) {
            Log.d(TAG, "reportRole " + type + " " + roleInfo);
        }

        public void exit(Activity activity) {
            new AlertDialog.Builder(activity)
                    .setMessage("Exit the game?")
                    .setPositiveButton("Exit", (dialog, which) -> sCallback.onResult(550, true, null))
                    .setNegativeButton("Cancel", (dialog, which) -> sCallback.onResult(550, false, null))
                    .show();
        }
    }

    public static class Pay {
        /** Nothing is charged and no result comes back; the notify URL is never called. */
        public void pay(Activity activity, OrderInfo orderInfo, String notifyUrl) {
            Log.d(TAG, "pay " + orderInfo + " notifyUrl=" + notifyUrl + ": unpaid");
        }
    }

    public static class Lifecycle {
        private void log(String method, Activity activity) {
            Log.d(TAG, method + " " + activity);
        }

        public void onSaveInstanceState(Activity activity, Bundle outState) {
            log("onSaveInstanceState", activity);
        }

        public void onStart(Activity activity) {
            log("onStart", activity);
        }

        public void onRestart(Activity activity) {
            log("onRestart", activity);
        }

        public void onResume(Activity activity) {
            log("onResume", activity);
        }

        public void onPause(Activity activity) {
            log("onPause", activity);
        }

        public void onStop(Activity activity) {
            log("onStop", activity);
        }

        public void onDestroy(Activity activity) {
            log("onDestroy", activity);
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            log("onActivityResult " + requestCode + " " + resultCode, activity);
        }

        public void onNewIntent(Activity activity, Intent intent) {
            log("onNewIntent", activity);
        }

        public void onConfigurationChanged(Activity activity, Configuration newConfig) {
            log("onConfigurationChanged", activity);
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions), activity);
        }
    }
}
