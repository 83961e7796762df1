package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi splash ad (ad services are not rebuilt here): a load puts a placeholder
 * with a skip button into the splash container; an ad that is not skipped is dismissed after its
 * countdown.
 */
public class MMAdSplash extends MMAdLoader {

    /**
     * Fixed here: config.splashAdTimeOut is never read, unlike the real SDK.
     */
    public static final long COUNTDOWN_MILLIS = 5000;

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Unlike the real SDK, nothing is requested; the placeholder goes straight into the splash
     * container.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = loadError();
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                ViewGroup container = config.getSplashContainer();
                container.removeAllViews();
                container.addView(placeholder(mContext, "Splash ad", Color.rgb(0x6A, 0x1B, 0x9A)));
                Button skip = new Button(mContext);
                final Handler handler = new Handler(Looper.getMainLooper());
                final Runnable countdownEnd = new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                };
                skip.setText("Skip");
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(countdownEnd);
                        listener.onAdSkip();
                    }
                });
                container.addView(skip, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END));
                listener.onAdShow();
                handler.postDelayed(countdownEnd, COUNTDOWN_MILLIS);
            }
        });
    }
}
