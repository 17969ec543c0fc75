/*
 * A ship is a filled triangle with a triangle three units larger drawn behind it as a border. Both
 * move by the same velocity and rotate by 3 each update, so they stay aligned. The velocity uses
 * the same (sin, -cos) direction rule as missiles. The ship dies when its origin passes a margin
 * beyond the screen or its bounding circle meets the target circle, and update() returns
 * RETURN_DESTROY on that frame. destroy() starts an explosion in the ship's colour and plays a
 * sound. Once no explosion is running, every later update() returns RETURN_DESTROY.
 */
package talnonex.studios.cityblitz.models.ship;

import android.graphics.Canvas;

import talnonex.studios.cityblitz.Stages;
import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;
import talnonex.studios.engine.geometry.Vector2;
import talnonex.studios.engine.graphics.bounding.BoundingCircle;
import talnonex.studios.engine.graphics.particles.Explosion;
import talnonex.studios.engine.graphics.shapes.Polygon;

/**
 * Ship model class. This class presents a ship object. A ship is simply a triangle with velocity constantly unless destroyed.
 *  
 *
 */
public class Ship extends Polygon
{

	private int shipState;
	
	private int shipColour;
	
	private Polygon border = null;
	
	private Vector2 shipVelocity = null;
	
	private Explosion explosion = null;
	
	public BoundingCircle BoundingVolume = null;
	public BoundingCircle TargetVolume = null;		
	
	public static final int STATE_ALIVE = 0;
	public static final int STATE_DEAD = 1;
	
	public static final int RETURN_NOTHING = 0;
	public static final int RETURN_DESTROY = 1;
	
	public Ship(Point2 Origin, Point2 Target, int angle, float Speed, float Size, int Colour, int BorderColour)
	{
		// Each polygon gets its own Point2 instance, because the ship and its border are each
		// moved separately below.
		super(new Point2(Origin), 3 ,Size);
		
		setFillColour(Colour);
		setAntialiasing(true);
		
		// With Size 12, the border triangle is 15, leaving a 3-unit rim visible around the ship.
		border = new Polygon(new Point2(Origin), 3, Size + 3);
		border.setFillColour(BorderColour);
		border.setAntialiasing(true);
		
		shipState = STATE_ALIVE;
		shipVelocity = new Vector2(Angle.sin(angle)*Speed,-Angle.cos(angle)*Speed);
		shipColour = Colour;
		
		// The collision circle is 3 smaller than the ship, so Size 12 gives radius 9, tested
		// against a target circle of radius 12.
		BoundingVolume = new BoundingCircle(Size-3);
		TargetVolume = new BoundingCircle(Target,Size);	
	}

	public boolean isAlive()
	{
		return shipState == STATE_ALIVE;
	}
	
	public boolean isDead()
	{
		return shipState == STATE_DEAD;
	}

	public void destroy()
	{
		explosion = new Explosion(Origin, 40, 30, 2.5f, shipColour);
		shipState = STATE_DEAD;
		Stages.playSound(Stages.SOUND_EXPLOSION_2, 0.9f);
	}

	public int update(int screenWidth, int screenHeight)
	{
		if(isAlive()==true)
		{
			move(shipVelocity.X,shipVelocity.Y);
			border.move(shipVelocity.X,shipVelocity.Y);
			rotate(3);
			border.rotate(3);
			
			// MaximumDistance serves as the off-screen margin, so the ship must be fully past an
			// edge by that amount before it dies.
			if(Origin.X <= -MaximumDistance)
			{
				shipState = STATE_DEAD;
			}
			else if(Origin.X >= screenWidth+MaximumDistance)
			{
				shipState = STATE_DEAD;
			}
			
			if(Origin.Y <= -MaximumDistance)
			{
				shipState = STATE_DEAD;
			}
			else if(Origin.Y >= screenHeight+MaximumDistance)
			{
				shipState = STATE_DEAD;
			}
			
			// The collision circle is recentred on the moved origin before the hit test.
			BoundingVolume.Origin = Origin;
			
			if((TargetVolume!=null) && (BoundingVolume.intersect(TargetVolume)==true))
			{
				shipState = STATE_DEAD;
			}
			
			if(isDead()==true)
			{
				return RETURN_DESTROY;
			}
		}
		else
		{
			// a dead ship without a running explosion keeps reporting destruction
			if(explosion==null)
			{
				return RETURN_DESTROY;
			}
			//update explosions and particles
			explosion.update();
			if(explosion.isDead() == true)
				explosion = null;
		}
		return RETURN_NOTHING;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if(isAlive()==true)
		{
			// The border is drawn first, so the ship's own triangle covers all of it except the
			// rim.
			border.draw(canvas);
			super.draw(canvas);
		}
		else
		{
			if(explosion!=null)
				explosion.draw(canvas);
		}
	}
	
}
