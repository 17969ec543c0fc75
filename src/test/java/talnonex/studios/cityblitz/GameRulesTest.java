/*
 * Drives one Stages directly, with no surface and no running thread, and checks the rules that
 * play rests on. buildStage sets General's screen size before it builds Stages, pulls Player,
 * Enemy and Cities out of it through Fields, and switches waves off so each test places its own
 * missiles. Collision tests fire a real cluster from the middle tower and fly it until its blast
 * exists. Score-screen tests end the wave and move the screen's start time back, so one more
 * update acts as if seconds had passed. StageMultiplier is static, so it is reset around every
 * test.
 */
package talnonex.studios.cityblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talnonex.studios.cityblitz.models.cities.City;
import talnonex.studios.cityblitz.models.missiles.Ballistic;
import talnonex.studios.cityblitz.models.missiles.Cluster;
import talnonex.studios.cityblitz.models.missiles.Missile;
import talnonex.studios.cityblitz.models.ship.Ship;
import talnonex.studios.cityblitz.models.towers.Tower;
import talnonex.studios.engine.geometry.Point2;

/** The rules that play rests on: scoring, input, the score screen and the enemy's split. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private GameThread thread;
	private Stages stages;
	private Player player;
	private Enemy enemy;
	private Cities cities;

	@Before
	public void buildStage() throws Exception {
		General.ScreenWidth = 800;
		General.ScreenHeight = 480;
		Stages.StageMultiplier = 1;
		// The thread gets no holder and no view and is never started; the lose test reads back the
		// state that Stages sets on it.
		thread = new GameThread(null, null, new Handler(Looper.getMainLooper()));
		stages = new Stages(RuntimeEnvironment.getApplication(), thread);
		player = (Player) Fields.get(stages, "player");
		enemy = (Enemy) Fields.get(stages, "enemy");
		cities = (Cities) Fields.get(stages, "cities");
		// No wave spawns unless a test asks for one.
		Fields.set(enemy, "lengthOfWave", -1L);
	}

	/**
	 * StageMultiplier is static and some tests set it to 2, so leaving it set would change the
	 * scores of tests that run later.
	 */
	@After
	public void resetMultiplier() {
		Stages.StageMultiplier = 1;
	}

	/**
	 * Points queued in the player's scoreToAdd. The collision tests read them here because they
	 * never update the player.
	 */
	private long queuedScore() throws Exception {
		return (Long) Fields.get(player, "scoreToAdd");
	}

	/** A tower's cluster missile fired at (x, y) and flown until its blast is up. */
	private Cluster blastAt(float x, float y) {
		Tower tower = player.Towers[1];
		tower.fire(x, y, 0);
		Cluster cluster = (Cluster) tower.getMissiles().get(tower.getMissiles().size() - 1);
		// Each update(800, 480) moves the missile within the screen size set in buildStage. The
		// limit of 200 updates means a cluster that never explodes fails the assert below instead
		// of looping forever.
		for (int i = 0; i < 200 && cluster.ExplosionRadius == null; i++) cluster.update(800, 480);
		assertNotNull(cluster.ExplosionRadius);
		return cluster;
	}

	private Missile enemyMissileAt(Missile m) {
		// Points the bounding volume at the missile's own origin, so the collision check tests its
		// start point without any update.
		m.BoundingVolume.Origin = m.Origin;
		enemy.EnemyMissiles.add(m);
		return m;
	}

	@Test
	public void blastsScoreByKindTimesTheStageMultiplier() throws Exception {
		// The blast is centred on (400, 200). The plain missile 5 pixels above, the ballistic 5 to
		// the right and the ship 10 right and 5 down all fall inside it; the missile at (100, 50)
		// does not.
		blastAt(400, 200);
		Missile plain = enemyMissileAt(new Missile(new Point2(400, 195), new Point2(400, 500), 180, 1f, 10f,
				Color.RED, true, false));
		Collisions.checkForCollisions(player, enemy);
		assertTrue(plain.isDead());
		// At multiplier 1 a plain missile queues 15 and a ballistic 25. With the multiplier at 2
		// the ship adds 500, so the total climbs 15, 40, 540.
		assertEquals(15, queuedScore());

		Missile ballistic = enemyMissileAt(new Ballistic(new Point2(405, 200), new Point2(405, 300), 180, 1f,
				10f, Color.RED, 2));
		Collisions.checkForCollisions(player, enemy);
		assertTrue(ballistic.isDead());
		assertEquals(15 + 25, queuedScore());

		Stages.StageMultiplier = 2;
		Ship ship = new Ship(new Point2(410, 205), new Point2(-20, 205), 270, 1f, 14f, Color.RED, Color.YELLOW);
		ship.BoundingVolume.Origin = ship.Origin;
		enemy.EnemyShips.add(ship);
		Collisions.checkForCollisions(player, enemy);
		assertTrue(ship.isDead());
		assertEquals(15 + 25 + 500, queuedScore());

		// A missile outside the blast is left alone.
		Missile far = enemyMissileAt(new Missile(new Point2(100, 50), new Point2(100, 500), 180, 1f, 10f,
				Color.RED, true, false));
		Collisions.checkForCollisions(player, enemy);
		assertTrue(far.isAlive());
	}

	@Test
	public void enemyMissilesDestroyTowersAndCities() {
		Tower tower = player.Towers[0];
		Missile onTower = enemyMissileAt(new Missile(new Point2(tower.Origin), new Point2(tower.Origin.X, 500),
				180, 1f, 10f, Color.RED, true, false));
		// Each missile sits on its target's origin. A hit tower is left dead with no ammo, and
		// losing one of the six cities leaves five.
		City city = cities.Cities[2];
		Missile onCity = enemyMissileAt(new Missile(new Point2(city.Origin), new Point2(city.Origin.X, 500),
				180, 1f, 10f, Color.RED, true, false));

		Collisions.checkForCollisions(player.Towers, enemy);
		Collisions.checkForCollisions(cities.Cities, enemy);
		assertTrue(tower.isDead());
		assertEquals(0, tower.AmmoStore);
		assertTrue(city.isDead());
		assertEquals(5, cities.citiesRemaining());
		assertTrue(onTower.isDead() && onCity.isDead());
	}

	@Test
	public void tapsSelectALiveTowerOrFireTheSelectedOne() {
		// A tap on a live tower only selects it and costs no ammo. The next tap anywhere else
		// fires from it, taking ammo from 10 to 9.
		Tower left = player.Towers[0];
		player.handleInput(left.Origin.X, left.Origin.Y);
		assertSame(left, player.SelectedTower);
		assertEquals(10, left.AmmoStore);

		player.handleInput(400, 100);
		assertEquals(9, left.AmmoStore);
		assertEquals(1, left.getMissiles().size());

		// A dead tower is no longer selectable: a tap on it fires the selected one there.
		Tower right = player.Towers[2];
		right.destroy();
		player.handleInput(right.Origin.X, right.Origin.Y);
		assertSame(left, player.SelectedTower);
		assertEquals(8, left.AmmoStore);

		// No ammo, no shot.
		left.AmmoStore = 0;
		// With AmmoStore at 0 the tap fires nothing, so the missile count stays at the two fired
		// earlier.
		player.handleInput(400, 100);
		assertEquals(2, left.getMissiles().size());
	}

	/** Ends the wave, then runs the score screen as if `seconds` had passed on it. */
	private void scoreScreen(long seconds) throws Exception {
		// With waves off and no enemies, the first update ends the wave and sets currentScreen to
		// 1, the score screen. Moving startTimeOfScoreScreen back by seconds * 1000 ms (5000 for
		// 5) makes the second update see that much time gone.
		stages.update();
		assertEquals(1, Fields.get(stages, "currentScreen"));
		Fields.set(stages, "startTimeOfScoreScreen", System.currentTimeMillis() - seconds * 1000);
		stages.update();
	}

	@Test
	public void scoreScreenCountsBonusesAndStartsTheNextStage() throws Exception {
		// Tower 0 at 5 and the other two at 10 leave 25 missiles, and one city is lost. The bonus
		// may still be moving from scoreToAdd into Score, so the assert adds both. Afterwards the
		// stage is 2, the towers are back at 10 and the lost city stays lost.
		player.Towers[0].AmmoStore = 5;
		cities.Cities[0].destroy();
		scoreScreen(5);
		// 25 missiles left at 20 and 5 cities at 100.
		assertEquals(500 + 500, queuedScore() + player.Score);
		assertEquals(2, stages.CurrentStage);
		assertEquals(0, Fields.get(stages, "currentScreen"));
		assertEquals(10, player.Towers[0].AmmoStore);
		assertEquals(5, cities.citiesRemaining());
		assertEquals(1, Stages.StageMultiplier);
	}

	@Test
	public void aCityIsRebuiltAtTenThousand() throws Exception {
		// Two cities lost with Score at 10000 come back as one: five of six remain and newCity is
		// set.
		cities.Cities[0].destroy();
		cities.Cities[1].destroy();
		player.Score = 10000;
		scoreScreen(2);
		assertEquals(5, cities.citiesRemaining());
		assertTrue((Boolean) Fields.get(stages, "newCity"));

		// The next rebuild waits for 20,000.
		Fields.set(stages, "scoreAdded", false);
		// A further update with scoreAdded cleared and the score unchanged still leaves five
		// cities.
		stages.update();
		assertEquals(5, cities.citiesRemaining());
	}

	@Test
	public void theStageBeforeEachFifthSetsDoubleScore() throws Exception {
		// From stage 4 the next stage is 5, and StageMultiplier becomes 2 for it.
		stages.CurrentStage = 4;
		scoreScreen(5);
		assertEquals(5, stages.CurrentStage);
		assertEquals(2, Stages.StageMultiplier);
	}

	@Test
	public void noCityLeftLosesTheGame() throws Exception {
		// With every city gone, the score screen sets STATE_LOSE and stops the thread's loop
		// instead of moving on, so CurrentStage stays 1.
		for (City city : cities.Cities) city.destroy();
		scoreScreen(5);
		assertEquals(GameThread.STATE_LOSE, thread.getGameState());
		assertFalse(thread.isRunning());
		assertEquals(1, stages.CurrentStage);
	}

	@Test
	public void aBallisticSplitsIntoPlainMissilesAtItsTarget() {
		// Heading 180 is straight down in Angle, so the ballistic flies from y 10 toward its
		// target at y 60. Up to 20 enemy updates give it time to arrive. It is then replaced by
		// two plain missiles near that target, with y between 40 and 80.
		Ballistic ball = new Ballistic(new Point2(300, 10), new Point2(300, 60), 180, 5f, 10f, Color.RED, 2);
		enemy.EnemyMissiles.add(ball);
		for (int i = 0; i < 20 && enemy.EnemyMissiles.contains(ball); i++) enemy.update(4);
		assertFalse(enemy.EnemyMissiles.contains(ball));
		assertEquals(2, enemy.EnemyMissiles.size());
		for (Missile m : enemy.EnemyMissiles) {
			assertEquals(Missile.MISSILE_NONE, m.MissileType);
			assertTrue(m.Origin.Y > 40 && m.Origin.Y < 80);
		}
	}
}
