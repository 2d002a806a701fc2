/*
 * Plays one blackjack hand inside a fragment: a background thread fills a 52-card deck, each hit
 * draws an undealt card at random, scores it with one ace softening, and shows its image in an
 * overlapping row. Stay hands the dealer turn to DrowCardThread and starts a thread that posts a
 * dealer card image every 800 ms while isFinished stays true. Scores, flags, views and counters
 * are static, shared with MainActivity and DrowCardThread, and endGame resets the hand state.
 * cardIn lists every card dealt in the hand, so draws skip cards already out.
 */
package game.swiblackjack.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as the click listener for both buttons; onClick tells them apart by view id.
 */
public class BlackJackGameFrag extends Fragment implements View.OnClickListener {

	/**
	 * These views are static, so each new onCreateView overwrites them for every reader of the
	 * class.
	 */
	public static Button stay, hit;
	public static TextView pPoints;
	public static TextView dPoints;
	static TextView timeTv;
	static LinearLayout timeTvLayout;
	/**
	 * playerPoints and dealerPoints are running totals; cardNum and cardNum1 count the player and
	 * dealer images placed in this hand and choose each next image's margin. endGame sets both
	 * counters back to 0.
	 */
	static int playerPoints = 0, dealerPoints = 0, cardNum = 0, cardNum1 = 0;
	/**
	 * playerC and pcardValue hold the number (1 to 13) and the points of the player's latest card;
	 * addCardPlayer reads playerC with playerS to pick the image, and the dealer image thread
	 * reads dealerC.
	 */
	static int playerC, dcardValue, pcardValue, dealerC;
	/**
	 * max and low bound the random deck index built in playerRandomaizCard.
	 */
	private final int max = 52;
	/**
	 * isAce is set when the player draws an ace and is cleared after one bust softening or by
	 * endGame. isFinished is true from stay until endGame and keeps MakingImageCardDealer looping.
	 */
	static boolean isAce, isFinished;
	private final int low = 0;
	Context context;
	/**
	 * deck holds the 52 cards in the fixed order built once by MakingDeckThread; cardIn holds the
	 * cards dealt in the current hand and is emptied by endGame.
	 */
	public static ArrayList<Card> deck;
	public static ArrayList<Card> cardIn;
	/**
	 * flagP keeps PlayerDrowCard retrying until it finds a card that is not in cardIn.
	 */
	private boolean flagP;
	private boolean flagD;
	/**
	 * RandomP holds the index chosen by the last playerRandomaizCard call.
	 */
	private int RandomP;
	private int RandomD;
	/**
	 * dealerS is the shape code that the dealer image thread reads when it places a card; playerS
	 * below is the shape of the player's latest card.
	 */
	static String pCardName, dealerS;
	String playerS;
	/**
	 * The last computed player and dealer image margins, in pixels, after tripling.
	 */
	static int cardMarging, cardMarging1;
	/**
	 * Created in onCreateView on the main thread, so runnables posted through it, including those
	 * from MakingImageCardDealer, run on the UI thread.
	 */
	private Handler handler;

