/*
 * Main menu screen: goes full screen, loads a banner ad where the platform allows, and routes
 * three buttons to the game, highscore and help screens. A game that ends with RESULT_OK opens the
 * highscore screen in entry mode (Mode 1). Opening highscores from the menu uses view mode (Mode
 * 0).
 */
package talnonex.studios.cityblitz;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import talnonex.studios.cityblitz.highscore.HighscoreView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CityBlitz extends Activity implements View.OnClickListener {

	private static final int HOME_ACTIVITY_GAME = 0;
	private static final int HOME_ACTIVITY_HI = 2;
	private static final int HOME_ACTIVITY_HELP = 3;
	
	private Button mButtonStartGame;
	private Button mButtonHighscore;
	private Button mButtonTutorial;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 									//Get rid of title bar              
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,				//Set fullscreen mode    
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);    
        setContentView(R.layout.main);
        try {
        	// Ads are requested only on API level 9 and above. Any exception while loading is
        	// swallowed, so a missing or failing ad view never stops the menu from starting.
        	if (Build.VERSION.SDK_INT >= 9) {
        		AdView adView = (AdView) this.findViewById(R.id.adView);
        		AdRequest adRequest = new AdRequest.Builder().build();
        		adView.loadAd(adRequest);
        	}
        } catch (Exception e) {}
        mButtonStartGame = (Button) findViewById(R.id.ButtonStartGame);    
        mButtonHighscore = (Button) findViewById(R.id.ButtonHighscore);
        mButtonTutorial = (Button) findViewById(R.id.ButtonTutorial);
        
        mButtonStartGame.setOnClickListener(this);
        mButtonHighscore.setOnClickListener(this);
        mButtonTutorial.setOnClickListener(this);
    }
	
	/**
	 * Tells the buttons apart by comparing the clicked view with each stored button, so a view
	 * that matches none of them does nothing.
	 */
	public void onClick(View v) {
		if (mButtonStartGame.equals(v)) {
			Intent i = new Intent(this, GameView.class);    	
			startActivityForResult(i, HOME_ACTIVITY_GAME);
		} else if (mButtonHighscore.equals(v)) {
			Intent i = new Intent(this, HighscoreView.class);    		
			i.putExtra("Mode", 0);
			startActivityForResult(i, HOME_ACTIVITY_HI);
		} else if (mButtonTutorial.equals(v)) {
			Intent i = new Intent(this, HelpView.class);    			
			startActivityForResult(i, HOME_ACTIVITY_HELP);
		}
	}
	
	/**
	 * Only the game request is handled. The highscore and help requests, and any game result other
	 * than RESULT_OK, are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {				
		switch(requestCode) {			
		case HOME_ACTIVITY_GAME:
			if (resultCode == RESULT_OK) {				
				Intent i = new Intent(this, HighscoreView.class);    			
				i.putExtra("Mode", 1);
				startActivity(i);
			}
			break;
		}
	}	
}
