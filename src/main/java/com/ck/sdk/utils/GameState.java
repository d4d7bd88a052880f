/*
 * Process-wide mutable statics: the last game action code and three SDK version strings.
 */
package com.ck.sdk.utils;

public class GameState {
    public static int gameLastAction;
    public static String sdkVersionCk;
    public static String sdkVersionAccount;
    public static String sdkVersionPay;
}
