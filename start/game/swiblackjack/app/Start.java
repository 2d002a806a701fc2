package game.swiblackjack.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.StandInServer;

/**
 * Starts the app under Robolectric, its host here, as the launcher would, with the stand-in
 * servers running, and saves what the screen shows to target/start.png. Not a test: it asserts
 * nothing and runs only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// The servers start first, so any request made while the activity is set up finds them.
		StandInServer.start();
		// Every data source gets a duration of 3600000 ms and no preparation delay, so media
		// players the app creates can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// This returns the manifest's MAIN/LAUNCHER activity. A null here would fail on the next
		// line.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Class<? extends android.app.Activity> launched = Class.forName(info.activityInfo.name)
				.asSubclass(android.app.Activity.class);
		// setup() takes the activity through create, start, resume and visible, so the decor view
		// is laid out and has a size before it is read.
		View screen = Robolectric.buildActivity(launched, launcher).setup().get().getWindow().getDecorView();
		// This runs whatever setup posted to the main looper, so the drawn frame reflects it.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// This throws if the target directory does not exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started " + info.activityInfo.name + "; the screen is in target/start.png");
	}
}
