/*
 * A ballistic missile moves like its base class, but a destruction caused by reaching its target
 * circle is reported as a split instead. Split holds the value given at construction for the
 * caller to read.
 */
package talnonex.studios.cityblitz.models.missiles;

import talnonex.studios.engine.geometry.Point2;

public class Ballistic  extends Missile
{

	public int Split;
	
	public Ballistic(Point2 origin, Point2 target, int angle, float speed,
					 float Length, int Colour, int split) 
	{
		super(origin, target, angle, speed, Length, Colour, false, false);
		MissileType = Missile.MISSILE_BALLISTIC;
		Split = split;
	}
	
	public int update(int screenWidth, int screenHeight)
	{
		int returnCode = super.update(screenWidth, screenHeight);
		if(returnCode == Missile.RETURN_DESTROY)
		{
			// Leaving the screen still returns RETURN_DESTROY; only an overlap with the target
			// circle becomes RETURN_SPLIT.
			if(TargetVolume!=null && BoundingVolume.intersect(TargetVolume)==true)
			{
				returnCode = Missile.RETURN_SPLIT;
			}
		}
		return returnCode;
	}	
}
