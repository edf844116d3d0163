package com.lanrinex.nanobox.verify;

/**
 * What the verify server issues for a verified login.
 */
public class LoginResult {
    private final String userId;
    private final String token;

    public LoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
