/*
 * Pans its picture with a runnable that reposts itself every 40 ms. It scales the drawable to
 * cover the view, moves the offset one pixel per frame and reverses at either edge. startPanning
 * restarts the loop, attaching resumes it once started, and detaching stops it.
 */
package com.welretro.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that, once started, fills its height with the picture and slides it slowly from
 * side to side.
 */
public class PanningView extends ImageView {
	private boolean panning;
	private float offset;
	private float step = -1;
	private final Runnable pan = new Runnable() {
		@Override
		public void run() {
			Drawable d = getDrawable();
			if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
				// Cover scale takes the larger ratio so both dimensions fill: a 400x200 picture in
				// a 300x300 view scales by 1.5 to 600x300, leaving 300 pixels of room.
				float scale = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
				float room = d.getIntrinsicWidth() * scale - getWidth();
				offset += step;
				// Keeps the offset between -room and 0; with no room it flips every frame and
				// stays at 0.
				if (offset > 0 || offset < -room) {
					step = -step;
					offset = Math.min(0, Math.max(-room, offset));
				}
				Matrix m = new Matrix();
				m.setScale(scale, scale);
				m.postTranslate(offset, 0);
				setImageMatrix(m);
			}
			// Reposts even while the drawable is missing or the view is unmeasured, so panning
			// begins once both are ready.
			postDelayed(this, 40);
		}
	};

	public PanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void startPanning() {
		panning = true;
		// Removing first keeps a second call from running two loops.
		removeCallbacks(pan);
		post(pan);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (panning) {
			startPanning();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(pan);
		super.onDetachedFromWindow();
	}
}
