/*
 * Models one octagonal defence tower: it holds ammunition, fires missiles toward a target,
 * advances and prunes its own missiles each frame, and draws itself. Calling fire adds a missile
 * to the tower's list and turns the turret. Calling update moves that list forward and marks the
 * tower dead once ammo is at or below zero. Calling draw renders the missiles, then the tower
 * parts, then the ammo count. Calling select or unselect changes only the colours, whatever the
 * state, so selecting a dead tower replaces its red with grey while it stays dead.
 */
package talnonex.studios.cityblitz.models.towers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import talnonex.studios.cityblitz.models.missiles.Cluster;
import talnonex.studios.cityblitz.models.missiles.Missile;
import talnonex.studios.engine.components.Angle;
import talnonex.studios.engine.geometry.Point2;
import talnonex.studios.engine.graphics.bounding.BoundingCircle;
import talnonex.studios.engine.graphics.shapes.Circle;
import talnonex.studios.engine.graphics.shapes.Line;
import talnonex.studios.engine.graphics.shapes.Polygon;

import java.util.ArrayList;

public class Tower extends Polygon
{
    // ====================================================================
	// === CONST ===
	// ====================================================================
	public static final int STATE_ALIVE = 0x00;
	/**
	 * State values read by isAlive and isDead; the constructor, destroy and revive are the only
	 * places that set them.
	 */
	public static final int STATE_DEAD = 0x01;
	
	/**
	 * Opaque ARGB fill colours shared by the selection octagon and the circular base.
	 */
	private static final int SELECTED_COLOUR = 0xFF444444;
	private static final int UNSELECTED_COLOUR = 0xFF888888;
	private static final int DESTROYED_COLOUR = 0xFFFF0000;
	
	public static final float TOWER_WIDTH = 95.0f;
    public static final float TOWER_HEIGHT = 95.0f;
	
	/**
	 * Distance in pixels from the base centre to the turret tip, used both at construction and
	 * when fire re-aims the turret.
	 */
	private static final float TURRET_LENGTH = 19.0f;
	
	/**
	 * Speed and length given to every Cluster that fire creates.
	 */
	private static final float MISSILE_SPEED = 12.0f;
	private static final float MISSILE_LENGTH = 7.0f;
	
	// ====================================================================
	// === Fields ===
	// ====================================================================
	public BoundingCircle BoundingVolume = null;
	/**
	 * Both circles hold the tower's own Origin object, so moving that point in place moves them
	 * too; SelectionVolume's radius is 30 larger than BoundingVolume's.
	 */
	public BoundingCircle SelectionVolume = null;
	
	private Polygon selectionOctagon = null;
	private Circle circularBase = null;
	private Line turret = null;
	
	public int AmmoStore;
	
	private Paint mPaintText;
	
	private int towerState;
	
	/**
	 * Missiles fired by this tower; update prunes them, and getMissiles hands out this same list.
	 */
	private ArrayList<Missile> missiles = null;
	
	// ====================================================================
	// === public void Tower(x) ===
	// ====================================================================
    public Tower(float x, float y, int ammo)
    {
    	// Eight sides at half the tower width form the outer octagon; the 23-degree turn is
    	// repeated on the selection octagon so the two shapes line up.
    	super(new Point2(x,y), 8, (TOWER_WIDTH/2));
    	rotate(23);
		setAntialiasing(true);
		
		/* This Octagon is the selected state */
		selectionOctagon = new Polygon(new Point2(x,y), 8, (TOWER_WIDTH/2)-2.0f);
		// Inset by 2 from the outer octagon and drawn after it, so this inner face carries the
		// selected, unselected and destroyed colours.
		selectionOctagon.rotate(23);
		selectionOctagon.setAntialiasing(true);
		selectionOctagon.setFillColour(UNSELECTED_COLOUR);
		
		/* Circular base */
		circularBase = new Circle(new Point2(x,y- (TOWER_HEIGHT/2) +3), 10);
		// The base centre sits at y - 44.5 (half of 95, less 3), near the top edge of the tower,
		// and the turret and missiles start from it.
		circularBase.setAntialiasing(true);
		circularBase.showOutline(2);
		circularBase.setColour(UNSELECTED_COLOUR, Color.WHITE);
		
		/* Turret line */
		turret = new Line(circularBase.Origin.X, circularBase.Origin.Y, 
						  circularBase.Origin.X, circularBase.Origin.Y-TURRET_LENGTH);
		// The turret starts pointing straight up, 19 pixels long.
		turret.stroke();
		
		// AverageDistance comes from the Polygon built by the super call, so these lines must stay
		// after it.
		BoundingVolume = new BoundingCircle(Origin, AverageDistance-5);
		SelectionVolume = new BoundingCircle(Origin, AverageDistance+25);
		
		towerState = STATE_ALIVE;
		missiles = new ArrayList<Missile>();
		AmmoStore = ammo;
		
		/* Prep text draw. */
		mPaintText = new Paint();
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(35.0f);
        mPaintText.setTextAlign(Align.CENTER);
    }
    
