/*
 * Plays the dealer's hand on a background thread once the player stops drawing. It keeps drawing
 * unused cards from BlackJackGameFrag's shared deck, 700 ms apart, until the dealer's total is no
 * longer below the player's or passes 21. Each draw is recorded in BlackJackGameFrag's static
 * fields, and the new total is posted to the dealer's points view. At the end it posts the result
 * decision to the handler's thread, which then posts the matching MainActivity outcome and ends
 * the game.
 */
package game.swiblackjack.app;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

public class DrowCardThread extends Thread {

	Handler handler;
	TextView dPoints;
	int dealerPoints, playerPoints, RandomD;
	/**
	 * max - low is 52, so dealerRandomaizCard yields indexes 0 to 51; the deck is read at that
	 * index, so it needs at least 52 entries.
	 */
	private final int max = 52, low = 0;

	MainActivity mainActivity = new MainActivity();
	Context context;
	BlackJackGameFrag blackJackGameFrag = new BlackJackGameFrag();
	/**
	 * Static, so an ace counted as 11 stays recorded across DrowCardThread instances, not just
	 * within this hand.
	 */
	static boolean isDAce;
	boolean flagD;

	public DrowCardThread(Handler handler, TextView dPoints, int dealerPoints,
			int playerPoints, Context context) {
		this.handler = handler;
		this.dPoints = dPoints;
		this.dealerPoints = dealerPoints;
		this.playerPoints = playerPoints;
		this.context = context;

	}

	@Override
	public void run() {
		try {
			// enter will run only if dealer's cards are less than players and
			// not exceeding 21
			while (playerPoints > dealerPoints && dealerPoints <= 21) {

				dealerDrowCard();
				Thread.sleep(700);

			}

			// Cleared before the result is posted, so the flag is already false when the outcome
			// actions run.
			BlackJackGameFrag.isFinished = false;
			// The branches are tested in order, so a 21-21 tie is a push before "dealer has 21"
			// can count as a loss. Example: dealer 22, player 20 skips the 21 checks and wins
			// through dealerPoints > 21.
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (dealerPoints == 21 && playerPoints == 21) {
						System.out.println("both win");
						handler.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.pushCase();
								BlackJackGameFrag.endGame();

							}
						});
					} else if (dealerPoints == 21) {

						handler.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.loseCase();

							}
						});
						System.out.println("dealerPoints == 21");
						BlackJackGameFrag.endGame();
					} else if (playerPoints == 21) {
						System.out.println("playerPoints == 21");

						handler.post(new Runnable() {
							@Override
							public void run() {
								mainActivity.wonCase(context);
								BlackJackGameFrag.endGame();
							}
						});
					} else if (dealerPoints > 21) { // cheak if dealer exceeding
													// 21 and player didn't win
						// automatically (because he has 21 also)
						System.out.println("dealerPoints>21");
						handler.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.showWinLoseTitel(true);
								mainActivity.wonCase(context);

							}
						});
						BlackJackGameFrag.endGame();
					} else if (playerPoints > dealerPoints) {
						System.out.println("playerPoints > dealerPoints");
						handler.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.showWinLoseTitel(true);
								mainActivity.wonCase(context);

							}
						});
						BlackJackGameFrag.endGame();
					} else if (playerPoints == dealerPoints) {
						System.out.println("both win  p==d");
						handler.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.pushCase();
								BlackJackGameFrag.endGame();

							}
						});
					} else if (playerPoints < dealerPoints) {
						System.out.println("playerPoints < dealerPoints");
						BlackJackGameFrag.endGame();
						handler.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.loseCase();

							}
						});
					} else {
						BlackJackGameFrag.endGame();
						System.out.println("both won");
					}
				}
			});

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	// ****************** Auto dealer drow card method
	// ******************************
	public void dealerDrowCard() {
		flagD = true;
		// Re-picks a random index until it finds a card not yet in cardIn; the continue skips
		// scoring for a card already dealt.
		while (flagD) {

			dealerRandomaizCard();

			Card card = BlackJackGameFrag.deck.get(RandomD);
			if (!BlackJackGameFrag.cardIn.contains(card)) {
				BlackJackGameFrag.cardIn.add(card);
				flagD = false;
				System.out.println("D got" + card.getName());

				// Both the dealer and the player read these shared static fields, so they hold the
				// dealer's last card only until something else overwrites them.
				BlackJackGameFrag.dealerC = card.getNum();
				BlackJackGameFrag.dealerS = card.getShape();

			} else {
				System.out.println("D didnt got " + card.getName());
				continue;

			}

			System.out.println("TOTAL D: " + dealerPoints);

			// Face cards 11 to 13 count 10. An ace counts 11, or 1 while an ace already counts 11;
			// a bust with an ace at 11 counts that ace as 1, as in the player's hand.
			if (BlackJackGameFrag.dealerC == 11 || BlackJackGameFrag.dealerC == 12 || BlackJackGameFrag.dealerC == 13) {
				BlackJackGameFrag.dcardValue = 10;
			} else if (BlackJackGameFrag.dealerC == 1) {
				// First ace: 11, and isDAce becomes true; a second ace while the first still
				// counts 11 adds 1, so A+A gives 12.
				BlackJackGameFrag.dcardValue = isDAce ? 1 : 11;
				isDAce = true;

			} else {
				BlackJackGameFrag.dcardValue = card.getNum();
			}

			dealerPoints += BlackJackGameFrag.dcardValue;
			// Example: 15 with an ace at 11, then a 9, gives 24; it drops to 14 and the flag
			// clears, so a later ace counts 11 again.
			if (dealerPoints > 21 && isDAce) {
				dealerPoints -= 10;
				isDAce = false;
			}
			// The view is changed only on the handler's thread, and dealerPoints is read when the
			// runnable runs, so the text can show a total from a later draw.
			handler.post(new Runnable() {

				@Override
				public void run() {
					dPoints.setText(dealerPoints + "");

				}
			});

		}
	}

	// Method that randomize a card for the dealer
	private void dealerRandomaizCard() {
		RandomD = (int) (Math.random() * (max - low));
	}

}
