package talnonex.studios.engine.graphics.particles;

import android.graphics.Canvas;
import android.graphics.Paint;

import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;

import java.util.Random;

/**
 * A burst of particles thrown out from an origin in random directions. Each particle lives for a
 * set number of updates, fading as it goes, so the burst spreads up to life * speed from the
 * origin and then is dead.
 */
public class Explosion
{
	// ====================================================================
	// === Fields ===
	// ====================================================================
	private Point2 origin;
	private float speed;
	private float[] x, y, xv, yv;
	protected int[] age;
	protected int life;
	
	private Paint paint = new Paint();
	private Random rand = new Random();
	
	// ====================================================================
	// === public void Explosion(origin, particles, life, speed, colour) ===
	// ====================================================================
	public Explosion(Point2 aOrigin, int particles, int aLife, float aSpeed, int colour)
	{
		origin = aOrigin;
		life = aLife;
		speed = aSpeed;
		x = new float[particles];
		y = new float[particles];
		xv = new float[particles];
		yv = new float[particles];
		age = new int[particles];
		paint.setColor(colour);
		paint.setAntiAlias(true);
		for (int i = 0; i < particles; i++)
			spawn(i);
	}
	
	/** Starts particle i again at the origin, heading anywhere at up to the full speed */
	protected void spawn(int i)
	{
		int degree = rand.nextInt(360);
		float s = speed * (0.25f + 0.75f * rand.nextFloat());
		x[i] = origin.X;
		y[i] = origin.Y;
		xv[i] = Angle.sin(degree) * s;
		yv[i] = -Angle.cos(degree) * s;
		age[i] = 0;
	}
	
	public void update()
	{
		for (int i = 0; i < age.length; i++)
		{
			if (age[i] < life)
			{
				x[i] += xv[i];
				y[i] += yv[i];
				age[i]++;
			}
		}
	}
	
	public boolean isDead()
	{
		for (int i = 0; i < age.length; i++)
			if (age[i] < life)
				return false;
		return true;
	}
	
	public void draw(Canvas canvas)
	{
		for (int i = 0; i < age.length; i++)
		{
			if (age[i] < life)
			{
				paint.setAlpha(255 - 255 * age[i] / life);
				canvas.drawCircle(x[i], y[i], 2.0f, paint);
			}
		}
	}
}
