/*
 * Checks single rules on a freshly launched MainGame by calling its methods directly instead of
 * through touches: FunFactory timelines, the save-string round trip, what each level unlocks,
 * drops onto a plant spot, explosions, chomping and bullet hits. Before each test the game is
 * brought to STATE_READY and its field reset, and after it the harness closes. Spots are built
 * outside the game's list and advanced by calling update and the drop handler directly.
 */
package com.dorvalix.livestockvstheundeadlite;

import static com.dorvalix.livestockvstheundeadlite.Harness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvalix.livestockvstheundeadlite.model.Bullet;
import com.dorvalix.livestockvstheundeadlite.model.Creep;
import com.dorvalix.livestockvstheundeadlite.model.LevelPanel;
import com.dorvalix.livestockvstheundeadlite.model.PlantSpot;
import com.dorvalix.livestockvstheundeadlite.model.Tower;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules the jobs rest on, each checked on the game as it is set up at launch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h800dp-port-mdpi",
		instrumentedPackages = "com.dorvalix.livestockvstheundeadlite")
public class GameRulesTest {
	private Harness h;
	private MainGame game;

	@Before
	public void launch() {
		h = Harness.launch(null);
		game = h.game;
		assertTrue(h.waitFor(() -> game.mMode == MainGame.STATE_READY, 5000));
		// As Start on the main menu does: sizes the field's grid and clears it.
		game.resetPlayingField();
	}

	@After
	public void stopGame() {
		h.close();
	}

	private static List<int[]> timeline(int stage) {
		// Only the stage varies; the factory is new each call and only its timeLine field is read.
		return field(new FunFactory(1, 1000, stage), "timeLine");
	}

	@Test
	public void funFactoryTimelineGrowsWithTheStageAndStage25BringsTheBoss() {
		List<int[]> one = timeline(1);
		// stage*2+2 bounds the phases after the first: stage 1 gives three more single creeps,
		// stage 2 five and stage 3 seven.
		assertEquals(4, one.size());
		// The first entry's first value lies from 5 to 14 and its second is 0.
		assertTrue(one.get(0)[0] >= 5 && one.get(0)[0] < 15);
		assertEquals(0, one.get(0)[1]);
		assertEquals(6, timeline(2).size());
		assertEquals(8, timeline(3).size());
		// stage 10: 21 phases of 1, 2 or 3 creeps (i/10+1), types below 10/5+1.
		List<int[]> ten = timeline(10);
		// Phases 1 to 9 give one entry each, 10 to 19 two (20), and 20 and 21 three (6), plus the
		// first entry: 36.
		assertEquals(1 + 9 + 20 + 6, ten.size());
		for (int[] entry : ten) {
			// Types stay below 10/5+1 = 3, and every third value is 1.
			assertTrue(entry[1] <= 2);
			assertEquals(1, entry[2]);
		}
		List<int[]> boss = timeline(25);
		// Stage 25 is a single entry of type 5.
		assertEquals(1, boss.size());
		assertEquals(5, boss.get(0)[1]);
	}

	@Test
	public void savedProgressRoundTripsAndOnlyABetterScoreIsKept() {
		// The loose spacing is read without trouble and written back with ", " between values.
		game.recoverLevelScores("5, 7,0", "1,2,1", "0, 3,0", "1,0,1,0,1,0,1,0,1");
		assertEquals("5, 7, 0", game.postLevelScores());
		assertEquals("1, 2, 1", game.postLevelSelSpots());
		assertEquals("0, 3, 0", game.postLevelFuel());
		assertEquals("1, 0, 1, 0, 1, 0, 1, 0, 1", game.postInfo());

		game.setGameScore(40);
		game.setSlotsPurchased(3);
		// Level 3's score 40 and its 3 slots go to index 2 of both strings.
		game.updateGameScores(3);
		assertEquals("5, 7, 40", game.postLevelScores());
		assertEquals("1, 2, 3", game.postLevelSelSpots());
		game.setGameScore(30);
		game.setSlotsPurchased(4);
		// A lower score of 30 changes neither string, so the slot count is stored only with a
		// better score.
		game.updateGameScores(3);
		assertEquals("5, 7, 40", game.postLevelScores());
		assertEquals("1, 2, 3", game.postLevelSelSpots());
	}

