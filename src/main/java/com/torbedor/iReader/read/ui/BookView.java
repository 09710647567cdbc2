/*
 * A GLSurfaceView with a transparent RGBA surface and a 16-bit depth buffer that redraws only on
 * request. When no outside surface callback is set, surfaceChanged can block its calling thread
 * for up to two seconds after a new surface is created, until wakeWaiters reports that a redraw
 * finished. lock, redrawDone and surfaceReady coordinate that wait.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.torbedor.iReader.JNI.ui.JNIGLRender;
import com.torbedor.iReader.tools.LOG;

public class BookView extends GLSurfaceView implements JNIGLRender {

	private SurfaceHolder holder;

	private boolean rendererSet;
	private boolean surfaceReady;
	private boolean waitForRedraw;
	private Object lock = new Object();
	private boolean redrawDone;

	public interface SurfaceListener {
		public void onPrepare();

		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

		public void onRelease();
	}

	private SurfaceListener surfaceListener;

	public BookView(Context context) {
		super(context);
		initSurface();
	}

	public SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	private SurfaceHolder.Callback surfaceCallback;

	public BookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSurface();
	}

	/**
	 * A non-null callback replaces this view as the holder's callback and turns the redraw wait
	 * off; null restores this view as the callback and turns the wait on.
	 */
	public void setSurfaceCallback(SurfaceHolder.Callback c) {
		if (c != null) {
			waitForRedraw = false;
			surfaceCallback = c;
			getHolder().removeCallback(this);
			getHolder().addCallback(surfaceCallback);
		} else {
			waitForRedraw = true;
			if (surfaceCallback != null)
				getHolder().removeCallback(surfaceCallback);
			getHolder().addCallback(this);
		}
	}

	public void setSurfaceListener(SurfaceListener l) {
		surfaceListener = l;
	}

	public void initRenderer(GLSurfaceView.Renderer r) {
		// GLSurfaceView accepts setRenderer only once, so later calls return early. The render
		// mode is set afterwards because it applies to the rendering thread that setRenderer
		// starts.
		if (rendererSet)
			return;
		setRenderer(r);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		rendererSet = true;
	}

	public boolean isRendererSet() {
		return rendererSet;
	}

	private void initSurface() {
		holder = getHolder();
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		if (holder != null) {
			holder.setFormat(PixelFormat.TRANSPARENT);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			super.surfaceCreated(holder);
		} catch (Throwable t) {
			LOG.e(t);
		}
		surfaceReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (surfaceListener != null) {
			surfaceListener.onSurfaceChanged(holder, format, width, height);
		}
		synchronized (lock) {
			// Reset before the framework handles the change, so only a wakeWaiters call after this
			// point ends the wait below.
			redrawDone = false;
		}
		super.surfaceChanged(holder, format, width, height);
		// surfaceReady is cleared so that the wait happens once per created surface, not on every
		// size change.
		if (waitForRedraw && surfaceReady) {
			surfaceReady = false;
			synchronized (lock) {
				try {
					if (!redrawDone)
						lock.wait(2000);
				} catch (InterruptedException e) {
					LOG.e(e);
				}
			}
		}
	}

	public void wakeWaiters() {
		synchronized (lock) {
			redrawDone = true;
			lock.notifyAll();
		}
	}

	@Override
	public void addRectF(RectF rectf) {

	}

	@Override
	public void delRectF(RectF rectf) {

	}

	@Override
	public void clrShap() {

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceView#gatherTransparentRegion(android.graphics.Region)
	 */
	@Override
	public boolean gatherTransparentRegion(Region region) {
		return true; // 透明
	}
}
