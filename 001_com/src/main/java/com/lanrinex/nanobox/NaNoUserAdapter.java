package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

/**
 * A channel's user plugin, which the game reaches through NaNoSDK.getUser().
 */
public abstract class NaNoUserAdapter {

    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void submitExtraData(UserExtraData data);

    /**
     * The verify server's outcome for the last login: 1 verified, 0 refused or unreachable.
     */
    public void onPostAuth(int result, LoginResult loginResult) {
    }
}
