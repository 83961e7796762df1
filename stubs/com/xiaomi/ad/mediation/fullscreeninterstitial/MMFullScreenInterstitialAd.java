package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for a loaded Xiaomi interstitial ad (ad services are not rebuilt here): shows a
 * full-screen placeholder, and closing it closes the ad.
 */
public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);
    }

    private FullScreenInterstitialAdInteractionListener mListener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Unlike a real ad, this stub never reports clicks, video completion, skips or render
     * failures: only shown, and closed on dismiss.
     */
    public void showAd(Activity activity) {
        MMAdLoader.showFullScreen(activity, "Interstitial ad", Color.rgb(0x00, 0x69, 0x5C),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mListener.onAdClosed(MMFullScreenInterstitialAd.this);
                    }
                });
        mListener.onAdShown(this);
    }

    public void onDestroy() {
    }
}
