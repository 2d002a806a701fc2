/*
 * Robolectric tests of the table screen: its starting state, loading and saving the balance in the
 * default shared preferences under "credits", betting with chips into stacks for each value, the
 * menu, the banner and logging off. Each test opens a fresh MainActivity through the base class,
 * which resets the shared statics before it. Most checks read MainActivity's static views and
 * fields directly.
 */
package game.swiblackjack.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jjoe64.graphview.GraphView;
import com.loopj.android.image.SmartImageView;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTypeface;

public class MainActivityTest extends TableTestBase {

	/**
	 * Counts the chip images stacked in one value's column of chipPlace.
	 */
	static int children(int id) {
		return ((ViewGroup) MainActivity.chipPlace.findViewById(id)).getChildCount();
	}

	/**
	 * Robolectric's shadow typeface remembers the asset it was created from, so the family name is
	 * the font file's name.
	 */
	static String font(View view) {
		ShadowTypeface typeface = Shadow.extract(((TextView) view).getTypeface());
		return typeface.getFontDescription().getFamilyName();
	}

	/**
	 * commit() writes at once, so the value is stored before the next open reads it.
	 */
	static void saveCredits(int credits) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("credits", credits).commit();
	}

	@Test
	public void tableOpensReadyToBet() {
		MainActivity activity = open();
		assertEquals("350", MainActivity.creditsNum.getText().toString());
		assertEquals("0", MainActivity.betTV.getText().toString());
		assertFalse(BlackJackGameFrag.hit.isEnabled() || BlackJackGameFrag.stay.isEnabled());
		assertFalse(MainActivity.call.isEnabled() || MainActivity.put.isEnabled());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.graph) instanceof GraphFragmentGold);
		ViewGroup graph = (ViewGroup) activity.findViewById(R.id.graph1);
		boolean drawn = false;
		// The graph view sits among graph1's children rather than under an id of its own, so the
		// children are searched.
		for (int i = 0; i < graph.getChildCount(); i++) {
			drawn |= graph.getChildAt(i) instanceof GraphView;
		}
		assertTrue(drawn);
		assertTrue(activity.findViewById(R.id.my_main_banner) instanceof SmartImageView);
		assertEquals("Lemondrop Italic.ttf", font(MainActivity.betTV));
		assertEquals("American Captain.ttf", font(activity.findViewById(R.id.creditText)));
		assertEquals("Calculator.ttf", font(BlackJackGameFrag.timeTv));
	}

	@Test
	public void savedBalanceLoadsAndNoneOrZeroStartsAt350() {
		// A stored 0 is handled like no saved value, and the table starts with 350.
		saveCredits(0);
		open();
		assertEquals("350", MainActivity.creditsNum.getText().toString());
		saveCredits(520);
		open();
		assertEquals(520, MainActivity.credits);
		assertEquals("520", MainActivity.creditsNum.getText().toString());
	}

	@Test
	public void chipsBetStackAndResetClears() {
		open();
		List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
		// Each chip press creates one MediaPlayer. Completing it must release the player, which
		// moves its shadow to END.
		click(R.id.chip1);
		assertEquals(1, sounds.size());
		shadowOf(sounds.get(0)).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(0)).getState());
		click(R.id.chip2);
		click(R.id.chip2);
		// 10 + 50 + 50 = 110 is bet and 350 - 110 = 240 is shown. The stacks hold one 10 chip and
		// two 50 chips.
		assertEquals("110", MainActivity.betTV.getText().toString());
		assertEquals("240", MainActivity.creditsNum.getText().toString());
		assertEquals(1, children(R.id.chip10));
		assertEquals(2, children(R.id.chip50));
		click(R.id.resetBtn);
		assertEquals(0, MainActivity.betMoney);
		assertEquals("0", MainActivity.betTV.getText().toString());
		assertEquals("350", MainActivity.creditsNum.getText().toString());
		assertEquals(0, children(R.id.chip10) + children(R.id.chip50));
	}

	@Test
	public void chipIsTakenOnlyWhileCreditsCoverTheWholeBet() {
		open();
		// chip4 costs more than the 350 balance, so nothing is bet and its stack stays empty.
		click(R.id.chip4);
		assertEquals(0, MainActivity.betMoney);
		click(R.id.chip3);
		click(R.id.chip3);
		click(R.id.chip3);
		click(R.id.chip2);
		// Three 100 chips and one 50 use up the whole 350.
		assertEquals(350, MainActivity.betMoney);
		click(R.id.chip1);
		// A further 10 would exceed the balance, so it is refused and the shown credits stay at 0.
		assertEquals(350, MainActivity.betMoney);
		assertEquals("0", MainActivity.creditsNum.getText().toString());
		assertEquals(0, children(R.id.chip500) + children(R.id.chip10));
	}

	@Test
	public void menuOpensTheInstructions() {
		MainActivity activity = open();
		shadowOf(activity).clickMenuItem(R.id.instructions);
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof InstructionsFrag);
	}

	@Test
	public void bannerShowsTheServedImageAndOpensItsLink() {
		MainActivity activity = open();
		SmartImageView banner = (SmartImageView) activity.findViewById(R.id.my_main_banner);
		waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
		// The banner image loads on a background thread from the local server, hence the wait for
		// a bitmap 320 pixels wide.
		assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		banner.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.casino-games.example/go/game.php", intent.getDataString());
	}

	@Test
	public void balanceIsSavedOnBackAndOnDestroyAndLoadedNextTime() {
		open();
		click(R.id.chip1);
		// The first hand is lost, 350 - 10 = 340. The next chip's 10 is not taken from credits, so
		// back saves 340.
		stay(17, 19);
		click(R.id.chip1);
		table.get().onBackPressed();
		assertEquals(340, PreferenceManager.getDefaultSharedPreferences(table.get()).getInt("credits", 0));
		// Set directly to check that destroying the table saves whatever credits holds. The
		// reopened table shows 290 with no bet carried over.
		MainActivity.credits = 290;
		table.pause().stop().destroy();
		open();
		assertEquals("290", MainActivity.creditsNum.getText().toString());
		assertEquals(0, MainActivity.betMoney);
	}

	@Test
	public void logOffSavesTheUserLogsOutAndReturnsToLogIn() {
		LogInActivity logIn = LogInActivityTest.logIn("player@example.com", "secret12");
		// Starts the table with the exact intent the log-in produced, while a Parse user is
		// current.
		table = Robolectric.buildActivity(MainActivity.class, shadowOf(logIn).getNextStartedActivity()).setup();
		assertNotNull(ParseUser.getCurrentUser());
		click(R.id.button_log_off);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Logging off runs in the background behind a progress dialog and ends by finishing the
		// table.
		waitFor(() -> table.get().isFinishing());
		assertEquals(LogInActivity.class.getName(),
				shadowOf(table.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(ParseUser.getCurrentUser());
	}
}