	@Test
	public void levelSelectionUnlocksDefendersAndShowsUndeadByLevel() {
		// Each row is a level, how many bank defenders it unlocks, and how many undead kinds its
		// selection shows.
		int[][] levelUnlockedUndead = { { 1, 1, 1 }, { 4, 2, 1 }, { 6, 3, 2 }, { 8, 4, 2 }, { 11, 5, 3 },
				{ 12, 6, 3 }, { 14, 7, 3 }, { 15, 7, 4 }, { 16, 8, 4 }, { 18, 9, 4 }, { 20, 10, 5 }, { 25, 10, 6 } };
		List<Tower> bank = field(game, "mTowerBank");
		List<Creep> undead = field(game, "mCreepsOnLevel");
		List<Creep> field = field(game, "mCreeps");
		for (int[] row : levelUnlockedUndead) {
			// The game thread walks the level's undead under this lock while it shows a selection.
			synchronized (field) {
				game.setGameLevel(row[0]);
				game.startSelection();
				int unlocked = 0;
				for (int id = 0; id < bank.size(); id++) {
					if (!bank.get(id).isLocked()) {
						// Unlocked defenders must form a prefix of the bank: the n-th unlocked one
						// sits at index n.
						assertEquals("level " + row[0], unlocked, id);
						unlocked++;
					}
				}
				assertEquals("level " + row[0], row[1], unlocked);
				assertEquals("level " + row[0], row[2], undead.size());
				// Each pass leaves the game in STATE_PAUSE before the next level's selection is
				// built.
				game.getThread().setState(MainGame.STATE_PAUSE);
			}
		}
	}

	private Tower bankTower(int id) {
		return this.<List<Tower>>listOf("mTowerBank").get(id);
	}

	private <T> T listOf(String name) {
		return field(game, name);
	}

	/** A field spot of the running game, not in its list, so only this test drives it. */
	private PlantSpot spot(int col) {
		Images cell = this.<List<Images>>listOf("mImages").get(MainGame.BITMAP_CELLS);
		return new PlantSpot(0, 500, col, 1, 1, 0, game, null, cell, 1, 1, 1f, 1f);
	}

	@Test
	public void droppingOnASpotTakesFreeSpotsOnlyAndMakesPotatoesExplosive() {
		PlantSpot spot = spot(2);
		// Dropped 40 right of the spot's x it misses; 30 right and 30 up from it the drop lands.
		spot.handleTowerDropActionUp(spot.getX() + 40, spot.getY(), bankTower(0), true, 1f, 1f);
		assertFalse(spot.isPopulated());
		spot.handleTowerDropActionUp(spot.getX() + 30, spot.getY() - 30, bankTower(0), true, 1f, 1f);
		assertTrue(spot.isPopulated());
		assertEquals(0, spot.getTowerID());
		// The defender at id 0 gives the spot 300 health.
		assertEquals(300, spot.getHealth());
		// A drop onto a populated spot keeps its defender, so the id stays 0.
		spot.handleTowerDropActionUp(spot.getX(), spot.getY(), bankTower(3), true, 1f, 1f);
		assertEquals(0, spot.getTowerID());

		PlantSpot potato = spot(3);
		potato.handleTowerDropActionUp(potato.getX(), potato.getY(), bankTower(MainGame.TOWER_POTATOES), true, 1f, 1f);
		// Potatoes become TOWER_POTATOES_BOOM, starting at frame 16 in row 2.
		assertEquals(MainGame.TOWER_POTATOES_BOOM, potato.getTowerID());
		assertEquals(16, potato.getFrameNr());
		assertEquals(2, potato.getRowNum());
	}

	/** Runs a spot's animation to its sixteenth frame, where explosives go off. */
	private void fuse(PlantSpot spot, Tower tower) {
		long time = 100000;
		for (int frame = 0; frame < 16 && spot.isPopulated(); frame++) {
			// Each update comes 1000 ms after the last, starting from 100000; the loop stops early
			// once the spot empties.
			time += 1000;
			spot.update(time, false, true, tower);
		}
	}

