package demo;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.xnhd.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here, Robolectric, as a phone runs it: the launcher opens the
 * splash, the user skips the splash ad, and MainActivity starts from the intent that the splash
 * sent. The app's log goes to the terminal. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Sends Log output to stdout, so the run shows the app's log in the terminal.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs what the splash posted to the main looper, so its ad is in the container before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = splash.findViewById(R.id.splash_container);
        // The skip button is the container's last child; clicking it sends the intent for
        // MainActivity.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        System.out.println("On screen: " + main.getLocalClassName() + " showing " + content.getChildAt(0)
                + (MainActivity.mSplashDialog.isShowing() ? ", under the splash dialog" : ""));
    }
}
