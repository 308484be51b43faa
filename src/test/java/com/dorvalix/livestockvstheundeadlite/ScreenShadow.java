/*
 * Stand-in for the device's display, not a part of the game. Robolectric's SurfaceView holder
 * gives a null canvas and never reports the surface, so this shadow hands MainGame a holder whose
 * lockCanvas draws on a Bitmap, keeps the last posted frame and fires the surface callbacks, as a
 * device does when the window's surface comes and goes.
 */
package com.dorvalix.livestockvstheundeadlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView {

	private final Screen screen = new Screen();

	@Implementation
	protected SurfaceHolder getHolder() {
		return screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static class Screen extends FakeSurfaceHolder {
		private int width = 1, height = 1;
		/** Two frames kept and drawn on in turn, so lastFrame copies a finished one. */
		private final Bitmap[] frames = new Bitmap[2];
		private Bitmap drawing;
		private Bitmap posted;

		/** The surface appears: surfaceCreated, then surfaceChanged with its size. */
		public void create(int width, int height) {
			this.width = width;
			this.height = height;
			for (Callback callback : getCallbacks()) {
				callback.surfaceCreated(this);
			}
			for (Callback callback : getCallbacks()) {
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		/** The surface goes away, as when the window closes. */
		public void destroy() {
			for (Callback callback : getCallbacks()) {
				callback.surfaceDestroyed(this);
			}
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			int turn = frames[0] == posted ? 1 : 0;
			drawing = frames[turn];
			if (drawing == null || drawing.getWidth() != width || drawing.getHeight() != height) {
				// Made anew only when the size changes: under native graphics a frame's pixels
				// are given back only when the collector runs, so a bitmap a frame piles up.
				drawing = frames[turn] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} else {
				drawing.eraseColor(Color.TRANSPARENT);
			}
			return new Canvas(drawing);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			posted = drawing;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, width, height);
		}

		/** A copy of the last frame the game posted, or null before the first one. */
		public synchronized Bitmap lastFrame() {
			return posted == null ? null : posted.copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
