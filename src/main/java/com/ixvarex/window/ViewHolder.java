/*
 * Holds the per-cell views and index kept in a view's tag; GridItemClickListener reads the
 * position from it.
 */
package com.ixvarex.window;

import android.widget.TextView;

final class ViewHolder {
	ItemWindow.IconView image;
	TextView title;
	int position;
}