	TextView player, dealer;
	MainActivity mainActivity = new MainActivity();
	public static TextView gameTitle;
	View view;
	/**
	 * Each stays null until the first card image of its side is added.
	 */
	static RelativeLayout playerHand, dealerHand;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Both lists are built before the deck thread starts, since that thread adds to deck at
		// once; a new fragment replaces the static lists for every reader.
		cardIn = new ArrayList<Card>();
		deck = new ArrayList<Card>();
		// The deck is filled off the main thread; draws read deck by index, so they need all 52
		// cards present, and deck.get past the current size throws IndexOutOfBoundsException.
		MakingDeckThread deckThread = new MakingDeckThread();
		deckThread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.blackjeck_game, container, false);
		hit = (Button) view.findViewById(R.id.hit);
		stay = (Button) view.findViewById(R.id.stay);
		pPoints = (TextView) view.findViewById(R.id.pNum);
		dPoints = (TextView) view.findViewById(R.id.dNum);
		dealer = (TextView) view.findViewById(R.id.dealer);
		player = (TextView) view.findViewById(R.id.player);
		timeTv = (TextView) view.findViewById(R.id.timeTv);
		handler = new Handler();
		hit.setOnClickListener(this);
		stay.setOnClickListener(this);
		Typeface calc = Typeface.createFromAsset(getActivity().getAssets(),
				"Calculator.ttf");
		Typeface lemon = Typeface.createFromAsset(getActivity().getAssets(),
				"Lemondrop Italic.ttf");
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"American Captain.ttf");
		// The language name is asked for in English, for example "German" on a German device. For
		// the four names listed, the custom fonts are left off the labels and buttons.
		String langu = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
		if (!langu.equalsIgnoreCase("Russian")
				&& !langu.equalsIgnoreCase("French")
				&& !langu.equalsIgnoreCase("Arabic")
				&& !langu.equalsIgnoreCase("German")) {
			player.setTypeface(font);
			dealer.setTypeface(font);
			hit.setTypeface(lemon);
			stay.setTypeface(lemon);
		}
		// The time panel starts hidden; its text view gets the calculator font whatever the device
		// language.
		timeTvLayout = (LinearLayout) view.findViewById(R.id.timeTvLayout);
		timeTvLayout.setVisibility(View.INVISIBLE);
		timeTv.setTypeface(calc);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hit:
			// The card is drawn and scored before its image is added, because addCardPlayer reads
			// the playerC and playerS that PlayerDrowCard sets.
			PlayerDrowCard();
			addCardPlayer();
			try {
				// The card sound is prepared before each start; a failed prepare is only printed
				// and start is still called.
				MainActivity.cardsSound.prepare();
			} catch (IllegalStateException e) {
				System.out.println("erorr mediaplaayer card");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			MainActivity.cardsSound.start();
			// Outcomes are tested in this order: both at 21, both over 21, dealer over 21, then
			// player over 21. For example, dealer 23 with player 18 takes the third branch as a
			// player win; with both at or below 21 and not both at 21, no branch runs and the hand
			// goes on.
			if (dealerPoints == 21 && playerPoints == 21) {
				System.out.println("both win");
			} else if (dealerPoints > 21 && playerPoints > 21) {
				System.out.println("both Lose");
			} else if (dealerPoints > 21) {
				// wonCase is queued on the main thread, and onClick already runs on that thread,
				// so endGame below finishes before wonCase runs; the lose branches post loseCase
				// the same way.
				handler.post(new Runnable() {					
					@Override
					public void run() {						
						mainActivity.wonCase(getActivity());
					}
				});
				System.out.println("player won!!!!!");
				endGame();

			} else if (playerPoints > 21) {
				System.out.println("playerPoints > 21");
				// With no ace counted as 11, a bust loses at once.
				if (!isAce) {
					handler.post(new Runnable() {					
						@Override
						public void run() {						
							mainActivity.loseCase();
						}
					});
					
					endGame();

				} else {
					// A bust with an ace counted as 11 is softened once by counting that ace as 1.
					// For example, 11 + 9 + 5 = 25 becomes 15, and 11 + 10 + 10 = 31 becomes 21.
					// isAce is then cleared, so a second bust ends the hand.
					if ((playerPoints - 10) <= 21) {
						playerPoints -= 10;
						pPoints.setText(playerPoints + "");
						isAce = false;

					} else {
						handler.post(new Runnable() {					
							@Override
							public void run() {						
								mainActivity.loseCase();
							}
						});
						endGame();
					}
				}
			}
			break;
		case R.id.stay:
			// isFinished must be true before MakingImageCardDealer starts, since its loop runs
			// only while the flag holds; endGame sets it false, which ends that loop.
			isFinished = true;
			MainActivity.hideGameKeys();						
			// DrowCardThread gets dealerPoints and playerPoints as int values, so it sees the
			// totals as they stand now; later changes to the static fields don't reach those
			// parameters.
			DrowCardThread dcThread = new DrowCardThread(handler, dPoints,
					dealerPoints, playerPoints, getActivity());
			dcThread.start();
			MakingImageCardDealer cardDealer = new MakingImageCardDealer();
			cardDealer.start();
			break;

		}
	}

	/**
	 * Draws and scores one player card; unlike a hit, it adds no card image and plays no sound.
	 */
	public void startGame() {
		PlayerDrowCard();
	}

	/**
	 * Picks random indexes until one names a card not in cardIn, then records it there, keeps its
	 * number and shape in playerC and playerS, and adds its points to playerPoints and the pPoints
	 * label. Numbers 11 to 13 score 10 and 2 to 10 score their own number.
	 */
	private void PlayerDrowCard() {
		flagP = true;
		while (flagP) {
			playerRandomaizCard();
			Card card = deck.get(RandomP);
			// A card already dealt this hand is rejected and another index is tried.
			if (!cardIn.contains(card)) {
				cardIn.add(card);
				flagP = false;
				System.out.println("P got :" + card.getName());
				System.out.println("TOTAL P: " + playerPoints);
				playerC = card.getNum(); // 1-13
				playerS = card.getShape();
				// The ace first counts as 11. isAce records that a later bust may take 10 off the
				// total; while it is set, a further ace counts 1, since two aces at 11 would bust.
				if (playerC == 1) {
					pcardValue = isAce ? 1 : 11;
					isAce = true;
				} else if (playerC == 11 || playerC == 12 || playerC == 13) {
					pcardValue = 10; // get 10 point for J/Q/K.
				} else {
					pcardValue = playerC;
				}
				playerPoints += pcardValue;
				pPoints.setText(playerPoints + "");
			} else
				System.out.println("P didnt got: " + card.getName());
		}
	}

	private void playerRandomaizCard() {
		// Math.random() lies in [0, 1), so times 52, minus 0 and cut to int gives 0 to 51: 0.5
		// gives 26 and 0.999 gives 51.
		RandomP = (int) (Math.random() * max - low);
	}

	/**
	 * Resets the hand for the next deal: cardIn is emptied so every card can be drawn again, both
	 * image counters return to 0 so the next images start at margin 0, and isAce and
	 * DrowCardThread.isDAce are cleared. Clearing isFinished stops MakingImageCardDealer. Card
	 * images remain on screen; removeCards clears them.
	 */
	static void endGame() {
		cardIn.clear();
		isFinished = false;
		cardNum = 0;
		cardNum1 = 0;
		isAce = false;
		DrowCardThread.isDAce = false;
		// Only a balance of exactly 0 is refilled; creditsShown and the creditsNum label are set
		// to the same 25.
		if (MainActivity.credits == 0) {
			MainActivity.credits = 25;
			MainActivity.creditsShown = MainActivity.credits;
			MainActivity.creditsNum
					.setText(MainActivity.credits + "");
		}
		MainActivity.hideGameKeys();
	}

	/**
	 * playerHand and dealerHand stay null until the first card image is added, so the checks avoid
	 * clearing layouts that were never looked up.
	 */
	public static void removeCards() {
		if (playerHand != null) {
			playerHand.removeAllViews();
		}
		if (dealerHand != null) {
			dealerHand.removeAllViews();
		}
	}

	/**
	 * Places a dealer card. The shape codes are "l", "d", "c" and "h", and num runs from 1 to 13.
	 * A pair that matches no branch leaves the image empty.
	 */
	public void addCardDealer(int num, String shape) {
		ImageView iv = new ImageView(getActivity());
		if (num == 1) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s1_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d1_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c1_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h1_);
			}

		} else if (num == 2) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s2_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d2_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c2_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h2_);
			}
		} else if (num == 3) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s3_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d3_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c3_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h3_);
			}
		} else if (num == 4) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s4_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d4_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c4_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h4_);
			}
		} else if (num == 5) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s5_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d5_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c5_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h5_);
			}
		} else if (num == 6) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s6_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d6_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c6_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h6_);
			}
		} else if (num == 7) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s7_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d7_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c7_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h7_);
			}
		} else if (num == 8) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s8_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d8_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c8_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h8_);
			}
		} else if (num == 9) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s9_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d9_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c9_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h9_);
			}
		} else if (num == 10) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.s10);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.d10);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.c10);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.h10);
			}
		} else if (num == 11) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.sj_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.dj_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.cj_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.hj_);
			}
		} else if (num == 12) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.sq_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.dq_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.cq_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.hq_);
			}
		} else if (num == 13) {
			if (shape.equals("l")) {
				iv.setImageResource(R.drawable.sk_);
			} else if (shape.equals("d")) {
				iv.setImageResource(R.drawable.dk_);
			} else if (shape.equals("c")) {
				iv.setImageResource(R.drawable.ck_);
			} else if (shape.equals("h")) {
				iv.setImageResource(R.drawable.hk_);
			}
		}

		// The from_middle animation is set on each new image so it plays as the image is added.
		Animation flipin = AnimationUtils.loadAnimation(getActivity(),
				R.animator.from_middle);

		// The dealer layout is looked up again on each call, which also sets dealerHand for removeCards.
		dealerHand = (RelativeLayout) view.findViewById(R.id.dealersHand); // dealer
		// hand(cards)
		// relative layout
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// For cardNum1 0 to 7 the margin grows 15 per card and is tripled below: the fourth card
		// (cardNum1 3) gets 45 × 3 = 135 px. cardNum1 is shared with MakingImageCardDealer, so
		// both keep one count.
		if (cardNum1 == 0) {
			cardMarging1 = 0;
			cardNum1++;
		} else if (cardNum1 == 1) {
			cardMarging1 = 15;
			cardNum1++;
		} else if (cardNum1 == 2) {
			cardMarging1 = 30;
			cardNum1++;
		} else if (cardNum1 == 3) {
			cardMarging1 = 45;
			cardNum1++;
		} else if (cardNum1 == 4) {
			cardMarging1 = 60;
			cardNum1++;
		} else if (cardNum1 == 5) {
			cardMarging1 = 75;
			cardNum1++;
		} else if (cardNum1 == 6) {
			cardMarging1 = 90;
			cardNum1++;
		} else if (cardNum1 == 7) {
			cardMarging1 = 105;
			cardNum1++;
		}

		cardMarging1 *= 3;
		// Here the offset goes on the right margin, while addCardPlayer and the dealer image
		// thread use the left margin.
		lp.setMargins(0, 0, cardMarging1, 0);
		iv.setAnimation(flipin);
		dealerHand.addView(iv, lp);
	}

	/**
	 * Shows the player's latest card, picked from playerC and playerS as set by the last
	 * PlayerDrowCard, in playerHand; an unmatched number or shape leaves the image empty.
	 */
	public void addCardPlayer() {
		ImageView iv = new ImageView(getActivity());
		if (playerC == 1) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s1_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d1_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c1_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h1_);
			}

		} else if (playerC == 2) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s2_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d2_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c2_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h2_);
			}
		} else if (playerC == 3) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s3_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d3_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c3_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h3_);
			}
		} else if (playerC == 4) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s4_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d4_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c4_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h4_);
			}
		} else if (playerC == 5) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s5_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d5_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c5_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h5_);
			}
		} else if (playerC == 6) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s6_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d6_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c6_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h6_);
			}
		} else if (playerC == 7) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s7_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d7_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c7_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h7_);
			}
		} else if (playerC == 8) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s8_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d8_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c8_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h8_);
			}
		} else if (playerC == 9) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s9_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d9_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c9_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h9_);
			}
		} else if (playerC == 10) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.s10);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.d10);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.c10);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.h10);
			}
		} else if (playerC == 11) {
				if (playerS.equals("l")) {
					iv.setImageResource(R.drawable.sj_);
				} else if (playerS.equals("d")) {
					iv.setImageResource(R.drawable.dj_);
				} else if (playerS.equals("c")) {
					iv.setImageResource(R.drawable.cj_);
				} else if (playerS.equals("h")) {
					iv.setImageResource(R.drawable.hj_);
				}
		} else if (playerC == 12) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.sq_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.dq_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.cq_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.hq_);
			}
		} else if (playerC == 13) {
			if (playerS.equals("l")) {
				iv.setImageResource(R.drawable.sk_);
			} else if (playerS.equals("d")) {
				iv.setImageResource(R.drawable.dk_);
			} else if (playerS.equals("c")) {
				iv.setImageResource(R.drawable.ck_);
			} else if (playerS.equals("h")) {
				iv.setImageResource(R.drawable.hk_);
			}
		}

		Animation flipin = AnimationUtils.loadAnimation(getActivity(),
				R.animator.from_middle);

		// Looking up the player layout here also sets playerHand for removeCards.
		playerHand = (RelativeLayout) view.findViewById(R.id.yourHand); // player hand
		// (cards)
		// relative layout
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// For cardNum 0 to 9 the left margin is 15 px per earlier card, tripled: the third card
		// (cardNum 2) gets 30 × 3 = 90 px and the tenth gets 135 × 3 = 405 px, so cards sit in an
		// overlapping row.
		if (cardNum == 0) {
			cardMarging = 0;
			cardNum++;
		} else if (cardNum == 1) {
			cardMarging = 15;
			cardNum++;
		} else if (cardNum == 2) {
			cardMarging = 30;
			cardNum++;
		} else if (cardNum == 3) {
			cardMarging = 45;
			cardNum++;
		} else if (cardNum == 4) {
			cardMarging = 60;
			cardNum++;
		} else if (cardNum == 5) {
			cardMarging = 75;
			cardNum++;
		} else if (cardNum == 6) {
			cardMarging = 90;
			cardNum++;
		} else if (cardNum == 7) {
			cardMarging = 105;
			cardNum++;
		} else if (cardNum == 8) {
			cardMarging = 120;
			cardNum++;
		} else if (cardNum == 9) {
			cardMarging = 135;
			cardNum++;
		}
		cardMarging *= 3;
		lp.setMargins(cardMarging, 0, 0, 0);
		iv.setAnimation(flipin);
		playerHand.addView(iv, lp);
	}

	/**
	 * Adds 52 cards: numbers 2 to 13 and then 1, each in the four shape codes, so indexes 0 to 3
	 * are the 2s and 48 to 51 the aces. Each card gets a shape code, a number, null and a name
	 * string.
	 */
	class MakingDeckThread extends Thread {
		@Override
		public void run() {
			deck.add(new Card("l", 2, null, "2l"));
			deck.add(new Card("d", 2, null, "2d"));
			deck.add(new Card("c", 2, null, "2c"));
			deck.add(new Card("h", 2, null, "2h"));

			deck.add(new Card("l", 3, null, "3l"));
			deck.add(new Card("d", 3, null, "3d"));
			deck.add(new Card("c", 3, null, "3c"));
			deck.add(new Card("h", 3, null, "3h"));

			deck.add(new Card("l", 4, null, "4l"));
			deck.add(new Card("d", 4, null, "4d"));
			deck.add(new Card("c", 4, null, "4c"));
			deck.add(new Card("h", 4, null, "4h"));

			deck.add(new Card("l", 5, null, "5l"));
			deck.add(new Card("d", 5, null, "5d"));
			deck.add(new Card("c", 5, null, "5c"));
			deck.add(new Card("h", 5, null, "5h"));

			deck.add(new Card("l", 6, null, "6l"));
			deck.add(new Card("d", 6, null, "6d"));
			deck.add(new Card("c", 6, null, "6c"));
			deck.add(new Card("h", 6, null, "6h"));

			deck.add(new Card("l", 7, null, "7l"));
			deck.add(new Card("d", 7, null, "7d"));
			deck.add(new Card("c", 7, null, "7c"));
			deck.add(new Card("h", 7, null, "7h"));

			deck.add(new Card("l", 8, null, "8l"));
			deck.add(new Card("d", 8, null, "8d"));
			deck.add(new Card("c", 8, null, "8c"));
			deck.add(new Card("h", 8, null, "8h"));

			deck.add(new Card("l", 9, null, "9l"));
			deck.add(new Card("d", 9, null, "9d"));
			deck.add(new Card("c", 9, null, "9c"));
			deck.add(new Card("h", 9, null, "9h"));

			deck.add(new Card("l", 10, null, "10l"));
			deck.add(new Card("d", 10, null, "10d"));
			deck.add(new Card("c", 10, null, "10c"));
			deck.add(new Card("h", 10, null, "10h"));
			// 10, 11(j), 12(q), 13(k).
			deck.add(new Card("l", 11, null, "jl"));
			deck.add(new Card("d", 11, null, "j1d"));
			deck.add(new Card("c", 11, null, "jc"));
			deck.add(new Card("h", 11, null, "jh"));

			deck.add(new Card("l", 12, null, "ql"));
			deck.add(new Card("d", 12, null, "qd"));
			deck.add(new Card("c", 12, null, "qc"));
			deck.add(new Card("h", 12, null, "qh"));

			deck.add(new Card("l", 13, null, "kl"));
			deck.add(new Card("d", 13, null, "kd"));
			deck.add(new Card("c", 13, null, "kc"));
			deck.add(new Card("h", 13, null, "kh"));
			// ace as 1.
			deck.add(new Card("l", 1, null, "al"));
			deck.add(new Card("d", 1, null, "ad"));
			deck.add(new Card("c", 1, null, "ac"));
			deck.add(new Card("h", 1, null, "ah"));

		}

	}

	/**
	 * While isFinished holds, posts one dealer card image to the main thread every 800 ms. Each
	 * runnable reads dealerC and dealerS as they are when it runs, plays the card sound, picks the
	 * image as addCardDealer does, and places it from the shared cardNum1.
	 */
	class MakingImageCardDealer extends Thread {
		@Override
		public void run() {
			// Once endGame clears isFinished, the loop exits at its next check, at most 800 ms
			// later; runnables already posted still run.
			while (isFinished) {
				try {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ImageView iv = new ImageView(getActivity());
							System.out.println(dealerC + " dealerC");
							System.out.println(dealerS + " dealerS");
							try {
								// The sound is prepared again for each dealer card; a failed
								// prepare is only printed and start is still called.
								MainActivity.cardsSound.prepare();
							} catch (IllegalStateException e) {
								System.out.println("erorr mediaplaayer card");
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							MainActivity.cardsSound.start();

							// An unmatched number or shape leaves the image empty, as in
							// addCardDealer.
							if (dealerC == 1) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s1_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d1_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c1_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h1_);
								}
							} else if (dealerC == 2) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s2_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d2_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c2_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h2_);
								}
							} else if (dealerC == 3) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s3_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d3_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c3_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h3_);
								}
							} else if (dealerC == 4) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s4_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d4_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c4_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h4_);
								}
							} else if (dealerC == 5) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s5_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d5_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c5_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h5_);
								}
							} else if (dealerC == 6) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s6_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d6_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c6_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h6_);
								}
							} else if (dealerC == 7) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s7_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d7_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c7_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h7_);
								}
							} else if (dealerC == 8) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s8_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d8_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c8_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h8_);
								}
							} else if (dealerC == 9) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s9_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d9_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c9_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h9_);
								}
							} else if (dealerC == 10) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.s10);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.d10);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.c10);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.h10);
								}
							} else if (dealerC == 11) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.sj_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.dj_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.cj_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.hj_);
								}
							} else if (dealerC == 12) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.sq_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.dq_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.cq_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.hq_);
								}
							} else if (dealerC == 13) {
								if (dealerS.equals("l")) {
									iv.setImageResource(R.drawable.sk_);
								} else if (dealerS.equals("d")) {
									iv.setImageResource(R.drawable.dk_);
								} else if (dealerS.equals("c")) {
									iv.setImageResource(R.drawable.ck_);
								} else if (dealerS.equals("h")) {
									iv.setImageResource(R.drawable.hk_);
								}
							}
							Animation flipin = AnimationUtils.loadAnimation(
									getActivity(), R.animator.from_middle);

							dealerHand = (RelativeLayout) view
									.findViewById(R.id.dealersHand);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							// Same steps as the player row: for cardNum1 0 to 9 the margin is 15
							// per card, tripled, so the sixth dealer card (cardNum1 5) gets 75 × 3
							// = 225 px.
							if (cardNum1 == 0) {
								cardMarging1 = 0;
								cardNum1++;
							} else if (cardNum1 == 1) {
								cardMarging1 = 15;
								cardNum1++;
							} else if (cardNum1 == 2) {
								cardMarging1 = 30;
								cardNum1++;
							} else if (cardNum1 == 3) {
								cardMarging1 = 45;
								cardNum1++;
							} else if (cardNum1 == 4) {
								cardMarging1 = 60;
								cardNum1++;
							} else if (cardNum1 == 5) {
								cardMarging1 = 75;
								cardNum1++;
							} else if (cardNum1 == 6) {
								cardMarging1 = 90;
								cardNum1++;
							} else if (cardNum1 == 7) {
								cardMarging1 = 105;
								cardNum1++;
							} else if (cardNum1 == 8) {
								cardMarging1 = 120;
								cardNum1++;
							} else if (cardNum1 == 9) {
								cardMarging1 = 135;
								cardNum1++;
							}
							cardMarging1 *= 3;
							// The offset goes on the left margin, and a 20 px top margin moves
							// these images down.
							lp.setMargins(cardMarging1, 20, 0, 0);
							iv.setAnimation(flipin);
							dealerHand.addView(iv, lp);

						}
					});
					// The 800 ms sleep spaces the dealer cards; an interrupt only prints its trace
					// and the loop continues.
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
