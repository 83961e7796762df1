package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for a loaded Xiaomi reward video (ad services are not rebuilt here): shows a
 * full-screen placeholder that counts as watched to the end; closing it closes the ad.
 */
public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private RewardVideoAdInteractionListener mListener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        MMAdLoader.showFullScreen(activity, "Reward video", Color.rgb(0xAD, 0x14, 0x57),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mListener.onAdClosed(MMRewardVideoAd.this);
                    }
                });
        mListener.onAdShown(this);
        mListener.onAdVideoComplete(this);
        mListener.onAdReward(this, new MMAdReward());
    }
}
