/*
 * Initializes the shared Universal Image Loader with default settings in the application's
 * onCreate, which runs before any activity, so screens can use ImageLoader.getInstance without
 * setting it up themselves.
 */
package com.welretro.activity;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader once, before any screen opens.
 */
public class HeroApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
