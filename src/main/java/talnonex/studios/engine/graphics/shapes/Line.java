package talnonex.studios.engine.graphics.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import talnonex.studios.engine.geometry.Point2;
import talnonex.studios.engine.geometry.Vector2;

public class Line extends Shape
{
	public Point2 StartPoint;
	public Point2 EndPoint;
	// To check the intersection
	private double A1, B1, C1, A2, B2, C2;
	private double Xinter, Yinter;
	// Line-on-line intersection equation
	// Determinant
	private double det;

	public Line()
	{
		super(0f, 0f);
		StartPoint = new Point2(0f, 0f);
		EndPoint = new Point2(0f, 0f);
	}

	public Line(float x1, float y1, float x2, float y2)
	{
		// Origin is the midpoint of the two ends, and rotate(int) and move depend on this.
		super((x1 + x2) * 0.5f, (y1 + y2) * 0.5f);
		StartPoint = new Point2(x1, y1);
		EndPoint = new Point2(x2, y2);
	}

	public Line(Point2 start, float x2, float y2)
	{
		super((start.X + x2) * 0.5f, (start.Y + y2) * 0.5f);
		StartPoint = new Point2(start.X, start.Y);
		EndPoint = new Point2(x2, y2);
	}

	public Line(float x1, float y1, Point2 end)
	{
		super((end.X + x1) * 0.5f, (end.Y + y1) * 0.5f);
		StartPoint = new Point2(x1, y1);
		EndPoint = new Point2(end.X, end.Y);
	}

	public Line(Point2 start, Point2 end)
	{
		super((start.X + end.X) * 0.5f, (start.Y + end.Y) * 0.5f);
		// The points are copied, so later changes to the arguments do not move the line.
		StartPoint = new Point2(start);
		EndPoint = new Point2(end);
	}

	//NOTE: When resetting an existing line by setting the startpoint and endpoint, no need for
	// constructors to be called so slightly faster

	public void setAll(float x1, float y1, float x2, float y2)
	{
		StartPoint.X = x1;
		StartPoint.Y = y1;
		EndPoint.X = x2;
		EndPoint.Y = y2;
		// Origin moves to the new midpoint, which rotate(int) and fixedRotate turn about.
		Origin.X = (x1 + x2) * 0.5f;
		Origin.Y = (y1 + y2) * 0.5f;
	}

	public void setAll(Point2 startPoint, Point2 endPoint)
	{
		// The given points are stored by reference, so changes to them move this line too.
		StartPoint = startPoint;
		EndPoint = endPoint;
		Origin.X = (startPoint.X + endPoint.X) * 0.5f;
		Origin.Y = (startPoint.Y + endPoint.Y) * 0.5f;
	}

	///Rotations Around Origin of Line
	/** Rotate Around the middle of the line */
	public void rotate(int aDegree)
	{
		StartPoint.rotate(aDegree, Origin.X, Origin.Y);
		EndPoint.rotate(aDegree, Origin.X, Origin.Y);
	}

	/** Rotate Around OUTSIDE of line */
	public void rotate(int degree, float x, float y)
	{
		StartPoint.rotate(degree, x, y);
		EndPoint.rotate(degree, x, y);
	}

	/** Rotate a fixed ammount around origin based on an angle of degree */
	public void fixedRotate(int prevDegree, int degree)
	{
		// Only the difference between the two angles is applied. Example: 30 then 45 rotates by 15
		// degrees.
		StartPoint.rotate(degree - prevDegree, Origin.X, Origin.Y);
		EndPoint.rotate(degree - prevDegree, Origin.X, Origin.Y);
	}

	/** Fixed Rotate around OUTSIDE of line */
	public void fixedRotate(int prevDegree, int degree, float x, float y)
	{
		StartPoint.rotate(degree - prevDegree, x, y);
		EndPoint.rotate(degree - prevDegree, x, y);
	}

	/** Rotation using a Vector Inside of a Line */
	public void rotate(Vector2 vector)
	{
		StartPoint.rotate(vector, Origin.X, Origin.Y);
		EndPoint.rotate(vector, Origin.X, Origin.Y);
	}

	/** Rotation around OUTSIDE using a Vector */
	public void rotate(Vector2 vector, float x, float y)
	{
		StartPoint.rotate(vector, x, y);
		EndPoint.rotate(vector, x, y);
	}

	///OTHER INTERSECTIONS
	public boolean intersect(Line line)
	{
		// Each line is written as A*x + B*y = C. Example: (0,0) to (2,2) gives A=2, B=-2, C=0.
		A1 = EndPoint.Y - StartPoint.Y;
		B1 = StartPoint.X - EndPoint.X;
		C1 = A1 * StartPoint.X + B1 * StartPoint.Y;

		A2 = line.EndPoint.Y - line.StartPoint.Y;
		B2 = line.StartPoint.X - line.EndPoint.X;
		C2 = A2 * line.StartPoint.X + B2 * line.StartPoint.Y;

		// A zero determinant means the lines are parallel or collinear, and that case is reported
		// as no intersection, even for overlapping collinear segments.
		det = A1 * B2 - A2 * B1;

		if (det != 0)
		{
			Xinter = (B2 * C1 - B1 * C2) / det;
			Yinter = (A1 * C2 - A2 * C1) / det;

			// The infinite lines always cross somewhere, so the crossing point must lie inside
			// both segments' bounding boxes. The bounds are inclusive, so segments that touch end
			// to end count as intersecting.
			return (Math.min(StartPoint.X, EndPoint.X) <= Xinter && Xinter <= Math.max(StartPoint.X,
					EndPoint.X)
					&& Math.min(StartPoint.Y, EndPoint.Y) <= Yinter
					&& Yinter <= Math.max(StartPoint.Y, EndPoint.Y)
					&& Math.min(line.StartPoint.X, line.EndPoint.X) <= Xinter
					&& Xinter <= Math.max(line.StartPoint.X, line.EndPoint.X)
					&& Math.min(line.StartPoint.Y, line.EndPoint.Y) <= Yinter && Yinter <= Math.max(
					line.StartPoint.Y, line.EndPoint.Y));
		} else
		{
			return false;
		}
	}

	///MOVING AND DRAWING
	public void move(float xv, float yv)
	{
		StartPoint.move(xv, yv);
		EndPoint.move(xv, yv);
		// Update origin/center point for collision detection
		Origin.X = (StartPoint.X + EndPoint.X) * 0.5f;
		Origin.Y = (StartPoint.Y + EndPoint.Y) * 0.5f;
	}

	public void draw(Canvas canvas)
	{
		canvas.drawLine(StartPoint.X, StartPoint.Y, EndPoint.X, EndPoint.Y, FillColour);
	}

	/** Draw the line with a given paint instead of the fill colour */
	public void draw(Canvas canvas, Paint aColour)
	{
		canvas.drawLine(StartPoint.X, StartPoint.Y, EndPoint.X, EndPoint.Y, aColour);
	}
}
