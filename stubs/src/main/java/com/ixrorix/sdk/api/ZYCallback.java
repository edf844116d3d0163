/* Stand-in for the ixrorix (ZY) login and pay SDK, which can't be had here: its result callback. */
package com.ixrorix.sdk.api;

public interface ZYCallback {
    /**
     * opCode 273 init, 546 login (arg: LoginModel), 547 account switch, 550 exit.
     */
    <T> void onResult(int opCode, boolean success, T arg);
}
