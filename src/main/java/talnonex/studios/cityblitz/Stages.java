/*
 * Runs one game's stage loop. Each update advances the player, cities and enemy and, on the game
 * screen, resolves collisions. When the enemy wave finishes, it switches to a timed score screen
 * that tallies the ammo and city bonuses, may rebuild a city and sets the next stage's multiplier.
 * It then either starts the next stage or tells the game thread the game is over. handleInput
 * passes touches to the player only on the game screen, and draw renders the objects plus the
 * overlays for the current screen. The constructor loads the static sound pool that playSound
 * uses, so a Stages must exist before any sound plays.
 */
package talnonex.studios.cityblitz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.util.Calendar;
import java.util.HashMap;

public class Stages {

	// Screen identifiers
	private static final int SCREEN_GAME = 0;
	private static final int SCREEN_SCORE = 1;

	// Stages that are special
	private static final int DOUBLE_STAGE = 5; // Double score stage

	// Sound identifiers
	public static final int SOUND_EXPLOSION = 1;
	public static final int SOUND_MISSILE = 3;
	public static final int SOUND_PLAYERDEATH = 4;
	public static final int SOUND_SCORE = 5;
	public static final int SOUND_CITYREVIVE = 6;
	public static final int SOUND_DBL_SCORE = 7;
	public static final int SOUND_EXPLOSION_2 = 8;

	/**
	 * Score step between city rebuilds. scoreDeficit holds minus the next multiple of this value,
	 * so adding the score gives zero or more once that multiple is reached.
	 */
	private static long NEW_CITY_AT = 10000L; // When a new city is 'built' with
												// regard to the score

	// Must keep which stage the game is on
	public int CurrentStage;

	/**
	 * Static, so one value is shared by every Stages instance. Each score screen sets it for the
	 * stage that follows.
	 */
	public static long StageMultiplier = 1L;

	// Which screen to draw; game, score inc.
	private int currentScreen;

	// Relative score information
	private long scoreFromAmmo;
	private long scoreFromCities;
	/**
	 * tempFromAmmo and tempFromCities are only the on-screen tallies counting up to the bonuses.
	 * The bonuses themselves are added to the player's score in full as soon as the wave ends.
	 */
	private long tempFromAmmo;
	private long tempFromCities;
	/**
	 * Starting at -10000 means the first rebuild becomes possible once the score reaches 10,000.
	 */
	private long scoreDeficit = -NEW_CITY_AT;
	private boolean scoreIncStage = false;
	private String scoreInc = "";

	// For all score display screens
	private Paint mPaintText; // Write the score at the top of screen

	// Keep track of the time elapsed on the score screen
	private long startTimeOfScoreScreen = 0L;
	/**
	 * Holds the clock in milliseconds only briefly inside update, then the whole seconds elapsed
	 * since the score screen began.
	 */
	private long currentRunningTime = 0L;
	private Calendar calendar;

	// For determining if a new city was added
	private boolean newCity = false;
	/**
	 * Makes the city rebuild and multiplier step run once per score screen. newCity keeps the
	 * "City rebuilt!" text up until the next stage starts, and both flags are cleared there.
	 */
	private boolean scoreAdded = false;
	private long currentDeficit;

	// The game thread, told when the game is over
	private GameThread thread;

	// Required for the audio service
	private static Context mContext;

	// The stages will have its game objects
	private Player player;
	private Enemy enemy;
	private Cities cities;

	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;

	/**
	 * Constructor for the Stage. It will create the game's objects and handle
	 * everything that happenes on that 'stage'.
	 * 
	 * @param context
	 *            - A reference to the applications context.
	 * @param athread
	 *            - A reference to the created game thread.
	 */
	public Stages(Context context, GameThread athread) {
		// mContext, soundPool and soundPoolMap are static, so each new Stages replaces the ones
		// that playSound reads.
		mContext = context;
		thread = athread;

		// The stage we are currently on
		CurrentStage = 1;

		// The screen we want to be on
		currentScreen = SCREEN_GAME;

		player = new Player();
		enemy = new Enemy(16L);
		cities = new Cities();

		// Preparing sound effects
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		// Maps each SOUND_ constant to the pool's load id, so playSound can only play identifiers
		// registered here.
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(SOUND_EXPLOSION,
				soundPool.load(context, R.raw.explosion, 1));
		soundPoolMap.put(SOUND_EXPLOSION_2,
				soundPool.load(context, R.raw.explosion2, 1));
		soundPoolMap.put(SOUND_DBL_SCORE,
				soundPool.load(context, R.raw.score_increase, 5));
		soundPoolMap.put(SOUND_MISSILE,
				soundPool.load(context, R.raw.missilefire, 2));
		soundPoolMap.put(SOUND_PLAYERDEATH,
				soundPool.load(context, R.raw.playerdeath2, 1));
		soundPoolMap.put(SOUND_SCORE, soundPool.load(context, R.raw.coin_1, 3));
		soundPoolMap.put(SOUND_CITYREVIVE,
				soundPool.load(context, R.raw.newcity, 4));

		// Need to set up the paint objects
		buildPaints();
	}

