package demo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import eldetia.game.browser.ExportJavaFunction;
import prinoRio.ApkManager;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the running app, driven and read as the game's script drives and reads it. */
public final class Game {

    /** Runs what is due on the main thread. */
    public static void idle() {
        // Robolectric's paused main looper runs posted work only when idled; call this after each
        // step that posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** A started MainActivity after the game's "initSDK": SDKs started, signed in, ads loaded. */
    public static MainActivity startWithSdk() {
        MainActivity activity = start();
        // The same message the game's script sends; the idle after it lets the SDK callbacks and
        // ad loads finish.
        ApkManager.sendMsg("initSDK", "");
        idle();
        return activity;
    }

    /** Sets an entry of MainActivity's meta-data in the installed package, or removes it when null. */
    public static void setMainMetaData(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the package info that the package manager serves; tests call it before starting
        // MainActivity.
        for (ActivityInfo info : shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).activities) {
            if (info.name.equals(MainActivity.class.getName())) {
                if (value == null) {
                    // MainActivity's entry must already have a metaData Bundle.
                    info.metaData.remove(key);
                } else {
                    info.metaData.putString(key, value);
                }
            }
        }
    }

    /** The lines logged under a tag, in order. */
    public static List<String> log(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The answers that reached the game's script, "Class.method value", in order. */
    public static List<String> answers() {
        return log(ExportJavaFunction.TAG);
    }

    public static String lastAnswer() {
        List<String> answers = answers();
        // null when nothing has reached the script yet, rather than an exception.
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }
}
