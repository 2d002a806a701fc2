package com.parse;

/**
 * Drops Parse's process-wide state, as Parse.destroy does, so that each test's application
 * initialises it anew. Robolectric grants no permission, so the command cache has no connectivity
 * notifier and its onDestroy would fail: it is left out.
 */
public class ParseReset {
	public static void reset() {
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
