package prinoRio;

import com.xiaomi.ad.mediation.MMAdLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Ad loads that fail are tried again: the reward video after 5 s, the native ad after 10 s. A class
 * of its own, so that no other test's pending loads run in its waits.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRetryTest {

    @After
    public void loadAdsAgain() {
        MMAdLoader.failLoads = false;
    }

    @Test
    public void videoRetriesAfter5sAndNativeAfter10s() throws InterruptedException {
        // Fails only the loads made at start, then lets the retries succeed.
        MMAdLoader.failLoads = true;
        Game.startWithSdk();
        MMAdLoader.failLoads = false;
        AdManager.CheckVideoAdStatus();
        assertEquals("AdManager.CheckVideoAdStatus false", Game.lastAnswer());

        // Real sleeps, since the retries run on wall time; idle then runs what they posted. At 4 s
        // the video has not retried.
        Thread.sleep(4000);
        Game.idle();
        AdManager.CheckVideoAdStatus();
        assertEquals("AdManager.CheckVideoAdStatus false", Game.lastAnswer());
        // 6 s in: past the 5 s video retry, short of the 10 s native one.
        Thread.sleep(2000);
        Game.idle();
        AdManager.CheckVideoAdStatus();
        assertEquals("AdManager.CheckVideoAdStatus true", Game.lastAnswer());
        AdManager.CheckNativeAdStatus();
        assertEquals("AdManager.CheckNativeAdStatus ", Game.lastAnswer());

        // 11 s in, past the native retry.
        Thread.sleep(5000);
        Game.idle();
        AdManager.CheckNativeAdStatus();
        assertTrue(Game.lastAnswer().contains("\"adId\":\"demo-native-id-"));
    }
}
