package game.swiblackjack.app;

import android.app.Application;

import com.parse.Parse;

/**
 * Initialises Parse once per process, from the manifest's com.parse.APPLICATION_ID and
 * com.parse.CLIENT_KEY, before any screen uses it.
 */
public class BlackJackApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this);
	}
}
