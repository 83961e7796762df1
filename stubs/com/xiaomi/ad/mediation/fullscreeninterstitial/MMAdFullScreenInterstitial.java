package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi interstitial ad loader (ad services are not rebuilt here).
 */
public class MMAdFullScreenInterstitial extends MMAdLoader {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Unlike the real SDK, nothing is requested; config is ignored and the answer is posted to the
     * main thread.
     */
    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = loadError();
                if (error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
                }
            }
        });
    }
}
