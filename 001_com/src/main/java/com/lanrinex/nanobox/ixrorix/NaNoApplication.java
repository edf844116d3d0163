/*
 * Extends ZYApplication so its own setup runs, then forwards each application lifecycle event to
 * NaNoSDK; every override calls super first, so ZYApplication handles the event before NaNoSDK
 * does.
 */
package com.lanrinex.nanobox.ixrorix;

import android.content.Context;
import android.content.res.Configuration;

import com.lanrinex.nanobox.NaNoSDK;
import com.ixrorix.sdk.ZYApplication;

public class NaNoApplication extends ZYApplication {
    
    @Override
    public void onCreate() {
        super.onCreate();
        NaNoSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // NaNoSDK receives both the application and the base context it was attached with.
        NaNoSDK.getInstance().onAppAttachBaseContext(this, base);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NaNoSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NaNoSDK.getInstance().onAppTerminate();
    }
    
}
