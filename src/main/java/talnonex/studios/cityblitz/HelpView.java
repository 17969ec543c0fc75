/*
 * Help screen: goes full screen and shows how to play.
 */
package talnonex.studios.cityblitz;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class HelpView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); 									//Get rid of title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,				//Set fullscreen mode
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
	}
}
