package com.lanrinex.nanobox.param;

import java.util.Properties;

/**
 * The SDK params that NaNoSDK loads from the app's assets at start.
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
