/*
 * A cluster missile flies like its base class with a target marker shown, and it sets up no
 * explosion of its own on destroy(). The first time the base update reports destruction, it
 * switches to an explode stage. That stage places a blast circle at the target, starts particles
 * and an explosion, builds a spinning nine-sided polygon and records the wall-clock start time.
 * Because the base class keeps returning RETURN_DESTROY for a dead missile with no explosion,
 * later calls animate these effects. The destruction reaches the caller only after TIME_TO_LAST
 * seconds.
 */
package talnonex.studios.cityblitz.models.missiles;

import android.graphics.Canvas;
import android.graphics.Color;

import talnonex.studios.engine.geometry.Point2;
import talnonex.studios.engine.graphics.bounding.BoundingCircle;
import talnonex.studios.engine.graphics.particles.Explosion;
import talnonex.studios.engine.graphics.particles.Trail;
import talnonex.studios.engine.graphics.shapes.Polygon;

import java.util.Calendar;

public class Cluster extends Missile
{

	private int currentStage;
	private static final int STAGE_FIRING = 0;
	private static final int STAGE_EXPLODE = 1;
	
	public BoundingCircle ExplosionRadius = null;
	private static final float RADIUS = 30.0f;
	private static final int TIME_TO_LAST = 3;
	
	private Explosion explosion = null;
	private Trail clusters = null;
	
	private long startTimeOfExplosion = 0;
	private long currentRunningTime = 0;
	
	private Polygon explosionRadii = null;
	
	private Calendar calendar;
	private int particleColour;
	
	public Cluster(Point2 origin, Point2 target, int angle, float speed,
					float Length, int Colour, int pColour) 
	{
		super(origin, target, angle, speed, Length, Colour, false, true);
		MissileType = Missile.MISSILE_CLUSTER;
		particleColour = pColour;
		currentStage = STAGE_FIRING;			
	}
	
	public int update(int screenWidth, int screenHeight)
	{
		// Defaulting to RETURN_NOTHING hides the base class's destruction from the caller until
		// the explode stage has run its time.
		int returnCode=Missile.RETURN_NOTHING;
		
		if(super.update(screenWidth, screenHeight)==Missile.RETURN_DESTROY)
		{
			if(currentStage==STAGE_FIRING)
			{
				// The blast circle and particles are centred on the target, while the explosion
				// below starts at the missile's own origin.
				ExplosionRadius = new BoundingCircle(TargetVolume.Origin,RADIUS);
				clusters = new Trail(TargetVolume.Origin, 20, 2, 2.0f, particleColour);
				explosion = new Explosion(Origin, 40, 15, 2.0f, particleColour);
				explodeSound();
				currentStage = STAGE_EXPLODE;

				calendar = Calendar.getInstance();
				startTimeOfExplosion = calendar.getTimeInMillis();
				
				explosionRadii = new Polygon(TargetVolume.Origin,9,RADIUS);
				explosionRadii.setFillColour(Color.GRAY);
				explosionRadii.setAntialiasing(true);
				explosionRadii.stroke();
			}
			else if(currentStage==STAGE_EXPLODE)
			{
				//update explosions and particles
				if(explosion != null)
				{
					explosion.update();
					if(explosion.isDead() == true)
						explosion = null;
				}
				
				if(clusters != null)
				{
					clusters.update();
				}
				
				explosionRadii.rotate(4);
				
				calendar = Calendar.getInstance();
				// Integer division truncates to whole seconds: 2999 ms elapsed gives 2, still
				// below 3, so destruction is reported from 3000 ms onward.
				currentRunningTime = (calendar.getTimeInMillis() - startTimeOfExplosion)/1000;
				
				if(currentRunningTime >= TIME_TO_LAST)
				{
					returnCode = Missile.RETURN_DESTROY;
				}
			}
		}
		return returnCode;
	}
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		// Once the missile is dead, the base draw shows nothing, so during this stage only these
		// effects appear.
		if(currentStage==STAGE_EXPLODE)
		{
			explosionRadii.draw(canvas);
			if(explosion!=null)
				explosion.draw(canvas);
			if(clusters!=null)
				clusters.draw(canvas);
		}
	}
}
