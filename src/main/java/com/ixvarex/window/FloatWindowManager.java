/*
 * Single entry point for activities: it builds a FloatWindow for the activity and returns it as a
 * plain View.
 */
package com.ixvarex.window;

import android.app.Activity;
import android.view.View;

/**
 * The floating app-grid window's start.
 */
public final class FloatWindowManager {

	/** Shows the float icon over the activity; a tap on it opens the app grid. */
	public static View show(final Activity activity) {
		return new FloatWindow(activity);
	}
}
