/*
 * Drives the real Activity through Harness with taps, drags, Back and lifecycle calls, from launch
 * through the main menu, level screen, selection and play, and checks the game by reading its
 * private fields reflectively. Small helpers chain into longer routes. launch waits for
 * STATE_READY, toLevelScreen moves the clock past the intro and taps Start, and toSelection opens
 * a level. startLevel closes the sign, drags the first defender to a slot and starts. Tests that
 * relaunch reassign h, so the @After method closes only the latest harness.
 */
package com.dorvalix.livestockvstheundeadlite;

import static com.dorvalix.livestockvstheundeadlite.Harness.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.GamePanel;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.SelectedTower;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** One test a job of ../shared/jobs.md, through the Activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h800dp-port-mdpi",
		instrumentedPackages = "com.dorvalix.livestockvstheundeadlite")
public class GameJobsTest {
	/**
	 * Set by each launch; the earlier harness of a relaunching test is not closed here, so such
	 * tests end or close it themselves first.
	 */
	private Harness h;

	@After
	public void stopGame() {
		// A test that fails inside Harness.launch never assigns h.
		if (h != null) {
			h.close();
		}
	}

	private Harness launch() {
		h = Harness.launch(null);
		// The game thread, not the test thread, moves mMode to STATE_READY, so this polls for up
		// to 5000 ms of wall-clock time.
		assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_READY, 5000));
		return h;
	}

	private GamePanel panel(String name) {
		// A renamed or missing field fails here with the AssertionError that Harness.field throws.
		return field(h.game, name);
	}

	private void tap(GamePanel p) {
		h.tap(p.getX(), p.getY());
	}

	private void closeSign() {
		LevelPanel sign = field(h.game, "sign_Info");
		// The tap is sent only while the sign is on, so the helper can be called when no sign
		// shows; the assert holds either way.
		if (sign.isSwitchedOn()) {
			h.tap(sign.getX(), sign.getY());
		}
		assertFalse(sign.isSwitchedOn());
	}

	private void toLevelScreen() {
		launch();
		// Moves the game's clock 4100 ms at once; mainMenuStartOpensTheLevelScreenAfterTheIntro
		// shows that Start is ignored before that.
		h.skip(4100);
		tap(panel("but_Main_Start"));
		assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_LEVEL, 3000));
	}

	private void toSelection(int level) {
		List<GamePanel> buttons = field(h.game, "mLevelButtons");
		// Level numbers start at 1 and buttons at index 0, so level 1 taps buttons.get(0).
		tap(buttons.get(level - 1));
		assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_SELECTION, 3000));
		assertEquals(level, h.game.getGameLevel());
	}

	/** Drags the first defender of the bank onto the first slot, as the player does. */
	private void selectFirstDefender() {
		// The type witness fixes T for the chained get, since list is generic only in its return.
		Tower hen = this.<List<Tower>>list("mTowerBank").get(0);
		SelectedTower slot = this.<List<SelectedTower>>list("mSelSpots").get(0);
		// Drops half a grid sprite right of and below the slot's x and y, as place does for field
		// spots.
		h.drag(hen.getX(), hen.getY(), slot.getX() + h.game.gridspritewidth / 2, slot.getY() + h.game.gridspriteheight / 2);
		assertTrue(slot.isPopulated());
	}

	private void startSelected() {
		tap(panel("but_Selection_Start"));
		// Waits for the bare mode 4 the game sets after a Start it accepts; the sign shown there
		// is then closed.
		assertTrue(h.waitFor(() -> h.game.mMode == 4, 3000));
		closeSign();
	}

	/** From the level screen: opens the level, closes its sign, selects the hen and starts. */
	private void startLevel(int level) {
		toSelection(level);
		// Opening a level's selection shows its sign, as
		// infoSignsShowOnceCloseByTapOrBackAndAreSaved checks, so it is closed before the drag.
		closeSign();
		selectFirstDefender();
		startSelected();
	}

	private void play(int level) {
		toLevelScreen();
		startLevel(level);
	}

	/**
	 * An unchecked reflective read: T comes from the caller's target type or witness, and a wrong
	 * one fails only at first use with a ClassCastException.
	 */
	private <T> T list(String name) {
		return field(h.game, name);
	}

	/** Drags side button b onto field spot s; the game centres the dragged sprite on the finger. */
	private void place(Tower button, PlantSpot spot) {
		h.drag(button.getX(), button.getY(), spot.getX() + h.game.gridspritewidth / 2, spot.getY() + h.game.gridspriteheight / 2);
	}

	/** The side-panel button of a defender kind. */
	private Tower button(int towerID) {
		// Returns the first side-panel button with this id and fails the test if none is shown.
		for (Tower t : this.<List<Tower>>list("mTowers")) {
			if (t.getTowerID() == towerID) {
				return t;
			}
		}
		throw new AssertionError("no button for defender " + towerID);
	}

	private FunFactory funFactory() {
		// Assumes the level has at least one factory; an empty list throws
		// IndexOutOfBoundsException.
		return this.<List<FunFactory>>list("mFunFactories").get(0);
	}

	/** The wave's timeline has run out and the undead it sent are defeated, so the field clears. */
	private void endWave() {
		FunFactory factory = funFactory();
		List<int[]> timeline = field(factory, "timeLine");
		// A pointer at the timeline's length leaves no entry to send, so the wave ends without
		// waiting for its timing.
		Harness.set(factory, "timePointer", timeline.size());
		List<Creep> creeps = list("mCreeps");
		// The game thread uses mCreeps too, so the loop holds its lock; each undead is only
		// marked, and removal is left to the game.
		synchronized (creeps) {
			for (Creep undead : creeps) {
				undead.setMarkForDelete(true);
			}
		}
	}

	@Test
	public void launchReachesMainMenuWithImagesAndARunningThread() {
		launch();
		List<Images> images = field(h.game, "mImages");
		// 27 images and a 64-pixel-wide tower sheet at mdpi pin what launch loads.
		assertEquals(27, images.size());
		assertEquals(64, images.get(MainGame.BITMAP_TOWERS).getWidth());
		// A non-null frame shows the game thread has drawn onto the surface Harness created.
		assertTrue(h.waitFor(() -> h.screen.lastFrame() != null, 3000));
		// After 200 ms more the thread must still be alive, so it survived its first frames.
		h.idle(200);
		assertTrue(h.game.getThread().isAlive());
		assertEquals(MainGame.STATE_READY, h.game.mMode);
	}

	@Test
	public void mainMenuStartOpensTheLevelScreenAfterTheIntro() {
		launch();
		tap(panel("but_Main_Start"));
		// The intro's clock has not run, so this first Start leaves the game in STATE_READY.
		h.idle(100);
		assertEquals(MainGame.STATE_READY, h.game.mMode);
		h.skip(4100);
		tap(panel("but_Main_Start"));
		assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_LEVEL, 3000));
	}

	@Test
	public void muteAndTunesToggleOnTheMenuAndThePausePanelAndAreSaved() {
		launch();
		assertTrue(musicPlaying());
		tap(panel("but_Main_Mute"));
		assertTrue(h.game.mMute);
		// Mute on the menu also sets the pause panel's mute button to column 2, so both copies
		// agree.
		assertEquals(2, panel("but_Mute").getColNum());
		tap(panel("but_Main_Tunes"));
		assertTrue(h.game.mTunes);
		// mTunes true means the music is stopped; the flag is the inverse of playing.
		assertFalse(musicPlaying());
		tap(panel("but_Main_Tunes"));
		assertFalse(h.game.mTunes);
		assertTrue(musicPlaying());
		tap(panel("but_Main_Mute"));
		assertFalse(h.game.mMute);

		// Ends this launch's thread and surface before play(1) starts a fresh Activity.
		h.close();
		play(1);
		tap(panel("but_Pause"));
		assertEquals(MainGame.STATE_PAUSE, h.game.mMode);
		tap(panel("but_Main_Mute"));
		tap(panel("but_Main_Tunes"));
		assertTrue(h.game.mMute);
		assertTrue(h.game.mTunes);
		assertFalse(musicPlaying());
		// The prefs are read after the Activity pauses, which the asserts below rely on to have
		// saved both flags.
		h.controller.pause();
		SharedPreferences prefs = h.activity.getSharedPreferences(LivestockVsTheUndeadLite.PREFS_NAME, 0);
		assertTrue(prefs.getBoolean("gameMute", false));
		assertTrue(prefs.getBoolean("gameTunes", false));
	}

	/** Whether the game's own music player is playing. */
	private boolean musicPlaying() {
		MediaPlayer player = field(h.game, "mediaPlayer");
		return player.isPlaying();
	}

	@Test
	public void lockedLevelsStayShutUnlockedOnesOpenTheirSelectionAndBackReturns() {
		toLevelScreen();
		List<GamePanel> buttons = field(h.game, "mLevelButtons");
		// Level 2's button is locked at this point, so the tap leaves the mode unchanged.
		tap(buttons.get(1));
		h.idle(100);
		assertEquals(MainGame.STATE_LEVEL, h.game.mMode);
		// A held finger: the level screen highlights on the moves that follow the press.
		h.touch(MotionEvent.ACTION_DOWN, buttons.get(0).getX(), buttons.get(0).getY());
		h.touch(MotionEvent.ACTION_MOVE, buttons.get(0).getX(), buttons.get(0).getY());
		// Column 2 is the highlight while the finger is held; the release then opens level 1.
		assertEquals(2, buttons.get(0).getColNum());
		h.touch(MotionEvent.ACTION_UP, buttons.get(0).getX(), buttons.get(0).getY());
		assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_SELECTION, 3000));
		assertEquals(1, h.game.getGameLevel());
		// Back goes one screen at a time: selection to level screen, then level screen to the main
		// menu.
		h.activity.onBackPressed();
		assertEquals(MainGame.STATE_LEVEL, h.game.mMode);
		h.activity.onBackPressed();
		assertEquals(MainGame.STATE_READY, h.game.mMode);
	}

	@Test
	public void theLevelScreenRunsNoUndeadWhileItWaits() {
		toLevelScreen();
		// The condition never holds, so all 20 steps run: 22000 ms of game clock on the level
		// screen.
		h.skipUntil(() -> false, 1100, 20);
		assertEquals(0, h.game.getNoOfActiveCreeps());
		assertEquals(MainGame.STATE_LEVEL, h.game.mMode);
		assertTrue(h.game.getThread().isAlive());
		// Opening a level afterwards shows the screen still takes input.
		toSelection(1);
	}

	@Test
	public void selectionPicksDefendersBuysSlotsResetsAndStarts() {
		toLevelScreen();
		toSelection(1);
		closeSign();
		tap(panel("but_Selection_Start"));
		// With no defender selected, Start is refused and the mode stays STATE_SELECTION.
		h.idle(100);
		assertEquals(MainGame.STATE_SELECTION, h.game.mMode);
		selectFirstDefender();
		assertTrue(this.<List<Tower>>list("mTowerBank").get(0).isSelected());

		List<SelectedTower> slots = list("mSelSpots");
		// A score of 100 makes the game show sign column 3 unprompted, which is closed before Buy
		// Spot is tapped.
		h.game.setGameScore(100);
		LevelPanel sign = field(h.game, "sign_Info");
		assertTrue(h.waitFor(sign::isSwitchedOn, 3000));
		assertEquals(3, sign.getColNum());
		closeSign();
		// Slot 1 costs 25 and slot 2 costs 50: 100 → 75 → 25.
		tap(panel("but_Selection_Buy_Spot"));
		assertTrue(slots.get(1).isPurchased());
		assertEquals(75, h.game.getGameScore());
		tap(panel("but_Selection_Buy_Spot"));
		assertTrue(slots.get(2).isPurchased());
		assertEquals(25, h.game.getGameScore());
		// With 25 left, slot 3 is not bought.
		tap(panel("but_Selection_Buy_Spot"));
		assertFalse(slots.get(3).isPurchased());
		h.game.setGameScore(500);
		// From 500 the two taps end at 425: slot 3 costs 75, and the second tap buys nothing.
		tap(panel("but_Selection_Buy_Spot"));
		tap(panel("but_Selection_Buy_Spot"));
		assertTrue(slots.get(3).isPurchased());
		assertFalse(slots.get(4).isPurchased());
		assertEquals(425, h.game.getGameScore());

		// Reset empties the chosen slots, so the defender is dragged again before Start.
		tap(panel("but_Selection_Reset"));
		assertFalse(slots.get(0).isPopulated());
		selectFirstDefender();
		startSelected();
		List<Tower> buttons = list("mTowers");
		assertEquals(0, buttons.get(0).getTowerID());
	}

	@Test
	public void placedDefendersCostCashCoolDownShootUndeadAndMove() {
		play(1);
		// The hen costs 5: 50 → 45 after it is placed.
		h.game.setGameScore(50);
		Tower hen = this.<List<Tower>>list("mTowers").get(0);
		List<PlantSpot> spots = list("mPlantSpots");
		PlantSpot spot = spots.get(42);
		place(hen, spot);
		assertTrue(spot.isPopulated());
		assertEquals(0, spot.getTowerID());
		assertEquals(45, h.game.getGameScore());
		// A placed defender starts its button's recovery period.
		assertTrue(hen.getCurrentrecoveryperiod() > 0);
		closeSign();

		// The undead is three grid heights above the spot, in its column.
		Creep undead = h.addCreep(spot.getY() - 3 * h.game.gridspriteheight, spot.getGameCol(), 0);
		List<Creep> creeps = list("mCreeps");
		// Up to 150 skips of 400 ms, 60000 ms of game clock, for the undead to leave mCreeps;
		// killing it then lifts cash above 45.
		assertTrue(h.skipUntil(() -> !creeps.contains(undead), 400, 150));
		assertTrue(h.game.getGameScore() > 45);

		PlantSpot next = spots.get(43);
		// Dragging from a populated spot to a free one moves the defender and frees the old spot.
		h.drag(spot.getX(), spot.getY(), next.getX() + h.game.gridspritewidth / 2, next.getY() + h.game.gridspriteheight / 2);
		assertTrue(next.isPopulated());
		assertFalse(spot.isPopulated());
	}

	@Test
	public void tappingEachBonusKindDoesItsWork() {
		play(1);
		closeSign();
		List<GamePanel> bonuses = list("mBonus");
		Tower hen = this.<List<Tower>>list("mTowers").get(0);
		PlantSpot spot = this.<List<PlantSpot>>list("mPlantSpots").get(44);
		h.game.setGameScore(100);
		place(hen, spot);
		closeSign();
		// Health 1 lets the heal show: after the loop the spot is back at full health.
		spot.setHealth(1);
		Creep undead = h.addCreep(100, 1, 0);
		float speed = undead.getcreepSpeed();
		// Starts at 3 so a raise to 4 can be seen, and so can the extra kind-6 tap below leaving
		// it at 4.
		Harness.set(h.game, "fuelLevel", 3);

		int cash = h.game.getGameScore();
		for (int kind = 1; kind <= 6; kind++) {
			// A fresh panel for each kind 1 to 6 at x 100, y 200; each tap must remove it from
			// mBonus.
			GamePanel bonus = new GamePanel(21, 100, 200, kind, 1, "", 0);
			// mBonus is shared with the game thread, so it is changed under its lock.
			synchronized (bonuses) {
				bonuses.add(bonus);
			}
			tap(bonus);
			assertFalse(bonuses.contains(bonus));
		}
		assertEquals(1, (int) Harness.<Integer>field(h.game, "pumpkinCount"));
		assertTrue(h.game.getGameScore() >= cash + 50);
		assertEquals(0, hen.getCurrentrecoveryperiod());
		// The undead's speed is halved.
		assertEquals(speed / 2, undead.getcreepSpeed(), 0.001);
		assertEquals(spot.getFullhealth(), spot.getHealth());
		assertEquals(4, (int) Harness.<Integer>field(h.game, "fuelLevel"));
		GamePanel more = new GamePanel(21, 100, 200, 6, 1, "", 0);
		synchronized (bonuses) {
			bonuses.add(more);
		}
		tap(more);
		assertEquals(4, (int) Harness.<Integer>field(h.game, "fuelLevel"));
	}

	@Test
	public void aPlacedPumpkinExplodesAndAFullTankSendsTheHarvester() {
		play(1);
		// One pumpkin in stock makes the button usable; placing it uses it up.
		Harness.set(h.game, "pumpkinCount", 1);
		Tower pumpkin = button(MainGame.TOWER_PUMPKIN);
		PlantSpot spot = this.<List<PlantSpot>>list("mPlantSpots").get(20);
		place(pumpkin, spot);
		assertTrue(spot.isPopulated());
		assertEquals(0, (int) Harness.<Integer>field(h.game, "pumpkinCount"));
		closeSign();
		Creep undead = h.addCreep(spot.getY(), spot.getGameCol(), 2);
		// Speed 0 keeps the undead at the pumpkin until it goes off.
		undead.setintSpeed(0);
		List<Creep> creeps = list("mCreeps");
		// Skips of 200 ms, at most 100, until the blast removes the undead; the spot empties with
		// it.
		assertTrue(h.skipUntil(() -> !creeps.contains(undead), 200, 100));
		assertFalse(spot.isPopulated());

		Harness.set(h.game, "fuelLevel", 4);
		Tower tank = button(MainGame.TOWER_FUEL);
		// The tap is sent only once the tank button shows frame 4.
		assertTrue(h.waitFor(() -> tank.getCurrentFrame() == 4, 2000));
		h.tap(tank.getX(), tank.getY());
		// The tap empties the fuel to 0 and adds a harvester to mBooms, checked under the list's
		// lock.
		assertEquals(0, (int) Harness.<Integer>field(h.game, "fuelLevel"));
		List<LevelPanel> booms = list("mBooms");
		boolean harvester = false;
		synchronized (booms) {
			for (LevelPanel boom : booms) {
				harvester |= boom.isHarvester();
			}
		}
		assertTrue(harvester);
	}

	@Test
	public void aClearedWaveUnlocksTheNextLevelALeakLosesAndLevel25WinsTheGame() {
		play(1);
		// The 33 cash at the wave's end must reach mScores.get(1) once level 2 opens.
		h.game.setGameScore(33);
		endWave();
		// Skips of 1100 ms, at most 20, until the cleared wave returns to selection with level 2.
		assertTrue(h.skipUntil(() -> h.game.mMode == MainGame.STATE_SELECTION, 1100, 20));
		assertEquals(2, h.game.getGameLevel());
		List<Integer> scores = list("mScores");
		assertTrue(scores.get(1) >= 33);

		closeSign();
		selectFirstDefender();
		startSelected();
		// An undead below the field's bottom edge is a leak: the game drops back to selection and
		// stays on level 2.
		h.addCreep(h.game.getHeight() + h.game.gridspriteheight, 2, 0);
		assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_SELECTION, 3000));
		assertEquals(2, h.game.getGameLevel());

		selectFirstDefender();
		startSelected();
		// Level 25 is set directly; clearing its wave ends in the bare mode 5.
		h.game.setGameLevel(25);
		endWave();
		assertTrue(h.skipUntil(() -> h.game.mMode == 5, 1100, 20));
	}

	@Test
	public void pauseByButtonBackAndFocusResumeRestartAndBackOnThePanel() {
		play(1);
		tap(panel("but_Pause"));
		assertEquals(MainGame.STATE_PAUSE, h.game.mMode);
		tap(panel("but_Paused_Resume"));
		assertEquals(4, h.game.mMode);
		// Losing window focus pauses the game as the button does.
		h.controller.windowFocusChanged(false);
		assertEquals(MainGame.STATE_PAUSE, h.game.mMode);
		tap(panel("but_Paused_Resume"));
		// Back while playing pauses as well.
		h.activity.onBackPressed();
		assertEquals(MainGame.STATE_PAUSE, h.game.mMode);
		// Start on the pause panel returns to the level screen.
		tap(panel("but_Paused_Start"));
		assertEquals(MainGame.STATE_LEVEL, h.game.mMode);

		startLevel(1);
		// The first Back pauses play and the second leaves the pause panel for the level screen.
		h.activity.onBackPressed();
		h.activity.onBackPressed();
		assertEquals(MainGame.STATE_LEVEL, h.game.mMode);
	}

	/** Issue 8: the draw order of a left level must not outlive its undead. */
	@Test
	public void restartLevelDropsTheOldDrawOrderSoTheNextStartDraws() {
		play(1);
		h.addCreep(100, 1, 0);
		List<?> drawOrder = list("mDisplaySort");
		// A playing frame orders the 48 plant spots and the undead with them.
		assertTrue(h.waitFor(() -> drawOrder.size() > 48, 3000));
		tap(panel("but_Pause"));
		tap(panel("but_Paused_Start"));
		assertEquals(MainGame.STATE_LEVEL, h.game.mMode);
		// Draws one playing frame by hand on a 480x800 bitmap after the level was left, as a late
		// frame would; the next start must leave the thread alive.
		h.game.getThread().doDraw_Running(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)), new Paint());

		startLevel(1);
		h.idle(300);
		assertTrue(h.game.getThread().isAlive());
	}

	@Test
	public void exitOnThePanelOrLeavingTheMenuEndsTheGame() {
		play(1);
		tap(panel("but_Pause"));
		tap(panel("but_Paused_Exit"));
		// Exit stops the thread, sets mode 8 and finishes the Activity.
		assertTrue(h.waitFor(() -> !h.game.getThread().isAlive(), 3000));
		assertEquals(8, h.game.mMode);
		assertTrue(h.activity.isFinishing());

		launch();
		// Pausing the Activity on the main menu also stops the thread and finishes it.
		h.controller.pause();
		assertTrue(h.waitFor(() -> !h.game.getThread().isAlive(), 3000));
		assertTrue(h.activity.isFinishing());

		// The surface goes while a level is playing.
		play(1);
		// Destroying the surface mid-level sets mode 8 and finishes the Activity at once.
		h.screen.destroy();
		assertEquals(8, h.game.mMode);
		assertTrue(h.activity.isFinishing());
	}

	@Test
	public void progressIsWrittenWithVersion6AndReadBackOtherVersionsResetScores() {
		launch();
		h.game.setGameScore(40);
		// Score 40 for level 3 is stored at index 2, so the saved string starts "5, 0, 40, 0".
		h.game.updateGameScores(3);
		tap(panel("but_Main_Mute"));
		h.controller.pause();
		SharedPreferences prefs = h.activity.getSharedPreferences(LivestockVsTheUndeadLite.PREFS_NAME, 0);
		assertEquals(6, prefs.getInt("gameVersion", 0));
		assertTrue(prefs.getString("gameScores", "").startsWith("5, 0, 40, 0"));

		launch();
		assertEquals(40, (int) this.<List<Integer>>list("mScores").get(2));
		// The relaunch reads back both the score and the mute flag written on pause.
		assertTrue(h.game.mMute);
		h.controller.pause();

		// With version 5 saved, the next launch resets the scores yet keeps the mute flag and
		// reads gameInfo as written.
		prefs.edit().putInt("gameVersion", 5).putString("gameInfo", "0,0,0,0,0,0,0,0,0").commit();
		launch();
		assertEquals(0, (int) this.<List<Integer>>list("mScores").get(2));
		assertTrue(h.game.postInfo().startsWith("0, 0, 0"));
		assertTrue(h.game.mMute);
	}

	@Test
	public void aRecreatedActivityRestoresTheSavedStateAndStarts() {
		play(1);
		// The Activity is paused before a bullet is added under the list's lock for the saved
		// state to carry.
		h.controller.pause();
		List<Bullet> bullets = list("mBullets");
		synchronized (bullets) {
			// After the parcel round trip, the check below finds damage 50, type 2, health 15,
			// direction 8, column 1 and row 6.
			bullets.add(new Bullet(2, 100, 300, 6, 48, 6, 1, 50, 8, 1, 6, 15));
		}
		Bundle saved = new Bundle();
		h.controller.saveInstanceState(saved);
		// Kept for a process death, the state is parcelled when it is saved.
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle afterDeath = parcel.readBundle(getClass().getClassLoader());
		parcel.recycle();
		h.screen.destroy();

		// Both the in-memory Bundle and its parcelled copy must bring the game back to STATE_READY
		// with a drawn frame and a live thread.
		for (Bundle bundle : new Bundle[] { saved, afterDeath }) {
			h = Harness.launch(bundle);
			assertTrue(h.waitFor(() -> h.game.mMode == MainGame.STATE_READY, 5000));
			assertTrue(h.waitFor(() -> h.screen.lastFrame() != null, 3000));
			assertTrue(h.game.getThread().isAlive());
			// Only the parcelled copy's contents are checked: 48 plant spots and the bullet's six
			// values.
			if (bundle == afterDeath) {
				assertEquals(48, this.<List<PlantSpot>>list("mPlantSpots").size());
				Bullet bullet = this.<List<Bullet>>list("mBullets").get(0);
				int[] kept = { bullet.getDamage(), bullet.getBulletType(), bullet.getBulletHealth(),
						bullet.getDirection(), bullet.getColNum(), bullet.getRowNum() };
				assertArrayEquals(new int[] { 50, 2, 15, 8, 1, 6 }, kept);
			}
			h.close();
		}
	}

	@Test
	public void infoSignsShowOnceCloseByTapOrBackAndAreSaved() {
		toLevelScreen();
		toSelection(1);
		LevelPanel sign = field(h.game, "sign_Info");
		assertTrue(sign.isSwitchedOn());
		// Level 1's selection shows sign column 1; starting play shows column 2.
		assertEquals(1, sign.getColNum());
		closeSign();
		selectFirstDefender();
		tap(panel("but_Selection_Start"));
		assertTrue(h.waitFor(() -> h.game.mMode == 4, 3000));
		assertTrue(sign.isSwitchedOn());
		assertEquals(2, sign.getColNum());
		// Back closes the sign shown in play.
		h.activity.onBackPressed();
		assertFalse(sign.isSwitchedOn());
		// The two signs seen are recorded as 1s after a leading 0 in postInfo, which the pause
		// writes to gameInfo.
		assertTrue(h.game.postInfo().startsWith("0, 1, 1"));
		h.controller.pause();
		SharedPreferences prefs = h.activity.getSharedPreferences(LivestockVsTheUndeadLite.PREFS_NAME, 0);
		assertTrue(prefs.getString("gameInfo", "").startsWith("0, 1, 1"));
	}
}
