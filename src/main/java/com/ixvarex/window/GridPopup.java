/*
 * Builds the layout params that put the float window on the activity's own window token. It moves
 * the window under the finger, clamped to the screen, and creates the NineWindow on first open,
 * placing it on whichever side has more room. The window is added only after the decor view is
 * attached, because the token is missing before then.
 */
package com.ixvarex.window;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Places the float window on the activity's window, one grid cell in size, and opens the nine-grid
 * beside it.
 */
final class GridPopup {

	private final FloatWindow window;
	private final int cellWidth;
	private final int cellHeight;
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private NineWindow nine;

	GridPopup(final FloatWindow window, final int cellWidth, final int cellHeight) {
		this.window = window;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		// A panel tied to the activity's window rather than a system overlay, so it needs that
		// window's token. Not focusable, so key input stays with the activity.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = cellWidth;
		params.height = cellHeight;
		// Starts at the left edge, three cell heights down.
		params.y = cellHeight * 3;
		// The whole gesture reaches onTouchEvent only when the window takes the down event.
		window.setClickable(true);
		final View decor = window.activity.getWindow().getDecorView();
		// Posted so the token is read once the decor view is attached; addView rejects a panel
		// without a token.
		decor.post(new Runnable() {
			@Override
			public void run() {
				params.token = decor.getWindowToken();
				window.activity.getWindowManager().addView(window, params);
			}
		});
	}

	private int screenWidth() {
		return window.activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	/** Centres the window on (x, y), kept on the screen. */
	void moveTo(final int x, final int y) {
		// Clamped to the range from 0 to screen width minus cell width. With a 1080-pixel screen,
		// a 200-pixel cell and the finger at x 1050, the result is min(880, 950) = 880.
		params.x = Math.max(0, Math.min(screenWidth() - cellWidth, x - cellWidth / 2));
		params.y = Math.max(0, y - cellHeight / 2);
		// Skipped until the posted addView has run, since updateViewLayout needs an attached view;
		// the params still hold the new place for it.
		if (window.getParent() != null) {
			window.activity.getWindowManager().updateViewLayout(window, params);
		}
	}

	/** Opens the grid beside the window, its middle at height y. */
	void open(final int y) {
		// Built lazily, so its page count reflects the apps loaded by the first open; later
		// reloads don't change it.
		if (nine == null) {
			nine = new NineWindow(window.activity, cellWidth, cellHeight);
		}
		// On the left half of the screen the grid opens to the icon's right. For example, x 100
		// with a 200-pixel cell opens it at 300.
		final int x = params.x < screenWidth() / 2 ? params.x + cellWidth : params.x - nine.getWidth();
		nine.open(window.activity.getWindow().getDecorView(), x, y - nine.getHeight() / 2);
		window.popup = nine;
	}

	/**
	 * Rewinds the grid and stops its reports; does nothing before the first open.
	 */
	void reset() {
		if (nine != null) {
			nine.reset();
		}
	}
}
