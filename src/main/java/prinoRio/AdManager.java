/*
 * Static bridge between the game's script layer and the ad code in MainActivity: script calls
 * arrive here, and results go back through ExportJavaFunction.CallBackToJS, tagged by method name.
 * Flags set by other code gate each show call, the native-ad parameter and data are kept between
 * calls, and the splash flag starts true and is only cleared through setNeedShowSplash.
 */
package prinoRio;

import android.util.Log;

import demo.Params;

import eldetia.game.browser.ExportJavaFunction;

public class AdManager {

    /**
     * Last parameter passed to ShowNativeAd, read back by the ad code through getNativeAdParam.
     */
    private static String nativeAdParam = "";

    private static String nativeAdData = "";

    public static void CheckNativeAdStatus(){
        ExportJavaFunction.CallBackToJS(AdManager.class, "CheckNativeAdStatus", nativeAdData);
    }

    public static void ShowNativeAd(String param) {
        Log.d(Params.TAG, "ShowNativeAd");
        nativeAdParam = param;
        ApkManager.myApp.showNativeAd();
    }

    public static void clickNativeAd(String param) {
        // Reports a click under the "ShowNativeAd" name, so the script receives it on the same
        // callback as the show request.
        ExportJavaFunction.CallBackToJS(AdManager.class, "ShowNativeAd", param);
    }

    public static void DestroyNativeAd() {
        ApkManager.myApp.destroyNativeAd();
        setNativeAdData("");
        ExportJavaFunction.CallBackToJS(AdManager.class, "DestroyNativeAd", true);
    }

    public static String getNativeAdParam(){
        return nativeAdParam;
    }

    public static void setNativeAdData(String data) {
        AdManager.nativeAdData = data;
    }

    private static boolean interstitialShow = false;

    private static boolean bannerAdShow = false;

    private static boolean floatShow = true;

    private static boolean videoShow = false;

    private static boolean videoComplete = false;

    public static void setInterstitialShow(boolean inter) {
        interstitialShow = inter;
    }

    public static void setBannerAdShow(boolean banner) {
        bannerAdShow = banner;
    }

    public static void setFloatShow(boolean float_) {
        floatShow = float_;
    }

    public static void setVideoShow(boolean video) {
        videoShow = video;
    }

    public static void ShowBannerAd() {
        // Shows only when the banner is not already marked shown; HideBannerAd needs the opposite
        // state.
        if (!bannerAdShow) {
            ApkManager.myApp.showBannerAd();
        } else {
            Log.e(Params.TAG, "ShowBannerAd: ");
        }
    }

    public static void HideBannerAd() {
        if (bannerAdShow) {
            ApkManager.myApp.hideBannerAd();
        }
    }

    public static void CheckVideoAdStatus() {
        ExportJavaFunction.CallBackToJS(AdManager.class, "CheckVideoAdStatus", videoShow);
    }

    public static void VideoComplete() {
        videoComplete = true;
    }

    public static void VideoCallbackToJs(String msg) {
        ExportJavaFunction.CallBackToJS(AdManager.class, "ShowVideoAd", msg);
    }

    /**
     * Reports "success" once per completed video and then clears the flag, so a second check
     * without a new completion reports the failure text.
     */
    public static void CheckVideoComplete() {
        if (videoComplete) {
            ExportJavaFunction.CallBackToJS(AdManager.class, "ShowVideoAd", "success");
            videoComplete = false;
        } else {
            ExportJavaFunction.CallBackToJS(AdManager.class, "ShowVideoAd", "CheckVideoComplete Failed");
        }
    }

    public static void ShowVideoAd() {
        if (videoShow) {
            ApkManager.myApp.showVideoAd();
        }
    }

    public static void ShowInterstitial() {
        if (interstitialShow) {
            ApkManager.myApp.showInterstitialAd();
            // The callback is sent only when the show call was made; nothing goes back when the
            // flag is off.
            ExportJavaFunction.CallBackToJS(AdManager.class, "ShowInterstitial", 1);
        }
    }

    public static void ShowFloatAd(int x, int y) {
    }

    private static boolean needShowSplash = true;

    public static boolean getNeedShowSplash() {
        return AdManager.needShowSplash;
    }

    public static void setNeedShowSplash() {
        AdManager.needShowSplash = false;
    }

}
