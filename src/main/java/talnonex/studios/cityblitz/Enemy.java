/*
 * Spawns and steers the enemy waves. Each whole second of a wave can add missiles, ballistic
 * missiles that split, or ships, depending on the stage. Each update advances every missile and
 * ship and removes the ones whose update reports they are finished. Between stages, reset raises
 * the speed and can lengthen the wave. The per-wave missile count is static, so its increase
 * carries over into later Enemy instances.
 */
package talnonex.studios.cityblitz;

import android.graphics.Canvas;
import android.graphics.Color;

import talnonex.studios.cityblitz.models.missiles.Ballistic;
import talnonex.studios.cityblitz.models.missiles.Missile;
import talnonex.studios.cityblitz.models.ship.Ship;
import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Enemy {
	
	// How many of each are generated per wave
	private static int MISSILES_PER_WAVE = 3;
	private static int SHIPS_PER_WAVE = 1;
	private static int HOMINGS_PER_WAVE = 1;
	
	// At what time should each be generated
	private static final int MISSILE_RATE = 4;
	/**
	 * Spawn periods in seconds: a kind spawns on each second divisible by its rate. Second 36, for
	 * example, spawns both missiles and ships.
	 */
	private static final int SHIP_RATE = 9;
	private static final int HOMING_RATE = 7;
	
	private static final float SHIP_SIZE = 14.0f;
	private static final float MISSILE_LENGTH = 10.0f;
	
	/**
	 * Speed starts at 1.0 and rises by 0.2 per reset until capped at 2.65. Ships always move 0.7
	 * faster than missiles.
	 */
	private static final float INITIAL_SPEED = 1.0f;
	private static final float MAXIMUM_SPEED = 2.65f;
	private static final float SPEED_INCREMENTS = .2f;
	
	private static final int BALLISTIC_HIGH_RARITY = 20;
	private static final int BALLISTIC_LOW_RARITY = 6;
	
	/**
	 * The wavelength is in seconds, since it is compared with whole seconds elapsed. Starting 2000
	 * ms ahead means elapsed time reads -2, then -1, then 0, because integer division truncates
	 * toward zero. Neither -2 nor -1 is divisible by a rate, so the first spawn comes at second 0,
	 * about one second after construction.
	 */
	public Enemy(long wavelength) {
		EnemyMissiles = new ArrayList<Missile>();
		EnemyShips = new ArrayList<Ship>();
		
		CurrentWave = 0;
				
		lengthOfWave = wavelength;
		
		mSpeed = INITIAL_SPEED;
		
		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis() + 2000;
	}
	
	public void reset(int stage) {
		mSpeed += SPEED_INCREMENTS;
		if (mSpeed > MAXIMUM_SPEED) mSpeed = MAXIMUM_SPEED;
		
		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis() + 2000;		
		prevTime = 0;
		
		// Every fifth stage adds a second to the wave, up to 20. Every fifteenth stage adds one
		// missile per spawn, up to 5.
		if (stage % 5 == 0) {
			lengthOfWave += 1;
			if (lengthOfWave > 20) lengthOfWave = 20;
		}
		
		if (stage % 15 == 0) {
			MISSILES_PER_WAVE += 1;
			if (MISSILES_PER_WAVE > 5) MISSILES_PER_WAVE = 5;
		}
	}
	
	public List<Missile> EnemyMissiles = null;
	public List<Ship> EnemyShips = null;
	
	private Random rand = new Random();
	
	private long startTime = 0;
	private long currentTime = 0;
	private long prevTime = 0;
	
	private long lengthOfWave;
	
	private float mSpeed;
	
	public int CurrentWave;
	
	private Calendar calendar;	
	
	/**
	 * Straight missile from a random point on the top edge to a random x just below the bottom
	 * edge. Its angle is taken from the start-to-target offset.
	 */
	private Missile generateNewMissile() {		
		Point2 start = new Point2(rand.nextInt(General.ScreenWidth), 1.0f);
		Point2 target = new Point2(rand.nextInt(General.ScreenWidth), General.ScreenHeight + MISSILE_LENGTH);
		
		int degree = (int)Angle.arctan(target.X - start.X, target.Y - start.Y);
		return new Missile(start,	
				target,
				degree,
				mSpeed, 
				MISSILE_LENGTH,
				Color.RED,
				true,
				false);
	}
	

	
	/**
	 * A ballistic aims within 30 pixels horizontally of where it starts, clamped to the screen,
	 * and no lower than the top 35% of the height. With start x = 10, low is 1 and hi is 40, so
	 * the target x lands in [1, 40). It is built to split into 2.
	 */
	private Ballistic generateNewBallistic() {
		int space = 30;
		Point2 start = new Point2(rand.nextInt(General.ScreenWidth), 1.0f);
		float low = (start.X - space < 1.0f ? 1.0f : start.X - space);
		float hi  = (start.X + space > General.ScreenWidth ? General.ScreenWidth : start.X + space);		
		Point2 target = new Point2(rand.nextInt((int) (hi - low)) + low, rand.nextInt((int) (General.ScreenHeight * .35f)));
		int degree = (int)Angle.arctan(target.X - start.X, target.Y - start.Y);
		return new Ballistic(start,	
				target,
				degree,
				mSpeed, 
				MISSILE_LENGTH,
				Color.RED,
				2);
	}
	
	/**
	 * Up to stage 3 only straight missiles appear. After that the rarity is 20 minus the stage,
	 * floored at 6, and a ballistic spawns when the draw is 3 or 5. Stage 4 gives 2 chances in 16,
	 * and stage 14 onward gives 2 in 6.
	 */
	private void addMissiles(int amount, int stage) {
		for (int x = 0; x < amount; x++) {
			if (stage <= 3) {
				EnemyMissiles.add(generateNewMissile());		
			} else {
				int rarity = (20 - stage < BALLISTIC_LOW_RARITY ? BALLISTIC_LOW_RARITY : 20 - stage);
				int ball = rand.nextInt(rarity);
				if (ball == 3 || ball == 5) {
					EnemyMissiles.add(generateNewBallistic());
				} else {
					EnemyMissiles.add(generateNewMissile());	
				}
			}
		}
	}
	
	/**
	 * Each child starts at the ballistic's Origin and heads for a random point below the bottom
	 * edge, at the current speed.
	 */
	private void addSplitMissiles(Ballistic ball) {
		for (int x = 0; x < ball.Split; x++) {
			Point2 start = new Point2(ball.Origin);
			Point2 target = new Point2(rand.nextInt(General.ScreenWidth), General.ScreenHeight + MISSILE_LENGTH);
			
			int degree = (int)Angle.arctan(target.X - start.X, target.Y - start.Y);
			
			EnemyMissiles.add(new Missile(start,	
				target,
				degree,
				mSpeed, 
				MISSILE_LENGTH,
				Color.RED,
				true,
				false));			
		}		
	}
	
	/**
	 * A ship starts at the right or left edge, at a random height in the top 40%. It heads past
	 * the opposite edge by SHIP_SIZE, so it leaves the screen completely.
	 */
	private Ship generateNewShip() {		
		boolean side = rand.nextBoolean();
		Point2 start;
		Point2 target;
		
		if (side) {
			start = new Point2(General.ScreenWidth - 1, 
					rand.nextInt((int) (General.ScreenHeight * .4)));
			
			target = new Point2(-SHIP_SIZE,
					rand.nextInt((int) (General.ScreenHeight * .4)));
			
		} else {
			target = new Point2(General.ScreenWidth + SHIP_SIZE,
					rand.nextInt((int) (General.ScreenHeight * .4)));
		
			start = new Point2(1.0f, 
				rand.nextInt((int) (General.ScreenHeight * .4)));			
		}		
			
		int degree = (int)Angle.arctan(target.X - start.X, target.Y - start.Y);
		
		return new Ship(start,	
				target,
				degree,
				mSpeed + .7f, 
				SHIP_SIZE,
				Color.RED,
				Color.YELLOW);
	}
	
	private void addShips(int amount) {
		for (int x = 0; x < amount; x++) EnemyShips.add(generateNewShip());
	}
	
	/**
	 * A wave ends only after its time has run out and every missile and ship is gone.
	 */
	public boolean hasFinished() {		
		return prevTime >= lengthOfWave && EnemyMissiles.size() <= 0 && EnemyShips.size() <= 0;
	}
	
	/**
	 * Spawning is tried once per new whole second, and only while prevTime has not passed the wave
	 * length. Ships need stage 3 or above.
	 */
	public void update(int stage) {
		calendar = Calendar.getInstance();
		currentTime = (calendar.getTimeInMillis() - startTime) / 1000;	
		if (prevTime <= lengthOfWave) {
			if (prevTime != currentTime) {		
				prevTime = currentTime;			
				if (currentTime % MISSILE_RATE == 0) addMissiles(MISSILES_PER_WAVE, stage);
				if (stage > 2) if (currentTime % SHIP_RATE == 0) addShips(SHIPS_PER_WAVE);
				if (stage > 4) if (currentTime % HOMING_RATE == 0) {}		
	    	}
		}
	        	
    	// RETURN_DESTROY removes the missile, and RETURN_SPLIT adds its split children and
    	// then removes it. Decrementing i keeps the next element from being skipped. Children are
    	// appended at the end, so they also update in this same pass.
    	for (int i = 0; i < EnemyMissiles.size(); i++) {
	    	int returnvalue = EnemyMissiles.get(i).update(General.ScreenWidth, General.ScreenHeight);
	    	switch (returnvalue) {
	    	case Missile.RETURN_DESTROY:
	    		EnemyMissiles.remove(i);
	    		i--;
	    		break;
	    	case Missile.RETURN_SPLIT:
	    		addSplitMissiles((Ballistic) EnemyMissiles.get(i));
	    		EnemyMissiles.remove(i);
	    		i--;
	    		break;
	    	}	    	
    	}
    	
    	// A ship is removed when its update returns RETURN_DESTROY. Decrementing i keeps the next
    	// ship from being skipped.
    	for (int i = 0; i < EnemyShips.size(); i++) {
	    	int returnvalue = EnemyShips.get(i).update(General.ScreenWidth, General.ScreenHeight);
	    	if (returnvalue == Ship.RETURN_DESTROY) {
	    		EnemyShips.remove(i);
	    		i--;
	    	}
    	}	    	    	    
	}
	
	public void draw(Canvas canvas) {
		for (int i = 0; i < EnemyMissiles.size(); i++) EnemyMissiles.get(i).draw(canvas);
    	for (int i = 0; i < EnemyShips.size(); i++) EnemyShips.get(i).draw(canvas);
	}
}
