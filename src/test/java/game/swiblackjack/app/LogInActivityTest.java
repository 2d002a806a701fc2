/*
 * Robolectric tests of the log-in flow against the local StandInServer started by the base class.
 * The launcher intent must resolve to LogInActivity, which shows the log-in fragment. A known
 * account must finish the activity and start MainActivity, and a wrong password must show the
 * failure toast and start nothing.
 */
package game.swiblackjack.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LogInActivityTest extends TableTestBase {

	/**
	 * Fills in the form and submits it, then runs the looper until the background log-in has
	 * either finished the activity or left a toast. Callers check which of the two happened.
	 */
	static LogInActivity logIn(String email, String password) {
		LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText_email_address)).setText(email);
		((EditText) activity.findViewById(R.id.editText_password)).setText(password);
		activity.findViewById(R.id.button_log_in).performClick();
		// Both outcomes end the wait, so a failed log-in never hangs the test for the full wait.
		waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
		return activity;
	}

	@Test
	public void launcherOpensTheLogInScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(LogInActivity.class.getName(), info.activityInfo.name);
		// Building the activity with the launcher intent checks the screen actually shown at
		// launch, not only the manifest entry.
		LogInActivity activity = Robolectric.buildActivity(LogInActivity.class, launcher).setup().get();
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragments_container_main) instanceof LogInScreenFragment);
	}

	@Test
	public void knownUserLogsInToTheTable() {
		LogInActivity activity = logIn("player@example.com", "secret12");
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheFailureAndStays() {
		LogInActivity activity = logIn("player@example.com", "wrong-one");
		assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
