/*
 * Reports device and app facts through static getters, caching nothing, so each call queries the
 * system again. The context-based getters read the Context stored by CKSDK.init and throw
 * NullPointerException if it has not run. Telephony ids go through DeviceUtil, version name and
 * code come from this app's own PackageInfo, and the rest read Build, Settings.Secure,
 * ConnectivityManager and the default Locale directly.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.ck.sdk.CKSDK;

import java.util.Locale;

public class DeviceInfo {
    private static Context context() {
        return CKSDK.getInstance().getContext();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed while it runs, so the checked exception is
            // rewrapped as unchecked and callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getImei() {
        return DeviceUtil.getIMEI(context());
    }

    public static String getIccid() {
        return DeviceUtil.telephony(context()).getSimSerialNumber();
    }

    public static String getAndroid_id() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNet_type() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this gives null instead of a type name such as WIFI or MOBILE.
        return info == null ? null : info.getTypeName();
    }

    public static String getVersion_name() {
        // A second call to packageInfo means a fresh PackageManager lookup, not a cached result.
        return packageInfo().versionName;
    }

    public static int getVersion_code() {
        return packageInfo().versionCode;
    }

    public static String getPhone_model() {
        return Build.MODEL;
    }

    public static int getOs_version() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOs_version_name() {
        return Build.VERSION.RELEASE;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCpu_info() {
        return Build.HARDWARE;
    }
}
