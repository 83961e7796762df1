/*
 * Drives MainActivity under Robolectric and checks its start-up screen, its lifecycle calls into
 * the engine and Umeng, its stored longs and its ad permission request. The engine and Umeng are
 * read back through the lines they log.
 */
package demo;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import prinoRio.ApkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void umengNotStarted() {
        // This flag is static, so an earlier test's initSDK would otherwise make Umeng lines
        // appear before this class's own initSDK.
        Params.UmengInited = false;
    }

    @Test
    public void startShowsSplashDialogAndEngineViewFullScreen() {
        MainActivity activity = Game.start();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, ui & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AbsoluteLayout);
        // The engine's first logged line is its start, which carries the game URL it was given.
        assertTrue(Game.log("GameEngine").get(0).contains("gameUrl=http://stand.alone.version/index.html"));
    }

    @Test
    public void lifecycleReachesEngineAndUmengOnceStarted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        // setup and then pause().resume() give these four engine lines, and Umeng logs nothing
        // because it has not started.
        assertEquals(Arrays.asList("init 3 {localize=true, gameUrl=http://stand.alone.version/index.html}",
                "onResume", "onPause", "onResume"), Game.log("GameEngine"));
        assertTrue(Game.log(MobclickAgent.TAG).isEmpty());

        ApkManager.sendMsg("initSDK", "");
        controller.pause().resume().pause().destroy();
        // Entries 0 to 3 are the lines already checked, so the four new lifecycle steps sit at
        // indexes 4 to 7; "onDestory" is spelled as the engine logs it.
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onDestory"),
                Game.log("GameEngine").subList(4, 8));
        // Once initSDK has run, Umeng logs its start and each pause and resume, but the destroy
        // adds no Umeng line.
        assertEquals(Arrays.asList("init com.xnhd.apk", "onPause MainActivity", "onResume MainActivity",
                "onPause MainActivity"), Game.log(MobclickAgent.TAG));
    }

    @Test
    public void gameDataKeepsLongsUntilCleared() {
        MainActivity activity = Game.start();
        // A key that was never stored reads as -1, and clearData brings it back to -1.
        assertEquals(-1, activity.getKeyLong("best"));
        activity.setKeyLong("best", 42);
        assertEquals(42, activity.getKeyLong("best"));
        activity.clearData();
        assertEquals(-1, activity.getKeyLong("best"));
    }

    @Test
    public void adPermissionsAskForMissingAndLogStillMissing() {
        MainActivity activity = Game.start();
        activity.hasNecessaryPMSGrantedForXiaomiAd();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));

        // Only storage and phone state are granted, so location is the one the log must still
        // name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The results give 0 for granted and -1 for denied, in the order asked, so location is the
        // denied one.
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {0, -1, 0});
        assertTrue(Game.log(Params.TAG).contains("仍有权限未申请：[" + Manifest.permission.ACCESS_FINE_LOCATION + "]"));
    }
}
