/*
 * Process-wide SDK entry point: an eagerly built singleton that keeps the Context and SDKParams
 * handed to init and serves named settings from them. init must run first. Until then, getContext
 * returns null and every setting getter throws NullPointerException. A key missing from the map
 * gives null.
 */
package com.ck.sdk;

import android.content.Context;

public class CKSDK {
    private static final CKSDK instance = new CKSDK();
    private Context context;
    private SDKParams sdkParams;

    public static CKSDK getInstance() {
        return instance;
    }

    public void init(Context context, SDKParams params) {
        this.context = context;
        this.sdkParams = params;
    }

    public Context getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getCKAppID() {
        return sdkParams.getString("CKAppID");
    }

    public String getCurrChannel() {
        return sdkParams.getString("CurrChannel");
    }

    public String getSubCKAppId() {
        return sdkParams.getString("SubCKAppId");
    }

    public String getSubChannelID() {
        return sdkParams.getString("SubChannelID");
    }

    public String getAID() {
        return sdkParams.getString("AID");
    }

    public String getOLHost() {
        return sdkParams.getString("OLHost");
    }
}
