package talnonex.studios.engine.geometry;

/**
 * The Vector structure holds two floating point values: a velocity per frame, or a sine (X) and
 * cosine (Y) pair for a rotation.
 */
public class Vector2
{
	// ====================================================================
	// === Fields ===
	// ====================================================================
	public float X, Y;
	
	// ====================================================================
	// === public void Vector2(x, y) ===
	// ====================================================================
	public Vector2(float aX, float aY)
	{
		X = aX;
		Y = aY;
	}
}
