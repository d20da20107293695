/*
 * Only yesDisplay keeps an app out of AppRepository's new-app count.
 */
package com.ixvarex.android.data;

/**
 * Whether an app's grid page was reported as shown.
 */
public enum DisplayState {
	yesDisplay, noDisplay
}
