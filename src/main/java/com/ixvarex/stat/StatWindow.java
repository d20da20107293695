/*
 * Sends display reports on fresh threads and provides the shared request gate every ad-server call
 * passes through, which turns an offline state or a non-success reply into null.
 */
package com.ixvarex.stat;

import com.ixvarex.net.NetStateManager;
import com.newqm.sdkoffer.Bota;
import com.newqm.sdkoffer.HttpHelper;

import org.json.JSONObject;

/**
 * The display reports of one open grid: each page shown is reported in the background.
 */
public final class StatWindow {

	/**
	 * Copied once per instance, so a later fetch changes only windows built after it.
	 */
	private final String adId = StatFetcher.adId;
	private final String trackId = StatFetcher.trackId;

	public void pageShown(final int pageIndex) {
		// One new thread per page shown; DisplayReporter gets this window and the copied ids.
		new Thread(new DisplayReporter(this, adId, trackId, pageIndex)).start();
	}

	/** The ad server's "success" reply to url with the device's base params, or null when offline or it failed. */
	public static String request(final String url) {
		final String s = NetStateManager.isOnline() ? HttpHelper.request(url, Bota.getBaseParams()) : null;
		// A reply that is not JSON parses to an empty status and so counts as a failure.
		return s != null && parse(s).equals("success") ? s : null;
	}

	/** A reply's status, or "" when it has none. */
	public static String parse(final String reply) {
		try {
			return new JSONObject(reply).optString("status");
		} catch (Exception e) {
			return "";
		}
	}
}
