/*
 * Robolectric tests of the sign-up form, reached from the jackpot's yes button or from
 * openSignUpScreen. Each field is checked in a fixed order, and each failure shows its own alert
 * titled with its message. A filled form is sent through ConnectToServer to the local
 * StandInServer while a connecting dialog shows. On success the "signup" flag is stored in the
 * "signup" preferences and the form closes. A refused email, an empty reply and a missing network
 * are covered too. An alert is detected by comparing the latest alert before and after the press.
 */
package game.swiblackjack.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class SignUpScreenFragmentTest extends TableTestBase {
	SignUpScreenFragment form;

	/**
	 * The form is shown under the empty tag, so it is looked up by that tag.
	 */
	SignUpScreenFragment form() {
		return (SignUpScreenFragment) table.get().getSupportFragmentManager().findFragmentByTag("");
	}

	void type(int id, String text) {
		((EditText) form.getView().findViewById(id)).setText(text);
	}

	/** Presses sign up, runs the given wait, and returns the title of a new alert, or null. */
	String signUp(Runnable wait) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		form.getView().findViewById(R.id.button_sign_up).performClick();
		wait.run();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The same alert as before means none was shown, as when a send succeeds and only closes
		// the form.
		return alert == before ? null : shadowOf(alert).getTitle().toString();
	}

	String signUp() {
		return signUp(TableTestBase::idle);
	}

	/**
	 * The spinner's selection reaches its listener through the looper, and 100 ms lets the
	 * listener run and fill the prefix.
	 */
	void chooseCountry(int position) {
		((Spinner) form.getView().findViewById(R.id.spinner_country)).setSelection(position);
		later(100);
	}

	void fill(String email) {
		type(R.id.editText_first_name, "Ada");
		type(R.id.editText_last_name, "Lovelace");
		type(R.id.editText_email, email);
		// Position 6 is a valid country; the jackpot test shows that it fills the +44 prefix.
		chooseCountry(6);
		type(R.id.editText_password, "secret12");
		type(R.id.editText_confirm_password, "secret12");
		type(R.id.editText_phone_number, "7700900123");
	}

	/** Sends a filled form and waits for ConnectToServer's answer behind the connecting dialog. */
	String send(String email) {
		form = form();
		fill(email);
		return signUp(() -> {
			Dialog connecting = ShadowDialog.getLatestDialog();
			// The connecting dialog hides once ConnectToServer's reply is handled on the main
			// thread. Waiting on it makes the alert check come after the reply.
			waitFor(() -> !connecting.isShowing());
		});
	}

	boolean signedUp() {
		return table.get().getSharedPreferences("signup", Context.MODE_PRIVATE).getBoolean("signup", false);
	}

	@Test
	public void jackpotYesOpensTheFormThatSignsUp() {
		open();
		click(R.id.chip1);
		stay(20, 25);
		click(R.id.button_call);
		later(9000);
		// countedUp ensures the jackpot's count-up and its sound have ended before yes is pressed.
		countedUp();
		jackpot().getView().findViewById(R.id.button_yes).performClick();
		idle();
		form = form();
		Spinner countries = (Spinner) form.getView().findViewById(R.id.spinner_country);
		assertEquals("Select a country", countries.getItemAtPosition(0));
		chooseCountry(6);
		assertEquals("+44", ((EditText) form.getView().findViewById(R.id.EditText_prefix)).getText().toString());
		// Opening the form from yes also clears the hand, so the player's points read 0.
		assertEquals("0", BlackJackGameFrag.pPoints.getText().toString());
		assertNull(send("ada@example.com"));
		assertTrue(signedUp());
		assertFalse(form.isAdded());
	}

	@Test
	public void eachFieldIsCheckedWithItsMessageBeforeAnyPost() {
		open().openSignUpScreen();
		idle();
		form = form();
		String[] messages = new String[7];
		messages[0] = signUp();
		type(R.id.editText_first_name, "Ada");
		messages[1] = signUp();
		type(R.id.editText_last_name, "Lovelace");
		messages[2] = signUp();
		type(R.id.editText_email, "ada@example");
		// "ada@example" fails the email check with the same message as an empty field.
		assertEquals(messages[2], signUp());
		type(R.id.editText_email, "ada.l@example.com");
		messages[3] = signUp();
		// Position 2 is accepted as a country, so the next press moves on to the password check.
		chooseCountry(2);
		messages[4] = signUp();
		type(R.id.editText_password, "secret12");
		messages[5] = signUp();
		type(R.id.editText_confirm_password, "secret12");
		// The phone is checked last. With every other field valid, enter_phone is the only message
		// left, and nothing has been stored.
		messages[6] = signUp();
		Context app = RuntimeEnvironment.getApplication();
		int[] expected = { R.string.enter_first_name, R.string.enter_last_name, R.string.enter_email,
				R.string.select_country, R.string.enter_password, R.string.confirm_password, R.string.enter_phone };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(app.getString(expected[i]), messages[i]);
		}
		assertFalse(signedUp());
		assertTrue(form.isAdded());
	}

	@Test
	public void refusedEmailShowsFailureAndKeepsTheForm() {
		open().openSignUpScreen();
		idle();
		// The first send with this address succeeds. The second send of the same address gets the
		// failure alert, and the form stays open.
		assertNull(send("twice@example.com"));
		table.get().openSignUpScreen();
		idle();
		assertEquals(table.get().getString(R.string.failed_to_connect), send("twice@example.com"));
		assertTrue(form.isAdded());
	}

	@Test
	public void emptyReplyClosesTheFormWithoutACrash() throws Exception {
		StandInServer server = StandInServer.start();
		Field field = StandInServer.class.getDeclaredField("https");
		field.setAccessible(true);
		HttpsServer https = (HttpsServer) field.get(server);
		Method signUp = StandInServer.class.getDeclaredMethod("signUp", HttpExchange.class);
		signUp.setAccessible(true);
		// Replaces the sign-up handler with one answering 200 with no body, since a length of -1
		// means none. The finally block restores the server's own handler through reflection, so
		// later tests on the same server get real answers again.
		https.removeContext("/app/m.update.php");
		https.createContext("/app/m.update.php", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		try {
			open().openSignUpScreen();
			idle();
			assertNull(send("quiet@example.com"));
			// An empty reply counts as success: the flag is stored and the form closes.
			assertTrue(signedUp());
			assertFalse(form.isAdded());
		} finally {
			https.removeContext("/app/m.update.php");
			https.createContext("/app/m.update.php", exchange -> {
				try {
					signUp.invoke(server, exchange);
				} catch (ReflectiveOperationException e) {
					throw new IOException(e);
				}
			});
		}
	}

	@Test
	public void noNetworkShowsFailureAndKeepsTheForm() {
		open().openSignUpScreen();
		idle();
		ConnectivityManager connectivity = (ConnectivityManager) table.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the form reports the failure, stores nothing and stays open.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(table.get().getString(R.string.failed_to_connect), send("offline@example.com"));
		assertFalse(signedUp());
		assertTrue(form.isAdded());
	}
}
