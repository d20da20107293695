/*
 * Runs one background request for stat settings and stores the two ids in package-wide statics,
 * which each new StatWindow copies.
 */
package com.ixvarex.stat;

import com.ixvarex.net.RequestCallback;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches the grid's stat settings: the ad slot id and track id that display reports carry.
 */
public final class StatFetcher {

	/**
	 * Null until a fetch succeeds. StatWindow copies them at construction, so a fetch must finish
	 * before a grid opens for its reports to carry them.
	 */
	static volatile String adId;
	static volatile String trackId;

	public void fetch(final RequestCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String s = StatWindow.request("http://ads-api.example/api/sdk/cloud/stat/settings?");
				if (s == null) {
					callback.onError(new IOException("no stat settings"));
					return;
				}
				try {
					final JSONObject json = new JSONObject(s);
					// A missing key throws and onError runs, but an ad id stored before the
					// failing key stays set.
					adId = json.getString("ad_id");
					trackId = json.getString("track_id");
					callback.onSuccess(s);
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		}).start();
	}
}
