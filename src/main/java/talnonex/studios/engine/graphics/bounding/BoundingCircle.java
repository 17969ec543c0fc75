package talnonex.studios.engine.graphics.bounding;

import talnonex.studios.engine.geometry.Point2;

/**
 * The BoundingCircle is a Bounding Volume that serves as an approximate bounding area for objects
 * in order to perform collision detection easier. This simple BoundingCircle
 * implementation is simply used to approximate the area of an object using a circle.
 */
public class BoundingCircle extends Bounding
{
	// ====================================================================
	// === Fields ===
	// ====================================================================
	public float Radius;
	
	// ====================================================================
	// === public void BoundingCircle(Radius) ===
	// ====================================================================
	public BoundingCircle(float aRadius)
	{
		super();
		Radius = aRadius;
	}
	
	// ====================================================================
	// === public void BoundingCircle(Origin, Radius) ===
	// ====================================================================
	public BoundingCircle(Point2 aOrigin, float aRadius)
	{
		super(aOrigin);
		Radius = aRadius;
	}
	
	// ====================================================================
	// === public void BoundingCircle(x, y, Radius) ===
	// ====================================================================
	public BoundingCircle(float x, float y, float aRadius)
	{
		super(x,y);
		Radius = aRadius;
	}
	
	// ====================================================================
	// === public boolean Intersection(bcircle) ===
	// ====================================================================
	/**
	 * Determines if this object intersects with another BoundingCircle
	 * using the distance between two points and comparing to the radii.
	 * If circles are exactly touching then return TRUE.
	 */
	public boolean intersect(BoundingCircle aBCircle)
	{
		// The test uses the difference between the centres, so the result is the same in either
		// direction.
		float Xinter = (Origin.X - aBCircle.Origin.X);
		float Yinter = (Origin.Y - aBCircle.Origin.Y);
		// The square root could be skipped by comparing squared values; as written, touching
		// counts as intersecting.
		float dist = (float) Math.sqrt((Xinter*Xinter) + (Yinter*Yinter));
		// It is negated from dist > sum, so a distance exactly equal to the radius sum returns
		// true: centres 10 apart with radii 4 and 6 intersect.
		return !(dist > (Radius + aBCircle.Radius));
	}
	
	// ====================================================================
	// === public boolean intersect(Point) ===
	// ====================================================================
	public boolean intersect(Point2 point)
	{
		float Xinter = Origin.X - point.X;
		float Yinter = Origin.Y - point.Y;
		float dist = (float) Math.sqrt((Xinter * Xinter) + (Yinter * Yinter));
		// A point exactly on the circle counts as inside.
		return !(dist > Radius);
	}
}
