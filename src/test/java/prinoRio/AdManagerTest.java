/*
 * Calls the game's AdManager against a MainActivity started with Game.startWithSdk. Results are
 * read in three ways: the answers sent to the script, the ad dialogs shown, and the visibility and
 * layout of the banner and native containers. close plays the user shutting a full-screen ad, then
 * runs the main thread so that any answer or reload it queued takes place.
 */
package prinoRio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xnhd.apk.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import demo.Game;
import demo.MainActivity;
import demo.Params;
import demo.SplashDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's AdManager calls on a MainActivity whose ads were started through "initSDK". */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * The placement the game would pass; the native test checks that these four numbers come back
     * as the top and left margins and as the width and height.
     */
    private static final String NATIVE_PLACE = "{\"top\":10,\"left\":20,\"width\":300,\"height\":200}";

    /**
     * AdManager's flags and native data are static, so each test resets them, whatever an earlier
     * test left.
     */
    @Before
    public void nothingShownOrLoaded() {
        AdManager.setBannerAdShow(false);
        AdManager.setInterstitialShow(false);
        AdManager.setVideoShow(false);
        AdManager.setNativeAdData("");
    }

    /** The full-screen ads shown so far: the dialogs that are neither the splash nor the exit dialog. */
    private static List<Dialog> fullScreenAds() {
        // Splash and exit dialogs are filtered out by type, leaving the ad dialogs in the order
        // they were shown.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> !(d instanceof SplashDialog) && !(d instanceof AlertDialog))
                .collect(Collectors.toList());
    }

    /**
     * Clicks the first view in the ad dialog's content, which is how the test closes the ad.
     */
    private static void close(Dialog ad) {
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Game.idle();
    }

    @Test
    public void bannerShowsAndHidesAgainAndAgain() {
        MainActivity activity = Game.startWithSdk();
        ViewGroup banner = activity.findViewById(R.id.container);
        // The banner view is added once at start and stays hidden until asked for; the loop runs
        // twice to show that the same view can be shown and hidden again.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        for (int i = 0; i < 2; i++) {
            AdManager.ShowBannerAd();
            assertEquals(View.VISIBLE, banner.getVisibility());
            AdManager.HideBannerAd();
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void interstitialShowsLoadedAdAndLoadsNextAfterClose() {
        Game.startWithSdk();
        AdManager.ShowInterstitial();
        assertEquals("AdManager.ShowInterstitial 1", Game.lastAnswer());
        assertEquals(1, fullScreenAds().size());
        assertTrue(fullScreenAds().get(0).isShowing());

        close(fullScreenAds().get(0));
        // A second "interstitialAd onLoaded" line shows that closing the ad started loading the
        // next one.
        assertEquals(2, Game.log(Params.TAG).stream().filter("interstitialAd onLoaded"::equals).count());
    }

    @Test
    public void interstitialAndNativeShareA30sCooldown() {
        MainActivity activity = Game.startWithSdk();
        AdManager.ShowInterstitial();
        AdManager.ShowInterstitial();
        AdManager.ShowNativeAd(NATIVE_PLACE);
        // Inside the cooldown, the second interstitial and the native ad are both refused: there
        // is still one ad dialog, and the native container stays gone.
        assertEquals(1, fullScreenAds().size());
        View nativeView = activity.findViewById(R.id.native_ad_container);
        assertEquals(View.GONE, nativeView.getVisibility());

        // The stored time is in seconds since the epoch. Moving it back 31 s puts it one second
        // past the 30 s window (now 1000 stores 969), so the native ad then shows.
        activity.setKeyLong("lastShowNativeAdTime", System.currentTimeMillis() / 1000 - 31);
        AdManager.ShowNativeAd(NATIVE_PLACE);
        assertEquals(View.VISIBLE, nativeView.getVisibility());
    }

    @Test
    public void watchedVideoAnswersSuccessOnCloseOnce() {
        Game.startWithSdk();
        AdManager.CheckVideoAdStatus();
        assertEquals("AdManager.CheckVideoAdStatus true", Game.lastAnswer());
        AdManager.ShowVideoAd();
        assertEquals(1, fullScreenAds().size());

        close(fullScreenAds().get(0));
        // Closing the watched video answers success once; a later CheckVideoComplete answers
        // Failed, so the success is not repeated.
        assertEquals("AdManager.ShowVideoAd success", Game.lastAnswer());
        AdManager.CheckVideoComplete();
        assertEquals("AdManager.ShowVideoAd CheckVideoComplete Failed", Game.lastAnswer());
    }

    @Test
    public void videoClosesWithNoBannerConfigured() {
        // An empty banner entry in MainActivity's meta-data must not keep the video from closing
        // with success.
        Game.setMainMetaData("banner", "");
        Game.startWithSdk();
        AdManager.ShowVideoAd();
        close(fullScreenAds().get(0));
        assertEquals("AdManager.ShowVideoAd success", Game.lastAnswer());
    }

    @Test
    public void otherAdsLoadWithNoNativeTemplateConfigured() {
        // With the native template entry removed, the video still loads, while the native status
        // answers nothing after its prefix.
        Game.setMainMetaData("native_template", null);
        Game.startWithSdk();
        AdManager.CheckVideoAdStatus();
        assertEquals("AdManager.CheckVideoAdStatus true", Game.lastAnswer());
        AdManager.CheckNativeAdStatus();
        assertEquals("AdManager.CheckNativeAdStatus ", Game.lastAnswer());
    }

    @Test
    public void nativeAdPlacedShownClickedAndDestroyed() throws JSONException {
        MainActivity activity = Game.startWithSdk();
        AdManager.CheckNativeAdStatus();
        // The text after the prefix is JSON, and its adId is used below to match the click's
        // answer.
        String adId = new JSONObject(Game.lastAnswer().substring("AdManager.CheckNativeAdStatus ".length()))
                .getString("adId");
        assertTrue(adId.startsWith("demo-native-id-"));

        AdManager.ShowNativeAd(NATIVE_PLACE);
        ViewGroup nativeView = activity.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) nativeView.getLayoutParams();
        assertEquals(10, place.topMargin);
        assertEquals(20, place.leftMargin);
        assertEquals(300, place.width);
        assertEquals(200, place.height);

        nativeView.getChildAt(0).performClick();
        // Clicking the native view answers ShowNativeAd with the same adId that the status call
        // returned.
        assertEquals("AdManager.ShowNativeAd " + adId, Game.lastAnswer());

        AdManager.DestroyNativeAd();
        assertEquals(View.GONE, nativeView.getVisibility());
        // Destroying hides the container and answers true, and the next status answer is empty
        // again.
        assertEquals("AdManager.DestroyNativeAd true", Game.lastAnswer());
        AdManager.CheckNativeAdStatus();
        assertEquals("AdManager.CheckNativeAdStatus ", Game.lastAnswer());
    }
}
