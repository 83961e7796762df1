package demo;

/**
 * Splash updates asked for by the game's script. ApkManager calls these from its Timer thread, so
 * each one runs on the UI thread of mMainActivity.
 */
public class JSBridge {

    /**
     * Must be set before either method is called; both post through its runOnUiThread, so the
     * splash changes on the UI thread.
     */
    public static MainActivity mMainActivity;

    public static void loading(final int percent) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setProgress(percent);
            }
        });
    }

    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }
}
