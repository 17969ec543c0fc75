/*
 * Activity that shows, adds to or clears the stored high-score table, chosen by the int "Mode"
 * extra of its starting intent. In write mode it loads the records. If the last game's
 * General.Score qualifies, it starts InputView for a name. On a positive result it inserts the
 * record in descending score order, renumbers every entry, saves them through Highscores and shows
 * the list. Records holds maps with "name" and "score" keys, the score as comma-grouped text,
 * which SimpleAdapter binds to the row layout.
 */
package talnonex.studios.cityblitz.highscore;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SimpleAdapter;

import talnonex.studios.cityblitz.General;
import talnonex.studios.cityblitz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HighscoreView extends ListActivity {
	
	private static final String NAME = "name";
	private static final String SCORE = "score";
	private static final int HS_ACTIVITY = 0;
	public static final int HIGHSCORE_READ = 0;
	public static final int HIGHSCORE_WRITE = 1;
	public static final int HIGHSCORE_CLEAR = 2;
	private static int NUMBER_ENTRIES = Highscores.NUMBER_ENTRIES;
	
	private int mode;
	
	private ArrayList<HashMap<String, String>> Records = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> newRecord = null;
	private SimpleAdapter mAdapter;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // The title-less window feature is requested before setContentView, which Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  // Set full screen
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setContentView(R.layout.highscoreview);
        
        // Get what we are doing here
        mode = getIntent().getExtras().getInt("Mode");
        
        // Which path do we take
        switch (mode)
        {
        // A "Mode" key missing from the extras makes getInt return 0, which is this read path.
        case HIGHSCORE_READ:
        	// Retrieve the current list of records from file
        	Records = Highscores.readRecords(this);
        	
        	// Display the list of scores
        	displayList();
        	
        	break;
        case HIGHSCORE_WRITE:
 
        	// Read the current records
        	Records = Highscores.readRecords(this);      	
        	
        	// Compare our score to highscore and ask for the name
        	canNewRecordBeAdded();
        	break;
        	
        // Clearing shows no list; the screen keeps the empty layout.
        case HIGHSCORE_CLEAR:
        	Highscores.clearRecords(this);
        	break;
        }
        
	}
	
	/**
	 * Rebuilds the adapter from the current Records each time, so it must run again after Records
	 * is replaced.
	 */
	private void displayList()
	{
		// Initialize the SimpleAdapter
		mAdapter =  new SimpleAdapter(HighscoreView.this, Records, 
				R.layout.highscorerecord, new String[]{NAME, SCORE}, 
				new int[]{R.id.username, R.id.userscore});
		
		setListAdapter(mAdapter);
	}

	private void canNewRecordBeAdded()
	{
		// A zero score never offers a record entry, even when the table has room.
		if (General.Score != 0L)
		{
			if (Records.size() < NUMBER_ENTRIES)
			{
				getPlayerName();
				return;
			}
			else
			{
				// New record can be added?
				long score = General.Score;
				// The last entry holds the lowest score, since addRecord keeps Records in
				// descending order. Commas are stripped first, e.g. "12,500" becomes 12500.
				long temp = Long.parseLong(Records.get(Records.size()-1).get(SCORE).replace(",", ""));
				// A tie with the lowest score still qualifies.
				if (score >= temp)
				{
					getPlayerName(); // Can make a new record
					return;
				}
			} // if (Records.size() < ..
		} // if (General.Score != 0L..
		displayList(); // No new record, just show the list
	}
	
	private void updateRecords()
	{				
		// Name chosen, now add the record to rankings
		addRecord();
		
		// Write the updated records file
		Highscores.writeRecords(this, Records);
		
		// Display the list of Highscores
		displayList();
	}
	
	private void addRecord()
	{
		// Build the new record's name and score
		String name = "XX" + ".\t" + InputView.PlayerName;
		// Stored with grouping commas in every locale, e.g. 12500 becomes "12,500", matching the
		// existing entries.
		String score = String.format(Locale.US, "%,d", General.Score);
		
		// Create an entry for new record
		newRecord = new HashMap<String, String>();
		
		// Put the new player and score in there
		newRecord.put(NAME, name);
		newRecord.put(SCORE, score);		
		
		if (Records.size() != 0) { // There is already at least one record

			// Array for temp storage of records
			ArrayList<HashMap<String, String>> tempRecs = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> temp;
			
			boolean addedRec = false;
			
			// Insert the new record in score order
			for (int i = 0; i < Records.size(); i++)
			{
				temp = Records.get(i);
				
				// Add this new record appropriately
				if (Long.parseLong(score.replace(",", "")) >= Long
						.parseLong(temp.get(SCORE).replace(",", "")) && !addedRec) {

					// The new record goes just before the first entry whose score is equal or
					// lower, so on a tie it ranks above the older score.
					tempRecs.add(newRecord);
					tempRecs.add(temp);
					addedRec = true;
					
				} // if(Score >
				else {
					tempRecs.add(temp);
				}

			} // for i = i
				
			// Lower than every existing entry, so it becomes last.
			if (!addedRec) {
				tempRecs.add(newRecord);
			}

			Records = tempRecs;

		} // if (Records.size() != 0..
		else
		{
			// No record so just need to add the new one to the array list		
			Records.add(newRecord);
		}
		
		// Update the position numbers
		for (int i = 0; i < Records.size(); i++)
		{
			// Keeps only the text after the first tab, e.g. "03.\tBob" gives "Bob", which works
			// because InputView turns tabs in names into spaces.
			String[] temp = Records.get(i).get(NAME).replaceFirst("\t", "\n").split("\n");
			// Positions below 10 are zero-padded, e.g. "07.", while 10 and above give "12.".
			if ((i+1) < 10)
			{
				Records.get(i).put(NAME, "0" + Integer.toString(i+1) + ".\t" + temp[temp.length-1]);
			}
			else
			{
				Records.get(i).put(NAME, Integer.toString(i+1) + ".\t" + temp[temp.length-1]);
			}
		
		} // for int i = 0..		
				
		// Check for kicked out record
		if (Records.size() > NUMBER_ENTRIES)
		{
			// Update name only
			String[] temp = Records.get(NUMBER_ENTRIES).get(NAME).replaceFirst("\t", "\n").split("\n");
			// The displaced 31st entry stays in the shown list labelled "XX.", but writeRecords
			// saves only the first NUMBER_ENTRIES, so it leaves the file.
			Records.get(NUMBER_ENTRIES).put(NAME, "XX.\t" + temp[temp.length-1]);	
			
		} // Kick out a record if it does
		
	}

	private void getPlayerName()
	{
		Intent i = new Intent(this, InputView.class);
		// The outcome comes back through onActivityResult with request code HS_ACTIVITY.
		startActivityForResult(i, HS_ACTIVITY); // Wait for result
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,	Intent data) {

		// Which activity has finished?
		switch (requestCode)
		{
		// OK means InputView has already stored the name in PlayerName, which addRecord reads.
		// Cancel only shows the unchanged list.
		case HS_ACTIVITY:
			
			// Add the new record to records?
			if (resultCode == RESULT_OK)
			{
				// Update records and write to file
				updateRecords();
			}
			else
			{
				// Show list again
				displayList();
			}
			break;
		
		} // switch (requestCode)...


	}

	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{ 

	   super.onConfigurationChanged(newConfig); 

	   // A new content view drops the list binding, so the adapter is bound again.
	   setContentView(R.layout.highscoreview); 
	   // Rebind the list to the new layout
	   displayList();
	}
}
