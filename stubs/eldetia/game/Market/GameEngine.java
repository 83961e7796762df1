package eldetia.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.AbsoluteLayout;

import java.util.HashMap;
import java.util.Map;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * Stand-in for the game engine (not rebuilt here): keeps its options, shows a plain view in a
 * solid colour in place of the game, and logs the lifecycle calls it is given.
 */
public class GameEngine implements IPlugin {

    private static final String TAG = "GameEngine";

    private final Map<String, String> mOptions = new HashMap<String, String>();
    private IPluginRuntimeProxy mProxy;
    private AbsoluteLayout mView;

    public GameEngine(Context context) {
        // The view is made on init, on the activity that the runtime proxy gives.
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        Log.i(TAG, "init " + threadMode + " " + mOptions);
        mView = new AbsoluteLayout(mProxy.getActivity());
        mView.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    @Override
    public Object game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
