/*
 * Maps a tapped cell back to its app through the adapter's page and the holder's position, then
 * starts a view intent for that app's download address.
 */
package com.ixvarex.window;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvarex.android.data.AppRepository;

/**
 * A tap on a grid cell opens that app's download address.
 */
final class GridItemClickListener implements View.OnClickListener {

	private final GridAdapter adapter;

	GridItemClickListener(final GridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		final ViewHolder holder = (ViewHolder) v.getTag();
		// Nine cells per page, so cell 4 of page 2 is index 22 in the repository's order.
		final String packageName = AppRepository.getInstance().getPackageNames().get(adapter.page * 9 + holder.position);
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppRepository.getInstance().getApp(packageName).getDownloadUrl()));
		// Lets the activity start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
