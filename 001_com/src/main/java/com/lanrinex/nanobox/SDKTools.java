/*
 * Answers whether the device currently has an active, connected network.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKTools {

    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable. A network that is present but
        // not connected also counts as unavailable.
        return info != null && info.isConnected();
    }
}
