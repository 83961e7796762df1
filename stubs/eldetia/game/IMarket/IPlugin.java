package eldetia.game.IMarket;

/**
 * Stand-in for the game engine's plug-in interface (the engine is not rebuilt here): the members
 * that MainActivity calls.
 */
public interface IPlugin {

    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

    void game_plugin_set_option(String key, String value);

    void game_plugin_init(int threadMode);

    Object game_plugin_get_view();

    void game_plugin_onPause();

    void game_plugin_onResume();

    void game_plugin_onDestory();
}
