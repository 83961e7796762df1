/*
 * Static entry points that the game script calls for app info, exit, back handling, logging,
 * loading progress, analytics and SDK setup; most results go back through
 * ExportJavaFunction.CallBackToJS. myApp has to be set to the main activity before any call that
 * forwards to it. Loading progress drives a timer that hides the loading view once updates stop,
 * and each analytics event is sent at most once per process.
 */
package prinoRio;

import android.util.Log;

import demo.AdApplication;
import demo.JSBridge;
import demo.MainActivity;
import demo.Params;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.browser.ExportJavaFunction;

public class ApkManager {

    private static boolean backBtnPress = false;

    /**
     * Shared with AdManager; ExitGame, PressBack, ReportJSError and the ad show calls all go
     * through it.
     */
    public static MainActivity myApp;

    private static int channelType = 1;
    public static void CheckChannel() {
        ExportJavaFunction.CallBackToJS(ApkManager.class, "CheckChannel", channelType);
    }

    /**
     * 返回包名
     */
    public static void GetApplicationId() {
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetApplicationId", Params.getApplicationId());
    }

    /**
     * 返回游戏名称
     */
    public static void GetAppName() {
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppName", Params.getAppName());
    }

    /**
     * 返回游戏版本号
     */
    public static void GetAppVersion() {
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppVersion", Params.getVersionName());
    }

    /**
     * 返回游戏包名、版本号、名称信息
     */
    public static void GetAppInfo() {
        String returnId = Params.getApplicationId();
        String nameVal = Params.getAppName();
        String versionVal = Params.getVersionName();
        // Builds a JSON object with the keys packageName, appName and appVersion by plain string
        // concatenation.
        String returnVal = "{\"packageName\":\"" + returnId + "\",\"appName\":\"" + nameVal + "\",\"appVersion\":\"" + versionVal + "\"}";
        ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppInfo", returnVal);
    }


    public static void ExitGame() {
        myApp.exitMyself();
    }


    public static void PressBack(){
        // While the flag is set, back presses coming from the script are dropped.
        if (!backBtnPress) {
            myApp.PressBack();
        }
    }

    public static void LogFromGame(String msg) {
        Log.d(Params.TAG, msg);
    }

    public static void ErrorFromGame(String msg) {
        Log.e(Params.TAG, msg);
    }

    public static void setBackBtnPress(boolean flag) {
        backBtnPress = flag;
    }

    public static void ReportJSError(String msg) {
        myApp.reportJSError(msg);
    }
    private static int loadingCountDown = 5;
    public static void setLoadingProgress(String progress){
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, before
        // anything is forwarded.
        int pc = Integer.valueOf(progress);
        JSBridge.loading(pc);
        if(pc>0){
            // The watchdog is created only on the first positive progress; later updates just
            // reset the countdown to 5. It first runs after 500 ms and then every 200 ms on the
            // timer's own thread.
            if(loadWaitingTask==null) {
                loadWaitingTask = new TimerTask() {
                    @Override
                    public void run() {
                        checkLoadingProgress();
                    }
                };
                loadingTimer.schedule(loadWaitingTask, 500, 200);
            }
            loadingCountDown=5;
        }

    }

    private static Timer loadingTimer = new Timer();
    private static TimerTask loadWaitingTask=null;
    private static void checkLoadingProgress(){
        // After the last update, five ticks count 5 down to 0 and the sixth cancels the task and
        // hides the view, so about 1.2 seconds without progress hides it.
        if(loadingCountDown>0){
            loadingCountDown--;
        }else {
            loadWaitingTask.cancel();
            loadWaitingTask=null;
            hideLoadingView();
        }
    }
    public static void hideLoadingView(){
        // When called directly, the task is cancelled but its reference is kept, so a later
        // positive progress does not schedule a new one.
        if(loadWaitingTask!=null)loadWaitingTask.cancel();
        updateUmengStat(ApkManager.UmengEvent.loadingComplete);
        JSBridge.hideSplash();
    }

    public static Timer ApkTimer;
    public static Calendar calendars;
    static private boolean updateOpenApp=false;
    static private boolean updateLoadingComplete=false;
    static private boolean updateStartGame=false;

    static enum UmengEvent{
        openApp,
        startGame,
        loadingComplete
    }

    private static void updateUmengStat( UmengEvent event){
        Log.d(Params.TAG,"updateUmengStat,UmengInited:" + Params.UmengInited);
        // Events sent before the analytics SDK is ready are dropped without setting their flag, so
        // they can still be sent later.
        if(!Params.UmengInited) return;
        if(event==UmengEvent.openApp){
            if(updateOpenApp)return;
            updateOpenApp=true;
        }else if(event==UmengEvent.startGame){
            if(updateStartGame)return;
            updateStartGame=true;
        }else if(event==UmengEvent.loadingComplete){
            if(updateLoadingComplete)return;
            updateLoadingComplete=true;
        }
        MobclickAgent.onEvent(AdApplication.myAdAPP, event.name());
    }

    public static void updateUmengOpenApp(){
        updateUmengStat(UmengEvent.openApp);
    }
    public static void updateUmengStartGame(){
        updateUmengStat(UmengEvent.startGame);
    }

    public static void sendMsg(String msg,String param){
        Log.d(Params.TAG,"=sendMsg:"+msg);
        if("initSDK".equals(msg)){
            Log.d(Params.TAG,"=start init sdk...");


            // The setup steps run in this order, and MainActivity.myMainActivity must already be
            // set because it is reached through that static field.
            MainActivity.myMainActivity.onUserAgreed();
            AdApplication.myAdAPP.initUmengSDK();
            AdApplication.myAdAPP.initMiCommplatform();
            AdApplication.myAdAPP.initMiMoSDK();
            AdApplication.myAdAPP.alreadyInitMainActivity();
        }
        // Stays 0 unless msg is "loginStatus", so every other message, including "initSDK" and
        // "login", calls back with 0.
        int loginStatus = 0;
        if("loginStatus".equals(msg)){
            loginStatus=MainActivity.myMainActivity.loginStatus;
            Log.d(Params.TAG,"loginStatus="+loginStatus);
        }
        if("login".equals(msg)){
            Log.d(Params.TAG,"=login...");
            MainActivity.myMainActivity.miLogin();
        }
        ExportJavaFunction.CallBackToJS(ApkManager.class, "sendMsg", loginStatus);
    }

}
