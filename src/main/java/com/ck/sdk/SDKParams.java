/*
 * Looks SDK settings up by key in the map it was given; an absent key gives null.
 */
package com.ck.sdk;

import java.util.Map;

public class SDKParams {
    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