    public boolean isAlive()
	{
		return (towerState == STATE_ALIVE);
	}
    
    public boolean isDead()
  	{
  		return (towerState == STATE_DEAD);
  	}
    
    /**
     * Returns the live list, not a copy, so changes made by a caller show up in update and draw.
     */
    public ArrayList<Missile> getMissiles()
    {
    	return missiles;
    }
    
    /**
     * Missiles already in flight are kept; only ammo, state and colours change.
     */
    public void destroy()
	{
		AmmoStore = 0;
		towerState = STATE_DEAD;
		selectionOctagon.setFillColour(DESTROYED_COLOUR);
		circularBase.setFillColour(DESTROYED_COLOUR);
	}
    
    /**
     * Resets the colours to unselected regardless of the selection before the tower died.
     */
    public void revive(int ammo)
	{
		AmmoStore = ammo;
		towerState = STATE_ALIVE;
		selectionOctagon.setFillColour(UNSELECTED_COLOUR);
		circularBase.setFillColour(UNSELECTED_COLOUR);
	}
    
    public void destroyMissiles()
    {
    	// i is decremented and then incremented, so it stays 0 and each pass removes the head of
    	// the list until the list is empty.
    	for(int i = 0; missiles.size() > 0; i--, i++)
		{
			missiles.remove(i);
		}
    }
    
    public void select()
    {
    	selectionOctagon.setFillColour(SELECTED_COLOUR);
    	circularBase.setFillColour(SELECTED_COLOUR);
    }
    
    public void unselect()
    {
    	selectionOctagon.setFillColour(UNSELECTED_COLOUR);
    	circularBase.setFillColour(UNSELECTED_COLOUR);
    }

	// ====================================================================
	// === public void Fire(x, y) ===
	// ====================================================================
	public void fire(float targetx, float targety, int type)
	{
		// A dead tower ignores the call: no missile is added, the turret does not turn and ammo is
		// unchanged.
		if(isAlive())
		{
			// The angle is measured from the base centre rather than the tower Origin, so the
			// missile and the turret share that start point.
			int degree = (int) Angle.arctan(targetx - circularBase.Origin.X, targety - circularBase.Origin.Y);
			Point2 target = new Point2(targetx, targety);
			
			// Only MISSILE_CLUSTER creates a missile; any other type still turns the turret and
			// spends ammo.
			switch(type)
			{
			case Missile.MISSILE_CLUSTER:
				missiles.add(new Cluster(circularBase.Origin, target, degree, MISSILE_SPEED, MISSILE_LENGTH, 0xFF1E90FF, Color.YELLOW));
				break;
			}
			
			// Subtracting the cosine term makes degree 0 point up on a screen whose Y grows
			// downward.
			turret.EndPoint = new Point2(circularBase.Origin.X + Angle.sin(degree)*TURRET_LENGTH, circularBase.Origin.Y - Angle.cos(degree)*TURRET_LENGTH);
			
			// The count can reach 0 here, but the tower only turns dead on the next update.
			AmmoStore--;
		}
	}
	
	// ====================================================================
	// === public void Update(ScreenW, ScreenH) ===
	// ====================================================================
	public void update(int ScreenW, int ScreenH)
	{
		for(int i=0; i < missiles.size(); i++)
		{
			if(missiles.get(i).update(ScreenW, ScreenH) == Missile.RETURN_DESTROY)
			{
				missiles.remove(i);
				// Stepping i back after a removal keeps the element that shifted into slot i from
				// being skipped.
				i--;
			}
		}
		// This runs on every frame while ammo is 0 or less, so revive(0) is undone by the next
		// update.
		if(AmmoStore <= 0) destroy();
	}
	
	// ====================================================================
	// === public void draw(canvas) ===
	// ====================================================================
	@Override
	public void draw(Canvas canvas)
	{
		// Missiles are drawn first so the tower parts cover them where they overlap.
		for(int i=0; i < missiles.size(); i++)
		{
			missiles.get(i).draw(canvas);
		}
		turret.draw(canvas);
		circularBase.draw(canvas);
		super.draw(canvas);
		selectionOctagon.draw(canvas);
		
		// The CENTER alignment set in the constructor centres the ammo count horizontally on the
		// Origin.
		canvas.drawText(Integer.toString(AmmoStore), Origin.X-1, Origin.Y, mPaintText);
	}
}
