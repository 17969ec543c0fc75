/*
 * Holds the six cities along the bottom edge, placed from the static screen size in General, and
 * counts, revives, updates and draws them as a group. General's screen size must already be set
 * when this is constructed.
 */
package talnonex.studios.cityblitz;

import android.graphics.Canvas;

import talnonex.studios.cityblitz.models.cities.City;

public class Cities {
	
	public City[] Cities = null;
	
	public Cities() {
		Cities = new City[6];           
        
		// Positions are multiples of one seventh of half the width. With a 700-pixel screen x is
		// about 50, so the cities sit near 140, 200, 260 and 440, 500, 560, in two groups of
		// three.
		float x = (float) (General.ScreenWidth * .5);
		x = x * .1428f;	
		Cities[0] = new City(x * 2.80f, General.ScreenHeight - 20); 	
		Cities[1] = new City(x * 4.00f, General.ScreenHeight - 20);
		Cities[2] = new City(x * 5.20f, General.ScreenHeight - 20);
		
		Cities[3] = new City(x * 8.80f, General.ScreenHeight - 20);
		Cities[4] = new City(x * 10.0f, General.ScreenHeight - 20);
		Cities[5] = new City(x * 11.2f, General.ScreenHeight - 20);
	}
	
	public int citiesRemaining() {
		int count = 0;
		for (int i = 0; i < Cities.length; i++) 
			if (Cities[i].isAlive()) 
				count++;
		return count;
	}
	
	/**
	 * Revives only the first dead city in array order, and does nothing when every city is alive.
	 */
	public void reviveCity() {
		for (int i = 0; i < Cities.length; i++) {
			if (Cities[i].isDead()) {
				Cities[i].revive();
				break;
			}
		}
	}
	
	public void update() {
		for (int i = 0; i < Cities.length; i++) {
			Cities[i].update();
		}
	}
	
	public void draw(Canvas canvas) {				
		for (int i = 0; i < Cities.length; i++) 
			Cities[i].draw(canvas);      		
	}
}
