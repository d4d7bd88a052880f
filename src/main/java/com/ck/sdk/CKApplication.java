/*
 * Application subclass carrying a static session id and a thread-safe AtomicInteger counter that
 * starts at zero.
 */
package com.ck.sdk;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

public class CKApplication extends Application {
    public static String sessionId;
    public static AtomicInteger sid_index = new AtomicInteger();
}
