package talnonex.studios.engine.components;

/**
 * Angles in whole degrees for a screen whose Y grows downward: a heading of 0 points straight up,
 * 90 to the right and 180 straight down, so a heading a moves by (sin(a), -cos(a)).
 */
public abstract class Angle
{
	// ====================================================================
	// === public float sin(degree) ===
	// ====================================================================
	public static float sin(int degree)
	{
		return (float) Math.sin(Math.toRadians(degree));
	}
	
	// ====================================================================
	// === public float cos(degree) ===
	// ====================================================================
	public static float cos(int degree)
	{
		return (float) Math.cos(Math.toRadians(degree));
	}
	
	// ====================================================================
	// === public float arctan(dx, dy) ===
	// ====================================================================
	/**
	 * The heading from an offset (dx, dy), between -180 and 180.
	 */
	public static float arctan(float dx, float dy)
	{
		return (float) Math.toDegrees(Math.atan2(dx, -dy));
	}
}
