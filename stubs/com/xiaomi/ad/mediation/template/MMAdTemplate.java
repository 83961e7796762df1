package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi template (native) ad loader (ad services are not rebuilt here).
 */
public class MMAdTemplate extends MMAdLoader {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Unlike the real SDK, nothing is requested; the ad only keeps the template container for
     * showAd.
     */
    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = loadError();
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                } else {
                    listener.onTemplateAdLoaded(
                            Collections.singletonList(new MMTemplateAd(config.getTemplateContainer())));
                }
            }
        });
    }
}
