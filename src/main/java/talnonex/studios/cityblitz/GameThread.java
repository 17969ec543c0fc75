/*
 * Background render loop for the game surface. While running it locks the canvas, updates and
 * draws GameLoop, then sleeps out the rest of a fixed frame period, or runs extra updates without
 * drawing to catch up. The state set through setState controls whether the loop draws, idles or
 * stops. Entering the running or lose state posts a Handler message carrying "viz" 0 or 1, for the
 * UI thread to react.
 */
package talnonex.studios.cityblitz;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
	private SurfaceHolder mSurfaceHolder; 
	private GameLoop mGameLoop;
	private Handler mHandler;
	private volatile boolean mRunning = false; 
    private volatile int mState = STATE_START;
    // Keep all state variables in the thread    
    public static final int STATE_START = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_LOSE = 2;    
    public static final int STATE_PAUSE = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_RESUME = 5;
    
    /**
     * 50 frames per second gives a FRAME_PERIOD of 1000 / 50 = 20 ms.
     */
    private static final int MAX_FPS = 50;
    // Maximum number of frames to be skipped 
    private static final int MAX_FRAME_SKIPS = 5;  
    // Frame period 
    private static final int FRAME_PERIOD = 1000 / MAX_FPS; 
    
    public boolean AlreadyStarted = false;
    
	public GameThread(SurfaceHolder surfaceHolder, GameLoop gameLoop, Handler handler) {
		mSurfaceHolder = surfaceHolder;
		mGameLoop = gameLoop;
		mHandler = handler;
	}
	
	public void setRunning(boolean aFlag) {
		mRunning = aFlag;
	}
	
	public boolean isRunning() {
		return mRunning;
	}
	
	/**
	 * Pausing takes effect only from the running state, so a lost or not-yet-started game cannot
	 * be paused.
	 */
	public void pause() {
		if (mState == GameThread.STATE_RUNNING) setState(GameThread.STATE_PAUSE);
	}
	
	public void unpause() {
		setState(GameThread.STATE_RESUME);
	}
	
	/**
	 * Running sets the loop flag and posts "viz" 0. Lose clears the flag, which ends run after the
	 * current pass, and posts "viz" 1. Resume becomes running directly, with no message and no
	 * change to the loop flag.
	 */
	public void setState(int state) {		
		mState = state;
		
		if (mState == GameThread.STATE_RUNNING) {
			setRunning(true);
			Message msg = mHandler.obtainMessage();        	
        	Bundle b = new Bundle();
        	b.putInt("viz", 0);
        	msg.setData(b);
        	mHandler.sendMessage(msg);            	
		} 

		else if (mState == GameThread.STATE_LOSE) {
			setRunning(false);
			Message msg = mHandler.obtainMessage();        	
        	Bundle b = new Bundle();
        	b.putInt("viz", 1);           	
        	msg.setData(b);
        	mHandler.sendMessage(msg);                
		}
		
		else if (mState == GameThread.STATE_PAUSE) mState = GameThread.STATE_PAUSE;
		else if (mState == GameThread.STATE_RESUME) {
			mState = GameThread.STATE_RUNNING;			
		}
	}
	
	public int getGameState() {
		return mState;
	}
	
	/**
	 * Frame timing example: if update and draw take 55 ms, sleepTime is -35. The catch-up loop
	 * then runs two extra updates (-15, then 5) and stops. No more than 5 frames are skipped per
	 * pass. The sleep happens while the canvas is still locked and the holder is held.
	 */
	public void run() {
		long beginTime;     // the time when the cycle begun
    	long timeDiff;		// the time it took for the cycle to execute
    	int sleepTime;		// ms to sleep (<0 if we're behind)
    	int framesSkipped;	// number of frames being skipped 
    
		while (mRunning) {
			Canvas c = null;
			
			if (mState == STATE_RUNNING) {				
	            try {
	                c = mSurfaceHolder.lockCanvas();	                
	                synchronized (mSurfaceHolder) { 
	                	beginTime = System.currentTimeMillis();
	                    framesSkipped = 0;
	                    mGameLoop.update();       
	                    mGameLoop.onDraw(c);	         
	                    
	                    timeDiff = System.currentTimeMillis() - beginTime;  
	                    sleepTime = (int) (FRAME_PERIOD - timeDiff);
	                    if (sleepTime > 0) {
	                        try {
	                            //send the thread to sleep for a short period
	                            Thread.sleep(sleepTime);
	                        } catch (InterruptedException e) {}
	                    }
	                     
	                    while ((sleepTime < 0) && (framesSkipped < MAX_FRAME_SKIPS)) {
	                        // we need to catch up
	                    	mGameLoop.update(); // update without rendering
	                        sleepTime += FRAME_PERIOD; // add frame period to check if in next frame
	                        framesSkipped++;
	                    }
	                }	                
	            } 
	            finally {
	                // Unlocking in finally posts the frame even when update or draw throws. The
	                // null check covers a failed lock.
	                if (c != null) mSurfaceHolder.unlockCanvasAndPost(c);
	            }
			} else if (mState == STATE_PAUSE) {				
				try {	                	                                    
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
			}
		}				
	}
}
