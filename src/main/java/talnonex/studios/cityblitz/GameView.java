/*
 * Game screen: goes full screen and shows a GameLoop, whose GameThread reports through this
 * activity's Handler. "viz" 1 shows the game-over dialog and "viz" 0 hides it; the dialog's button
 * ends the screen with RESULT_OK, so the menu opens the highscore entry. Leaving the screen pauses
 * the game and coming back resumes it.
 */
package talnonex.studios.cityblitz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class GameView extends Activity {

	private GameLoop mGameLoop;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.getData().getInt("viz") == 1) General.showGameover();
			else General.hideGameover();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); 									//Get rid of title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,				//Set fullscreen mode
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The dialog must be set before the game starts, as the thread's first message hides it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Game Over")
			.setCancelable(false)
			.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					setResult(RESULT_OK);
					finish();
				}
			});
		General.setGameOverScreen(builder.create());

		mGameLoop = new GameLoop(this, mHandler);
		setContentView(mGameLoop);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGameLoop.getThread().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameLoop.getThread().unpause();
	}

	@Override
	protected void onDestroy() {
		General.getGameOver().dismiss();
		mGameLoop.stopThread();
		super.onDestroy();
	}
}
