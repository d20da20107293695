/*
 * Runs off the UI thread. It fetches the app list through StatWindow.request, parses each entry
 * into an AppInfo, and hands the whole list to AppRepository. It then asks the float window, on
 * the UI thread, to add its badge.
 */
package com.ixvarex.window;

import com.ixvarex.android.data.AppInfo;
import com.ixvarex.android.data.AppRepository;
import com.ixvarex.stat.StatWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the grid's app list from the ad server, then adds the new-app badge.
 */
final class LoadTask implements Runnable {

	private final FloatWindow window;

	LoadTask(final FloatWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		final String s = StatWindow.request("http://ads-api.example/api/sdk/cloud/grid/apps?");
		// If the device is offline or the request failed, nothing changes and no badge is added.
		if (s == null) {
			return;
		}
		try {
			final JSONArray array = new JSONObject(s).getJSONArray("apps");
			final List<AppInfo> apps = new ArrayList<AppInfo>();
			for (int i = 0; i < array.length(); i++) {
				final JSONObject app = array.getJSONObject(i);
				// One entry missing a key throws and drops the whole list, since setApps runs only
				// after every entry has parsed.
				apps.add(new AppInfo(app.getString("package"), app.getString("name"), app.getString("icon"), app.getString("download")));
			}
			AppRepository.getInstance().setApps(apps);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// View changes must happen on the UI thread; this step runs only after a successful
		// setApps.
		window.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				window.addCountBadge();
			}
		});
	}
}
