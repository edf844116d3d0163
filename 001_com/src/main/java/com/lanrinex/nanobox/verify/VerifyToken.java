package com.lanrinex.nanobox.verify;

/**
 * A channel login, sent as JSON to the verify server.
 */
public class VerifyToken {
    private String userId;
    private String accessToken;
    private String extraData;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
