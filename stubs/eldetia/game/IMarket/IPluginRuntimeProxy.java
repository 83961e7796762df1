package eldetia.game.IMarket;

import android.app.Activity;

/**
 * Stand-in for the game engine's runtime proxy type: the host side handed to the plug-in, with
 * only what the engine stand-in calls.
 */
public interface IPluginRuntimeProxy {

    Activity getActivity();
}
