/*
 * Keeps one process-wide instance that both the application and the game activity call into. At
 * attach time it reads the asset properties into SDKParams. init then stores the activity and
 * creates the channel's user plugin, and the outcomes reach onResult, onLogout and onLoginResult,
 * which pass them to the game's SDKListener. A channel login is posted as JSON to the verify
 * server, and the answer goes to the user plugin and then to the listener on the main thread. The
 * activity's lifecycle calls pass straight to the ActivityCallbackAdapter, if one is set.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.zy.event.helper.NetHelper;
import com.zy.event.utils.GsonUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's entry point: it loads the SDK params at app start, starts the channel's user plugin
 * in init, and hands the activity lifecycle and the channel's results between the two.
 */
public class NaNoSDK {
    /**
     * This is also the default tag of NaNoLog.d(msg), so both kinds of call log under one tag.
     */
    private static final String TAG = "NaNoSDK";
    /**
     * The SDK params in the app's assets: Zy_GameId, Zy_GameKey and the login verify URL.
     */
    private static final String PARAMS_FILE = "nano_sdk.properties";

    private static NaNoSDK instance = null;

    private final NetHelper netHelper = new NetHelper();
    /**
     * Null until onAppAttachBaseContext runs; onLoginResult reads the verify URL from it.
     */
    private SDKParams sdkParams;
    private Activity activity;
    /**
     * Null until setActivityCallback is called; while it is null, every lifecycle method below
     * does nothing.
     */
    private ActivityCallbackAdapter activityCallback;
    private NaNoUserAdapter user;
    private SDKListener listener;

    /**
     * What the game hears back.
     */
    public interface SDKListener {
        void onResult(int code, String msg);

        /**
         * result 1 with the verify server's LoginResult, or 0 and null when it refused the login.
         */
        void onLoginResult(int result, LoginResult loginResult);

        void onLogout();
    }

    private NaNoSDK() {
    }

    public static NaNoSDK getInstance() {
        if (instance == null) {
            instance = new NaNoSDK();
        }
        return instance;
    }

    /**
     * A missing or unreadable asset is only logged. SDKParams still wraps the empty Properties, so
     * every getString then returns null instead of the call failing.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        Properties properties = new Properties();
        try (InputStream in = base.getAssets().open(PARAMS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            NaNoLog.d(TAG, "SDK params not loaded: " + e);
        }
        sdkParams = new SDKParams(properties);
    }

    public void onAppCreate(Application application) {
        NaNoLog.d(TAG, "onAppCreate");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        NaNoLog.d(TAG, "onAppConfigurationChanged " + newConfig);
    }

    public void onAppTerminate() {
        NaNoLog.d(TAG, "onAppTerminate");
    }

    /**
     * Set the listener first: the channel's init answers through it.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // Each call builds a new user plugin and drops the previous one. This method never calls
        // onResult itself: the outcome of init arrives later through onResult, as 1 in the tests,
        // or 2 for a null activity.
        user = new IxroRixUser(activity);
    }

    public void setSDKListener(SDKListener listener) {
        this.listener = listener;
    }

    /**
     * The channel's user plugin: login, logout, exit, submitExtraData, isSupportMethod.
     */
    public NaNoUserAdapter getUser() {
        return user;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Each result is logged and then passed on. With no listener set it is only logged and lost,
     * which is why the listener has to be set before init.
     */
    public void onResult(int code, String msg) {
        NaNoLog.d(TAG, "onResult " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * Posts the channel's login to the verify server; its answer goes to the user plugin's
     * onPostAuth and then to the game, on the main thread.
     */
    public void onLoginResult(VerifyToken verifyToken) {
        // The URL comes from the Nano_VerifyUrl param. The body is the Gson JSON of the token's
        // userId, accessToken and extraData, and the default Gson leaves out any null field.
        netHelper.post(sdkParams.getString("Nano_VerifyUrl"), GsonUtils.toJson(verifyToken), NetHelper.RequestDataType.Json,
                new NetHelper.PlainTextCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // Success needs a JSON object holding both a userId key and a token
                            // key. A body that is not JSON, or that lacks either key, throws here
                            // and becomes result 0, the same as a transport failure.
                            JSONObject answer = new JSONObject(json);
                            postAuth(1, new LoginResult(answer.getString("userId"), answer.getString("token")));
                        } catch (Exception e) {
                            NaNoLog.d(TAG, "verify answer unreadable: " + json);
                            postAuth(0, null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        NaNoLog.d(TAG, "verify failed: " + errorCode + " " + msg);
                        postAuth(0, null);
                    }
                });
    }

    private void postAuth(final int result, final LoginResult loginResult) {
        // The answer can arrive off the main thread, so the plugin and the game are both called
        // from a task posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NaNoLog.d(TAG, "onPostAuth " + result);
                // The plugin hears first. In the tests a refused token makes it report a logout,
                // so the game hears logout before login 0.
                user.onPostAuth(result, loginResult);
                if (listener != null) {
                    listener.onLoginResult(result, loginResult);
                }
            }
        });
    }

    /**
     * This method and each lifecycle method below pass their arguments unchanged to
     * activityCallback, and do nothing while it is null.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
