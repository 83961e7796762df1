/*
 * Starts SplashActivity from the launcher intent and checks each way it hands over to
 * MainActivity: the skip button, the ad's own countdown, a failed load and a denied permission. It
 * also checks that granted permissions fetch a fresh ad, and that back and home are held.
 */
package demo;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xnhd.apk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import prinoRio.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * failLoads is static, so it is cleared after every test to keep a failing load out of the
     * next test.
     */
    @After
    public void loadAdsAgain() {
        MMAdLoader.failLoads = false;
    }

    private SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.xnhd.apk");
        // setup runs create, start and resume, and the idle runs what they posted to the main
        // thread, so the ad's views are in place before any check.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Game.idle();
        return splash;
    }

    /**
     * The skip button is taken to be the container's last child.
     */
    private static View skipButton(SplashActivity splash) {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        return container.getChildAt(container.getChildCount() - 1);
    }

    /**
     * A handover means three things at once: MainActivity is the next started activity, the splash
     * is finishing, and AdManager no longer asks for the splash.
     */
    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(AdManager.getNeedShowSplash());
    }

    @Test
    public void launcherOpensSplashAdAndSkipOpensMain() {
        SplashActivity splash = launch();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertTrue(container.getChildCount() > 0);
        assertNull(shadowOf(splash).getNextStartedActivity());

        skipButton(splash).performClick();
        assertOpensMain(splash);
    }

    @Test
    public void splashAdDismissedAfterItsCountdownOpensMain() {
        SplashActivity splash = launch();
        // Moving the main looper's clock on by the ad's own countdown lets the ad close by itself,
        // with no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.COUNTDOWN_MILLIS));
        assertOpensMain(splash);
    }

    @Test
    public void splashAdErrorOpensMain() {
        MMAdLoader.failLoads = true;
        assertOpensMain(launch());
    }

    @Test
    public void permissionAnswerFetchesAgainOrLeaves() {
        SplashActivity splash = launch();
        View firstAd = skipButton(splash);
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // With both permissions granted the splash fetches a new ad: the last child is now a
        // different view, and MainActivity is still not started.
        splash.onRequestPermissionsResult(REQUEST_PERMISSIONS_CODE, asked, new int[] {0, 0});
        Game.idle();
        assertNotSame(firstAd, skipButton(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A -1 result for storage makes the splash show a toast naming that permission and go on
        // to MainActivity.
        splash.onRequestPermissionsResult(REQUEST_PERMISSIONS_CODE, asked, new int[] {0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WRITE_EXTERNAL_STORAGE"));
        assertOpensMain(splash);
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashActivity splash = launch();
        // A true return means the key was consumed; neither back nor home finishes the splash or
        // starts anything.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
