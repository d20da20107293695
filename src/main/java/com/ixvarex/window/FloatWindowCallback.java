/*
 * Receives the stat fetch result started by FloatWindow, setting the window's loaded flag on
 * success and ignoring errors.
 */
package com.ixvarex.window;

import com.ixvarex.net.RequestCallback;

final class FloatWindowCallback implements RequestCallback {

	final FloatWindow window;

	FloatWindowCallback(final FloatWindow window) {
		this.window = window;
	}

	@Override
	public final void onError(final Exception ex) {
	}

	@Override
	public final void onSuccess(final String json) {
		window.loaded = true;
	}

}
