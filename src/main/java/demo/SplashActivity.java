/*
 * Shows a splash ad before the game's main screen. onCreate reads the screen mode, app name and ad
 * slot id from manifest meta-data, then fetchSplashAd builds an ad config from the layout and
 * loads the ad. The ad listener, an exception during setup, or a denied permission request leads
 * to toNextActivity, which finishes this screen, tells AdManager the splash has been shown and
 * starts MainActivity. The dismiss path goes through next(), which works with onResume and onPause
 * so the jump does not happen while the activity is in the background.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xnhd.apk.R;

import java.util.ArrayList;
import java.util.List;

import prinoRio.AdManager;

/**
 * Splash screen that loads one splash ad, then opens MainActivity when the ad is skipped, dismissed
 * or fails, or when setup throws.
 */
public class SplashActivity extends Activity {

    private static final int FETCH_TIME_OUT = 3000;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final String APP_DESC = "打发时间的好游戏";
    /**
     * Filled in onCreate from this activity's "appname" meta-data; it is static, so the last value
     * read stays for the whole process.
     */
    private static String APP_TITLE = "";
    /**
     * Ad slot id read from this activity's "splash" meta-data; it stays empty if the package
     * lookup fails, and the ad object is still created with it.
     */
    private static String AD_TAG_ID = "";
    private MMAdSplash mAdSplash;

    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    private boolean isLandScape = false;

    /**
     * Two-step gate shared by next, onResume and onPause: true means the activity has been resumed
     * and not paused since, so a dismissed ad may leave at once.
     */
    private boolean mCanJump = false;
    /**
     * Ad load timeout in milliseconds for the config; taken from the launching intent's "timeout"
     * extra, and 1000 when the extra is absent.
     */
    private int timeout = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(Params.TAG, "splash onCreate");
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo applicationInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(this.getComponentName(),
                    PackageManager.GET_META_DATA);
            // Landscape only when the application meta-data "screenMode" is exactly "landscape";
            // any other value means portrait.
            if (applicationInfo.metaData.getString("screenMode").equals("landscape")) {
                isLandScape = true;
            } else {
                isLandScape = false;
            }
            APP_TITLE = activityInfo.metaData.getString("appname");
            AD_TAG_ID = activityInfo.metaData.getString("splash");
            Log.d(Params.TAG, "splash:" + AD_TAG_ID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash);

        // Read before the ad object is built, since fetchSplashAd copies it into splashAdTimeOut.
        timeout = getIntent().getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        // The ad object gets onCreate here, before fetchSplashAd calls load on it.
        mAdSplash.onCreate();
        fetchSplashAd();
    }

    private void fetchSplashAd() {
        Log.d(Params.TAG, "fetchSplashAd");
        try {

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            // Image and view sizes are 1080x1920, turned to 1920x1080 in landscape.
            adConfig.imageHeight = isLandScape ? 1080 : 1920;
            adConfig.imageWidth = isLandScape ? 1920 : 1080;
            adConfig.viewWidth = isLandScape ? 1920 : 1080;
            adConfig.viewHeight = isLandScape ? 1080 : 1920;
            adConfig.splashAdTimeOut = timeout;
            adConfig.setSplashActivity(this);
            adConfig.setSplashContainer(findViewById(R.id.splash_container));

            // The slogan area's background has to be a plain color drawable, because its color
            // becomes the ad's slogan color; any other drawable fails the cast and lands in the
            // catch below.
            View sloganView = findViewById(R.id.slogan_view_group);
            ColorDrawable background = (ColorDrawable) sloganView.getBackground();
            adConfig.sloganColor = background.getColor();

            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

                @Override
                public void onAdSkip() {
                    // Skip and error leave the splash at once, dismiss through next(); show and
                    // click do nothing here.
                    toNextActivity();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdDismissed() {
                    next();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onError(MMAdError error) {
                    toNextActivity();
                }
            });
        } catch (Exception e) {
            // Any failure while building the config or starting the load moves on to the main
            // screen; mCanJump is set first, matching the state after the first resume.
            Log.w(Params.TAG, "EXCEPTION", e);
            mCanJump = true;
            toNextActivity();
        }
    }

    /**
     * Moves on only when the gate is already open; otherwise it opens the gate and waits. Trace:
     * an ad dismissed in the foreground (mCanJump true) jumps now; one dismissed while paused
     * (false) sets true, and the next onResume sees true and calls next again, which jumps.
     */
    private void next() {
        if (mCanJump) {
            toNextActivity();
        } else {
            mCanJump = true;
        }
    }

    /**
     * Finishing before starting MainActivity means back from the main screen does not return here;
     * the AdManager call clears its splash flag for later checks.
     */
    private void toNextActivity() {
        finish();
        AdManager.setNeedShowSplash();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the gate is still closed, so this only opens it; a later resume
        // after a dismissal that came in while paused jumps here.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the gate so a dismissal arriving in the background only reopens it instead of
        // starting MainActivity off-screen.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are consumed so the user cannot leave the splash while the ad is
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects each of the four permissions not yet granted; with none missing it loads the ad
     * directly, otherwise it asks for all missing ones in a single request whose answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (mNeedRequestPMSList.size() == 0) {
            //权限都已经有了，那么直接调用SDK
            fetchSplashAd();
        } else {
            //请求所需要的权限
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state and external storage are required here; calendar and location may
            // be denied and the ad still loads.
            if (hasNecessaryPMSGranted()) {
                //成功获取到了权限，那么通过SDK加载广告
                fetchSplashAd();
            } else {
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE" +
                        "两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
                        .show();
                // Setting the gate before next makes next jump at once instead of waiting for a
                // resume.
                mCanJump = true;
                next();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
