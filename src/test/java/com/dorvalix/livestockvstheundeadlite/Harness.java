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
import org.robolectric.shadows.ShadowSystemClock;

import com.dorvalix.livestockvstheundeadlite.model.Creep;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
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
		long last = wallNanos();
		long end = last + ms * 1000000L;
		long now;
		do {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			now = wallNanos();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
		} while (now < end);
	}

	/** The window's surface goes, as when the app leaves: play is paused first, as onPause does. */
	void close() {
		if (game.getThread().isAlive()) {
			game.getThread().pause();
			screen.destroy();
		}
	}

	/** Moves the game's clock on by ms at once, as if that time had passed, then lets frames run. */
	void skip(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		idle(50);
	}

	/** Skips ms at a time until the condition holds, at most steps times; returns whether it did. */
	boolean skipUntil(BooleanSupplier condition, long ms, int steps) {
		for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
			skip(ms);
		}
		return condition.getAsBoolean();
	}

	/** The real wall clock: the game's own clock calls go to Robolectric's clock instead. */
	private static long wallNanos() {
		Instant now = Instant.now();
		return now.getEpochSecond() * 1000000000L + now.getNano();
	}

	/** Waits for the condition, at most timeoutMs; returns whether it came true. */
	boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = wallNanos() + timeoutMs * 1000000L;
		while (!condition.getAsBoolean()) {
			if (wallNanos() > end) {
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
			return (T) declared(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Object owner, String name) throws NoSuchFieldException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Puts an undead of the given type at y in column col, as FunFactory does; returns it. */
	Creep addCreep(int y, int col, int type) {
		game.addCreep(y, col, type, 0);
		List<Creep> creeps = field(game, "mCreeps");
		synchronized (creeps) {
			return creeps.get(creeps.size() - 1);
		}
	}

	String status() {
		return "mode=" + game.mMode + " level=" + game.getGameLevel() + " cash=" + game.getGameScore();
	}
}
