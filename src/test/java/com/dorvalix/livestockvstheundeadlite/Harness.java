/*
 * Does the device's part for the start (Play) and the tests: starts the real Activity under
 * Robolectric, gives its MainGame a surface through ScreenShadow, lets MediaPlayer.create return
 * a player (stand-in for the audio decoder), and sends touches, Back and lifecycle calls the way
 * Android does. The game keeps running on its own GameThread and the wall clock.
 */
package com.dorvalix.livestockvstheundeadlite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

final class Harness {
	final ActivityController<LivestockVsTheUndeadLite> controller;
	final LivestockVsTheUndeadLite activity;
	final MainGame game;
	final ScreenShadow.Screen screen;

	private Harness(Bundle saved) {
		// A long duration: with a short one, setLooping(true) makes the shadow replay the track
		// on the main looper without end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(LivestockVsTheUndeadLite.class);
		if (saved == null) {
			controller.setup();
		} else {
			controller.setup(saved);
		}
		activity = controller.get();
		game = activity.findViewById(R.id.game);
		screen = ((ScreenShadow) Shadow.extract(game)).getScreen();
		screen.create(game.getWidth(), game.getHeight());
	}

	/** A new Activity, as after a tap on the launcher icon or, with a Bundle, after a restart. */
	static Harness launch(Bundle saved) {
		return new Harness(saved);
	}

	/**
	 * Lets the game thread run for ms milliseconds of wall-clock time. The game reads Robolectric's
	 * clock, so the clock is moved on by the time really slept, and the main looper runs what is due.
	 */
	void idle(long ms) {
		long last = System.nanoTime();
		long end = last + ms * 1000000L;
		long now;
		do {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
		} while (now < end);
	}

	/** Waits for the condition, at most timeoutMs; returns whether it came true. */
	boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.nanoTime() + timeoutMs * 1000000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			idle(10);
		}
		return true;
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
		idle(40);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= 5; step++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 5, y1 + (y2 - y1) * step / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Reads one of the game's own fields, e.g. a button laid out by initialiseGameBitmaps. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	String status() {
		return "mode=" + game.mMode + " level=" + game.getGameLevel() + " cash=" + game.getGameScore();
	}
}
