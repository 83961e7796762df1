package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi banner ad (ad services are not rebuilt here): a load puts a placeholder
 * into the banner container.
 */
public class MMAdBanner extends MMAdLoader {

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Unlike the real SDK, no ad is requested here; the answer is posted to the main thread.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = loadError();
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                    return;
                }
                View view = placeholder(mContext, "Banner ad", Color.rgb(0xE6, 0x51, 0x00));
                config.getBannerContainer().addView(view);
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(view)));
            }
        });
    }
}
