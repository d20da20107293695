/*
 * List adapter that fills one page of the nine-cell grid from the shared AppRepository. The page
 * number picks a nine-slot window of the repository's package name list. Each cell shows that
 * app's name, with its icon loaded from a URL over a default image. Cells are ItemWindow views
 * tagged with a ViewHolder, so recycled views are rebound instead of rebuilt.
 */
package com.ixvarex.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvarex.android.data.AppRepository;

/**
 * 
 * 九宫格适配器
 * 
 */
@SuppressWarnings("deprecation")
final class GridAdapter extends BaseAdapter {

    /**
     * Zero-based page; slot i of it maps to package name index page * 9 + i, so page 1 slot 4 is
     * index 13.
     */
    int page;
    private int itemWidth;// 每一个item的宽
    private int itemHeight;// 每一个item的高
    Context context;// 上下文

    public GridAdapter(final Context context, final int page, final int itemWidth, final int itemHeight) {
        super();
        this.context = context;
        this.page = page;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public final int getCount() {
    	// Nine cells for a page below the number of full pages, otherwise the remainder; 20 apps
    	// give 9, 9 and 2 cells for pages 0 to 2.
    	if(AppRepository.getInstance().getAppCount()/9>page){
			return 9;
		}else{
			return AppRepository.getInstance().getAppCount()%9;
		}
    }

    @Override
    public final Object getItem(int position) {

        // Items have no separate data object; the position itself serves as both item and id.
        return position;
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ItemWindow item = null;
        ViewHolder holder;
        // A new ItemWindow is built with this position's title, default image and position; a
        // reused view is rebound to them below.
        if(convertView == null) {
            holder = new ViewHolder();
            item = new ItemWindow.Builder(this.context).setSize(this.itemWidth, this.itemHeight).applyDefaults().
            setTitle(AppRepository.getInstance().getApp(AppRepository.getInstance().getPackageNames().get(this.page * 9 + position)).getName()).
            setDefaultImage(new BitmapDrawable(this.context.getResources(), Unit.loadBitmap("dgqiuzhengxiang.jpg"))).
            setPosition(position).build();

            // 加载图片缓存
            holder.image = item.getImageView();
            holder.image.setBackgroundColor(Color.WHITE);
            holder.title = item.getTitle();
            holder.position = position;

            // The click listener and holder tag are attached only when the view is built, so
            // reused views keep them.
            item.setOnClickListener(new GridItemClickListener(this));
            item.setTag(holder);

        } else {// 通过tag来复原每一个item的内容
            item = (ItemWindow) convertView;
            holder = (ViewHolder) convertView.getTag();
            holder.title.setText(AppRepository.getInstance().getApp(AppRepository.getInstance().getPackageNames().get(this.page * 9 + position)).getName());
            holder.image.setImageDrawable(new BitmapDrawable(this.context.getResources(), Unit.loadBitmap("dgqiuzhengxiang.jpg")));
            // Both positions are updated on reuse so the holder and the view refer to the slot now
            // shown, not the one they were built for.
            holder.position = position;
            item.position = position;
        }

        // Runs for new and reused views alike, replacing the default image with the app's icon
        // URL.
        holder.image.setImageUrl(AppRepository.getInstance().getApp(AppRepository.getInstance().getPackageNames().get(this.page * 9 + position)).getIconUrl());
        return item;
    }
}
