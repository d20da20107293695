/*
 * Toggles the grid. An open popup takes precedence and is hidden; otherwise show runs only once
 * loaded is set, so taps before the list arrives do nothing.
 */
package com.ixvarex.window;

import android.view.View;

/**
 * A tap on the float icon opens the grid once it is loaded, and closes it when open.
 */
final class WindowClickListener implements View.OnClickListener {

	private final FloatWindow window;

	WindowClickListener(final FloatWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		if (window.popup != null) {
			window.hide();
		} else if (window.loaded) {
			window.show();
		}
	}
}
