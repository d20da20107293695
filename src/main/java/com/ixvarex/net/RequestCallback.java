/*
 * Result of StatFetcher.fetch, called on its background thread, not the UI thread.
 */
package com.ixvarex.net;

public interface RequestCallback {
	void onSuccess(String json);

	void onError(Exception ex);
}
