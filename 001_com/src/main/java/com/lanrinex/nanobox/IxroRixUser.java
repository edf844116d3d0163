/*
 * Adapts NaNoSDK's user interface to IxroRixSDK: constructing it starts SDK init, each supported
 * call is forwarded with the stored activity, and a failed server check after login triggers an
 * account switch.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

public class IxroRixUser extends NaNoUserAdapter {

	private Activity mActivity;
	/**
	 * Checked by isSupportMethod; pay is not listed.
	 */
	private String[] supportMethodStrings = { "login", "logout", "exit",
			"submitExtraData" };

	public IxroRixUser(Activity context) {
		this.mActivity = context;
        IxroRixSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		boolean result = false;
		for (String str : supportMethodStrings) {
			// Exact, case-sensitive match; a null methodName never matches, so the result stays
			// false.
			if (str.equals(methodName)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public void login() {
		IxroRixSDK.getInstance().login(mActivity);
	}

	@Override
	public void logout() {
		IxroRixSDK.getInstance().logout(mActivity);
	}

    @Override
    public void exit() {
        IxroRixSDK.getInstance().exitSDK(mActivity);
    }

    @Override
	public void submitExtraData(UserExtraData data) {
		IxroRixSDK.getInstance().submitExtraData(mActivity,data);
	}

    @Override
    public void onPostAuth(int result, LoginResult loginResult) {
        super.onPostAuth(result, loginResult);
        // A result of 0 means verification failed; the account is then switched through changeUser
        // on NaNoSDK's current activity.
        if (result == 0){
            // 如果验证失败 调用账号退出接口
            IxroRixSDK.getInstance().logout(NaNoSDK.getInstance().getActivity());
            NaNoLog.d("验证失败，调用账号退出接口");
        }
    }
}
