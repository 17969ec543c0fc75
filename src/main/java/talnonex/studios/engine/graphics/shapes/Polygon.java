package talnonex.studios.engine.graphics.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;

import java.util.ArrayList;
import java.util.Random;

public class Polygon extends Shape
{
	//Polygon is anyshape that is a 2D form
	private Path polygon = new Path();
	public float MinimumDistance = 0f;
	// Perhaps for a Radius for use in random generation
	public float MaximumDistance = 0f;
	public float AverageDistance = 0f;

	private Matrix id = new Matrix();
	private Random rand = new Random();

	public Polygon()
	{
		super(0f, 0f);
	}

	public Polygon(float x, float y)
	{
		super(x, y);
	}

	public Polygon(float x, float y, int nVertices, float maxDist, float minDist)
	{
		super(x, y);
		this.MinimumDistance = minDist;
		this.MaximumDistance = maxDist;
		AverageDistance = (maxDist + minDist) * 0.5f;
		generateRandomPolygon(nVertices, maxDist, minDist);
	}

	public Polygon(Point2 aOrigin)
	{
		super(aOrigin);
	}

	public Polygon(Point2 aOrigin, int nVertices, float maxDist)
	{
		super(aOrigin);
		this.MinimumDistance = maxDist;
		this.MaximumDistance = maxDist;
		AverageDistance = (maxDist);
		generatePolygon(nVertices, maxDist);
	}

	public Polygon(Point2 aOrigin, int nVertices, float maxDist, float minDist)
	{
		super(aOrigin);
		this.MinimumDistance = minDist;
		this.MaximumDistance = maxDist;
		AverageDistance = (maxDist + minDist) * 0.5f;
		generateRandomPolygon(nVertices, maxDist, minDist);
	}

	//Vertices are placed at random distances between minDist and maxDist from the origin
	public void generateRandomPolygon(int nVertices, float maxDist, float minDist)
	{
		//degrees to split the vertices of the polygon
		double degrees = 360.00 / nVertices;

		// The first vertex is at angle 0 using sin for x and cos for y, so it lies straight along
		// the y axis from the origin.
		polygon.moveTo(Angle.sin(0) * (rand.nextFloat() * (maxDist - minDist) + minDist),
				Angle.cos(0) * (rand.nextFloat() * (maxDist - minDist) + minDist));
		for (int i = 1; i < nVertices; i++)
		{
			// The angle is truncated to whole degrees, so for counts that don't divide 360 the
			// spacing drifts slightly. Example: 7 vertices gives 51, 102, 154 degrees.
			polygon.lineTo(Angle.sin((int) (i * degrees))
							* (rand.nextFloat() * (maxDist - minDist) + minDist),
					Angle.cos((int) (i * degrees))
							* (rand.nextFloat() * (maxDist - minDist) + minDist));
		}
		// Vertices are built around (0,0) and then shifted to Origin. Calling this again appends
		// to the existing path instead of replacing it.
		polygon.close();
		polygon.offset(Origin.X, Origin.Y);
	}

	public void generatePolygon(int nVertices, float maxDist)
	{
		//degrees to split the vertices of the polygon
		double degrees = 360.00 / nVertices;

		polygon.moveTo(Angle.sin(0) * maxDist, Angle.cos(0) * maxDist);
		for (int i = 1; i < nVertices; i++)
		{
			polygon.lineTo(Angle.sin((int) (i * degrees)) * maxDist,
					Angle.cos((int) (i * degrees)) * maxDist);
		}
		polygon.close();
		polygon.offset(Origin.X, Origin.Y);
	}

	//Generate polygon using vertices using some points
	public void generatePolygonOnPoints(ArrayList<Point2> nPoints)
	{
		// An empty list throws here. The points are taken as relative to Origin, because the path
		// is offset afterwards.
		polygon.moveTo(nPoints.get(0).X, nPoints.get(0).Y);

		for (int i = 1; i < nPoints.size(); i++)
		{
			polygon.lineTo(nPoints.get(i).X, nPoints.get(i).Y);
		}
		polygon.close();
		polygon.offset(Origin.X, Origin.Y);
	}

	///Rotation around a set point in the polygon
	public void rotate(int aDegree)
	{
		id.reset();

		// Translating to the origin, rotating, then translating back makes the rotation happen
		// about Origin and not about (0,0). Reversing the order would swing the path around the
		// canvas corner.
		id.postTranslate(-Origin.X, -Origin.Y);
		id.postRotate(aDegree);
		id.postTranslate(Origin.X, Origin.Y);
		polygon.transform(id);
	}

	//Fixed Rotation (specific ammount)
	public void fixedRotate(int prevDegree, int degree)
	{
		id.reset();

		id.postTranslate(-Origin.X, -Origin.Y);
		// Only the difference is applied, as in Line.fixedRotate.
		id.postRotate(degree - prevDegree);
		id.postTranslate(Origin.X, Origin.Y);
		polygon.transform(id);
	}

	//Path building activity when creating a polygon by hand
	public void startPoint(float x, float y)
	{
		polygon.moveTo(x, y);
	}

	public void addPoint(float x, float y)
	{
		polygon.lineTo(x, y);
	}

	public void close()
	{
		polygon.close();
	}

	public void reset()
	{
		polygon.reset();
	}

	//NOTE: Circles can be added directly around the polygon
	public void addCircle(Circle aCircle)
	{
		polygon.addCircle(aCircle.Origin.X, aCircle.Origin.Y, aCircle.Radius, Path.Direction.CW);
	}

	public void addCircle(float x, float y, float r)
	{
		polygon.addCircle(x, y, r, Path.Direction.CW);
	}

	/** Offset the path by the origin */
	public void offset()
	{
		// This shifts the path without changing Origin, so calling it again moves the path a
		// second time.
		polygon.offset(Origin.X, Origin.Y);
	}

	public void offset(Point2 aPoint)
	{
		polygon.offset(aPoint.X, aPoint.Y);
	}

	public void offset(float x, float y)
	{
		polygon.offset(x, y);
	}

	public boolean onScreen(int winWidth, int winHeight)
	{
	//This should probably calculate on the vertices outside of the polygon
		return (this.Origin.X >= -AverageDistance && this.Origin.Y >= -AverageDistance
				&& this.Origin.X <= winWidth + AverageDistance && this.Origin.Y <= winHeight
				+ AverageDistance);
	}

	public boolean originOnScreen(int winWidth, int winHeight)
	{
		return (this.Origin.X >= 0 && this.Origin.Y >= 0 && this.Origin.X <= winWidth
				&& this.Origin.Y <= winHeight);
	}

	public void move(float xv, float yv)
	{
		// Origin and path are moved together, so the rotation centre and the onScreen test stay in
		// step with the drawn shape.
		this.Origin.move(xv, yv);
		id.reset();
		id.postTranslate(xv, yv);
		polygon.transform(id);
	}

	public void draw(Canvas canvas, int winWidth, int winHeight)
	{
		//Only draw if the polygon is on screen, with the average distance as a margin
		if (onScreen(winWidth, winHeight)) {
			canvas.drawPath(polygon, FillColour);
		}
	}

	public void draw(Canvas canvas)
	{
		canvas.drawPath(polygon, this.FillColour);
	}
}
