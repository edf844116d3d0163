/*
 * Empty hooks for the game activity's lifecycle. NaNoSDK calls the matching method here from its
 * own same-named method, but only after a subclass instance has been set through
 * setActivityCallback.
 */
package com.lanrinex.nanobox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, as NaNoSDK hands it on; a channel overrides what it needs.
 */
public class ActivityCallbackAdapter {

    /**
     * Every body is empty, so a channel overrides only the callbacks it uses and the rest do
     * nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
