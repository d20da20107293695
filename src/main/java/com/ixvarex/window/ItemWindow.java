/*
 * Builds one grid cell as a vertical layout of an IconView over a single-line title, sized and
 * styled through the Builder. It loads the cell's picture from the network on Unit's shared
 * executor. The image and title are reached through getters so an adapter can refill recycled
 * cells, and IconView drops late results by comparing them with the last URL set.
 */
package com.ixvarex.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One grid cell: the app's image over its title.
 */
final class ItemWindow extends LinearLayout {

	private final IconView image;
	private final TextView title;
	/**
	 * Cell index within its page, set by the Builder.
	 */
	int position;

	private ItemWindow(final Context context) {
		super(context);
		setOrientation(VERTICAL);
		image = new IconView(context);
		title = new TextView(context);
		addView(image);
		addView(title);
	}

	IconView getImageView() {
		return image;
	}

	TextView getTitle() {
		return title;
	}

	static final class Builder {
		private final ItemWindow item;

		Builder(final Context context) {
			item = new ItemWindow(context);
		}

		Builder setSize(final int width, final int height) {
			item.setLayoutParams(new AbsListView.LayoutParams(width, height));
			// The image takes two thirds of the height and the text a fifth, in pixels: a
			// 300-pixel cell gets a 200-pixel image and 60-pixel text.
			item.image.setLayoutParams(new LinearLayout.LayoutParams(width, height * 2 / 3));
			item.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 5);
			return this;
		}

		Builder applyDefaults() {
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			item.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			item.title.setSingleLine();
			item.title.setGravity(Gravity.CENTER);
			item.title.setTextColor(Color.DKGRAY);
			return this;
		}

		Builder setTitle(final String title) {
			item.title.setText(title);
			return this;
		}

		Builder setDefaultImage(final Drawable drawable) {
			item.image.setImageDrawable(drawable);
			return this;
		}

		Builder setPosition(final int position) {
			item.position = position;
			return this;
		}

		ItemWindow build() {
			return item;
		}
	}

	/** Shows its default image until the picture at its URL has loaded. */
	static final class IconView extends ImageView {

		/**
		 * The last URL requested. setImageUrl writes it and the posted check reads it, so a newer
		 * request overrides older ones.
		 */
		private volatile String url;

		IconView(final Context context) {
			super(context);
		}

		void setImageUrl(final String imageUrl) {
			url = imageUrl;
			Unit.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					try {
						final HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
						conn.setConnectTimeout(6000);
						final InputStream in = conn.getInputStream();
						// decodeStream yields null for data it cannot decode; the check below then
						// leaves the default image in place.
						final Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						// Posted because the image must be changed on the UI thread.
						post(new Runnable() {
							@Override
							public void run() {
								// If the cell was rebound to another URL while this one loaded,
								// the old bitmap is dropped.
								if (bitmap != null && imageUrl.equals(url)) {
									setImageBitmap(bitmap);
								}
							}
						});
					} catch (Exception e) {
						// A failure leaves the default image; there is no retry.
						e.printStackTrace();
					}
				}
			});
		}
	}
}
