/*
 * The game's drawing surface. It owns the GameThread, which calls update and onDraw once a frame.
 * The first time the surface is created it reads the screen size into General, builds the Stages
 * and starts the thread; the thread then runs until stopThread, whatever becomes of the surface.
 */
package talnonex.studios.cityblitz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameLoop extends SurfaceView implements SurfaceHolder.Callback {

	private GameThread thread;
	private Stages stages;

	public GameLoop(Context context, Handler handler) {
		super(context);
		getHolder().addCallback(this);
		thread = new GameThread(getHolder(), this, handler);
		setFocusable(true);
	}

	public GameThread getThread() {
		return thread;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		General.ScreenWidth = getWidth();
		General.ScreenHeight = getHeight();

		// Cities and towers are placed from General's size, so Stages is built only now.
		if (!thread.AlreadyStarted) {
			thread.AlreadyStarted = true;
			stages = new Stages(getContext(), thread);
			thread.setState(GameThread.STATE_RUNNING);
			thread.start();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Ends the thread's loop and waits for it to finish.
	 */
	public void stopThread() {
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {}
	}

	public void update() {
		stages.update();
	}

	/**
	 * The canvas is null when the thread could not lock the surface; that frame draws nothing.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null) return;
		canvas.drawColor(Color.BLACK);
		stages.draw(canvas);
	}

	/**
	 * Touches are handled under the holder's lock, which the thread holds for each frame.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (stages == null) return super.onTouchEvent(event);
		synchronized (getHolder()) {
			return stages.handleInput(event);
		}
	}
}
