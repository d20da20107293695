/*
 * Holds one grid app's package name, title, icon and download addresses, fixed at construction,
 * plus a display state that AppRepository carries over between list loads and counts for the
 * new-app badge.
 */
package com.ixvarex.android.data;

/**
 * One app of the grid, as the ad server lists it.
 */
public final class AppInfo {
	private final String packageName;
	private final String name;
	private final String iconUrl;
	private final String downloadUrl;
	/**
	 * Volatile because it may be written and read on different threads. It is null until set, and
	 * null counts as not shown.
	 */
	private volatile DisplayState displayState;

	public AppInfo(final String packageName, final String name, final String iconUrl, final String downloadUrl) {
		this.packageName = packageName;
		this.name = name;
		this.iconUrl = iconUrl;
		this.downloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public DisplayState getDisplayState() {
		return displayState;
	}

	public void setDisplayState(final DisplayState displayState) {
		this.displayState = displayState;
	}
}
