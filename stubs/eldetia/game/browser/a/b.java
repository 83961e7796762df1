package eldetia.game.browser.a;

/**
 * Stand-in for the game engine's render-target listener (not rebuilt here).
 */
public interface b {

    void onRenderTargetCreated();
}
