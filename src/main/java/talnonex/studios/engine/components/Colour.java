package talnonex.studios.engine.components;

/**
 * Packs colour channels of 0 to 255 into one ARGB int, as Paint.setColor takes it.
 */
public abstract class Colour
{
	// ====================================================================
	// === public int rgb(r, g, b) ===
	// ====================================================================
	public static int rgb(int r, int g, int b)
	{
		return argb(255, r, g, b);
	}
	
	// ====================================================================
	// === public int argb(a, r, g, b) ===
	// ====================================================================
	public static int argb(int a, int r, int g, int b)
	{
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
