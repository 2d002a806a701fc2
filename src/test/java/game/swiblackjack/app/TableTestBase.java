package game.swiblackjack.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.parse.ParseReset;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.StandInServer;

/** Host setup shared by the tests: media known to the host, the stand-in servers, fresh statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class TableTestBase {
	ActivityController<MainActivity> table;

	@Before
	public void host() throws Exception {
		// An hour long, so that no sound, the looping one included, ends while a test runs the clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		StandInServer.start();
		MainActivity.betMoney = 0;
		MainActivity.chipMarging1 = MainActivity.chipMarging2 = MainActivity.chipMarging3 = MainActivity.chipMarging4 = 0;
		BlackJackGameFrag.playerPoints = BlackJackGameFrag.dealerPoints = 0;
		BlackJackGameFrag.cardNum = BlackJackGameFrag.cardNum1 = BlackJackGameFrag.dealerC = 0;
		BlackJackGameFrag.isAce = DrowCardThread.isDAce = false;
	}

	@After
	public void clear() {
		BlackJackGameFrag.isFinished = false;
		if (MainActivity.graphTimer != null) {
			MainActivity.graphTimer.cancel();
		}
		ParseReset.reset();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	MainActivity open() {
		table = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> BlackJackGameFrag.deck.size() == 52);
		return table.get();
	}

	void click(int id) {
		table.get().findViewById(id).performClick();
		idle();
	}

	/** Marks every card but the named one as dealt, so that the next draw is certain. */
	static void leaveOnly(String name) {
		BlackJackGameFrag.cardIn.clear();
		for (Card card : BlackJackGameFrag.deck) {
			if (!card.getName().equals(name)) {
				BlackJackGameFrag.cardIn.add(card);
			}
		}
	}

	/** Plays a hand to a stay with the given points and waits for the settled hand. */
	void stay(int player, int dealer) {
		click(R.id.playBtn);
		BlackJackGameFrag.playerPoints = player;
		BlackJackGameFrag.dealerPoints = dealer;
		click(R.id.stay);
		waitFor(() -> table.get().findViewById(R.id.playBtn).isEnabled() || MainActivity.call.isEnabled());
	}

	static int image(ViewGroup hand, int index) {
		return shadowOf(((ImageView) hand.getChildAt(index)).getDrawable()).getCreatedFromResId();
	}

	JackputDialogFragment jackpot() {
		return (JackputDialogFragment) table.get().getSupportFragmentManager().findFragmentByTag("");
	}

	/** Waits for the jackpot's count-up to reach the win and its sound to stop. */
	void countedUp() {
		TextView won = (TextView) jackpot().getView().findViewById(R.id.winN);
		waitFor(() -> won.getText().toString().equals(MainActivity.wonMoney + "") && !MainActivity.pointSound.isPlaying());
	}
}
