package eldetia.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's bridge back to the game's script (not rebuilt here): each
 * answer is logged in one line, "Class.method value".
 */
public class ExportJavaFunction {

    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getSimpleName() + "." + method + " " + value);
    }
}
