/*
 * Eagerly created singleton that hands out a UserExtraData for the role; the field starts null.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.bean.UserExtraData;

public class CKUser {
    private static final CKUser instance = new CKUser();
    private UserExtraData extraData;

    public static CKUser getInstance() {
        return instance;
    }

    public UserExtraData getExtraData() {
        return extraData;
    }
}
