/*
 * Shared static state for the window package. The constructor must run before loadBitmap, since it
 * supplies the asset manager, and a later construction replaces it.
 */
package com.ixvarex.window;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The float window's shared pieces: the activity's asset pictures, decoded once and kept by name,
 * the running SDK level and one background executor.
 */
final class Unit {

	static int sdkVersion = Build.VERSION.SDK_INT;
	private static AssetManager assets;
	/**
	 * Never evicted. A failed load leaves the name unmapped or mapped to null, so the next call
	 * tries again.
	 */
	private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/**
	 * Two threads, so at most two icon downloads run at once and the rest wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);

	Unit(final Activity activity) {
		assets = activity.getAssets();
	}

	/**
	 * Synchronized so two threads don't decode the same name twice or race on the map.
	 */
	static synchronized Bitmap loadBitmap(final String name) {
		Bitmap bitmap = bitmaps.get(name);
		if (bitmap == null) {
			try {
				final InputStream in = assets.open(name);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				bitmaps.put(name, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	static ExecutorService getExecutor() {
		return executor;
	}
}