	/**
	 * Create the Paint objects
	 */
	private void buildPaints() {
		mPaintText = new Paint();
		mPaintText.setColor(Color.WHITE);
		mPaintText.setTextSize(25);
		mPaintText.setShadowLayer(3, 1, 1, Color.BLACK);
	}

	/**
	 * Small wrapper method to play a sound effect.
	 * 
	 * @param sound
	 *            - Identifier for which sound effect we want played.
	 * @param vlevel
	 *            - Fraction of the current stream volume to play at.
	 */
	public static void playSound(int sound, float vlevel) {
		/*** Volume Adjust Method ***/
		AudioManager mgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is relative to the music stream, e.g. volume 5 of max 15 with vlevel .15 gives
		// 5/15*.15 = 0.05.
		float volume = streamVolumeCurrent / streamVolumeMax * vlevel; // Scaled
																		// by
																		// the
																		// requested
																		// level
		if (soundPool != null && soundPoolMap != null) {
			// Both channels get the same volume, with priority 1, no loop and normal playback
			// rate.
			soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
		}
	}

	/**
	 * Process and handle all the input coming from the player.
	 * 
	 * @param event
	 *            - A reference to the touch event the player has generated.
	 */
	public boolean handleInput(MotionEvent event) {
		// Touches are ignored on the score screen, so the player cannot act while bonuses are
		// tallied.
		if (currentScreen == SCREEN_GAME) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only the pointer that went down is passed on, so a second finger does not re-send
				// the first finger's position.
				int i = event.getActionIndex();
				float x = event.getX(i);
				float y = event.getY(i);
				player.handleInput(x, y);
				break;
			default: // Covering all other ACTIONs
				break;
			}// switch((...
		} // if (c == SCREEN_GAME)
		// Always returns true, whatever the screen or action.
		return true;
	}

	/**
	 * Update the appropriate objects.
	 */
	public void update() {
		// Copied before player.update, so General.Score holds the score as it stood at the start
		// of this frame.
		General.Score = player.Score;
		player.update();
		cities.update();

		// These updates run on both screens; only collisions and the wave-end check are limited to
		// the game screen.
		enemy.update(CurrentStage);

		switch (currentScreen) {
		case SCREEN_GAME:

			Collisions.checkForCollisions(player, enemy);
			Collisions.checkForCollisions(player.Towers, enemy);
			Collisions.checkForCollisions(cities.Cities, enemy);

			if (enemy.hasFinished()) {
				// Determine the score here and calculate,
				scoreFromAmmo = player.missilesRemaining() * 20 * StageMultiplier;
				scoreFromCities = cities.citiesRemaining() * 100
						* StageMultiplier;
				tempFromAmmo = 0;
				tempFromCities = 0;
				// The full bonus is credited here at once, so the tallies below only animate
				// numbers already added.
				player.addScore(scoreFromAmmo, 0x0000000F); // Add it now
				player.addScore(scoreFromCities, 0x0000000F);

				// Keep track of the time elapsing
				calendar = Calendar.getInstance();
				// Marks when the score screen began; the later steps fire at 0, 1, 2 and 4 whole
				// seconds after this.
				startTimeOfScoreScreen = calendar.getTimeInMillis();

				currentScreen = SCREEN_SCORE;
			}
			break;

		case SCREEN_SCORE:

			// Advance the tallies for each second that passes.
			calendar = Calendar.getInstance();
			currentRunningTime = calendar.getTimeInMillis();
			// Integer division, so 0 to 999 ms counts as second 0.
			currentRunningTime = (currentRunningTime - startTimeOfScoreScreen) / 1000;

			if (currentRunningTime >= 0) {
				// The tally grows on every update call, not once per second, and a score sound
				// plays with each step.
				if (tempFromAmmo < scoreFromAmmo) {
					tempFromAmmo += 10 * StageMultiplier;
					Stages.playSound(Stages.SOUND_SCORE, .15f);
				} else {
					tempFromAmmo = scoreFromAmmo;
				}
			}
			if (currentRunningTime >= 1) {
				// The city tally can overshoot, e.g. one city gives 100 and seven steps of 15
				// reach 105. On the next frame the else branch snaps it back to 100.
				if (tempFromCities < scoreFromCities) {
					tempFromCities += 15 * StageMultiplier;
					Stages.playSound(Stages.SOUND_SCORE, .15f);
				} else {
					tempFromCities = scoreFromCities;
				}
			}

			// Add score to the actual score
			if (currentRunningTime >= 2 && scoreAdded == false) {

				// City is rebuilt for every NEW_CITY_AT score
				currentDeficit = scoreDeficit + player.Score;
				// Rebuilds at most one city per score screen, and only while fewer than six stand.
				// With six standing, the deficit is not reset, so the earned credit waits until a
				// city is lost.
				if (cities.citiesRemaining() < 6 && currentDeficit >= 0) {
					newCity = true;
					cities.reviveCity();
					// Sets the next threshold to the next multiple above the score, e.g. score
					// 23,500 gives -10000 - 20000 = -30000, so the next rebuild comes at 30,000.
					scoreDeficit = -NEW_CITY_AT - player.Score / (NEW_CITY_AT)
							* NEW_CITY_AT;
					playSound(SOUND_CITYREVIVE, .7f);
				}

				// Check for special stage
				if ((CurrentStage + 1) % DOUBLE_STAGE == 0
						&& cities.citiesRemaining() > 0) {
					// Looks at the upcoming stage number, e.g. on stage 4's score screen (4+1)%5
					// == 0, so stage 5 scores double. It is skipped when no city is left, since
					// the game then ends.
					StageMultiplier = 2;
					scoreIncStage = true;
					scoreInc = "Double Score Stage!";
					playSound(SOUND_DBL_SCORE, .7f);
				} else {
					StageMultiplier = 1;
					scoreIncStage = false;
				}

				// Set even when nothing was rebuilt, so the block above runs only once per score
				// screen.
				scoreAdded = true;
			}

			// With no cities left, this branch runs again on every later update while the screen
			// stays on SCREEN_SCORE.
			if (currentRunningTime >= 4) {
				if (cities.citiesRemaining() <= 0) {
					// No cities left, the game is over
					playSound(SOUND_PLAYERDEATH, .8f);
					thread.setState(GameThread.STATE_LOSE);

				} else {
					// Starting the next stage resets the enemy wave, clears the player's missiles,
					// restores the towers and returns to the game screen.
					CurrentStage = CurrentStage + 1;
					enemy.reset(CurrentStage);
					player.destroyMissiles();
					player.reviveTowers();
					newCity = false;
					scoreAdded = false;
					scoreIncStage = false;
					currentScreen = SCREEN_GAME;
				}
			}

			break;

		}// Switch
	}

	/**
	 * Draw the objects to the screen.
	 */
	public void draw(Canvas canvas) {
		// Drawn in this order, so the enemy appears over the cities and the player.
		player.draw(canvas);
		cities.draw(canvas);
		enemy.draw(canvas);

		// Draw the score and stage in the top.
		canvas.drawText("Score: " + String.format("%,d", player.Score), 10,
				29, mPaintText);
		// The stage label sits at a fixed 110 pixels from the right edge.
		canvas.drawText("Stage: " + Integer.toString(CurrentStage),
				General.ScreenWidth - 110, 29, mPaintText);

		// Overlays are drawn over the frozen game scene for the whole score screen.
		if (currentScreen == SCREEN_SCORE) {
			// Draw the text over the screen
			canvas.drawText("Ammo: " + Long.toString(tempFromAmmo),
					General.ScreenWidth * 0.5f - 62, General.ScreenHeight
							* 0.5f - 17, mPaintText);
			canvas.drawText("  Cities: " + Long.toString(tempFromCities),
					General.ScreenWidth * 0.5f - 62, General.ScreenHeight
							* 0.5f + 17, mPaintText);

			// Draw above text if necessary
			if (newCity) {
				// Need to up the textsize
				mPaintText.setTextSize(35);
				mPaintText.setTextAlign(Align.CENTER);

				// Draw text
				canvas.drawText("City rebuilt!", General.ScreenWidth * 0.5f,
						General.ScreenHeight * 0.5f - 80, mPaintText);

				// Text size back to previous size
				mPaintText.setTextSize(25);
				// Restored because the same mPaintText draws the header and tallies on the next
				// frame.
				mPaintText.setTextAlign(Align.LEFT);
			}

			// Draw the special stages
			if (scoreIncStage) {
				// Need to up the textsize
				mPaintText.setTextSize(35);
				mPaintText.setTextAlign(Align.CENTER);

				// Draw text
				canvas.drawText(scoreInc, General.ScreenWidth * 0.5f,
						General.ScreenHeight * 0.5f + 80, mPaintText);

				// Text size back to previous size
				mPaintText.setTextSize(25);
				// Same restore as above; both banners can show in one frame, one above and one
				// below the tallies.
				mPaintText.setTextAlign(Align.LEFT);
			}

		} // if
	}// draw
}// Stages
