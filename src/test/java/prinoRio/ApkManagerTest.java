/*
 * Calls ApkManager as the game's script would and checks where each result lands: the splash text,
 * the answers to the script, the SDK logs, the dialogs shown, and whether the activity finishes
 * and the process is killed. Game.idle is called wherever a result is posted to the main thread
 * rather than done at once.
 */
package prinoRio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import demo.Game;
import demo.MainActivity;
import demo.Params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game's ApkManager calls. Each test starts as a new process would: the SDKs not started.
 * Only countedOncePerProcessAfterUmengStarts may count Umeng events with Umeng started, since
 * those counts last for the whole test process.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    @Before
    public void sdksNotStarted() {
        Params.UmengInited = false;
        Params.platFormSdkInited = false;
        ApkManager.setBackBtnPress(false);
    }

    /**
     * Reads the percent text from the single view inside the splash dialog's content.
     */
    private static String splashText() {
        return ((TextView) ((ViewGroup) MainActivity.mSplashDialog.findViewById(android.R.id.content))
                .getChildAt(0)).getText().toString();
    }

    private static List<String> umengEvents() {
        return Game.log(MobclickAgent.TAG).stream().filter(l -> l.startsWith("onEvent"))
                .collect(Collectors.toList());
    }

    @Test
    public void loadingProgressShowsOnSplashThatClosesAfterUpdatesStop() throws InterruptedException {
        Game.start();
        ApkManager.setLoadingProgress("40");
        Game.idle();
        assertEquals("40%", splashText());
        // Real sleeps are used because ApkManager's updates come from its Timer thread; each idle
        // then runs the update that thread posted to the main thread.
        Thread.sleep(700);
        ApkManager.setLoadingProgress("90");
        Game.idle();
        assertEquals("90%", splashText());
        Thread.sleep(600);
        Game.idle();
        // 0.6 s after the last update the splash is still up; by the next check, 2.1 s after it,
        // the splash has closed.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        Thread.sleep(1500);
        Game.idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void appInfoAnswersThePackagesValues() {
        Game.start();
        ApkManager.CheckChannel();
        ApkManager.GetApplicationId();
        ApkManager.GetAppName();
        ApkManager.GetAppVersion();
        ApkManager.GetAppInfo();
        // Each call answers the script at once, in call order, with the installed package's id,
        // label or version; GetAppInfo joins those three values as JSON.
        assertEquals(Arrays.asList("ApkManager.CheckChannel 1", "ApkManager.GetApplicationId com.xnhd.apk",
                "ApkManager.GetAppName Demo Game", "ApkManager.GetAppVersion 1.0.0",
                "ApkManager.GetAppInfo {\"packageName\":\"com.xnhd.apk\",\"appName\":\"Demo Game\",\"appVersion\":\"1.0.0\"}"),
                Game.answers());
    }

    @Test
    public void initSdkSignsInOncePlatformStartsAndStartsAds() {
        MainActivity activity = Game.start();
        ApkManager.sendMsg("loginStatus", "");
        assertEquals("ApkManager.sendMsg -1", Game.lastAnswer());

        ApkManager.sendMsg("initSDK", "");
        // initSDK answers 0 at once and records the user's agreement and Umeng's start, but the
        // platform login runs only after the idle, once the start-finished callback has run.
        assertEquals("ApkManager.sendMsg 0", Game.lastAnswer());
        assertTrue(Params.getUserAgreed());
        assertTrue(Params.UmengInited);
        assertEquals(Arrays.asList("onUserAgreed", "init com.xnhd.apk"), Game.log("MiCommplatform"));

        Game.idle();
        assertEquals(Arrays.asList("onUserAgreed", "init com.xnhd.apk", "miLogin 0"), Game.log("MiCommplatform"));
        // The same idle starts the ads, since the ad SDK and MainActivity are then both ready, and
        // each of the four ad kinds logs its load.
        assertTrue(Game.log(Params.TAG).containsAll(Arrays.asList("Login SUCCESS", "initAdSDK",
                "XiaomiBanner onAdLoad", "videoAd onAdLoaded", "interstitialAd onLoaded", "onTemplateAdLoaded")));
        ApkManager.sendMsg("loginStatus", "");
        assertEquals("ApkManager.sendMsg 0", Game.lastAnswer());

        ApkManager.sendMsg("login", "");
        Game.idle();
        // A second login call signs in again, giving a second "miLogin 0", and the activity stays
        // open.
        assertEquals(2, Collections.frequency(Game.log("MiCommplatform"), "miLogin 0"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelledLoginExits() {
        MainActivity activity = Game.startWithSdk();
        // The next login is made to return -12, which this test treats as cancelled; the activity
        // finishes and the process is killed.
        MiCommplatform.setNextLoginCode(-12);
        ApkManager.sendMsg("login", "");
        Game.idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backOpensExitDialogOnceThatCancelsOrExits() {
        MainActivity activity = Game.start();
        ApkManager.PressBack();
        activity.onBackPressed();
        List<Dialog> exitDialogs = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).collect(Collectors.toList());
        // The script's back and the activity's own back both lead to one exit dialog, not two.
        assertEquals(1, exitDialogs.size());
        AlertDialog exit = (AlertDialog) exitDialogs.get(0);

        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(exit.isShowing());
        ApkManager.PressBack();
        // Cancelling only hides the dialog; the next back shows the same one again.
        assertTrue(exit.isShowing());

        // Confirming finishes the activity and kills the process, as ExitGame does directly in the
        // test below.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backBlockedBySetBackBtnPress() {
        Game.start();
        ApkManager.setBackBtnPress(true);
        ApkManager.PressBack();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
    }

    @Test
    public void exitGameEndsTheApp() {
        MainActivity activity = Game.start();
        ApkManager.ExitGame();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void logsFromGameAndJsErrorsReachUmengOnlyOnceStarted() {
        Game.start();
        // Game logs go to the app's tag at debug and error level whether Umeng has started or not.
        ApkManager.LogFromGame("game log");
        ApkManager.ErrorFromGame("game error");
        assertTrue(ShadowLog.getLogsForTag(Params.TAG).stream()
                .anyMatch(l -> l.type == Log.DEBUG && l.msg.equals("game log")));
        assertTrue(ShadowLog.getLogsForTag(Params.TAG).stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.equals("game error")));

        // A JS error reported before initSDK never reaches Umeng; after it, Umeng logs its start
        // and then the error.
        ApkManager.ReportJSError("before start");
        assertTrue(Game.log(MobclickAgent.TAG).isEmpty());
        ApkManager.sendMsg("initSDK", "");
        ApkManager.ReportJSError("after start");
        assertEquals(Arrays.asList("init com.xnhd.apk", "reportError after start"), Game.log(MobclickAgent.TAG));
    }

    @Test
    public void countedOncePerProcessAfterUmengStarts() {
        Game.start();
        ApkManager.updateUmengStartGame();
        assertTrue(umengEvents().isEmpty());

        ApkManager.sendMsg("initSDK", "");
        ApkManager.updateUmengOpenApp();
        ApkManager.updateUmengStartGame();
        ApkManager.hideLoadingView();
        ApkManager.updateUmengOpenApp();
        ApkManager.updateUmengStartGame();
        ApkManager.hideLoadingView();
        // Each event is called twice after the start but counted once, and the call made before
        // the start is not counted later either.
        assertEquals(Arrays.asList("onEvent openApp", "onEvent startGame", "onEvent loadingComplete"), umengEvents());
    }
}
