/*
 * Mutable two-dimensional point with rotation about any centre, translation in place, and
 * component-wise arithmetic. The rotate, fixedRotate and move methods change X and Y in place,
 * while each add, sub, multiply and divide returns a new Point2 and leaves this one unchanged.
 * Both rotate overloads work through the private scratch fields, which each call overwrites before
 * reading.
 */
package talnonex.studios.engine.geometry;

import talnonex.studios.engine.components.Angle;

/**
 * The Point structure serves as a storage unit for two floating point values.
 * These values are used to define a point in 2 dimensional space.
 */
public class Point2
{
	// ====================================================================
	// === Fields ===
	// ====================================================================
	public float X, Y;
	private float Xoffset;
	private float Yoffset;
	private float newX;
	private float newY;
	private float sinA;
	private float cosA;
	
	// ====================================================================
	// === public void Point2(void) ===
	// ====================================================================
	public Point2()
	{
		X = Y = 0;
	}

	// ====================================================================
	// === public void Point2(x, y) ===
	// ====================================================================
	public Point2(float aX, float aY)
	{
		X = aX;
		Y = aY;
	}
	
	// ====================================================================
	// === public void Point2(Point) ===
	// ====================================================================
	public Point2(Point2 point)
	{
		// Copies the two coordinates, so later changes to either point do not affect the other.
		X = point.X;
		Y = point.Y;
	}
	
	// ====================================================================
	// === public void Rotate(Degrees) ===
	// ====================================================================
	public void rotate(int degree, float centrex, float centrey)
	{
		// Translates to the centre, rotates, then translates back. Example: (10, 0) about (0, 0)
		// by 90 gives sinA 1 and cosA 0, so newX = 0 and newY = 10, landing at (0, 10); with Y
		// growing downward on screen this is a clockwise turn.
		sinA = Angle.sin(degree);
		cosA = Angle.cos(degree);
		
		Xoffset = X - centrex;
		Yoffset = Y - centrey;
		
		newX = Xoffset*cosA - Yoffset*sinA;
		newY = Xoffset*sinA + Yoffset*cosA;
		
		X = newX + centrex;
		Y = newY + centrey;
	}
	
	// ====================================================================
	// === public void FixedRotate(prev, degree) ===
	// ====================================================================
	public void fixedRotate(int prevDegree, int degree, float centrex, float centrey)
	{
		// Rotates only by the difference, so a point already turned to prevDegree ends up at
		// degree; for example, prevDegree 30 and degree 45 turn it by 15, and swapping them turns
		// it by -15.
		rotate(degree - prevDegree, centrex, centrey);
	}
	
	// ====================================================================
	// === public void rotate(vector) ===
	// ====================================================================
	public void rotate(Vector2 vector, float centrex, float centrey)
	{
		// Reads vector.X as the sine and vector.Y as the cosine of the turn. Example: vector (1,
		// 0) maps offset (10, 0) to (0, 10), the same quarter turn as rotate(90, ...). A vector
		// whose length is not 1 also scales the distance from the centre by that length.
		Xoffset = X - centrex;
		Yoffset = Y - centrey;
		newX = Xoffset*vector.Y - Yoffset*vector.X;
		newY = Xoffset*vector.X + Yoffset*vector.Y;
		
		X = newX + centrex;
		Y = newY + centrey;
	}
	
	// ====================================================================
	// === public void Move(dx, dy) ===
	// ====================================================================
	public void move(float dx, float dy)
	{
		// Moves this point in place, unlike add(x, y), which returns a new point.
		X += dx;
		Y += dy;
	}
	
	// ====================================================================
	// === public Point2 Add(Point) ===
	// ====================================================================
	public Point2 add(Point2 point)
	{
		return new Point2(X + point.X, Y + point.Y);
	}
	
	// ====================================================================
	// === public Point2 Sub(Point) ===
	// ====================================================================
	public Point2 sub(Point2 point)
	{
		return new Point2(X - point.X, Y - point.Y);
	}
	
	// ====================================================================
	// === public Point2 Multiply(Point) ===
	// ====================================================================
	public Point2 multiply(Point2 point)
	{
		// Multiplies component by component, X by X and Y by Y, rather than taking a dot product.
		return new Point2(X * point.X, Y * point.Y);
	}
	
	// ====================================================================
	// === public Point2 Divide(Point) ===
	// ====================================================================
	public Point2 divide(Point2 point)
	{
		// Float division, so a zero component gives infinity or NaN rather than throwing an
		// exception.
		return new Point2(X / point.X, Y / point.Y);
	}
	
	// ====================================================================
	// === public Point2 Add(x, y) ===
	// ====================================================================
	public Point2 add(float x, float y)
	{
		return new Point2(X + x, Y + y);
	}
	
	// ====================================================================
	// === public Point2 Sub(x, y) ===
	// ====================================================================
	public Point2 sub(float x, float y)
	{
		return new Point2(X - x, Y - y);
	}
	
	// ====================================================================
	// === public Point2 Multiply(x, y) ===
	// ====================================================================
	public Point2 multiply(float x, float y)
	{
		return new Point2(X * x, Y * y);
	}
	
	// ====================================================================
	// === public Point2 Divide(x, y) ===
	// ====================================================================
	public Point2 divide(float x, float y)
	{
		return new Point2(X / x, Y / y);
	}
}
