package demo;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MiMoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

/**
 * The application: starts the SDKs when the game asks for it (ApkManager.sendMsg "initSDK"), and
 * starts MainActivity's ads once both the ad SDK and MainActivity are ready.
 */
public class AdApplication extends Application {

    /**
     * Set in onCreate; Params reads the package's values through it, so those getters need
     * onCreate to have run.
     */
    public static AdApplication myAdAPP;

    private boolean miMoSdkInited = false;
    private boolean mainActivityInited = false;
    private boolean adSdkStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        myAdAPP = this;
    }

    public void initUmengSDK() {
        MobclickAgent.init(this);
        Params.UmengInited = true;
    }

    public void initMiCommplatform() {
        MiCommplatform.init(this, new OnInitProcessListener() {
            @Override
            public void finishInitProcess() {
                Log.d(Params.TAG, "MiCommplatform inited");
                // Set before miLogin is called, so its check already sees the platform as started.
                Params.platFormSdkInited = true;
                // Login waits for both the agreement and this start; miLogin checks both.
                MainActivity.myMainActivity.miLogin();
            }
        });
    }

    public void initMiMoSDK() {
        MiMoSdk.init(this, new MiMoSdk.InitListener() {
            @Override
            public void onSuccess() {
                Log.d(Params.TAG, "MiMoSdk inited");
                miMoSdkInited = true;
                startAdSDK();
            }
        });
    }

    public void alreadyInitMainActivity() {
        mainActivityInited = true;
        startAdSDK();
    }

    /** Runs MainActivity's ads once, when the ad SDK and MainActivity are both ready. */
    private void startAdSDK() {
        // Either order of onSuccess and alreadyInitMainActivity works: the later of the two starts
        // the ads.
        if (miMoSdkInited && mainActivityInited && !adSdkStarted) {
            adSdkStarted = true;
            MainActivity.myMainActivity.initAdSDK();
        }
    }

    public void killMyself() {
        // Ends the whole process, not only the activity; ApkManagerTest checks for the kill after
        // exit.
        Process.killProcess(Process.myPid());
    }
}
