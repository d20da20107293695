/*
 * Records connectivity once per construction into a static flag that StatWindow.request checks
 * before every ad-server call.
 */
package com.ixvarex.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps whether the device was online when the float window started.
 */
public final class NetStateManager {

	private static volatile boolean online;

	public NetStateManager(final Activity activity) {
		final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		// Set only here, so later network changes go unseen until another instance is built, and
		// isOnline is false before the first one.
		online = info != null && info.isConnected();
	}

	public static boolean isOnline() {
		return online;
	}
}
