/*
 * One outgoing request: a target URL and named parameters. The parameters live in a LinkedHashMap,
 * so HttpAsyncTask encodes them in insertion order. Re-adding a key replaces its value but keeps
 * its original position.
 */
package com.ck.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBean {
    private String apiUrl;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
