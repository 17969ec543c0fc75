/*
 * A missile is a line of the given length that travels each update by a fixed velocity. Both the
 * line and the velocity come from the same angle, so the line always points the way it moves. A
 * separate trail line is stretched to the missile's current origin as it flies. update() returns
 * RETURN_DESTROY on the frame the missile passes a screen margin or its bounding circle meets the
 * target circle. It keeps returning RETURN_DESTROY on later calls whenever no explosion is
 * running. draw() shows the line, trail and marker while alive, and only the explosion afterwards.
 */
package talnonex.studios.cityblitz.models.missiles;

import android.graphics.Canvas;
import android.graphics.Color;

import talnonex.studios.cityblitz.Stages;
import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;
import talnonex.studios.engine.geometry.Vector2;
import talnonex.studios.engine.graphics.bounding.BoundingCircle;
import talnonex.studios.engine.graphics.particles.Explosion;
import talnonex.studios.engine.graphics.shapes.Line;

/**
 * Missile model class. This class presents a missile. Missiles are treated as lines with velocities, two states:
 * 
 * 1. Alive
 * 2. Dead
 * 
 * There are four types of missiles:
 * 
 * 1.Cluster
 * 2.Mine
 * 3.Void
 * 4.Ballistic
 *  
 *
 */
public class Missile extends Line
{
	public static final int RETURN_NOTHING = 0;
	public static final int RETURN_DESTROY = 1;
	public static final int RETURN_SPLIT = 2;
	
	public static final int STATE_ALIVE = 0;
	public static final int STATE_DEAD = 1;
	
	private int missileState;
	public int MissileType;
	
	public static final int MISSILE_NONE = -1;
	public static final int MISSILE_CLUSTER = 0;
	public static final int MISSILE_MINE = 1;
	public static final int MISSILE_VOID = 2;
	public static final int MISSILE_BALLISTIC = 3;
		
	private float missileLength;
	private Vector2 missileVelocity = null;
	private Line missileTrail = null;
	private Explosion explosion = null;
	private boolean explode = false;
	
	private Line[] redcross = null;
	
	public BoundingCircle BoundingVolume = null;
	public BoundingCircle TargetVolume = null;	
	
	public Missile(Point2 Origin, Point2 Target, int angle, float Speed, float Length, int Colour, boolean Explode, boolean targetmarker)
	{
		// The end point is the origin plus (sin, -cos) of the angle times Length, the same
		// direction the velocity below uses.
		super(Origin,Origin.X+Angle.sin(angle)*Length,Origin.Y-Angle.cos(angle)*Length);
		stroke();
		missileState = STATE_ALIVE;	
		MissileType = MISSILE_NONE;
		missileLength = Length;
		missileVelocity = new Vector2(Angle.sin(angle)*Speed,-Angle.cos(angle)*Speed);
		
		// The trail starts with zero length; update() moves its end to the missile's current
		// origin each frame.
		missileTrail = new Line(Origin,Origin);
		missileTrail.setFillColour(Colour);
		missileTrail.setAntialiasing(true);
		missileTrail.stroke();
		
		explode = Explode;
		
		// This circle has no centre yet; update() places it at Origin before the first intersect
		// test. For example, Length 10 gives radius 7 against a target circle of radius 10.
		BoundingVolume = new BoundingCircle(Length*0.7f);
		TargetVolume = new BoundingCircle(Target,Length);
		
		if(targetmarker==true)
		{
			redcross = new Line[2];
			// The marker is two red diagonals crossing at the target, each reaching Length along
			// both axes.
			redcross[0] = new Line(Target.X-Length,Target.Y-Length,Target.X+Length,Target.Y+Length);
			redcross[1] = new Line(Target.X+Length,Target.Y-Length,Target.X-Length,Target.Y+Length);
			redcross[0].setFillColour(Color.RED);
			redcross[1].setFillColour(Color.RED);
			redcross[0].stroke();
			redcross[1].stroke();
		}
	}

	public boolean isAlive()
	{
		return missileState == STATE_ALIVE;
	}
	
	public boolean isDead()
	{
		return missileState == STATE_DEAD;
	}
	
	public void destroy()
	{
		// Without the explode flag, no explosion is created, so the next update() call returns
		// RETURN_DESTROY at once.
		if(explode)
		{
			explosion = new Explosion(Origin, 40, 15, 2.0f, Color.WHITE);
			explodeSound();
		}
		missileState = STATE_DEAD;
	}
	
	public void explodeSound()
	{
		Stages.playSound(Stages.SOUND_EXPLOSION, 0.9f);
	}
	
	public int update(int screenWidth, int screenHeight)
	{
		if(isAlive()==true)
		{
			move(missileVelocity.X,missileVelocity.Y);
			
			missileTrail.EndPoint = Origin;
			
			// Left and top use StartPoint, while right and bottom use EndPoint, each with a margin
			// of one missile length. With a width of 480 and a length of 10, the missile dies once
			// EndPoint.X reaches 490.
			if(StartPoint.X <= -missileLength)
			{
				missileState = STATE_DEAD;
			}
			else if(EndPoint.X >= screenWidth+missileLength)
			{
				missileState = STATE_DEAD;
			}
			
			if(StartPoint.Y <= -missileLength)
			{
				missileState = STATE_DEAD;
			}
			else if(EndPoint.Y >= screenHeight+missileLength)
			{
				missileState = STATE_DEAD;
			}
			
			BoundingVolume.Origin = Origin;
			
			if((TargetVolume!=null) && (BoundingVolume.intersect(TargetVolume)==true))
			{
				missileState = STATE_DEAD;
			}
			
			if(isDead()==true)
			{
				return RETURN_DESTROY;
			}
		}
		else
		{
			// a dead missile without a running explosion keeps reporting destruction
			if(explosion==null)
			{
				return RETURN_DESTROY;
			}
			//update explosions and particles
			explosion.update();
			// After the explosion finishes, it is nulled, so the following update() call returns
			// RETURN_DESTROY.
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
			missileTrail.draw(canvas);
			
			super.draw(canvas);
			
			if(redcross!=null)
			{			
				for(int i=0;i<redcross.length;i++)
					redcross[i].draw(canvas);
			}
		}
		else
		{
			if(explosion!=null)
				explosion.draw(canvas);
		}
	}
	
}
