/*
 * Runs GameView as the menu does, under Robolectric, and fires the surface callbacks by hand so
 * that GameLoop builds Stages and starts the real GameThread. The tests then touch the view, wait
 * on the live thread, pause and resume the activity, and set the lose state to bring up the
 * dialog. Every test ends by pausing, stopping and destroying the activity, which dismisses the
 * dialog and joins the thread.
 */
package talnonex.studios.cityblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import talnonex.studios.cityblitz.models.towers.Tower;

/** The game screen as the menu starts it: the surface comes up, the thread plays, and it ends. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	private ActivityController<GameView> controller;
	private GameLoop loop;

	@Before
	public void startGame() {
		// Zeroing the static size first means the later check that it is positive proves
		// surfaceCreated wrote it.
		General.ScreenWidth = General.ScreenHeight = 0;
		controller = Robolectric.buildActivity(GameView.class).setup();
		loop = (GameLoop) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(loop).getFakeSurfaceHolder();
		// Each callback registered on Robolectric's fake holder, GameLoop among them, gets
		// surfaceCreated, as the platform would when the surface comes up.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
	}

	@After
	public void endGame() {
		controller.pause().stop().destroy();
	}

	@Test
	public void surfaceStartsTheGameAndATapFires() throws Exception {
		assertEquals(loop.getWidth(), General.ScreenWidth);
		assertEquals(loop.getHeight(), General.ScreenHeight);
		assertTrue(General.ScreenWidth > 0 && General.ScreenHeight > 0);
		assertTrue(loop.getThread().isAlive());
		assertEquals(GameThread.STATE_RUNNING, loop.getThread().getGameState());

		// The first tap fires from the selected tower: its ammo goes from 10 to 9 and one missile
		// is out.
		loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				General.ScreenWidth / 2f, General.ScreenHeight / 3f, 0));
		Tower selected = ((Player) Fields.get(Fields.get(loop, "stages"), "player")).SelectedTower;
		assertEquals(9, selected.AmmoStore);
		assertEquals(1, selected.getMissiles().size());

		// A second finger fires once, where it lands; the first finger's point does not fire again.
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = General.ScreenWidth / 2f;
		at[1].x = General.ScreenWidth / 4f;
		at[0].y = at[1].y = General.ScreenHeight / 3f;
		// ACTION_POINTER_DOWN with index 1 shifted in names the second pointer. Only its point at
		// a quarter of the width fires, so ammo drops once, to 8.
		loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(8, selected.AmmoStore);

		// The first wave comes about two seconds in, and a frame with it draws.
		Enemy enemy = (Enemy) Fields.get(Fields.get(loop, "stages"), "enemy");
		// The thread runs on its own, so this polls every 100 ms, for up to 5 seconds, until the
		// first wave has missiles.
		for (int i = 0; i < 50 && enemy.EnemyMissiles.isEmpty(); i++) Thread.sleep(100);
		assertTrue(enemy.EnemyMissiles.size() > 0);
		// Holding the holder's lock, as the thread does for each frame, keeps this draw from
		// overlapping a thread update.
		synchronized (loop.getHolder()) {
			loop.onDraw(new Canvas(Bitmap.createBitmap(General.ScreenWidth, General.ScreenHeight,
					Bitmap.Config.ARGB_8888)));
		}
	}

	@Test
	public void leavingPausesAndComingBackResumes() {
		// onPause and onResume pass straight to the thread's pause and unpause.
		controller.pause();
		assertEquals(GameThread.STATE_PAUSE, loop.getThread().getGameState());
		controller.resume();
		assertEquals(GameThread.STATE_RUNNING, loop.getThread().getGameState());
		assertTrue(loop.getThread().isRunning());
	}

	@Test
	public void losingShowsTheDialogWhoseButtonEndsWithOk() {
		// STATE_LOSE makes the thread send "viz" 1 to GameView's handler. Idling the main looper
		// delivers that message and shows the dialog.
		loop.getThread().setState(GameThread.STATE_LOSE);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = General.getGameOver();
		assertTrue(dialog.isShowing());

		// The button's listener sets RESULT_OK and finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
		assertTrue(controller.get().isFinishing());
	}
}
