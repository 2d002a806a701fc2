/*
 * Robolectric tests of a blackjack hand. Each test opens the table, bets with a chip, starts a
 * hand and forces each draw by marking every other card as dealt, then checks the points shown,
 * the card images, the credits and the button states. Some tests set point totals directly on the
 * static fields before pressing stay, so the dealer's drawing and the settlement start from a
 * chosen position. Because the dealer draws off the main looper, the stay test polls dealerC from
 * the test thread before waiting on the buttons.
 */
package game.swiblackjack.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;

public class BlackJackGameFragTest extends TableTestBase {

	/**
	 * Each hand layout holds one child image per card, in the order the cards were dealt.
	 */
	ViewGroup hand(int id) {
		return (ViewGroup) table.get().findViewById(id);
	}

	/**
	 * With a single unused card left, the hit can only deal the named card.
	 */
	void hit(String card) {
		leaveOnly(card);
		click(R.id.hit);
	}

	@Test
	public void hitDrawsAnUnusedCardAndShowsItsImageAndPoints() {
		open();
		click(R.id.chip1);
		click(R.id.playBtn);
		hit("4d");
		hit("5l");
		// 4 + 5 = 9.
		assertEquals("9", BlackJackGameFrag.pPoints.getText().toString());
		assertEquals(R.drawable.d4_, image(hand(R.id.yourHand), 0));
		assertEquals(R.drawable.s5_, image(hand(R.id.yourHand), 1));
	}

	@Test
	public void aceSoftensOnceThenABustSettlesTheLoss() {
		open();
		click(R.id.chip3);
		click(R.id.playBtn);
		hit("ah");
		hit("9h");
		hit("jh");
		// The ace counts 11 and the 9 makes 20. The jack would give 30, so the ace drops to 1: 1 +
		// 9 + 10 = 20.
		assertEquals("20", BlackJackGameFrag.pPoints.getText().toString());
		assertEquals(R.drawable.hj_, image(hand(R.id.yourHand), 2));
		// chip3 bets 100, but credits still hold the starting 350 until the hand settles.
		assertEquals(350, MainActivity.credits);
		hit("kh");
		idle();
		// With no ace left to soften, the king takes 20 to 30 and the hand busts: 350 - 100 = 250.
		assertEquals(250, MainActivity.credits);
		assertEquals("0", MainActivity.betTV.getText().toString());
		assertEquals(View.VISIBLE, MainActivity.titleWon.getVisibility());
		assertEquals(R.drawable.losetitle, shadowOf(MainActivity.titleWon.getDrawable()).getCreatedFromResId());
		assertFalse(BlackJackGameFrag.hit.isEnabled());
		assertTrue(table.get().findViewById(R.id.playBtn).isEnabled());
	}

	@Test
	public void aceSoftensAtThirtyOneAndASecondAceCountsOne() {
		open();
		click(R.id.chip1);
		click(R.id.playBtn);
		hit("ah");
		hit("kh");
		hit("kd");
		// 11 + 10 makes 21, and the second king would make 31, so the ace drops to 1: 1 + 10 + 10
		// = 21. Hit stays enabled at 21.
		assertEquals("21", BlackJackGameFrag.pPoints.getText().toString());
		assertTrue(BlackJackGameFrag.hit.isEnabled());
		hit("qd");
		idle();
		// The queen takes the soft 21 to 31 and the hand is lost: 350 - 10 = 340.
		assertEquals(340, MainActivity.credits);
		click(R.id.chip1);
		click(R.id.playBtn);
		hit("ah");
		hit("ad");
		hit("kh");
		// The first ace counts 11 and the second counts 1, giving 12. The king would make 22, so
		// the first ace softens: 1 + 1 + 10 = 12.
		assertEquals("12", BlackJackGameFrag.pPoints.getText().toString());
		assertTrue(BlackJackGameFrag.hit.isEnabled());
	}

	@Test
	public void stayLetsTheDealerDrawUntilPastThePlayer() throws Exception {
		open();
		click(R.id.chip1);
		click(R.id.playBtn);
		BlackJackGameFrag.playerPoints = 19;
		BlackJackGameFrag.dealerPoints = 17;
		leaveOnly("4d");
		table.get().findViewById(R.id.stay).performClick();
		// The loop polls up to 100 times, 10 ms apart, while the dealer's thread draws, then waits
		// for play to be enabled again.
		for (int i = 0; i < 100 && BlackJackGameFrag.dealerC != 4; i++) {
			Thread.sleep(10);
		}
		waitFor(() -> table.get().findViewById(R.id.playBtn).isEnabled());
		// The dealer's 17 plus the 4 of diamonds makes 21, which beats the player's 19: 350 - 10 =
		// 340.
		assertEquals("21", BlackJackGameFrag.dPoints.getText().toString());
		assertEquals(R.drawable.d4_, image(hand(R.id.dealersHand), 0));
		assertEquals(340, MainActivity.credits);
		// An ace that would take the dealer's 18 past 21 counts 1: 19 against 19 is a push.
		click(R.id.chip1);
		leaveOnly("ah");
		stay(19, 18);
		assertEquals("19", BlackJackGameFrag.dPoints.getText().toString());
		assertEquals(340, MainActivity.credits);
		assertFalse(MainActivity.call.isEnabled());
	}

	@Test
	public void dealerOutcomesPushLoseAndWin() {
		open();
		click(R.id.chip1);
		stay(18, 18);
		assertEquals(350, MainActivity.credits);
		assertEquals(10, MainActivity.betMoney);
		stay(17, 19);
		assertEquals(340, MainActivity.credits);
		assertEquals(0, MainActivity.betMoney);
		assertFalse(MainActivity.call.isEnabled());
		click(R.id.chip1);
		stay(20, 25);
		assertTrue(MainActivity.call.isEnabled());
		assertFalse(table.get().findViewById(R.id.playBtn).isEnabled());
	}

	@Test
	public void winShowsTheDialogAndCallAndPutBlink() {
		open();
		click(R.id.chip1);
		leaveOnly("5h");
		stay(21, 20);
		YouWonDialogFragment won = (YouWonDialogFragment) table.get().getSupportFragmentManager().findFragmentByTag("");
		assertTrue(won.getDialog().isShowing());
		assertTrue(MainActivity.call.isEnabled() && MainActivity.put.isEnabled());
		int put = shadowOf(MainActivity.put.getDrawable()).getCreatedFromResId();
		later(900);
		assertNotEquals(put, shadowOf(MainActivity.put.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, BlackJackGameFrag.timeTvLayout.getVisibility());
		won.getView().findViewById(R.id.ok_won).performClick();
		idle();
		assertFalse(won.isAdded());
	}
}
