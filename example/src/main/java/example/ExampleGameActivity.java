/*
 * Hooks a game Activity to two SDK singletons. onCreate registers a NaNoSDK listener that only
 * prints, calls init and then onCreate on NaNoSDK, and starts the "game" event core with the fixed
 * project id and key. Each later lifecycle callback calls super first and then passes its
 * arguments to the matching NaNoSDK method.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.verify.LoginResult;
import com.zy.event.EventCore;

/**
 * The game's part, as a Unity player activity would do it: it inits the NaNo SDK with a listener
 * that prints what comes back, hands on its lifecycle, and inits the event SDK.
 */
public class ExampleGameActivity extends Activity {
    /**
     * ExampleRun's event pushes are made under this project through the same "game" core.
     */
    public static final String EVENT_PROJECT_ID = "demo-project";
    /**
     * ExampleRun starts its EventReportServer with this key, and that server refuses any batch
     * whose sign was made with another key. The two must therefore stay equal.
     */
    public static final String EVENT_PROJECT_KEY = "demo-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set ahead of init, so a result that init reports has somewhere to go.
        NaNoSDK.getInstance().setSDKListener(new NaNoSDK.SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("[game] onResult " + code + ": " + msg);
            }

            @Override
            public void onLoginResult(int result, LoginResult loginResult) {
                // A null loginResult prints only the code; with code 0 the line would read "[game]
                // onLoginResult 0".
                System.out.println("[game] onLoginResult " + result + (loginResult == null ? ""
                        : ": user " + loginResult.getUserId() + ", token " + loginResult.getToken()));
            }

            @Override
            public void onLogout() {
                System.out.println("[game] onLogout");
            }
        });
        NaNoSDK.getInstance().init(this);
        // Forwarded after init, with the same bundle the activity got, which is null on a first
        // start.
        NaNoSDK.getInstance().onCreate(savedInstanceState);
        // The core is named "game", the name ExampleRun uses when it pushes events.
        EventCore.get("game").init(this, EVENT_PROJECT_ID, EVENT_PROJECT_KEY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NaNoSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaNoSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NaNoSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NaNoSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NaNoSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NaNoSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NaNoSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NaNoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NaNoSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NaNoSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The NaNoSDK method is named onRequestPermissionResult, singular, unlike the Activity
        // callback.
        NaNoSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
