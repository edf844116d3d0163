/* Stand-in for the ixrorix (ZY) login and pay SDK, which can't be had here: a login's account. */
package com.ixrorix.sdk.model;

public class LoginModel {
    private final String openId;
    private final String token;

    public LoginModel(String openId, String token) {
        this.openId = openId;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }
}
