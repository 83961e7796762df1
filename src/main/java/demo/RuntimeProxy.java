package demo;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * The host side that MainActivity hands to the game engine plug-in.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    /**
     * The activity the engine gets from getActivity; held for the proxy's lifetime.
     */
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }
}
