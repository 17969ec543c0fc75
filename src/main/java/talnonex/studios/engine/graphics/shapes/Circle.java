package talnonex.studios.engine.graphics.shapes;

import android.graphics.Canvas;

import talnonex.studios.engine.geometry.Point2;

public class Circle extends Shape
{
	public float Radius;

	// For the Intersection Check
	private float Xinter, Yinter, dist;

	public Circle()
	{
		super(0f, 0f);
		Radius = 0f;
	}

	public Circle(float r)
	{
		super(0f, 0f);
		Radius = r;
	}

	public Circle(Point2 aOrigin, float r)
	{
		super(aOrigin);
		Radius = r;
	}

	public Circle(float x, float y, float r)
	{
		super(x, y);
		Radius = r;
	}

	public Circle(Circle circle)
	{
		super(circle.Origin.X, circle.Origin.Y);
		Radius = circle.Radius;
	}

	/** Circle on Circle Intersection */
	public boolean intersect(Circle circle)
	{
		// Touching edges count as intersecting, since the test is not greater than the summed
		// radii. Example: origins 5 apart with radii 2 and 3 give true.
		Xinter = Origin.X - circle.Origin.X;
		Yinter = Origin.Y - circle.Origin.Y;
		dist = (float) Math.sqrt(Xinter * Xinter + Yinter * Yinter);
		return !(dist > (this.Radius + circle.Radius));
	}

	/** Line on circle intersection, checked on the line's end points and its closest point */
	public boolean intersect(Line line)
	{
		// The point of the line nearest the centre is tested too, so a line passing right
		// through the circle with both ends outside gives true.
		float dx = line.EndPoint.X - line.StartPoint.X, dy = line.EndPoint.Y - line.StartPoint.Y;
		float t = ((Origin.X - line.StartPoint.X) * dx + (Origin.Y - line.StartPoint.Y) * dy) / (dx * dx + dy * dy);
		return contains(line.StartPoint) || contains(line.EndPoint)
				|| (t > 0 && t < 1 && contains(line.StartPoint.X + t * dx, line.StartPoint.Y + t * dy));
	}

	public boolean contains(Point2 point)
	{
		return contains(point.X, point.Y);
	}

	public boolean contains(float x, float y)
	{
		// These reuse the instance scratch fields, so concurrent calls on one circle can overwrite
		// each other's values.
		Xinter = Origin.X - x;
		Yinter = Origin.Y - y;
		dist = (float) Math.sqrt(Xinter * Xinter + Yinter * Yinter);
		return !(dist > this.Radius);
	}

	public double Circumference()
	{
		return 2 * Math.PI * Radius;
	}

	public double Area()
	{
		return Radius * Radius * Math.PI;
	}

	public void move(float xv, float yv)
	{
		Origin.move(xv, yv);
	}

	public void draw(Canvas canvas)
	{
		if (ShapeOutline) {
			// The outline is a larger circle drawn before the fill, so only a ring of OutlineWidth
			// shows around the edge.
			canvas.drawCircle(Origin.X, Origin.Y, (Radius + OutlineWidth), OutlineColour);
		}
		canvas.drawCircle(Origin.X, Origin.Y, Radius, FillColour);
	}

	//Simple maths for Merging, without affecting position

	public Circle add(Circle circle)
	{
		return new Circle(Origin.X, Origin.Y, Radius + circle.Radius);
	}

	public Circle sub(Circle circle)
	{
		// Clamped at zero so the result never has a negative radius. Example: 2 minus 5 gives 0.
		return new Circle(Origin.X, Origin.Y, Radius - circle.Radius > 0 ? Radius - circle.Radius : 0);
	}

	public Circle multiply(Circle circle)
	{
		return new Circle(Origin.X, Origin.Y, Radius * circle.Radius);
	}

	public Circle divide(Circle circle)
	{
		// A zero divisor radius gives an infinite or NaN radius, because float division does not
		// throw.
		return new Circle(Origin.X, Origin.Y, Radius / circle.Radius);
	}

}
