/*
 * Drives the launcher's floating icon under Robolectric against the stub server. start() builds
 * the launcher and returns the icon window once its data is loaded, and touch and tap feed it raw
 * motion events. The tests check the icon's size and edge snapping, and the paged nine-cell grid
 * it opens. They also check the per-page display reports sent to the server, the display state
 * those reports leave on each app, and the download address an app cell opens. App data lives in
 * the shared AppRepository singleton, which start() empties first so each test loads it anew.
 */
package com.ixvarex.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.ixvarex.android.data.AppRepository;
import com.ixvarex.android.data.DisplayState;
import com.welretro.ServerCase;
import com.welretro.activity.ShouYeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowTest extends ServerCase {
    /**
     * A shared singleton, so tests see what earlier tests left unless start() clears it.
     */
    static final AppRepository apps = AppRepository.getInstance();
    Activity activity;

    /** The launcher with its float window, once the stat settings and the app list are in. */
    FloatWindow start() {
        apps.setApps(new ArrayList<>());
        activity = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        // Window 0 is the activity's own; the float window is the second view added to the window
        // manager.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The icon is ready for the tests only once loaded is set and the window holds a single
        // child.
        waitFor(() -> views.size() > 1 && ((FloatWindow) views.get(1)).loaded && ((FloatWindow) views.get(1)).getChildCount() == 1);
        return (FloatWindow) views.get(1);
    }

    static void touch(View v, int action, int x, int y) {
        // Down time, event time and meta state are all 0, and the event goes straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v) {
        // The release lands 10 and 5 pixels from the press, close enough that the icon treats it
        // as a tap rather than a drag, as the open and close checks show.
        touch(v, MotionEvent.ACTION_DOWN, 10, 120);
        touch(v, MotionEvent.ACTION_UP, 20, 125);
    }

    static DisplayState state(int app) {
        return apps.getApp(apps.getPackageNames().get(app)).getDisplayState();
    }

    /** The picture a grid cell shows. */
    static Bitmap icon(ItemWindow item) {
        return ((BitmapDrawable) item.getImageView().getDrawable()).getBitmap();
    }

    static GridView page(FloatWindow w, int page) {
        ViewPager pager = (ViewPager) w.popup.getContentView();
        pager.setCurrentItem(page);
        // With 11 apps the pager has two pages, of 9 and 2 cells; waiting for both children lets
        // getChildAt index by page.
        waitFor(() -> pager.getChildCount() == 2);
        return (GridView) pager.getChildAt(page);
    }

    @Test
    public void iconIsOneCellWithANewAppsBadge() {
        FloatWindow w = start();
        // The icon is a square one ninth of the shorter screen side; on a 480 by 800 display that
        // is 53 pixels.
        int cell = Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight()) / 9;
        assertEquals(cell, w.getWidth());
        assertEquals(cell, w.getHeight());
        assertEquals(0, ((WindowManager.LayoutParams) w.getLayoutParams()).x);
        assertEquals(11, apps.getNewAppCount());
    }

    @Test
    public void noBadgeWithoutNewApps() {
        FloatWindow w = start();
        for (String p : apps.getPackageNames()) {
            apps.getApp(p).setDisplayState(DisplayState.yesDisplay);
        }
        w.addCountBadge();
        assertEquals(1, w.getChildCount());
    }

    @Test
    public void statSettingsAndAppListLoad() {
        FloatWindow w = start();
        assertTrue(w.loaded);
        assertEquals(11, apps.getAppCount());
        assertEquals("应用1", apps.getApp(apps.getPackageNames().get(0)).getName());
    }

    @Test
    public void tapOpensTheNineGridAndASecondTapClosesIt() {
        FloatWindow w = start();
        tap(w);
        NineWindow grid = w.popup;
        assertTrue(grid.isShowing());
        assertEquals(2, ((ViewPager) grid.getContentView()).getAdapter().getCount());
        GridView first = page(w, 0);
        assertEquals(9, first.getAdapter().getCount());
        waitFor(() -> first.getChildCount() == 9);
        ItemWindow item = (ItemWindow) first.getChildAt(0);
        assertEquals("应用1", item.getTitle().getText().toString());
        // A reference comparison that waits until the cell no longer holds the bitmap
        // Unit.loadBitmap gives for that file name.
        waitFor(() -> icon(item) != Unit.loadBitmap("dgqiuzhengxiang.jpg"));
        tap(w);
        assertNull(w.popup);
        assertFalse(grid.isShowing());
    }

    @Test
    public void dragMovesTheIconAndReleaseSnapsToTheNearerEdge() {
        FloatWindow w = start();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) w.getLayoutParams();
        int cell = w.getWidth(), width = activity.getWindowManager().getDefaultDisplay().getWidth();
        touch(w, MotionEvent.ACTION_DOWN, 10, 120);
        touch(w, MotionEvent.ACTION_MOVE, 100, 120);
        // The icon is centred on the finger: with a 53-pixel cell, x 100 puts its left edge at 74.
        assertEquals(100 - cell / 2, at.x);
        // Released right of the middle, the icon snaps to the right edge at width minus cell, and
        // y follows the finger, centred.
        touch(w, MotionEvent.ACTION_UP, width - 100, 200);
        assertEquals(width - cell, at.x);
        assertEquals(200 - cell / 2, at.y);
        touch(w, MotionEvent.ACTION_DOWN, width - 10, 200);
        // Released at x 90 it snaps back to the left edge, and a drag never opens the grid.
        touch(w, MotionEvent.ACTION_UP, 90, 200);
        assertEquals(0, at.x);
        assertNull(w.popup);
    }

    @Test
    public void eachPageShownIsReportedAndMarksItsApps() {
        FloatWindow w = start();
        int before = server.displays.get();
        tap(w);
        // Showing page 0 sends one report and marks apps at indexes 0 to 8 as displayed; index 9
        // stays unset until page 1 is shown.
        waitFor(() -> server.displays.get() == before + 1 && state(8) == DisplayState.yesDisplay);
        assertNull(state(9));
        assertEquals(2, page(w, 1).getAdapter().getCount());
        waitFor(() -> server.displays.get() == before + 2 && state(10) == DisplayState.yesDisplay);
        assertEquals(0, apps.getNewAppCount());
    }

    @Test
    public void failedReportMarksThePageNotDisplayed() {
        FloatWindow w = start();
        offline(() -> {
            tap(w);
            // A failed report leaves page 0's apps as noDisplay, so all 11 still count as new.
            waitFor(() -> state(8) == DisplayState.noDisplay);
        });
        assertEquals(11, apps.getNewAppCount());
    }

    @Test
    public void tapOnAnAppOpensItsDownloadAddress() {
        FloatWindow w = start();
        tap(w);
        GridView second = page(w, 1);
        waitFor(() -> second.getChildCount() == 2);
        ItemWindow cell = (ItemWindow) second.getChildAt(0);
        waitFor(() -> icon(cell) != Unit.loadBitmap("dgqiuzhengxiang.jpg"));
        // the grid hands the cell of app 10 back for app 11
        assertEquals(cell, second.getAdapter().getView(1, cell, second));
        assertEquals("应用11", cell.getTitle().getText().toString());
        // The reused cell now carries app 11's title and, compared by equals, the bitmap
        // Unit.loadBitmap gives for that file.
        assertEquals(Unit.loadBitmap("dgqiuzhengxiang.jpg"), icon(cell));
        cell.performClick();
        // The click starts an ACTION_VIEW activity on app 11's download address.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://ads-api.example/download/com.example.grid.app11.apk", open.getDataString());
    }
}
