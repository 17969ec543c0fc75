/*
 * The player's three towers and their targeting. A tap selects a live tower or fires the selected
 * one. The score is queued and then counted up a little each update, so it shows a rising tally.
 */
package talnonex.studios.cityblitz;

import android.graphics.Canvas;

import talnonex.studios.cityblitz.models.missiles.Missile;
import talnonex.studios.cityblitz.models.towers.Tower;
import talnonex.studios.engine.geometry.Point2;

public class Player {
	
	private static final int AMMUNITION = 10;
	
	private long scoreToAdd = 0;
	private long scoreRate = 2;
	
	public Tower SelectedTower = null;
	public long Score = 0;
	
	public Tower[] Towers = null;
	
	/**
	 * Towers stand 62.5 pixels in from each side and at the centre, just above the bottom. The
	 * centre tower starts selected.
	 */
	public Player() {
        Towers = new Tower[3];
        
        Towers[0] = new Tower(62.5f, General.ScreenHeight - 7.6f, AMMUNITION);
        Towers[1] = new Tower(General.ScreenWidth * .5f, General.ScreenHeight - 7.6f, AMMUNITION);
        Towers[2] = new Tower(General.ScreenWidth - 15 - 47.5f, General.ScreenHeight - 7.6f, AMMUNITION);
        
        selectTower(Towers[1]);
	}
	
	/**
	 * Tapping a live tower only selects it. Any other tap fires the selected tower at that point,
	 * if it has ammo, and plays the missile sound at 0.7 volume.
	 */
	public void handleInput(float x, float y) {
		Point2 temp = new Point2(x, y);
		
		for (int i = 0; i < Towers.length; i++) {
			if (Towers[i].isAlive()) {
				if (Towers[i].SelectionVolume.intersect(temp)) {
					selectTower(Towers[i]);
					return;
				}
			}
		}
		
		if (SelectedTower.AmmoStore > 0) {
			SelectedTower.fire(x, y, Missile.MISSILE_CLUSTER);
			Stages.playSound(Stages.SOUND_MISSILE, .7f);
		}
	}
	
	public void reviveTowers() {
		for (int i = 0; i < Towers.length; i++) Towers[i].revive(AMMUNITION);
		selectTower(Towers[1]);
	}
	
	public void selectTower(Tower tower) {		
		if (SelectedTower != null)
			SelectedTower.unselect();
		SelectedTower = tower;
		SelectedTower.select();
	}
	
	public void destroyMissiles() {
		for (int i = 0; i < Towers.length; i++) {			
			for (int j = 0; j < Towers[i].getMissiles().size(); j++) {				
				Towers[i].destroyMissiles();
			}			
        }
	}
	
	public int missilesRemaining() {
		int count = 0;
		for (int i = 0; i < Towers.length; i++) 
			count += Towers[i].AmmoStore;
		return count;
	}
	
	/**
	 * Each call overwrites the drain rate, so the most recent hit sets how fast all pending points
	 * are added.
	 */
	public void addScore(long score, long rate) {
		scoreRate = rate;
		scoreToAdd += score;
	}

	public void update() {
		for (int i = 0; i < Towers.length; i++) 
			Towers[i].update(General.ScreenWidth, General.ScreenHeight);
        
        // When the selected tower dies, selection moves to the first live tower. If none are
        // alive, the dead one stays selected.
        if (SelectedTower.isDead()) {
        	for (int i = 0; i < Towers.length; i++) {
        		if (Towers[i].isAlive()) {
        			selectTower(Towers[i]);
        			break;
        		}        			
        	}
        }
        
        // Pending points drain by scoreRate per update. 45 at rate 6 takes eight updates: seven
        // steps of 6, then the last 3.
        if (scoreToAdd > 0)
        	if (scoreToAdd - scoreRate > 0) {
        		Score += scoreRate;
        		scoreToAdd -= scoreRate;
        	} else {
        		Score += scoreToAdd;
        		scoreToAdd = 0;
        	}
	}
	
	public void draw(Canvas canvas) {
		for (int i = 0; i < Towers.length; i++)
			Towers[i].draw(canvas);        
		
	}
}
