package talnonex.studios.engine.graphics.shapes;

import android.graphics.Color;
import android.graphics.Paint;

import talnonex.studios.engine.components.Colour;
import talnonex.studios.engine.geometry.Point2;

import java.util.Random;

public abstract class Shape
{
	public Point2 Origin;
	public float Mass = 0f;

	//Outline drawn around the shape, can be turned on or off as you please
	public float OutlineWidth = 1f;

	public boolean ShapeOutline = false;
	public Paint FillColour, OutlineColour;
	private final static float DEFAULT_STROKE_WIDTH = 1.7f;

	public Shape()
	{
		Origin = new Point2(0f, 0f);
		initialise();
	}

	public Shape(float x, float y)
	{
		Origin = new Point2(x, y);
		initialise();
	}

	public Shape(float x, float y, float m)
	{
		Origin = new Point2(x, y);
		Mass = m;
		initialise();
	}

	public Shape(Point2 aOrigin)
	{
		// The given point is stored by reference, so shapes built from the same Point2 share and
		// move one origin.
		Origin = aOrigin;
		initialise();
	}

	public Shape(Point2 aOrigin, float m)
	{
		Origin = aOrigin;
		Mass = m;
		initialise();
	}

	private void initialise()
	{
		// Each shape owns its own Paint objects, so colour changes on one shape never affect
		// another.
		FillColour = new Paint();
		FillColour.setColor(Color.WHITE);
		OutlineColour = new Paint();
		OutlineColour.setColor(Color.BLACK);
		FillColour.setAntiAlias(true);
		OutlineColour.setAntiAlias(true);
	}

	/** Show the outline of the current ammount */
	public void showOutline()
	{
		ShapeOutline = true;
	}

	/** Show the outline of a specific width */
	public void showOutline(float width)
	{
		ShapeOutline = true;
		OutlineWidth = width;
	}

	/** Hide the outline of the current object */
	public void hideOutline()
	{
		ShapeOutline = false;
	}

	/** Width of the OUTLINE not the SHAPE fill. Otherwise use setStrokeWidth() */
	public void setOutlineWidth(float width)
	{
		// This only enlarges the drawn outline, as Circle adds it to the radius. It is not a Paint
		// stroke width.
		OutlineWidth = width;
	}

	public void setAntialiasing(boolean aflag)
	{
		FillColour.setAntiAlias(aflag);
		OutlineColour.setAntiAlias(aflag);
	}

	public void setFillColour(int aColour)
	{
		FillColour.setColor(aColour);
	}

	public void setFillColour(int r, int g, int b)
	{
		FillColour.setColor(Colour.rgb(r, g, b));
	}

	public void setFillColour(int a, int r, int g, int b)
	{
		FillColour.setColor(Colour.argb(a, r, g, b));
	}

	public void setRandomFillColour()
	{
		// nextInt(255) returns values from 0 to 254, so full 255 channels are never chosen.
		Random rand = new Random();
		FillColour.setColor(Colour.rgb(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)));
	}

	public void setOutlineColour(int aColour)
	{
		OutlineColour.setColor(aColour);
	}

	public void setOutlineColour(int r, int g, int b)
	{
		OutlineColour.setColor(Colour.rgb(r, g, b));
	}

	public void setOutlineColour(int a, int r, int g, int b)
	{
		OutlineColour.setColor(Colour.argb(a, r, g, b));
	}

	public void setRandomOutlineColour()
	{
		Random rand = new Random();
		OutlineColour.setColor(Colour.rgb(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)));
	}

	public void setColour(int fillColour, int outlineColour)
	{
		OutlineColour.setColor(outlineColour);
		FillColour.setColor(fillColour);
	}

	public void setColour(int fillr, int fillg, int fillb, int outr, int outg, int outb)
	{
		OutlineColour.setColor(Colour.rgb(outr, outg, outb));
		FillColour.setColor(Colour.rgb(fillr, fillg, fillb));
	}

	public void setColour(int filla, int fillr, int fillg, int fillb, int outa, int outr, int outg,
	                      int outb)
	{
		OutlineColour.setColor(Colour.argb(outa, outr, outg, outb));
		FillColour.setColor(Colour.argb(filla, fillr, fillg, fillb));
	}

	public void setRandomColour()
	{
		Random rand = new Random();
		// The outline colour is picked first and then the fill, each with independent channels.
		OutlineColour.setColor(Colour.rgb(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)));
		FillColour.setColor(Colour.rgb(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)));
	}

	public void setFillAlpha(int a)
	{
		// The colour setters that take no alpha reset this value, so set alpha after setting the
		// colour.
		FillColour.setAlpha(a);
	}

	public int getFillAlpha()
	{
		return FillColour.getAlpha();
	}

	public void setOutlineAlpha(int a)
	{
		OutlineColour.setAlpha(a);
	}

	public int getOutlineAlpha()
	{
		return OutlineColour.getAlpha();
	}

	public void setAlpha(int filla, int outa)
	{
		FillColour.setAlpha(filla);
		OutlineColour.setAlpha(outa);
	}

	/** set the shape fill style to style to fill */
	public void fill()
	{
		FillColour.setStyle(Paint.Style.FILL);
	}

	/** set the shape fill style to Stroke with a default Stroke Width*/
	public void stroke()
	{
		FillColour.setStyle(Paint.Style.STROKE);
		// Only the fill paint changes style. The outline paint keeps its own style.
		FillColour.setStrokeWidth(DEFAULT_STROKE_WIDTH);
	}

	/** set the shape fill style to Stroke Using a Specified Stroke Width */
	public void stroke(float width)
	{
		FillColour.setStyle(Paint.Style.STROKE);
		FillColour.setStrokeWidth(width);
	}

	/** set the width of the shape's stroke. This value is only used if the shape's style has been set to stroke */
	public void setStrokeWidth(float width)
	{
		// This has no visible effect while the fill style is FILL.
		FillColour.setStrokeWidth(width);
	}

}
