/*
 * Writes a small table straight into Highscores.FILENAME before each test, then opens
 * HighscoreView in each mode through an intent. Each test compares what the view's list adapter
 * shows with what Highscores.readRecords reads back. A name is entered either by running InputView
 * as its own activity or by setting InputView.PlayerName directly; the result then reaches the
 * view through its shadow. General.Score and PlayerName are static, so both are reset before every
 * test.
 */
package talnonex.studios.cityblitz.highscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import talnonex.studios.cityblitz.General;
import talnonex.studios.cityblitz.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The highscore table: listed, entered through InputView, cleared, and kept in its file. */
@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	/**
	 * Each line is the position, a tab, the name, "#", then the score with comma grouping; two
	 * rows, at 1,000 and 500.
	 */
	private static final String TABLE = "01.\tAnn#1,000\n02.\tBob#500\n";

	@Before
	public void writeTable() throws Exception {
		// The file is replaced each time, so no test sees another test's table.
		save(TABLE);
		General.Score = 0;
		InputView.PlayerName = "";
	}

	private static void save(String table) throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication()
				.openFileOutput(Highscores.FILENAME, Context.MODE_PRIVATE)) {
			out.write(table.getBytes());
		}
	}

	private static HighscoreView open(int mode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighscoreView.class).putExtra("Mode", mode);
		return Robolectric.buildActivity(HighscoreView.class, intent).setup().get();
	}

	/**
	 * A record's "name" also holds the position and tab, so this join gives back the exact line
	 * from the file. That lets listings be compared with file text.
	 */
	private static String row(Map<String, String> record) {
		return record.get("name") + "#" + record.get("score");
	}

	@SuppressWarnings("unchecked")
	private static String row(ListAdapter list, int i) {
		return row((Map<String, String>) list.getItem(i));
	}

	private static String listed(HighscoreView view) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < view.getListAdapter().getCount(); i++) rows.append(row(view.getListAdapter(), i)).append('\n');
		return rows.toString();
	}

	private static String saved(HighscoreView view) {
		StringBuilder rows = new StringBuilder();
		for (HashMap<String, String> r : Highscores.readRecords(view)) rows.append(row(r)).append('\n');
		return rows.toString();
	}

	@Test
	public void modeZeroListsTheSavedTable() {
		HighscoreView view = open(HighscoreView.HIGHSCORE_READ);
		assertEquals(TABLE, listed(view));
	}

	@Test
	public void aQualifyingScoreAsksForANameAndIsInsertedInOrder() {
		// 700 falls between 1,000 and 500, so the view asks for a name through InputView.
		General.Score = 700;
		HighscoreView view = open(HighscoreView.HIGHSCORE_WRITE);
		Intent ask = shadowOf(view).getNextStartedActivityForResult().intent;
		assertEquals(InputView.class.getName(), ask.getComponent().getClassName());

		InputView input = Robolectric.buildActivity(InputView.class, ask).setup().get();
		((EditText) input.findViewById(R.id.input)).setText("Cid");
		input.findViewById(R.id.okay_i).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		assertTrue(input.isFinishing());

		// Once the OK result arrives, Cid goes in second and Bob is renumbered to 03., in both the
		// list and the file.
		shadowOf(view).receiveResult(ask, Activity.RESULT_OK, null);
		String expected = "01.\tAnn#1,000\n02.\tCid#700\n03.\tBob#500\n";
		assertEquals(expected, listed(view));
		assertEquals(expected, saved(view));
	}

	@Test
	public void aScoreIsStoredWithCommasWhateverTheLocale() {
		Locale before = Locale.getDefault();
		// The German locale groups digits with a dot, yet the file still gets "12,500". The
		// default locale is shared by the whole JVM, so the finally block restores it.
		Locale.setDefault(Locale.GERMANY);
		try {
			General.Score = 12500;
			HighscoreView view = open(HighscoreView.HIGHSCORE_WRITE);
			Intent ask = shadowOf(view).getNextStartedActivityForResult().intent;
			// Setting PlayerName skips InputView; the view takes the name from it once the OK
			// result arrives.
			InputView.PlayerName = "Dee";
			shadowOf(view).receiveResult(ask, Activity.RESULT_OK, null);
			assertEquals("01.\tDee#12,500\n02.\tAnn#1,000\n03.\tBob#500\n", saved(view));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void aScoreThatDoesNotQualifyOnlyShowsTheList() throws Exception {
		// A score of 0 against a two-row table asks for nothing and only lists, so a short table
		// does not by itself make a score qualify.
		HighscoreView view = open(HighscoreView.HIGHSCORE_WRITE);
		assertNull(shadowOf(view).getNextStartedActivity());
		assertEquals(TABLE, listed(view));

		StringBuilder full = new StringBuilder();
		// Thirty rows, from P30 at 3000 down to P1 at 100, written without comma grouping.
		for (int i = 30; i > 0; i--) full.append("Pos.\tP" + i + "#" + (i * 100) + "\n");
		save(full.toString());
		General.Score = 99;
		view = open(HighscoreView.HIGHSCORE_WRITE);
		assertNull(shadowOf(view).getNextStartedActivity());
		assertEquals(30, view.getListAdapter().getCount());

		// A tie with the 30th still qualifies, and pushes the old 30th out of the file.
		General.Score = 100;
		// 100 ties P1, and New is placed above P1 as 30th. The list shows P1 as a 31st row
		// labelled XX., while the file keeps only 30.
		view = open(HighscoreView.HIGHSCORE_WRITE);
		Intent ask = shadowOf(view).getNextStartedActivityForResult().intent;
		InputView.PlayerName = "New";
		shadowOf(view).receiveResult(ask, Activity.RESULT_OK, null);
		assertEquals("30.\tNew#100", row(view.getListAdapter(), 29));
		assertEquals("XX.\tP1#100", row(view.getListAdapter(), 30));
		assertEquals(30, Highscores.readRecords(view).size());
	}

	@Test
	public void anEmptyOrTooLongNameIsTurnedAwayAndCancelKeepsTheTable() {
		General.Score = 700;
		HighscoreView view = open(HighscoreView.HIGHSCORE_WRITE);
		Intent ask = shadowOf(view).getNextStartedActivityForResult().intent;
		InputView input = Robolectric.buildActivity(InputView.class, ask).setup().get();
		EditText name = input.findViewById(R.id.input);

		// An empty name and a name of 21 characters each bring up an alert, clear the field and
		// leave InputView open.
		for (String bad : new String[] {"", "abcdefghijklmnopqrstu"}) {
			name.setText(bad);
			input.findViewById(R.id.okay_i).performClick();
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			assertFalse(input.isFinishing());
			assertEquals("", name.getText().toString());
		}

		// Cancel ends InputView with RESULT_CANCELED. Given that result, the view leaves the table
		// as it was.
		input.findViewById(R.id.cancel_i).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
		assertTrue(input.isFinishing());
		shadowOf(view).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertEquals(TABLE, listed(view));
		assertEquals(TABLE, saved(view));
	}

	@Test
	public void modeTwoEmptiesTheTable() {
		HighscoreView view = open(HighscoreView.HIGHSCORE_CLEAR);
		// Mode 2 empties the saved table, so nothing reads back.
		assertEquals(0, Highscores.readRecords(view).size());
	}

	@Test
	public void highscoresReadsBackWhatItWroteAndStopsAtALineWithoutHash() throws Exception {
		HighscoreView view = open(HighscoreView.HIGHSCORE_READ);
		ArrayList<HashMap<String, String>> records = Highscores.readRecords(view);
		records.remove(0);
		// writeRecords saves the records as given, so Bob keeps his 02. label rather than being
		// renumbered.
		Highscores.writeRecords(view, records);
		assertEquals("02.\tBob#500\n", saved(view));

		// Reading stops at the first line without "#", so Cid after it is never read and only the
		// two table rows come back.
		save(TABLE + "no score here\n03.\tCid#100\n");
		assertEquals(TABLE, saved(view));
	}
}
