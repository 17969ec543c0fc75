/*
 * Static globals: screen size read when placing cities, towers and enemies, a score, and a
 * game-over dialog that must be set before it is shown or hidden.
 */
package talnonex.studios.cityblitz;

import android.app.AlertDialog;

public abstract class General {
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
	
	public static long Score = 0;
	
	private static AlertDialog mGameOver = null;
	
	public static void setGameOverScreen(AlertDialog dialog) {
		mGameOver = dialog;
	}
	
	public static AlertDialog getGameOver() {
		return mGameOver;
	}
	
	public static void showGameover() {
		mGameOver.show();		
	}
	
	public static void hideGameover() {
		mGameOver.hide();
	}
}
