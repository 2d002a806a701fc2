/*
 * Tests of the jackpot that follows a won hand. The table is paused so that the shared current
 * value stays where the test sets it. Call or put then starts a six-second countdown, after which
 * the bet is paid three times on the chosen side of 1314.3 and twice otherwise, and the won amount
 * counts up in the dialog.
 */
package game.swiblackjack.app;

import static org.junit.Assert.*;

import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class JackputDialogFragmentTest extends TableTestBase {

	/** Wins a hand and, with the paused graph at the given value, plays call or put to its end. */
	int play(int button, double current) {
		// Returns only this round's change in credits, so successive calls of play can be compared
		// with each other.
		int before = MainActivity.credits;
		// The dealer's 25 busts against the player's 20, so the hand is won and call and put are
		// enabled.
		stay(20, 25);
		GameDataSharedInstance.ParameterData().setValueToPlayOn(1314.3);
		GameDataSharedInstance.ParameterData().setCurrentValue(current);
		click(button);
		// Nine seconds covers the six-second countdown and the payout.
		later(9000);
		countedUp();
		return MainActivity.credits - before;
	}

	@Test
	public void callCountsDownThenPaysAndTheJackpotCountsUp() {
		open();
		table.pause();
		click(R.id.chip3);
		stay(20, 25);
		GameDataSharedInstance.ParameterData().setCurrentValue(1316);
		countDown();
		later(2000);
		// The value 1316 is above 1314.3, so the call pays 3 × 100 = 300: 350 + 300 = 650.
		assertEquals(650, MainActivity.credits);
		// The bet of 100 stays placed for the next hand, so it stays off the shown balance.
		assertEquals(550, MainActivity.creditsShown);
		assertEquals("550", MainActivity.creditsNum.getText().toString());
		assertEquals(300, MainActivity.wonMoney);
		countedUp();
		stay(20, 25);
		countDown();
	}

	/** Presses call and checks each second's clock, up to the last tick before the payout. */
	void countDown() {
		int before = MainActivity.credits;
		click(R.id.button_call);
		assertEquals(View.VISIBLE, BlackJackGameFrag.timeTvLayout.getVisibility());
		List<String> shown = new ArrayList<String>();
		// The first read is immediate and the rest come one second apart. Eight reads cover 00:06
		// down to 00:00 plus one more tick that still shows 00:00, all before credits change.
		for (int i = 0; i < 8; i++) {
			later(i == 0 ? 0 : 1000);
			shown.add(BlackJackGameFrag.timeTv.getText().toString());
		}
		assertEquals(Arrays.asList("00:06", "00:05", "00:04", "00:03", "00:02", "00:01", "00:00", "00:00"), shown);
		assertEquals(before, MainActivity.credits);
	}

	@Test
	public void callAndPutPayThreeTimesOnTheRightSideElseTwice() {
		open();
		table.pause();
		click(R.id.chip3);
		// 1314.4 is above the play-on value, so the call pays 3 × 100. At exactly 1314.3 it pays
		// only 2 × 100, and put mirrors this below the line.
		assertEquals(300, play(R.id.button_call, 1314.4));
		assertEquals(200, play(R.id.button_call, 1314.3));
		assertEquals(300, play(R.id.button_put, 1314.2));
		assertEquals(200, play(R.id.button_put, 1314.3));
	}

	@Test
	public void noStopsTheCountAndReturnsToBetting() {
		open();
		table.pause();
		click(R.id.chip3);
		stay(20, 25);
		click(R.id.button_put);
		later(9000);
		JackputDialogFragment jackpot = jackpot();
		jackpot.getView().findViewById(R.id.button_no).performClick();
		idle();
		assertFalse(jackpot.isAdded());
		// isCancel records that the player declined, which returns the table to betting with both
		// hands cleared.
		assertTrue(jackpot.isCancel);
		assertTrue(table.get().findViewById(R.id.playBtn).isEnabled());
		assertEquals("0", BlackJackGameFrag.pPoints.getText().toString());
		assertEquals("0", BlackJackGameFrag.dPoints.getText().toString());
		assertEquals(0, ((android.view.ViewGroup) table.get().findViewById(R.id.dealersHand)).getChildCount());
		assertEquals(View.INVISIBLE, BlackJackGameFrag.timeTvLayout.getVisibility());
	}
}
