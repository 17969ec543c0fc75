package talnonex.studios.engine.graphics.bounding;

import talnonex.studios.engine.geometry.Point2;

/**
 * The Bounding class provides a layer of abstraction for Bounding Volumes.
 */
public abstract class Bounding
{
	// ====================================================================
	// === Fields ===
	// ====================================================================
	public Point2 Origin = null;
	
	// ====================================================================
	// === public void Bounding(void) ===
	// ====================================================================
	public Bounding()
	{
		// The default and (x, y) forms make their own point, which no one else shares.
		Origin = new Point2(0,0);
	}
	
	// ====================================================================
	// === public void Bounding(x, y) ===
	// ====================================================================
	public Bounding(float x, float y)
	{
		Origin = new Point2(x, y);
	}
	
	// ====================================================================
	// === public void Bounding(Origin) ===
	// ====================================================================
	public Bounding(Point2 aOrigin)
	{
		// This keeps the caller's point instead of copying it, so the volume follows any later
		// change to that point.
		Origin = aOrigin;
	}
}
