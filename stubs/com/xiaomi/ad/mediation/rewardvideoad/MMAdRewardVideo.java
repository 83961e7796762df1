package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi reward video loader (ad services are not rebuilt here).
 */
public class MMAdRewardVideo extends MMAdLoader {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Unlike the real SDK, nothing is requested; config is ignored.
     */
    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = loadError();
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
                }
            }
        });
    }
}
