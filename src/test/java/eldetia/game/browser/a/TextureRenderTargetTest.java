/*
 * Runs TextureRenderTarget inside a started MainActivity. The test fires its texture view's
 * surface callback by hand and checks when listeners run, what size the copied frames have and
 * what disposal leaves behind.
 */
package eldetia.game.browser.a;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.Game;
import demo.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextureRenderTargetTest {

    @Test
    public void tellsListenersCopiesFramesResizesAndDisposes() {
        MainActivity activity = Game.start();
        TextureRenderTarget target = new TextureRenderTarget(activity, new AbsoluteLayout(activity));
        final int[] created = {0};
        // The listener only counts how many times creation is reported.
        target.a(new b() {
            @Override
            public void onRenderTargetCreated() {
                created[0]++;
            }
        });
        assertFalse(target.b());

        // The test calls the view's own surface listener with a 64 by 64 texture; after that
        // single call the listener has run once and b() returns true.
        target.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        assertEquals(1, created[0]);
        assertTrue(target.b());
        assertNotNull(target.d());

        Bitmap frame = target.c();
        assertFalse(target.b());
        // The first copy matches the display width, not the 64-pixel surface; c(320) and d(240)
        // then set the size of the next copy.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, frame.getWidth());
        target.c(320);
        target.d(240);
        Bitmap resized = target.c();
        assertEquals(320, resized.getWidth());
        assertEquals(240, resized.getHeight());

        target.a();
        assertNull(target.d());
        assertTrue(resized.isRecycled());
    }

    @Test
    public void disposesBeforeItsSurfaceIsAvailable() {
        MainActivity activity = Game.start();
        TextureRenderTarget target = new TextureRenderTarget(activity, new AbsoluteLayout(activity));
        // Disposing before any surface has come up leaves both d() and the bitmap field null.
        target.a();
        assertNull(target.d());
        assertNull(target.bitmap);
    }
}
