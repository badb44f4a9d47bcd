/*
 * Sends debug, info and error messages to Android's log, all under the single tag HuaweiSDK.
 */
package com.cloud.sdk.huaweisdk;

import android.util.Log;

public class LogTool {
    private static final String TAG = "HuaweiSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
