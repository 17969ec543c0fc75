/*
 * A city is a polygon whose outline is rebuilt whenever its state changes. Construction and
 * revive() trace the standing skyline. destroy() swaps in a low rubble outline and starts an
 * explosion and a smoke trail. update() advances those effects each frame and drops the explosion
 * once it reports dead, while the smoke keeps running until the city is rebuilt alive. draw()
 * paints the effects first so the outline sits on top.
 */
package talnonex.studios.cityblitz.models.cities;

import android.graphics.Canvas;
import android.graphics.Color;

import talnonex.studios.engine.graphics.bounding.BoundingCircle;
import talnonex.studios.engine.graphics.particles.Explosion;
import talnonex.studios.engine.graphics.particles.Trail;
import talnonex.studios.engine.graphics.shapes.Polygon;

/**
 * City model class. This class presents a city object. A city has 2 states:
 * 
 * 1.Alive
 * 2.Dead
 * 
 * The class, upon instantiation, constructs a simple city and builds a separate outline for destroyed cities.
 *  
 *
 */
public class City extends Polygon
{
	/**
	 * Left at Java's default of 0, which equals STATE_ALIVE, so a new city counts as alive without
	 * an explicit assignment.
	 */
	private int cityState;
	public BoundingCircle BoundingVolume = null;
	
	public static final int STATE_ALIVE = 0;
	public static final int STATE_DEAD = 1;
	
	public static final float CITY_HEIGHT = 40.0f;
	public static final float CITY_WIDTH = 36.0f;
	
	private Explosion explosion = null;
	private Trail smoke = null;

	public City(float X, float Y)
	{
		super(X,Y);
		buildCity();
		// The collision circle is created once here; destroy() and revive() rebuild the outline
		// but never replace it.
		BoundingVolume = new BoundingCircle(Origin,26.0f);
	}
	
	private void buildCity()
	{	
		reset();
		// The standing outline runs from the base corner (-20, 20) up to peaks at y -28 and y -24
		// and back down to (16, 20).
		startPoint(-20.0f, 20.0f);
		addPoint(-20.0f, -20.0f);
		addPoint(-12.0f, -28.0f);
		addPoint(-4.0f, -20.0f);
		addPoint(-4.0f, -14.0f);
		addPoint(4.0f, -14.0f);
		addPoint(4.0f, -24.0f);
		addPoint(16.0f, -14.0f);
		addPoint(16.0f, 20.0f);
		close();
		offset();
		setAntialiasing(true);
		// Clearing the effects here keeps a revived city from still drawing the smoke and
		// explosion of its last destruction.
		explosion=null;
		smoke = null;
	}
	
	private void buildDestroyedCity()
	{	
		reset();
		startPoint(-20.0f, 20.0f);
		addPoint(-15.0f, 13.0f);
		addPoint(-10.0f, 16.0f);
		addPoint(-7.0f, 14.0f);
		addPoint(-3.0f, 16.0f);
		addPoint(1.0f, 14.0f);
		addPoint(5.0f, 17.0f);
		addPoint(9.0f, 15.0f);
		addPoint(16.0f, 20.0f);
		close();
		offset();
		setAntialiasing(true);	
		explosion = new Explosion(Origin, 80, 18, 2.0f, Color.WHITE);
		// The smoke starts CITY_HEIGHT / 2 = 20 units further down the screen than the origin.
		smoke = new Trail(Origin.add(0, CITY_HEIGHT / 2),30,1,2.0f,Color.GRAY);
	}
	
	public void destroy()
	{
		cityState = STATE_DEAD;
		buildDestroyedCity();
	}
	
	public void revive()
	{
		cityState = STATE_ALIVE;
		buildCity();
	}
	
	public boolean isAlive()
	{
		return cityState == STATE_ALIVE;
	}
	
	public boolean isDead()
	{
		return cityState == STATE_DEAD;
	}
	
	public void update()
	{
		//update explosions and particles
		if(explosion != null)
		{
			explosion.update();
			// Nulling a finished explosion makes both update() and draw() skip it from then on.
			if(explosion.isDead() == true)
				explosion = null;
		}
		
		if(smoke != null)
		{
			smoke.update();
		}		
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		//draw explosions and particles
		if(explosion!=null)
			explosion.draw(canvas);
		
		if(smoke!=null)
			smoke.draw(canvas);
		
		//draw city
		super.draw(canvas);
	}
}
