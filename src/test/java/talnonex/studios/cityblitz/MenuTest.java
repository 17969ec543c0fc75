/*
 * Starts the CityBlitz menu under Robolectric, clicks its buttons and checks each start request.
 * Results are fed back through the shadow activity to see what the menu opens after a game ends.
 * The help test reads the text that HelpView's layout shows.
 */
package talnonex.studios.cityblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import talnonex.studios.cityblitz.highscore.HighscoreView;

/** The menu's buttons and the help screen that one of them opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void buttonsStartTheirScreensAndAWonGameOpensTheEntry() {
		CityBlitz menu = Robolectric.buildActivity(CityBlitz.class).setup().get();
		ShadowActivity shadow = shadowOf(menu);

		// Each button starts its screen for a result. The highscore list opens with Mode 0, which
		// only reads the table.
		menu.findViewById(R.id.ButtonHighscore).performClick();
		Intent highscores = shadow.getNextStartedActivityForResult().intent;
		assertEquals(HighscoreView.class.getName(), highscores.getComponent().getClassName());
		assertEquals(0, highscores.getIntExtra("Mode", -1));

		menu.findViewById(R.id.ButtonTutorial).performClick();
		assertEquals(HelpView.class.getName(),
				shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

		menu.findViewById(R.id.ButtonStartGame).performClick();
		Intent game = shadow.getNextStartedActivityForResult().intent;
		assertEquals(GameView.class.getName(), game.getComponent().getClassName());

		// A game left any other way opens nothing.
		shadow.clearNextStartedActivities();
		shadow.receiveResult(game, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadow.getNextStartedActivity());
		// Only RESULT_OK, which GameView's Game Over button sets, opens HighscoreView, in Mode 1
		// so it can take the new score.
		shadow.receiveResult(game, Activity.RESULT_OK, null);
		Intent entry = shadow.getNextStartedActivity();
		assertEquals(HighscoreView.class.getName(), entry.getComponent().getClassName());
		assertEquals(1, entry.getIntExtra("Mode", -1));
	}

	@Test
	public void helpTellsHowToPlay() {
		HelpView help = Robolectric.buildActivity(HelpView.class).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		// The layout's root is the content's first child, and the help text is the root's first
		// child.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), text.getText().toString());
		// 10,000 points is the score at which GameRulesTest sees a city rebuilt.
		assertTrue(text.getText().toString().contains("10,000 points"));
	}
}
