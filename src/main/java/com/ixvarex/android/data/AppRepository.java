/*
 * Keeps the one shared app list that LoadTask fills and the grid views read: an ordered list of
 * package names for position lookups, beside a map from package name to AppInfo. Every method
 * locks the single instance, so a reader never sees the two collections out of step.
 */
package com.ixvarex.android.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid's apps, in the server's order, by package name.
 */
public final class AppRepository {

	private static final AppRepository INSTANCE = new AppRepository();
	private final List<String> packageNames = new ArrayList<String>();
	private final Map<String, AppInfo> apps = new HashMap<String, AppInfo>();

	public static AppRepository getInstance() {
		return INSTANCE;
	}

	/** Replaces the list; an app already known keeps its display state. */
	public synchronized void setApps(final List<AppInfo> list) {
		// Snapshot taken before clearing so display states survive: a reload that still lists an
		// app marked yesDisplay keeps that state, and the app stays out of the new-app count.
		final Map<String, AppInfo> old = new HashMap<String, AppInfo>(apps);
		packageNames.clear();
		apps.clear();
		// A duplicate package name adds a second position but the map keeps only the last AppInfo,
		// so both positions resolve to it and getAppCount exceeds the map's size.
		for (AppInfo app : list) {
			if (old.containsKey(app.getPackageName())) {
				app.setDisplayState(old.get(app.getPackageName()).getDisplayState());
			}
			packageNames.add(app.getPackageName());
			apps.put(app.getPackageName(), app);
		}
	}

	public synchronized List<String> getPackageNames() {
		// A copy, so callers can index it after the lock is released even if setApps replaces the
		// list.
		return new ArrayList<String>(packageNames);
	}

	public synchronized AppInfo getApp(final String packageName) {
		return apps.get(packageName);
	}

	public synchronized int getAppCount() {
		return packageNames.size();
	}

	/** Apps not yet reported as shown. */
	public synchronized int getNewAppCount() {
		int count = 0;
		for (AppInfo app : apps.values()) {
			// Null states count as new too.
			if (app.getDisplayState() != DisplayState.yesDisplay) {
				count++;
			}
		}
		return count;
	}
}
