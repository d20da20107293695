/*
 * Binds hero entries to list rows, where each row carries two alternative layouts. An entry with
 * is_recommend equal to 1 fills and shows the r layout and hides rl, and any other value does the
 * reverse. A row is inflated only when no recycled view is passed in. Its view lookups are stored
 * in a ViewHolder set as the view's tag and read back on reuse. Logos load through the shared
 * ImageLoader with one placeholder drawable for the stub, an empty URI and a failed load, and the
 * images are cached in memory and on disk.
 */
package com.welretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.somallliqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welretro.heroenetity.data;

import java.util.List;

public class HListviewAdapter extends BaseAdapter {
	/**
	 * This is the caller's list object, so items the caller appends appear once
	 * notifyDataSetChanged is called.
	 */
	List<data> list;
	Context context;
	/**
	 * Holds the holder of the row bound most recently, replaced on every getView call.
	 */
	private ViewHolder viewHolder;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	float DownX;
	float UpX;

	public HListviewAdapter(Context context, List<data> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order, not hero identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The options are rebuilt on each fresh inflation with identical settings. They are
			// always set before first use, because the first getView call gets no recycled view.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.mryxbj)
					.showImageForEmptyUri(R.drawable.mryxbj)
					.showImageOnFail(R.drawable.mryxbj).cacheInMemory()
					.cacheOnDisc().build();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.test_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_cc);
			viewHolder.r = (RelativeLayout) convertView.findViewById(R.id.rl_c);

			viewHolder.iv_bgt = (ImageView) convertView
					.findViewById(R.id.iv_bgt);
			viewHolder.name1t = (TextView) convertView
					.findViewById(R.id.tv_dnamet);
			viewHolder.name2t = (TextView) convertView
					.findViewById(R.id.tv_znamet);

			viewHolder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
			viewHolder.name1 = (TextView) convertView.findViewById(R.id.tv_dname);
			viewHolder.name2 = (TextView) convertView.findViewById(R.id.tv_zname);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(viewHolder);		
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only exactly 1 counts as recommended, so values such as 0 or 2 take the plain layout.
		if (list.get(position).getIs_recommend() == 1) {

			viewHolder.r.setVisibility(View.VISIBLE);
			imageLoader.displayImage(list.get(position).getLogo(),
					viewHolder.iv_bgt, options, null);
			viewHolder.name1t.setText(list.get(position).getName());
			viewHolder.name2t.setText(list.get(position).getName2());
			// A recycled row may have shown the other layout before, so it must be hidden here, or
			// both would show at once.
			viewHolder.rl.setVisibility(View.GONE);
		} else {
			
			viewHolder.rl.setVisibility(View.VISIBLE);
			imageLoader.displayImage(list.get(position).getLogo(),
					viewHolder.iv_bg, options, null);
			viewHolder.name1.setText(list.get(position).getName());
			viewHolder.name2.setText(list.get(position).getName2());
			// The mirror of the hide above: it clears a recommended layout left over from a reused
			// row.
			viewHolder.r.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the view lookups for one row, covering both layouts and their image and two name
	 * fields.
	 */
	class ViewHolder {
		private ImageView iv_bgt, iv_bg;
		private TextView name1t, name2t, name1, name2;
		private RelativeLayout r, rl;
	}
}
