/*
 * Stores the high-score table as a private app file with one "name#score" line per record and
 * reads it back into a list of name/score maps. Every exception in reading, writing or clearing is
 * caught and ignored. A read failure returns whatever lines were parsed before it.
 */
package talnonex.studios.cityblitz.highscore;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class Highscores {
	
	private static final String NAME = "name";
	private static final String SCORE = "score";
	
	public static final int NUMBER_ENTRIES = 30;
	public static final String FILENAME = "highscore_file";
	
	public static ArrayList<HashMap<String, String>> readRecords(Activity anAct)
	{

		ArrayList<HashMap<String, String>> Records = new ArrayList<HashMap<String, String>>();
		
		// Read from file that should have already been written to.
		FileInputStream fis;
		InputStreamReader in;
		BufferedReader br;
		try {
			
			// Open file and create stream
			fis = anAct.openFileInput(Highscores.FILENAME);
			in = new InputStreamReader(fis);
			br = new BufferedReader(in);
			String data;

			// Clear records
			Records.clear();
			
			while ((data = br.readLine()) != null) {
				
				// Split into each record
				String[] comp = data.split("#");
				HashMap<String, String> temp = new HashMap<String, String>();
				
				// Create a new record
				temp.put(NAME, comp[0]);
				// A line without '#' has no comp[1], which throws and ends reading through the
				// catch with the earlier lines kept.
				temp.put(SCORE, comp[1]);
				
				Records.add(temp);
				
			} // while ((Data...
			
			// Close the stream
			br.close();
			in.close();
			fis.close();			

		} catch (Exception e) {
			// A missing or unreadable file leaves whatever was read so far.
		}
		
		// A missing file gives an empty list.
		return Records;
	}
	
	public static void writeRecords(Activity anAct, ArrayList<HashMap<String, String>> aRecords)
	{
		try {

			FileOutputStream fos;

			String entry;
			HashMap<String, String> temp;
			
			// Open up the file for writing
			fos = anAct.openFileOutput(Highscores.FILENAME, Context.MODE_PRIVATE);

			// Loop and write all the records to the file
			for (int i = 0; i < Math.min(Highscores.NUMBER_ENTRIES, aRecords.size()); i++) {

				// Writes at most NUMBER_ENTRIES lines, so entries past the limit are dropped from
				// the file.
				temp = aRecords.get(i);
				// Relies on names and scores having no '#' or newline; InputView replaces those
				// characters in names.
				entry = temp.get(NAME) + "#" + temp.get(SCORE) + "\n";

				fos.write(entry.getBytes());

			} // for int i = ..	
			
			// Close the stream
			fos.close();

		} catch (Exception e) {
		}	
	}
	
	public static void clearRecords(Activity anAct)
	{
		try {

			// Open up the file for writing
			FileOutputStream fos = anAct.openFileOutput(Highscores.FILENAME, Context.MODE_PRIVATE);

			// Opening with MODE_PRIVATE replaces the file's contents. Writing an empty string
			// therefore leaves a zero-length file, and the next readRecords returns an empty list.
			fos.write("".getBytes());
			
			// Close the stream
			fos.close();

		} catch (Exception e) {
		}
	}
}
