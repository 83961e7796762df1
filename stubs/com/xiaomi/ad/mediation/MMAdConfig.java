package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the Xiaomi ad SDK (ad services are not rebuilt here): what an ad load is asked
 * for, and where its placeholder goes.
 */
public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup mSplashContainer;
    private ViewGroup mBannerContainer;
    private ViewGroup mTemplateContainer;

    public void setSplashActivity(Activity activity) {
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        mSplashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return mSplashContainer;
    }

    public void setBannerContainer(ViewGroup container) {
        mBannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return mBannerContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        mTemplateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return mTemplateContainer;
    }
}
