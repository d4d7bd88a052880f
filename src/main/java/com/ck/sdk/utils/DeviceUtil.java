/*
 * Thin static wrappers over TelephonyManager: telephony resolves the system service from the given
 * Context, and the two getters return its device id and subscriber id.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMEI(Context context) {
        return telephony(context).getDeviceId();
    }

    public static String getIMSI(Context context) {
        return telephony(context).getSubscriberId();
    }
}
