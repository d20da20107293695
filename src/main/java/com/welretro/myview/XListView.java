/*
 * Shows a list between a text header row and a tappable text footer row, which report
 * pull-to-refresh and load-more requests to one IXListViewListener. A downward drag released at
 * the list's top, or a tap on the footer, sets a busy flag, changes that row's text and calls the
 * listener. Further requests are ignored until the owner calls stopRefresh or stopLoadMore. The
 * time given to setRefreshTime appears in the header's idle text.
 */
package com.welretro.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-to-refresh header row and a load-more footer row. The header row comes
 * first, so item positions are one ahead of the adapter's own.
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime;
	/**
	 * Raw screen y of the last ACTION_DOWN, kept so the matching ACTION_UP can measure how far the
	 * finger moved.
	 */
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		footer = row(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoad && !loading && listener != null) {
					loading = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		// Both rows are added as not selectable, so item clicks and selection skip them; the
		// header holds position 0.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// Sets the idle header text and hides the footer, so load-more stays off until the owner
		// enables it.
		stopRefresh();
		setPullLoadEnable(false);
	}

	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 24, 0, 24);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
		stopLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText(refreshTime == null ? "下拉刷新" : "下拉刷新  最后更新: " + refreshTime);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		// While a refresh runs the header keeps its busy text; the new time shows at the next
		// stopRefresh.
		if (!refreshing) {
			stopRefresh();
		}
	}

	/** A pull down past the header's height while the list is at its top starts a refresh. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefresh && !refreshing && listener != null
				&& getFirstVisiblePosition() == 0 && ev.getRawY() - downY > header.getHeight()) {
			// Example: with a 60-pixel header, a press at y 5 and a release at y 125 move 120,
			// more than 60, so a refresh starts.
			refreshing = true;
			header.setText("正在刷新...");
			listener.onRefresh();
		}
		// The event always reaches ListView too, so scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}
