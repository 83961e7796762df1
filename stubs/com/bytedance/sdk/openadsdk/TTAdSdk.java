package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's ad SDK (the ad service is not rebuilt here): the one call that
 * MainActivity makes, which only logs.
 */
public class TTAdSdk {

    private static final TTAdManager sAdManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    public static class TTAdManager {

        public void requestPermissionIfNecessary(Context context) {
            Log.i("TTAdSdk", "requestPermissionIfNecessary");
        }
    }
}
