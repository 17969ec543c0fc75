/*
 * Name-entry screen that HighscoreView starts for a result. OK checks the typed name, stores it in
 * the static PlayerName and finishes with RESULT_OK; Cancel finishes with RESULT_CANCELED. Invalid
 * input clears the field and shows an alert, leaving the screen open for another try.
 */
package talnonex.studios.cityblitz.highscore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import talnonex.studios.cityblitz.R;

public class InputView extends Activity implements View.OnClickListener {

	private Button mButtonOkay, mButtonCancel;
	private EditText mInput;
	private static final int MAX_CHAR = 20;
	/**
	 * Static, so HighscoreView.addRecord can read the chosen name after this activity has
	 * finished.
	 */
	public static String PlayerName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the title
																// bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // Set
																			// full
																			// screen
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.inputview);

		mButtonOkay = (Button) findViewById(R.id.okay_i);
		mButtonOkay.setOnClickListener(this);

		mButtonCancel = (Button) findViewById(R.id.cancel_i);
		mButtonCancel.setOnClickListener(this);

		mInput = (EditText) findViewById(R.id.input);
	}

	@Override
	public void onClick(View v) {
		// Which button was pressed?
		if (mButtonOkay.equals(v)) {
			
			// Remove any newline, tab or record separator characters
			String name = mInput.getText().toString().replace('\n', ' ');
			// Tabs, newlines and '#' become spaces because HighscoreView splits names on the tab
			// and Highscores splits lines on '#' and newlines.
			name = name.replace('\t', ' ').replace('#', ' ');
			
			// Determine if the name is valid (smaller than what is allowed)
			if (name.length() > MAX_CHAR || name.length() == 0) {

				// Clear the text input and alert the user
				mInput.setText("");
				// The length check runs after replacement, so 21 characters are rejected while a
				// name made only of spaces passes.
				displayAlert();
			}
			else
			{
				// Entry was okay, so return to main
				if (name != null && name != "")
				{
					// Set before finish so the name is in place when HighscoreView handles the
					// result.
					PlayerName = name;
					setResult(RESULT_OK);
					finish();
				} // if (name != null
				else
				{
					// Entry is not valid, so alert the user
					displayAlert();
				}

			} // if (mInput
		} // if (mButtonOkay
		else if (mButtonCancel.equals(v)) {
			// Return to main menu
			setResult(RESULT_CANCELED);
			finish();
		}
	} // onClick
	
	/**
	 * The dialog only informs the user; the input field stays available for another attempt.
	 */
	private void displayAlert()
	{
		
		// Create dialog
		AlertDialog.Builder builder = 
				new AlertDialog.Builder(this);
		
		// Display a message to user
		builder.setMessage("Please enter a valid name of up to " + Integer.toString(MAX_CHAR) +
				" characters.")
			.setCancelable(true)
			.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {          
					// Cancelling just closes the dialog and returns to the input screen.
					dialog.cancel();
				}
			});  
			
		AlertDialog alert = builder.create();
		alert.show();	
	}
}
