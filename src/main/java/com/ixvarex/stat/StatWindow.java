package com.ixvarex.stat;

import org.json.JSONObject;

/**
 * The display reports of one open grid: each page shown is reported in the background.
 */
public final class StatWindow {

	private final String adId = StatFetcher.adId;
	private final String trackId = StatFetcher.trackId;

	public void pageShown(final int pageIndex) {
		new Thread(new DisplayReporter(this, adId, trackId, pageIndex)).start();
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
