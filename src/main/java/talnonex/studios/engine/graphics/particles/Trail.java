package talnonex.studios.engine.graphics.particles;

import talnonex.studios.engine.geometry.Point2;

import java.util.Arrays;

/**
 * Particles that keep coming from an origin, rate of them each update, for as long as the owner
 * keeps updating the trail. Each lives as many updates as it takes to give out all of them, so a
 * steady number is on screen and the trail has no end of its own.
 */
public class Trail extends Explosion
{
	private int rate;
	
	// ====================================================================
	// === public void Trail(origin, particles, rate, speed, colour) ===
	// ====================================================================
	public Trail(Point2 aOrigin, int particles, int aRate, float aSpeed, int colour)
	{
		super(aOrigin, particles, particles / aRate, aSpeed, colour);
		rate = aRate;
		// None is out before the first update.
		Arrays.fill(age, life);
	}
	
	@Override
	public void update()
	{
		super.update();
		int given = 0;
		for (int i = 0; i < age.length && given < rate; i++)
		{
			if (age[i] >= life)
			{
				spawn(i);
				given++;
			}
		}
	}
}
