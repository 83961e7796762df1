package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics (the service is not rebuilt here): logs what it is given, one line
 * a call.
 */
public class MobclickAgent {

    public static final String TAG = "MobclickAgent";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }

    /**
     * Umeng records and uploads the event; this only logs.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }
}
