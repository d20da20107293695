/*
 * Pops up a pager of three-column grids, one per nine apps counted when it is built. It reports
 * each page shown through a StatWindow that exists only between open and reset. Opening reports
 * the current page at once, since the pager's listener fires only on page changes.
 */
package com.ixvarex.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ixvarex.android.data.AppRepository;
import com.ixvarex.stat.StatWindow;
import com.welretro.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine-grid: one page of three columns per nine apps. Each page shown is reported.
 */
final class NineWindow extends PopupWindow {

	private final ViewPager pager;
	private StatWindow stat;

	NineWindow(final Context context, final int cellWidth, final int cellHeight) {
		super(context);
		final List<View> pages = new ArrayList<View>();
		// The page count is the ceiling of apps over nine: 20 apps give pages 0, 1 and 2, and zero
		// apps give no pages.
		for (int page = 0; page * 9 < AppRepository.getInstance().getAppCount(); page++) {
			final GridView grid = new GridView(context);
			grid.setNumColumns(3);
			grid.setAdapter(new GridAdapter(context, page, cellWidth, cellHeight));
			pages.add(grid);
		}
		pager = new ViewPager(context);
		pager.setAdapter(new BasePagerAdapter(pages));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int page) {
				// Null after reset, so pages selected while closed, including reset's own rewind,
				// go unreported.
				if (stat != null) {
					stat.pageShown(page);
				}
			}
		});
		setContentView(pager);
		// Three cells wide and three high, matching the nine-cell page.
		setWidth(cellWidth * 3);
		setHeight(cellHeight * 3);
		setBackgroundDrawable(new ColorDrawable(0xF0FFFFFF));
	}

	void open(final View parent, final int x, final int y) {
		// A new StatWindow per open picks up the ids current in StatFetcher.
		stat = new StatWindow();
		showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
		stat.pageShown(pager.getCurrentItem());
	}

	/** Back to the first page, unreported. */
	void reset() {
		stat = null;
		pager.setCurrentItem(0, false);
	}
}
