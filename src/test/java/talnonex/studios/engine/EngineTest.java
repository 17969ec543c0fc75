/*
 * Checks engine behaviour under Robolectric's native graphics, so real Bitmaps and Canvases record
 * what shapes and particles draw. Missile flights, circle, line and polygon geometry and particle
 * lifetimes are each asserted through concrete coordinates, and drawing checks read single pixels
 * from fresh bitmaps.
 */
package talnonex.studios.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import talnonex.studios.cityblitz.models.missiles.Missile;
import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;
import talnonex.studios.engine.graphics.bounding.BoundingCircle;
import talnonex.studios.engine.graphics.particles.Explosion;
import talnonex.studios.engine.graphics.particles.Trail;
import talnonex.studios.engine.graphics.shapes.Circle;
import talnonex.studios.engine.graphics.shapes.Line;
import talnonex.studios.engine.graphics.shapes.Polygon;

/** The engine rules that the game rests on: headings, collisions, rotation and particles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

	/** Flies a missile aimed by Angle.arctan until it reports its end, and says if it hit. */
	private static boolean flies(float x0, float y0, float x1, float y1) {
		// The heading is the arctan of the offset to the target, cast to whole degrees before the
		// missile gets it.
		int heading = (int) Angle.arctan(x1 - x0, y1 - y0);
		Missile m = new Missile(new Point2(x0, y0), new Point2(x1, y1), heading, 4f, 10f, Color.RED, false, false);
		// 500 frames on an 800 by 480 field is the cap; a missile still flying after that counts
		// as a miss.
		for (int frame = 0; frame < 500; frame++)
			if (m.update(800, 480) == Missile.RETURN_DESTROY) return m.BoundingVolume.intersect(m.TargetVolume);
		return false;
	}

	@Test
	public void aMissileFliesAlongItsHeadingToItsTarget() {
		// A straight-up flight, a steep diagonal down, a diagonal up-left and a flat leftward
		// flight.
		assertTrue(flies(100, 400, 100, 100));
		assertTrue(flies(50, 0, 250, 300));
		assertTrue(flies(700, 450, 300, 50));
		assertTrue(flies(700, 100, 100, 100));
	}

	@Test
	public void boundingCirclesCountTouchingAsHit() {
		BoundingCircle a = new BoundingCircle(0, 0, 4);
		// Centres 10 apart with radii 4 and 6 just touch, and that counts; at 10.1 they are apart.
		assertTrue(a.intersect(new BoundingCircle(10, 0, 6)));
		assertFalse(a.intersect(new BoundingCircle(10.1f, 0, 6)));
		// (0, 4) lies on the rim, while (3, 3) is about 4.24 from the centre, outside radius 4.
		assertTrue(a.intersect(new Point2(0, 4)));
		assertFalse(a.intersect(new Point2(3, 3)));
	}

	@Test
	public void linesIntersectOnlyWhereTheSegmentsCross() {
		Line line = new Line(0, 0, 10, 10);
		assertTrue(line.intersect(new Line(0, 10, 10, 0)));
		// Sharing only the end point (10, 10) still counts as crossing.
		assertTrue(line.intersect(new Line(10, 10, 20, 0)));
		assertFalse(line.intersect(new Line(0, 5, 10, 15)));
		// The second segment lies on y = 20 - x but stops before reaching y = x at (10, 10).
		assertFalse(line.intersect(new Line(20, 0, 30, -10)));

		// A segment through a circle meets it even with both ends outside.
		Circle circle = new Circle(5, 5, 2);
		assertTrue(circle.intersect(new Line(0, 5, 10, 5)));
		// The line y = 8 passes 3 from the centre, beyond radius 2.
		assertFalse(circle.intersect(new Line(0, 8, 10, 8)));
		// Both ends lie on the centre's row, but the segment starts 3 away and runs outward.
		assertFalse(circle.intersect(new Line(8, 5, 10, 5)));
	}

	@Test
	public void pointsAndPolygonsRotateClockwiseAboutTheirCentre() {
		Point2 p = new Point2(15, 5);
		// With y growing downward, (15, 5) turning 90 degrees about (5, 5) lands at (5, 15), a
		// clockwise turn on screen.
		p.rotate(90, 5, 5);
		assertEquals(5f, p.X, 1e-4f);
		assertEquals(15f, p.Y, 1e-4f);

		// A line reset with setAll turns about its new middle.
		Line line = new Line(0, 0, 2, 0);
		line.setAll(10, 0, 20, 0);
		// The middle is (15, 0), so the start, 5 to its left, turns to 5 above it.
		line.rotate(90);
		assertEquals(15f, line.StartPoint.X, 1e-4f);
		assertEquals(-5f, line.StartPoint.Y, 1e-4f);
		line.setAll(new Point2(0, 10), new Point2(0, 20));
		// The asserted start (5, 15) is that of a 90-degree turn about the middle (0, 15), the gap
		// between 30 and 120.
		line.fixedRotate(30, 120);
		assertEquals(5f, line.StartPoint.X, 1e-4f);
		assertEquals(15f, line.StartPoint.Y, 1e-4f);

		// A diamond of radius 20 about (50, 50), turned 45 degrees, is a square of half side 14.1.
		Polygon diamond = new Polygon(new Point2(50, 50), 4, 20f);
		Bitmap before = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		diamond.draw(new Canvas(before));
		diamond.rotate(45);
		Bitmap after = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		diamond.draw(new Canvas(after));
		// Before turning, (68, 50) is inside the diamond's tip at (70, 50); (62, 62) is 24 in
		// summed offsets, past radius 20.
		assertNotEquals(0, before.getPixel(68, 50));
		assertEquals(0, before.getPixel(62, 62));
		// After turning, x offset 18 exceeds half side 14.1, while (62, 62) with offsets 12 falls
		// inside.
		assertEquals(0, after.getPixel(68, 50));
		assertNotEquals(0, after.getPixel(62, 62));
	}

	/** How many pixels the particles light away from their origin at (50, 50). */
	private static int litAwayFromTheOrigin(Explosion particles) {
		// A fresh bitmap is all zero, so any non-zero pixel was drawn.
		Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		particles.draw(new Canvas(frame));
		int lit = 0;
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++)
				if (frame.getPixel(x, y) != 0 && Math.hypot(x - 50, y - 50) > 4) lit++;
		return lit;
	}

	@Test
	public void anExplosionEndsByItselfWhileATrailGoesOn() {
		// The explosion is alive after 14 updates and dead on the 15th, drawing nothing away from
		// its origin.
		Explosion explosion = new Explosion(new Point2(50, 50), 40, 15, 2.0f, Color.WHITE);
		for (int i = 0; i < 14; i++) explosion.update();
		assertFalse(explosion.isDead());
		assertTrue(litAwayFromTheOrigin(explosion) > 0);
		explosion.update();
		assertTrue(explosion.isDead());
		assertEquals(0, litAwayFromTheOrigin(explosion));

		Trail trail = new Trail(new Point2(50, 50), 20, 2, 2.0f, Color.YELLOW);
		// A hundred updates is far past the explosion's life, yet the trail keeps drawing.
		for (int i = 0; i < 100; i++) trail.update();
		assertTrue(litAwayFromTheOrigin(trail) > 0);
	}
}
