/*
 * Runs one table screen that combines chip betting, a blackjack round hosted in BlackJackGameFrag,
 * and a follow-up call/put round whose timer and payout are handled here. The balance is stored in
 * default SharedPreferences under "credits" and loaded in onCreate. Chip taps only lower the
 * displayed balance, and the stored balance changes when a round is settled. State is kept in
 * static fields so that BlackJackGameFrag and the dialog fragments can call the static helpers and
 * reach these views. Those helpers only work after onCreate has assigned the fields. After
 * wonCase, pressing call or put starts an eight-second countdown, and its onFinish pays out two or
 * three times the bet.
 */
package game.swiblackjack.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.IOException;
import java.util.Locale;

/**
 * Most views and counters are static, so all of them are shared by every instance and point at the
 * views of the latest activity created.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener{
	TextView creditsText;
	public static SharedPreferences sp;
	/**
	 * Committed balance that gets persisted. Bets do not lower it; it changes only when a round is
	 * settled in loseCase or in the payout in playForJackput.
	 */
	public static int credits;
	/**
	 * Total of the chips placed this round. Reset, loseCase and a new table set it back to zero,
	 * but the call/put payout leaves it as it is.
	 */
	public static int betMoney;
	static TextView creditsNum;
	static TextView betTV;
	/**
	 * Balance shown during betting, which is credits minus betMoney. loseCase copies it into
	 * credits, and that copy is how the bet is deducted.
	 */
	public static int creditsShown = 0;
	public static int wonMoney;
	TextView betText;
	LinearLayout titelPlace;
	static RelativeLayout chipPlace;
	static boolean isInvs = false;
	/**
	 * Upward offset in pixels of the top chip image in each denomination's stack. It grows by 7
	 * for each chip and stops growing at 70.
	 */
	static int chipMarging1 = 0;
	static int chipMarging2 = 0;
	static int chipMarging3 = 0;
	static int chipMarging4 = 0;
	static RelativeLayout chip10;
	static RelativeLayout chip50;
	static RelativeLayout chip100;
	static RelativeLayout chip500;
	static ImageView titleWon;
	static ImageView titleLose;
	MediaPlayer soundClock;
	static MediaPlayer cardsSound;
	static MediaPlayer pointSound;
	static Context context;
	private static Button resetBtn;
	private static Button playBtn;
	static Handler handler;
	static FragmentManager fm;
	RelativeLayout rld;
	private SmartImageView myImageBanner;
	private static Button logOff;

	/**
	 * Blinks the call and put images after a win. Pressing call or put cancels it.
	 */
	static CountDownTimer graphTimer;
	static Animation slideDown;

	static Animation rotAnim;
	/**
	 * Step of the countdown display, from 1 to 7. Each countdown sets it to 1 when it starts; after
	 * "00:00" it goes past 7, so a further tick changes nothing.
	 */
	int countdownStep = 1;
	GraphFragmentGold fragmentGold;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	
	/**
	 * Set by the call or put click before the countdown starts, and read about eight seconds later
	 * in onFinish to choose the win test.
	 */
	boolean isCall;
	
	Boolean firstBet = true;

	static ImageButton chip1;
	static ImageButton chip2;
	static ImageButton chip3;
	static ImageButton chip4;
	static ImageButton call;
	static ImageButton put;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Kept in a static field so that wonCase and the payout can show dialog fragments.
		fm = getSupportFragmentManager();
		context = getApplicationContext();


		myImageBanner = (SmartImageView)findViewById(R.id.my_main_banner);
		myImageBanner.setImageUrl("http://www.casino-games.example/images/gamebanner.png");
		myImageBanner.setOnClickListener(this);

		chip1 = (ImageButton) findViewById(R.id.chip1);
		chip2 = (ImageButton) findViewById(R.id.chip2);
		chip3 = (ImageButton) findViewById(R.id.chip3);
		chip4 = (ImageButton) findViewById(R.id.chip4);
		call = (ImageButton) findViewById(R.id.button_call);
		put = (ImageButton) findViewById(R.id.button_put);

		resetBtn = (Button) findViewById(R.id.resetBtn);
		playBtn = (Button) findViewById(R.id.playBtn);
		logOff = (Button) findViewById(R.id.button_log_off);
		creditsNum = (TextView) findViewById(R.id.creditsNum);
		betTV = (TextView) findViewById(R.id.betNum);

		playBtn.setOnClickListener(this);
		
		chip1.setOnClickListener(this);
		chip2.setOnClickListener(this);
		chip3.setOnClickListener(this);
		chip4.setOnClickListener(this);
		put.setOnClickListener(this);
		call.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		logOff.setOnClickListener(this);

		loadingCredits();
		// Needs BlackJackGameFrag's hit and stay buttons to be assigned already, because they are
		// used straight away.
		hideGameKeys();
		
		System.out.println(credits + "");
		// A bet left from an earlier table is not on this one, so it is cleared with the shown balance.
		betMoney = 0;
		creditsShown = credits;

		fragmentGold = new GraphFragmentGold();
		// Must come before any call or put click, because playForJackput calls hideNotes on
		// fragmentGold.
		replaceGraph(fragmentGold);
		
		
		// Call and put stay disabled until wonCase turns them on.
		setCallPutDisable();

		betText = (TextView) findViewById(R.id.betText);
		creditsText = (TextView) findViewById(R.id.creditText);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"American Captain.ttf");
		Typeface lemon = Typeface.createFromAsset(getAssets(),
				"Lemondrop Italic.ttf");
		// When the default locale's language name in English equals one of these four strings, the
		// asset typefaces are skipped and the views keep their default fonts.
		String langu = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
		if (langu.equalsIgnoreCase("Russian")
				|| langu.equalsIgnoreCase("French")
				|| langu.equalsIgnoreCase("Arabic")
				|| langu.equalsIgnoreCase("German")) {
			// these languages keep the default typefaces
		} else {
			betTV.setTypeface(lemon);
			creditsNum.setTypeface(lemon);
			betText.setTypeface(font);
			creditsText.setTypeface(font);
			resetBtn.setTypeface(font);
			playBtn.setTypeface(lemon);
		}

		System.out.println(Locale.getDefault().getDisplayLanguage());

		playBtn.setTextColor(Color.parseColor("#3e3a39"));
		resetBtn.setTextColor(Color.parseColor("#3e3a39"));

		titelPlace = (LinearLayout) findViewById(R.id.titelPlace);
		chipPlace = (RelativeLayout) findViewById(R.id.chipPlace);

		chip10 = (RelativeLayout) findViewById(R.id.chip10);
		chip50 = (RelativeLayout) findViewById(R.id.chip50);
		chip100 = (RelativeLayout) findViewById(R.id.chip100);
		chip500 = (RelativeLayout) findViewById(R.id.chip500);

		titleWon = (ImageView) findViewById(R.id.titleWon);
		
		
		
		// titleWon also shows the lose banner: showWinLoseTitel swaps its image instead of using
		// titleLose.
		titleWon.setVisibility(View.INVISIBLE);

		// Created on the UI thread during onCreate, so runnables posted through it later in
		// wonCase run on that thread.
		handler = new Handler();

		slideDown = AnimationUtils.loadAnimation(this,
				R.animator.youwon_anim);

		rotAnim = AnimationUtils.loadAnimation(this,
				R.animator.youwon_anim);

		titleLose = (ImageView) findViewById(R.drawable.losetitle);
		cardsSound = MediaPlayer.create(context, R.raw.card);
	
		}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.my_main_banner:
			// Open the banner link in the browser

			String url = "http://www.casino-games.example/go/game.php";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

			break;

		case R.id.button_log_off:
			openDisconnectingDialog();

			// Save the current user to Parse before logging out
			ParseUser parseUser = ParseUser.getCurrentUser();
			// The callback logs out, opens LogInActivity and finishes this activity whether e is
			// null or not, so a failed save does not stop the logout.
			parseUser.saveInBackground(new SaveCallback() {
				@Override
				public void done(ParseException e) {
					// Log out the parse user
					ParseUser.logOut();

					// Start the login activity
					Intent intent = new Intent(getApplicationContext(),
							LogInActivity.class);
					startActivity(intent);
					finish();
				}
			});
			break;
		case R.id.button_call:
			
			// Must be set before the countdown starts, because its onFinish reads this flag.
			isCall =true;
			
			playForJackput();
			setCallPutDisable();
			
			// Stops the blinking. The lines below then put back the plain images, which the blink
			// may have left glowing.
			if (graphTimer != null) {
				graphTimer.cancel();
			}
			
			call.setImageResource(R.drawable.up);
			put.setImageResource(R.drawable.down);
			break;
			
		case R.id.button_put:
			isCall =false;
			playForJackput();
			
			setCallPutDisable();
			
			System.out.println("put btn");
			if (graphTimer != null) {
				graphTimer.cancel();
			}
			
			call.setImageResource(R.drawable.up);
			put.setImageResource(R.drawable.down);
			
			
			break;
		case R.id.chip1:

			// A chip is accepted only if the committed credits cover the whole bet after adding
			// it. For example, with credits 350 and betMoney 340 this passes (350 >= 350), but
			// with betMoney 350 nothing happens.
			if (credits >= betMoney + 10) {
				hideWinloseTitle();
				Soundchip();
				chipAnimation(1);
				betMoney += 10;
				betTV.setText(betMoney + "");
				// Only the shown balance goes down. credits stays unchanged until the round is
				// settled.
				creditsShown = creditsShown - 10;
				creditsNum.setText(creditsShown + "");
			}
			
			firstBet = false;
			break;

		case R.id.chip2:

			// Same rule as the 10 chip: 350 credits allow at most seven 50 chips.
			if (credits >= betMoney + 50) {
				Soundchip();
				hideWinloseTitle();
				chipAnimation(2);
				betMoney += 50;
				betTV.setText(betMoney + "");

				creditsShown = creditsShown - 50;
				creditsNum.setText(creditsShown + "");
			}

			firstBet = false;

			break;

		case R.id.chip3:

			if (credits >= betMoney + 100) {
				Soundchip();
				chipAnimation(3);
				hideWinloseTitle();
				betMoney += 100;
				betTV.setText(betMoney + "");

				creditsShown = creditsShown - 100;
				creditsNum.setText(creditsShown + "");
			}

			firstBet = false;

			break;

		case R.id.chip4:
			// A 500 chip needs credits of at least betMoney + 500, so it stays inactive while the
			// balance is below 500.
			if (credits >= betMoney + 500) {
				Soundchip();
				chipAnimation(4);
				hideWinloseTitle();
				betMoney += 500;
				betTV.setText(betMoney + "");
				creditsShown = creditsShown - 500;
				creditsNum.setText(creditsShown + "");
			}

			firstBet = false;

			break;

		// Clearing the bet only needs credits copied back into the display, because placing chips
		// never lowered credits.
		case R.id.resetBtn:
			hideWinloseTitle();
			betTV.setText("0");
			betMoney = 0;
			creditsShown = credits;
			creditsNum.setText(credits + "");
			removeChips();
			break;
			
		case R.id.playBtn:
			hideWinloseTitle();
			// The previous round's cards are cleared before the hand is reset and the game keys
			// are enabled.
			BlackJackGameFrag.removeCards();
			startBlackJackGame();
			break;
		}

	}

	// show the sign-up dialog
		public void  openSignUpScreen(){
			SignUpScreenFragment signUpScreenFragment = new SignUpScreenFragment();
			FragmentManager fm=getSupportFragmentManager();
			signUpScreenFragment.setCancelable(true);
			signUpScreenFragment.show(fm, "");
		}
		
		
		/**
		 * Shows a progress dialog that the user cannot cancel while the save and logout run.
		 */
		private void openDisconnectingDialog() {
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.logout));
			pd.setCancelable(false);
			pd.show();
		}

	/**
	 * Starts a hand by turning on hit and stay, locking all betting controls, and setting both
	 * point totals and their labels to zero.
	 */
	public void startBlackJackGame() {
		showGameKeys();
		hideBetKeys();
		BlackJackGameFrag.pPoints.setText("0");
		BlackJackGameFrag.dPoints.setText("0");
		BlackJackGameFrag.playerPoints = 0;
		BlackJackGameFrag.dealerPoints = 0;
	}

	/**
	 * Marks hit and stay as inactive by disabling them, greying their text and setting alpha to
	 * 0.3.
	 */
	static void hideGameKeys() {
		BlackJackGameFrag.hit.setEnabled(false);
		BlackJackGameFrag.stay.setEnabled(false);
		BlackJackGameFrag.stay.setTextColor(Color.parseColor("#5c5654"));
		BlackJackGameFrag.stay.setAlpha(0.3f);
		BlackJackGameFrag.hit.setTextColor(Color.parseColor("#5c5654"));
		BlackJackGameFrag.hit.setAlpha(0.3f);

	}

	static void showGameKeys() {
		BlackJackGameFrag.hit.setEnabled(true);
		BlackJackGameFrag.stay.setEnabled(true);
		BlackJackGameFrag.hit.setTextColor(Color.parseColor("#3e3a39"));
		BlackJackGameFrag.stay.setTextColor(Color.parseColor("#3e3a39"));
		BlackJackGameFrag.stay.setAlpha(1);
		BlackJackGameFrag.hit.setAlpha(1);
	}

	/**
	 * Disables the chips as well as reset and play, but betButtonsHide dims only play and reset,
	 * so the chip images keep full opacity.
	 */
	static void hideBetKeys() {
		chip1.setEnabled(false);
		chip2.setEnabled(false);
		chip3.setEnabled(false);
		chip4.setEnabled(false);
		resetBtn.setEnabled(false);
		playBtn.setEnabled(false);
		betButtonsHide();
	}

	static void betButtonsHide() {
		playBtn.setTextColor(Color.parseColor("#5c5654"));
		playBtn.setAlpha(0.3f);

		resetBtn.setTextColor(Color.parseColor("#5c5654"));
		resetBtn.setAlpha(0.3f);
	}

	static void betButtonsShow() {
		playBtn.setTextColor(Color.parseColor("#3e3a39"));
		resetBtn.setTextColor(Color.parseColor("#3e3a39"));
		playBtn.setAlpha(1);
		resetBtn.setAlpha(1);

	}

	/**
	 * Reverses hideBetKeys and is the usual way back to the betting phase after any outcome.
	 */
	static void showBetKeys() {
		chip1.setEnabled(true);
		chip2.setEnabled(true);
		chip3.setEnabled(true);
		chip4.setEnabled(true);
		betButtonsShow();
		playBtn.setEnabled(true);
		resetBtn.setEnabled(true);
	}

	/**
	 * Reads the stored balance and defaults to 350 if none has been saved.
	 */
	void loadingCredits() {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Getting a preference value

		credits = sharedPref.getInt("credits", 350);
		// A saved balance of 0 is also changed to 350, so a player who lost everything starts the
		// next session with 350 again.
		if (credits == 0) {
			credits = 350;
		}

		creditsNum.setText(credits + "");

	}
	
	void setCallPutDisable(){
		call.setEnabled(false);
		put.setEnabled(false);
	}

	/**
	 * If call has not been assigned, only put is enabled.
	 */
	void setCallPutEnable(){
		if (call == null) {
			System.out.println("call is null");
		}
		else {
		call.setEnabled(true);
		}
		put.setEnabled(true);
	}
	
	/**
	 * Handles a blackjack win: enables call and put, plays the win sound, shows the win dialog and
	 * starts blinking the two choices.
	 */
	public void wonCase(Context ac) {
		
		setCallPutEnable();
		
		SoundWin(ac);
		YouWonDialogFragment wonDialog = new YouWonDialogFragment();
		wonDialog.setCancelable(true);
		wonDialog.show(fm, "");
		
		
		
		// The countdown area appears 700 ms after the win dialog is shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {				
				BlackJackGameFrag.timeTvLayout.setVisibility(View.VISIBLE);

			}
		}, 700);
		
		
		// Ticks about every 900 ms for 30 s. Each tick swaps which of put and call shows its glow
		// image, using `blinkStep` to flip between the two states.
		graphTimer = new CountDownTimer(30000, 900) {
			int blinkStep = 1;
			@Override
			public void onTick(long millisUntilFinished) {
				if (blinkStep == 1) {
					put.setImageResource(R.drawable.down_glow);
					call.setImageResource(R.drawable.up);
					blinkStep = blinkStep +1;
				}
				else {
					put.setImageResource(R.drawable.down);
					call.setImageResource(R.drawable.up_glow);
					blinkStep = 1;
				}
			}

			// When the blink ends without a choice, both images go back to plain, while the
			// buttons stay enabled.
			@Override
			public void onFinish() {
				call.setImageResource(R.drawable.up);
				put.setImageResource(R.drawable.down);
			}
		}.start();

	}

	@Override
	public void onBackPressed() {
		// The balance is saved before the default back handling can finish the activity.
		save();
		super.onBackPressed();

	}

	/**
	 * Writes credits synchronously with commit, and is called from onBackPressed and onDestroy.
	 */
	public void save() {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("credits", credits);
		editor.commit();
	}

	/**
	 * A push only returns to betting. betMoney and credits are unchanged, so the same bet stays
	 * placed for the next hand.
	 */
	static void pushCase() {
		showBetKeys();
	}

	/**
	 * Settles a loss by adopting the shown balance. With credits 350 and a bet of 100,
	 * creditsShown is 250, which becomes credits.
	 */
	public static void loseCase() {

		betMoney = 0;
		betTV.setText(betMoney + "");
		credits = creditsShown;
		
		showBetKeys();
		Soundlose(context);
		showWinLoseTitel(false);
	}

	@Override
	protected void onDestroy() {
		save();
		super.onDestroy();
	}

	static void hideWinloseTitle() {
		titleWon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only the lose case is handled; calling it with true changes nothing.
	 */
	static void showWinLoseTitel(boolean isWon) {
		if (!isWon) {
			isInvs = true;
			removeChips();
			titleWon.setImageResource(R.drawable.losetitle);
			titleWon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds one chip image to the stack of the chosen denomination (1 to 4 for 10, 50, 100 and
	 * 500). The betting amount is tracked separately in onClick.
	 */
	void chipAnimation(int who) {
		if (who == 4) {
			// Because the check comes before the increment, a stack grows to at most 10 images
			// (offsets 7, 14, … 70). Later chips still count toward the bet.
			if (chipMarging4 < 70) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.blue_chip);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				chipMarging4 = chipMarging4 + 7;
				float firstY = chipPlace.getY();
				// Each new chip sits 7 px higher than the one before, starting from half of
				// chipPlace's Y position.
				iv.setY(firstY / 2 - chipMarging4);
				chip500.addView(iv, lp);

			}
		}

		if (who == 3) {

			if (chipMarging3 < 70) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.red_chip);
				chipPlace = (RelativeLayout) findViewById(R.id.chipPlace);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				chipMarging3 = chipMarging3 + 7;

				float firstY = chipPlace.getY();
				iv.setY(firstY / 2 - chipMarging3);
				chip100.addView(iv, lp);
				
			}
		}

		if (who == 2) {
			if (chipMarging2 < 70) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.green_chip);
				chipPlace = (RelativeLayout) findViewById(R.id.chipPlace);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				chipMarging2 = chipMarging2 + 7;
				float firstY = chipPlace.getY();
				iv.setY(firstY / 2 - chipMarging2);
				chip50.addView(iv, lp);
				
			}

		}
		if (who == 1) {
			if (chipMarging1 < 70) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.yellow_chip);
				chip10 = (RelativeLayout) findViewById(R.id.chip10);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				chipMarging1 = chipMarging1 + 7;
				float firstY = chipPlace.getY();
				iv.setY(firstY / 2 - chipMarging1);
				chip10.addView(iv, lp);

			}
		}

	}

	/**
	 * The four offsets are reset only when chip10 exists, so stacks start again from the bottom
	 * after a reset or a loss.
	 */
	static void removeChips() {
		if (chip10 != null) {
			chip10.removeAllViews();
			chipMarging1 = 0;
			chipMarging2 = 0;
			chipMarging3 = 0;
			chipMarging4 = 0;
		}
		if (chip50 != null)
			chip50.removeAllViews();
		if (chip100 != null)
			chip100.removeAllViews();
		if (chip500 != null)
			chip500.removeAllViews();

	}
	
	/**
	 * Puts the fragment into the graph container with slide animations. Each call replaces
	 * whatever fragment was there.
	 */
	private void replaceGraph (Fragment fragment){
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_in_left,R.animator.slide_in_left_exit, R.animator.slide_in_right_exit);
		transaction.replace(R.id.graph, fragment);
		transaction.commit();
	}
	
	/**
	 * Runs the call/put round: hides the graph notes, shows the countdown and settles the bet when
	 * the timer finishes.
	 */
	public void playForJackput() {
		
		fragmentGold.hideNotes();
	
		final GameDataSharedInstance sharedInstance = GameDataSharedInstance.ParameterData();
		
		sharedInstance.getGambleValue();
		
		BlackJackGameFrag.timeTvLayout.setVisibility(View.VISIBLE);
		
		 // Eight seconds with one-second ticks. Each tick shows the next step from 00:06 down to
		 // 00:00, with a clock sound and alternating red and green text.
		 countdownStep = 1;
		 new CountDownTimer(8000, 1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                switch( countdownStep)
                {
            case 1:
            	SoundClock(getApplicationContext());
            	BlackJackGameFrag.timeTv.setText("00:06");
            	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#f45252"));
            	countdownStep = countdownStep +1;
                break;

            case 2:
            	SoundClock(getApplicationContext());
            	BlackJackGameFrag.timeTv.setText("00:05");
            	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#37e94c"));

            countdownStep = countdownStep +1;
                    break;
                    
            case 3:
              	SoundClock(getApplicationContext());
              	BlackJackGameFrag.timeTv.setText("00:04");
              	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#f45252"));
              countdownStep = countdownStep + 1;
              	break;
            case 4:
              	SoundClock(getApplicationContext());
              	BlackJackGameFrag.timeTv.setText("00:03");
              	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#37e94c"));
              countdownStep = countdownStep + 1;

            	break;
                
            case 5:
             	BlackJackGameFrag.timeTv.setText("00:02");
             	SoundClock(getApplicationContext());
             	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#f45252"));
              countdownStep = countdownStep + 1;

              	break;

            case 6:
             	BlackJackGameFrag.timeTv.setText("00:01");
             	SoundClock(getApplicationContext());
              	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#37e94c"));
              countdownStep = countdownStep + 1;

              	break;
            case 7:
              	BlackJackGameFrag.timeTv.setText("00:00");
              	SoundClock(getApplicationContext());
              	BlackJackGameFrag.timeTv.setTextColor(Color.parseColor("#f45252"));
              	// Past the last step: a tick after "00:00" falls to the default and the clock stays.
              	countdownStep = countdownStep + 1;
              	break;
 			

            default:
                break;
                }

            }

            @Override
            public void onFinish()
            {
            	
            	if (isCall) {
            		// A call wins the higher payout only when getCurrentValue is strictly greater
            		// than getValueToPlayOn; a tie goes to the 2x branch.
            		if ( sharedInstance.getCurrentValue() > sharedInstance.getValueToPlayOn()  ) {
            			System.out.println("won call");
            			
                		// The multiplied bet is added to credits. For example, credits 350 and a
                		// bet of 100 give wonMoney 300 and credits 650; the bet stays placed, so the
                		// display shows 550.
                		wonMoney = betMoney *3;
            			credits = credits + wonMoney;
            			creditsShown = credits - betMoney;
            			creditsNum.setText(creditsShown + "");
                        JackputDialogFragment jackputDialog = new JackputDialogFragment();
            			jackputDialog.setCancelable(true);
            			Bundle bundle = new Bundle();
            			bundle.putInt("betAmount", betMoney);
            			bundle.putInt("winAmount", wonMoney);
            			bundle.putInt("caseAmount", 3);
            			jackputDialog.setArguments(bundle);
            			jackputDialog.show(fm, "");
            			
            			showBetKeys();
					}
            		else {
            		
            			// Pays twice the bet. The dialog receives caseAmount 2 so it can show the
            			// different result.
            			wonMoney = betMoney *2;
            			credits = credits + wonMoney;
            			creditsShown = credits - betMoney;
            			creditsNum.setText(creditsShown + "");
                        JackputDialogFragment jackputDialog = new JackputDialogFragment();
            			jackputDialog.setCancelable(true);
            			Bundle bundle = new Bundle();
            			bundle.putInt("betAmount", betMoney);
            			bundle.putInt("winAmount", wonMoney);
            			bundle.putInt("caseAmount", 2);
            			jackputDialog.setArguments(bundle);
            			jackputDialog.show(fm, "");
            			
            			showBetKeys();
            			System.out.println("lose call");
            		}
				}
            	
            	else {
            		
            		// A put wins the higher payout only when the current value is strictly lower;
            		// a tie pays 2x.
            		if ( sharedInstance.getCurrentValue() < sharedInstance.getValueToPlayOn()  ) {
            			wonMoney = betMoney *3;
            			credits = credits + wonMoney;
            			creditsShown = credits - betMoney;
            			creditsNum.setText(creditsShown + "");
                        JackputDialogFragment jackputDialog = new JackputDialogFragment();
            			jackputDialog.setCancelable(true);
            			Bundle bundle = new Bundle();
            			bundle.putInt("betAmount", betMoney);
            			bundle.putInt("winAmount", wonMoney);
            			bundle.putInt("caseAmount", 3);
            			jackputDialog.setArguments(bundle);
            			jackputDialog.show(fm, "");
            			
            			showBetKeys();
            			System.out.println("won put");
					}
            		else {
            			wonMoney = betMoney *2;
            			credits = credits + wonMoney;
            			creditsShown = credits - betMoney;
            			creditsNum.setText(creditsShown + "");
                        JackputDialogFragment jackputDialog = new JackputDialogFragment();
            			jackputDialog.setCancelable(true);
            			Bundle bundle = new Bundle();
            			bundle.putInt("betAmount", betMoney);
            			bundle.putInt("winAmount", wonMoney);
            			bundle.putInt("caseAmount", 2);
            			jackputDialog.setArguments(bundle);
            			jackputDialog.show(fm, "");
            			
            			showBetKeys();
            			System.out.println("lose put");
            		}
            		
            	}
                
            }
        }.start();
	

    }
	
	/**
	 * Each sound helper creates a new player from a raw resource and starts it straight away.
	 * This listener releases the player once it has played.
	 */
	static final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	void Soundcard(Context ac) {
		MediaPlayer cardsSound = MediaPlayer.create(ac, R.raw.card);
		cardsSound.setOnCompletionListener(releaseWhenDone);
		cardsSound.start();
	}
	
	void Soundchip() {
		MediaPlayer chipsSound = MediaPlayer.create(getApplicationContext(), R.raw.chip);
		chipsSound.setOnCompletionListener(releaseWhenDone);
		chipsSound.start();
	}

	
	void Soundchips(Context ac) {
		MediaPlayer chipsSound = MediaPlayer.create(ac, R.raw.chips);
		chipsSound.setOnCompletionListener(releaseWhenDone);
		chipsSound.start();
	}
	
	 /**
	  * releaseWhenDone releases each tick's player once it has played. Exceptions from prepare are
	  * printed and playback is still attempted.
	  */
	 void SoundClock(Context ac) {
			soundClock = MediaPlayer.create(ac, R.raw.clocktic);
			try {
				soundClock.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			soundClock.start();
			soundClock.setOnCompletionListener(releaseWhenDone);
		}
	
	void SoundWin(Context ac) {
		MediaPlayer winSound = MediaPlayer.create(ac, R.raw.win);
		winSound.setOnCompletionListener(releaseWhenDone);
		winSound.start();
	}
	

	
	/**
	 * Loops until stopped and released through the static pointSound field, which is the only
	 * reference kept to it.
	 */
	static void SoundPoint(Context ac) {
		pointSound = MediaPlayer.create(ac, R.raw.points);
		pointSound.setLooping(true);
		pointSound.start();

	}

	void Soundcrowd(Context ac) {
		MediaPlayer crowdsSound = MediaPlayer.create(ac, R.raw.crowdd);
		crowdsSound.setOnCompletionListener(releaseWhenDone);
		System.out.println("in the mp5");
		crowdsSound.start();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    // Only the instructions item is handled here; it opens InstructionsFrag as a dialog that
	    // can be cancelled.
	    switch (item.getItemId()) {

	    case R.id.instructions:
	    	InstructionsFrag instractions = new InstructionsFrag();
	    	FragmentManager fm=getSupportFragmentManager();
			instractions.setCancelable(true);
			instractions.show(fm, "");
	        
	        break;
	    
	}

	    return super.onOptionsItemSelected(item);

	}
	
	/**
	 * Static so that the static loseCase can play it through the stored application context.
	 */
	static void Soundlose(Context ac) {
		MediaPlayer loseSound = MediaPlayer.create(ac, R.raw.lose);
		loseSound.setOnCompletionListener(releaseWhenDone);
		loseSound.start();
	}



}
