package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Xiaomi ad SDK's start (ad services are not rebuilt here): reports success on
 * the main thread.
 */
public class MiMoSdk {

    public interface InitListener {
        void onSuccess();
    }

    public static void init(Context context, final InitListener listener) {
        Log.i("MiMoSdk", "init " + context.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }
}
