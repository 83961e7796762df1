package demo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Shared flags and the installed package's own values, read through the running application.
 */
public class Params {

    public static final String TAG = "demo";

    /** Set by AdApplication once the Mi platform SDK reports its start as done. */
    public static boolean platFormSdkInited = false;

    /** Set by AdApplication once Umeng has started. */
    public static boolean UmengInited = false;

    /**
     * Has no way back to false, so once agreed it stays agreed for the process.
     */
    private static boolean userAgreed = false;

    public static void setUserAgreed() {
        userAgreed = true;
    }

    public static boolean getUserAgreed() {
        return userAgreed;
    }

    /**
     * Every getter here goes through AdApplication.myAdAPP, so it needs the application's onCreate
     * to have run.
     */
    public static String getApplicationId() {
        return AdApplication.myAdAPP.getPackageName();
    }

    public static String getAppName() {
        return AdApplication.myAdAPP.getApplicationInfo()
                .loadLabel(AdApplication.myAdAPP.getPackageManager()).toString();
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0: only the base fields such as versionName and versionCode are needed.
            return AdApplication.myAdAPP.getPackageManager().getPackageInfo(getApplicationId(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
