/*
 * Draggable floating button that sits over an activity and opens a nine-cell grid popup. The
 * constructor sizes everything from the display, draws the background, adds an unread badge and
 * builds the GridPopup. It then starts network tracking, a stat fetch whose callback sets loaded,
 * and a LoadTask on Unit's executor. onTouchEvent tells taps from drags, moving the grid while
 * dragging and snapping it to the nearer side edge on release. show and hide keep the showing flag
 * in step with the grid and popup, so neither is opened or torn down twice.
 */
package com.ixvarex.window;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvarex.android.data.AppRepository;
import com.ixvarex.net.NetStateManager;
import com.ixvarex.stat.StatFetcher;

/**
 * 
 * 浮动窗口类
 * 
 */
@SuppressWarnings("deprecation")
final class FloatWindow extends RelativeLayout {

    Activity activity;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;

    private float rawX;
    private float rawY = 0.0f;
    private float downX;
    private float downY;
    private int downRawX;
    private int downRawY;
    /**
     * Pixels of finger travel from the down point below which a gesture still counts as a tap.
     */
    private int touchSlop = 15;// 拖拽
    private OnClickListener clickListener;

    private GridPopup grid;// 九宫格
    private boolean showing = false;// 九宫格弹窗是否显示
    /**
     * Set by FloatWindowCallback once the stat fetch succeeds.
     */
    boolean loaded = false;// 九宫格资源加载标记
    
	NineWindow popup = null;
    Boolean visible = true;

	public FloatWindow(Activity activity) {
        super(activity);

        this.activity = activity;

        this.windowManager = activity.getWindowManager();
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();

        // 背景
        new Unit(this.activity);
        // Unit is built with the activity just above, before its static loadBitmap and sdkVersion
        // are used here.
        BitmapDrawable bd = new BitmapDrawable(this.getResources(), Unit.loadBitmap("dglogo1.png"));
        // Below API 16 only setBackgroundDrawable exists; newer levels use setBackground.
        if(Unit.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
        	setBackgroundDrawable(bd);
        } else {
        	setBackground(bd);
        }
        
        // 新应用提示
        this.addCountBadge();
        
        // 初始化九宫格
        this.grid = new GridPopup(this,
                this.screenWidth > this.screenHeight ? this.screenHeight / 9 : this.screenWidth / 9,
                this.screenWidth > this.screenHeight ? this.screenHeight / 9 : this.screenWidth / 9);

        // This goes through the overridden setOnClickListener, so the listener is only stored in
        // clickListener.
        this.setOnClickListener(new WindowClickListener(this));

        new NetStateManager(this.activity);

        new StatFetcher().fetch(new FloatWindowCallback(this));

        // The load task is skipped if Unit's shared executor has already been shut down.
        if(!Unit.getExecutor().isShutdown()) {
        	Unit.getExecutor().execute(new LoadTask(this));
        }
        
    }

	/**
	 * 绘制未读数
	 */
	private static Bitmap drawCountIcon(final Bitmap icon, final int count) {
		// The output is a square whose side is the icon's height, and the icon is stretched into
		// it. The count is drawn centred in white bold at five sixths of that height, for example
		// 33 px text on a 40 px icon.
		Bitmap newIcon = Bitmap.createBitmap(icon.getHeight(), icon.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newIcon);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		p.setDither(true);
		p.setFilterBitmap(true);
		canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect(0, 0, icon.getHeight(),
				icon.getHeight()), p);
		p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		p.setColor(Color.WHITE);
		p.setTextSize(icon.getHeight()*5/6);
		p.setTypeface(Typeface.DEFAULT_BOLD);
		float leftMarginX = (canvas.getWidth() - (int) p.measureText(String.valueOf(count))) / 2;
		// The baseline sits half of (descent + ascent) below the centre. Since ascent is negative,
		// this places the text's visual middle on the canvas middle.
		float leftMarginY =  (int) (canvas.getHeight() / 2 - ((p.descent() + p.ascent()) / 2));
		canvas.drawText(String.valueOf(count), leftMarginX, leftMarginY, p);
		return newIcon;
	}

	final void addCountBadge() {
		final int count = AppRepository.getInstance().getNewAppCount();
		// No badge view is added when there are no new apps.
		if(count==0) {
			return;
		}
		final ImageView cntBadge = new ImageView(activity);
		
		Unit.loadBitmap("dglogo1.png");
		// The badge side is a third of a grid cell, and a cell is the shorter screen side over
		// nine. On 1080 x 1920 a cell is 120 px and the badge is 40 px.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.screenWidth > this.screenHeight ? this.screenHeight / 9 / 3 : this.screenWidth / 9 / 3, this.screenWidth > this.screenHeight ? this.screenHeight / 9 / 3 : this.screenWidth / 9 / 3);

		param.alignWithParent = true;
		// Pinned to the top right corner of the button.
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		cntBadge.setLayoutParams(param);
		
		final Bitmap icon = Unit.loadBitmap("qqnbg.png");
		if(Unit.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
			cntBadge.setBackgroundDrawable(new BitmapDrawable(this.getResources(), drawCountIcon(icon, count)));
		} else {
			cntBadge.setBackground(new BitmapDrawable(this.getResources(), drawCountIcon(icon, count)));
		}
		this.addView(cntBadge);
	}

    public final void hide() {
    	// Marked invisible even when the grid was not open.
    	visible = false;
    	
    	// Only an open grid is torn down. The popup is dismissed and cleared, the grid is reset,
    	// and then showing is cleared so show can open it again.
    	if(this.showing) {
    		if(this.popup!=null) {
    			this.popup.dismiss();
    			this.popup = null;
    		}
    		
            this.grid.reset();
            
            this.showing = false;
        }
    }

    public final void show() {
        if(!this.showing) {
            // Opens the grid at half the current display height; the showing flag makes a repeated
            // call do nothing.
            this.grid.open(this.windowManager.getDefaultDisplay().getHeight() / 2);
            this.showing = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
		// Raw coordinates are screen based, unlike getX and getY, and are what the grid is moved
		// to.
		rawX = event.getRawX();
		rawY = event.getRawY();

		switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	downX = event.getX();
        	downY = event.getY();
        	downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
            break;

        case MotionEvent.ACTION_MOVE:
        	// Dragging starts once travel from the down point exceeds touchSlop on either axis.
        	if(Math.abs(rawX-downRawX)>touchSlop || Math.abs(rawY-downRawY)>touchSlop) {
                this.grid.moveTo((int) rawX, (int) rawY);
            }
        	break;

        case MotionEvent.ACTION_UP:
        	// A release within touchSlop on both axes is a tap. Move uses > while release uses <,
        	// so a travel of exactly 15 px neither drags nor taps, and the grid snaps to an edge.
        	if(Math.abs(rawX - downRawX)<touchSlop && Math.abs(rawY - downRawY)<touchSlop) {
                if(this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
            } else {
                
            	// A drag ends with x snapped to the nearer side edge, 0 or screenWidth, while the
            	// release y is kept. On a 1080 px screen, x = 540 goes left.
            	if(rawX<=(this.screenWidth / 2)) {
                    rawX = 0;
                } else {
                    rawX = this.screenWidth;
                }
            	grid.moveTo((int) rawX, (int) rawY);
            }
        	break;

        default:
        	break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

}
