/*
 * Offscreen render target built on a TextureView: it creates the view on the UI thread, wraps the
 * view's SurfaceTexture in a Surface once it becomes available, calls onRenderTargetCreated on
 * every registered listener, and lets callers copy the latest frame into a reused bitmap sized to
 * the screen. The available flag is set on each new frame and cleared on each copy, so polling b()
 * before c() skips copies when no new frame has arrived.
 */
package eldetia.game.browser.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureRenderTarget implements TextureView.SurfaceTextureListener , a_2
{
	private ArrayList<b> listeners = new ArrayList<b>();
	AbsoluteLayout layout = null;
	Context context;
	Surface surface;
	TextureView textureView;
	Bitmap bitmap;
	
	private boolean available;
	int width;
	int height;
	
	
	/**
	 * The context has to be an Activity, because the view is created through runOnUiThread;
	 * textureView stays null until that runnable has run.
	 */
	public TextureRenderTarget(final Context inContext, final AbsoluteLayout ioLayout )
	{
		context = inContext;  
		layout = ioLayout;
		available = false;	
		
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);		  
		final DisplayMetrics metrics = new DisplayMetrics();		  
		wm.getDefaultDisplay().getMetrics(metrics);			 
		  
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		
		// Starts at the full display size, for example 1080x1920 pixels, and the same bitmap is
		// filled by every copy in c().
		bitmap = Bitmap.createBitmap( metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888 );

		((Activity) context).runOnUiThread(	
			new Runnable() 
			{
				public void run() 
				{
					textureView = new TextureView(context);
					textureView.setSurfaceTextureListener(TextureRenderTarget.this);
				}
			}
		);
	}
	
	@Override
	public final void a() 
	{
		// Disposal runs on the UI thread. surface is null if the texture never became available.
		Log.i( "LayaVideo", "[Debug][Video] dispose" );
		
		((Activity) context).runOnUiThread(	
			new Runnable() 
			{
				public void run() 
				{
					if( surface != null )
					{
						surface.release();
						surface = null;
					}
					textureView.setSurfaceTextureListener( null );
					if( bitmap != null )
					{
						bitmap.recycle();
						bitmap = null;
					}
				}
			}
		);
	}

	@Override
	public final void a(int data) 
	{
	}
	
	@Override
	public final void a(b data) 
	{
		listeners.add( data );
	}
	
	@Override
	public final void b(int data) 
	{
	}
	
	@Override
	public final boolean b() 
	{
		return available;
	}
	
	@Override
	public final Bitmap c() 
	{
		// The flag is cleared before copying, so a frame that arrives during the copy sets it
		// again and is not missed.
		available = false;
		textureView.getBitmap( bitmap );
		return bitmap;
	}
	
	@Override
	public final void c(int data) 
	{
		// Only a real change reallocates; with height 1920, c(720) builds a 720x1920 bitmap.
		// d(int) does the same for height, keeping the current width.
		if( width != data )
		{
			bitmap = Bitmap.createBitmap( data, height, Bitmap.Config.ARGB_8888 );
			width = data;
		}
	}
	
	@Override
	public final Surface d() 
	{
		return surface;
	}
	
	@Override
	public final void d(int data) 
	{
		if( height != data )
		{
			bitmap = Bitmap.createBitmap( width, data, Bitmap.Config.ARGB_8888 );
			height = data;
		}
	}
	
	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		this.surface = new Surface(surface);
		available = true;
		// Listeners are called in registration order; any registered after this point are not
		// called for this surface.
		for( int i = 0; i < listeners.size(); i++ )
		{
			listeners.get(i).onRenderTargetCreated();
		}
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) 
	{
		
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) 
	{
		// Returning true lets the TextureView release the SurfaceTexture.
		return true;
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
		available = true;
	}

}
