package eldetia.game.browser.a;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.TextureView;

/**
 * Stand-in for the game engine's render-target interface (not rebuilt here): the members that
 * TextureRenderTarget implements. It listens to its TextureView itself.
 */
public interface a_2 extends TextureView.SurfaceTextureListener {

    void a();

    void a(int data);

    void a(b data);

    void b(int data);

    boolean b();

    Bitmap c();

    void c(int data);

    Surface d();

    void d(int data);
}
