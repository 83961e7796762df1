package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Mi game centre SDK (sign-in is not rebuilt here): starts at once and answers
 * each login on the main thread, with 0 and an account unless a test has set the next code.
 */
public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform sInstance = new MiCommplatform();
    private static int sNextLoginCode = 0;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public static void init(Context context, final OnInitProcessListener listener) {
        Log.i(TAG, "init " + context.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess();
            }
        });
    }

    /** The code that the next login answers, such as -12 (cancelled) or -102 (failed). */
    public static void setNextLoginCode(int code) {
        sNextLoginCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = sNextLoginCode;
        sNextLoginCode = 0;
        Log.i(TAG, "miLogin " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo() : null);
            }
        });
    }
}
