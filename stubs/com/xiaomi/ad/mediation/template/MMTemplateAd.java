package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for a loaded Xiaomi template (native) ad (ad services are not rebuilt here): shows a
 * placeholder in the template container; a tap on it is a click.
 */
public class MMTemplateAd {

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onError(MMAdError error);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFailed();
    }

    private final ViewGroup mContainer;

    MMTemplateAd(ViewGroup container) {
        mContainer = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        View view = MMAdLoader.placeholder(mContainer.getContext(), "Native ad", Color.rgb(0x15, 0x65, 0xC0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        mContainer.removeAllViews();
        mContainer.addView(view);
        listener.onAdShow();
    }
}
