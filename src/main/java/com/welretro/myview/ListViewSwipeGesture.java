/*
 * Touch listener that tracks one gesture from down to up. Down records the start point and the row
 * under it. Move decides once whether the drag is sideways past the slop and then slides the row.
 * Up snaps the row back and reports a click, a half swipe or a full swipe. It returns true only
 * during a swipe, so otherwise the list keeps scrolling and clicking, and LoadDataForScroll and
 * onDismiss are never called here.
 */
package com.welretro.myview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Tells taps and sideways swipes on a list's item rows apart. The row follows the finger; on
 * release a swipe past a quarter of the list's width is a half swipe, and with SwipeType Double
 * one past three quarters is a full swipe. Positions are the list's own, header rows included.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {
	/** Half and full swipes are told apart. */
	public static final int Double = 2;
	/**
	 * Public and left unset it is 0, so only half swipes are reported until it is set to Double.
	 */
	public int SwipeType;

	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void OnClickListView(int position);
	}

	private final ListView listView;
	private final TouchCallbacks callbacks;
	private final int slop;
	private float downX;
	private float downY;
	private int downPosition;
	private View downView;
	private boolean swiping;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		this.slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			boolean itemRow = downPosition >= listView.getHeaderViewsCount()
					&& downPosition < listView.getCount() - listView.getFooterViewsCount();
			// The child index is the position minus the first visible one: position 12 with 10
			// first visible is child 2. Header and footer rows get no view, so their gestures are
			// ignored.
			downView = itemRow ? listView.getChildAt(downPosition - listView.getFirstVisiblePosition()) : null;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null) {
				return false;
			}
			float dx = event.getX() - downX;
			// Sideways travel must beat both the slop and the vertical travel, so a mostly
			// vertical drag stays a scroll.
			if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				swiping = true;
			}
			if (swiping) {
				downView.setTranslationX(dx);
			}
			return swiping;
		case MotionEvent.ACTION_UP:
			if (downView == null) {
				return false;
			}
			// Snapped back before deciding, so the row is never left shifted.
			downView.setTranslationX(0);
			downView = null;
			float travel = Math.abs(event.getX() - downX);
			if (!swiping) {
				// A tap is a release within the slop on both axes; any larger non-swipe move was a
				// scroll.
				if (travel <= slop && Math.abs(event.getY() - downY) <= slop) {
					callbacks.OnClickListView(downPosition);
				}
				return false;
			}
			// With a 1000-pixel list, travel of 800 is a full swipe under Double, 300 is a half
			// swipe, and 200 reports nothing.
			if (SwipeType == Double && travel > listView.getWidth() * 3 / 4) {
				callbacks.FullSwipeListView(downPosition);
			} else if (travel > listView.getWidth() / 4) {
				callbacks.HalfSwipeListView(downPosition);
			}
			return true;
		default:
			return false;
		}
	}
}
