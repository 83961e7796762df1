package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a loaded Xiaomi banner ad (ad services are not rebuilt here): its placeholder in
 * the banner container.
 */
public class MMBannerAd {

    private final View mView;

    MMBannerAd(View view) {
        mView = view;
    }

    public void destroy() {
        ((ViewGroup) mView.getParent()).removeView(mView);
    }
}