	@Test
	public void pumpkinsBlowUpAroundThemAndPotatoesDownTheirColumn() {
		List<LevelPanel> booms = listOf("mBooms");
		// The near undead shares the spot's y of 500 in column 2; the far one at y 100 survives
		// the blast.
		Creep near = h.addCreep(500, 2, 0);
		Creep far = h.addCreep(100, 2, 0);
		PlantSpot pumpkin = spot(2);
		pumpkin.handleTowerDropActionUp(pumpkin.getX(), pumpkin.getY(), bankTower(MainGame.TOWER_PUMPKIN), true, 1f, 1f);
		fuse(pumpkin, bankTower(MainGame.TOWER_PUMPKIN));
		assertFalse(pumpkin.isPopulated());
		assertEquals(1, booms.size());
		assertTrue(near.isMarkForDelete());
		assertFalse(far.isMarkForDelete());

		Creep column = h.addCreep(100, 4, 0);
		Creep beside = h.addCreep(100, 5, 0);
		PlantSpot potato = spot(4);
		potato.handleTowerDropActionUp(potato.getX(), potato.getY(), bankTower(MainGame.TOWER_POTATOES), true, 1f, 1f);
		fuse(potato, bankTower(MainGame.TOWER_POTATOES_BOOM));
		// The potato adds 11 booms to the pumpkin's one and hits its own column 4 only, sparing
		// column 5.
		assertEquals(1 + 11, booms.size());
		assertTrue(column.isMarkForDelete());
		assertFalse(beside.isMarkForDelete());
	}

	@Test
	public void undeadMunchADefenderUntilItsSpotIsEmptyThenWalkOn() {
		PlantSpot spot = spot(2);
		spot.handleTowerDropActionUp(spot.getX(), spot.getY(), bankTower(0), true, 1f, 1f);
		// Health 2 means two bites empty the spot.
		spot.setHealth(2);
		Creep undead = h.addCreep(spot.getY() - 10, 2, 0);
		float speed = undead.getcreepSpeed();
		spot.checkPlantspotChomping(undead, 48, true);
		assertTrue(undead.isMunching());
		// A munching undead has speed 0; when the spot empties its old speed comes back.
		assertEquals(0, undead.getcreepSpeed(), 0);
		assertEquals(1, spot.getHealth());
		spot.checkPlantspotChomping(undead, 48, true);
		assertFalse(spot.isPopulated());
		assertFalse(undead.isMunching());
		assertEquals(speed, undead.getcreepSpeed(), 0);
	}

	@Test
	public void aBulletHurtsTheUndeadItMeetsAndKillsItWhenItsStrengthIsGone() {
		Images creepImage = this.<List<Images>>listOf("mImages").get(MainGame.BITMAP_CREEPS);
		Creep undead = h.addCreep(300, 1, 0);
		int x = undead.getX();
		// One creep-image width to the right misses, so strength stays 200.
		Bullet miss = new Bullet(1, x + creepImage.getWidth(), 300, 6, 48, 6, 1, 100, 0, 1, 7, 0);
		assertFalse(miss.hasBulletCollided(undead, creepImage, game, true));
		assertEquals(200, undead.getintStrength());

		// At the undead's x the 100 damage hits: 200 → 100, the bullet is marked and a splat
		// countdown of 2 starts.
		Bullet egg = new Bullet(1, x, 300, 6, 48, 6, 1, 100, 0, 1, 7, 0);
		assertTrue(egg.hasBulletCollided(undead, creepImage, game, true));
		assertTrue(egg.isMarkForDelete());
		assertEquals(100, undead.getintStrength());
		assertEquals(2, undead.getIsSplattedCountdown());
		assertFalse(undead.isMarkForDelete());

		int score = game.getGameScore();
		// A second hit at 100 kills it, and the score rises by exactly its bonus.
		assertTrue(new Bullet(1, x, 300, 6, 48, 6, 1, 100, 0, 1, 7, 0).hasBulletCollided(undead, creepImage, game, true));
		assertTrue(undead.isMarkForDelete());
		assertEquals(score + undead.getBonus(), game.getGameScore());

		// A toxic bullet (type 2) takes a share of a strong undead's strength, not its own damage.
		Creep strong = h.addCreep(300, 3, 3);
		new Bullet(2, strong.getX(), 300, 6, 48, 6, 3, 50, 0, 1, 6, 15).hasBulletCollided(strong, creepImage, game, true);
		// 15000 - 15000/25 = 14400: a twenty-fifth is taken, not the bullet's 50.
		assertEquals(15000 - 15000 / 25, strong.getintStrength());
	}
}
