/* Stand-in for the ixrorix (ZY) login and pay SDK, which can't be had here: its Application base,
 * with no handling of its own. */
package com.ixrorix.sdk;

import android.app.Application;

public class ZYApplication extends Application {
}
