/*
 * Exercises the app's screens end to end under Robolectric, with the stub server answering every
 * request. The screens covered are the launcher, the free-hero list, search, and the hero detail
 * screen with its picture pages and menu. The story and web pages, the update download and the ad
 * paths are covered too. Each test opens a screen with open or hero, waits with waitFor for
 * background loads, drives clicks and gestures, then checks started intents, toasts, views, server
 * records and reflected private fields. Many steps are repeated under offline to reach the failure
 * paths. The server's pictures are painted in colours derived from their paths, which color
 * reproduces.
 */
package com.welretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.model.obj.Ration;
import com.example.somallliqin.R;
import com.welretro.activity.HeroSouSuoActivity;
import com.welretro.activity.MyHeroStoryActivity;
import com.welretro.activity.MyHreo;
import com.welretro.activity.ShiPingActivity;
import com.welretro.activity.ShouYeActivity;
import com.welretro.activity.WeekfreeHreo;
import com.welretro.activity.ZhouBianActivity;
import com.welretro.gengxin.Somall_GengXin;
import com.welretro.myview.AdchinaInterstitalCustomAdapter;
import com.welretro.myview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HeroAppTest extends ServerCase {

    /**
     * Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    static Intent intent(Class<?> screen, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    static MyHreo hero(String id) {
        MyHreo a = open(MyHreo.class, "nameid", id);
        // Waits for the detail screen to hide its progress bar, the sign the tests use that its
        // data has arrived.
        waitFor(() -> a.findViewById(R.id.pb_myhero).getVisibility() == View.GONE);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not at its superclasses.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour the server paints the picture at this path with. */
    static int color(String path) {
        // Full alpha over the low 24 bits of the path's hash: a hash of 0x12345678 gives
        // 0xFF345678.
        return 0xFF000000 | (path.hashCode() & 0xFFFFFF);
    }

    static void gesture(View list, View row, int dx) {
        // All three points sit on the row's vertical centre; dx 0 makes a tap, half the list width
        // makes a swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + dx, y, 0));
    }

    static void visibility(Activity a, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void launcherOffersUpdateSearchAndFreeHeroes() {
        Activity a = open(ShouYeActivity.class);
        // The launcher starts the update screen by itself, so that intent is consumed before the
        // button checks.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent update = shadowOf(a).getNextStartedActivity();
        assertEquals(Somall_GengXin.class.getName(), update.getComponent().getClassName());
        assertEquals("http://api.example/apk/SomallLiQin.apk", update.getStringExtra("url"));
        ((EditText) a.findViewById(R.id.et_gjc)).setText("剑");
        a.findViewById(R.id.btn_ss).performClick();
        assertEquals("剑", shadowOf(a).getNextStartedActivity().getStringExtra("gjc"));
        a.findViewById(R.id.btn_mf).performClick();
        assertEquals(WeekfreeHreo.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeHeroesTapOpensDetailAndHalfSwipeCollects() {
        WeekfreeHreo a = open(WeekfreeHreo.class);
        XListView list = a.findViewById(R.id.wf_list);
        // More than three children means the header and at least three rows are laid out; child 0
        // is the header.
        waitFor(() -> list.getChildCount() > 3);
        View recommended = list.getChildAt(1), plain = list.getChildAt(2);
        visibility(a, View.GONE, R.id.pb_wk);
        assertEquals(View.GONE, recommended.findViewById(R.id.rl_cc).getVisibility());
        assertEquals("烈焰法师", ((TextView) recommended.findViewById(R.id.tv_dnamet)).getText());
        assertEquals(View.GONE, plain.findViewById(R.id.rl_c).getVisibility());
        // dx 0 counts as a tap and opens the detail screen for that row's hero id.
        gesture(list, plain, 0);
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("nameid"));
        // A half-width swipe collects the hero on the server under the device id that ServerCase
        // sets.
        gesture(list, plain, list.getWidth() / 2);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.collected("device-1", "2"));
        offline(() -> {
            gesture(list, list.getChildAt(3), list.getWidth() / 2);
            waitFor(() -> "收藏失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        TextView header = (TextView) list.getChildAt(0);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        // The release is two header heights below the press, past the header's height, so a
        // refresh starts; the asserted text shows it has already ended and a time was set.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 5 + header.getHeight() * 2, 0));
        assertEquals("下拉刷新  最后更新: 刚刚", header.getText().toString());
        a.findViewById(R.id.iv_wk_fh).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchListsMatchesAndOpensDetail() {
        HeroSouSuoActivity a = open(HeroSouSuoActivity.class, "gjc", "剑");
        XListView list = a.findViewById(R.id.x_list_ss);
        // ListView wraps the adapter when it is set, because this list has header and footer rows;
        // until then the check fails.
        waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Position 1 is the first match, since the header row holds position 0.
        list.performItemClick(null, 1, 1);
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("nameid"));
        a.findViewById(R.id.tv_ss_fh).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchWithoutReplyAsksToRetry() {
        offline(() -> {
            open(HeroSouSuoActivity.class, "gjc", "剑");
            waitFor(() -> "网络信号不稳定，请重试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void detailShowsHeroPagesAndMenu() {
        MyHreo a = hero("1");
        assertEquals("烈焰法师", text(a, R.id.tv_my_h_name12));
        assertEquals("炎之使者", text(a, R.id.tv_my_h_name22));
        assertEquals("加入", text(a, R.id.tv_tv_jr));
        ViewPager pager = a.findViewById(R.id.vp_hero);
        assertEquals(3, pager.getAdapter().getCount());
        // ll_4 opens the menu: its items show while ll_3, ll_4 and ll_5 hide; tapping the page
        // picture reverses this.
        a.findViewById(R.id.ll_4).performClick();
        visibility(a, View.VISIBLE, R.id.ll_1, R.id.ll_2, R.id.ll_6, R.id.ll_7);
        visibility(a, View.GONE, R.id.ll_3, R.id.ll_4, R.id.ll_5);
        pager.findViewById(R.id.iv_1).performClick();
        visibility(a, View.GONE, R.id.ll_1, R.id.ll_2, R.id.ll_6, R.id.ll_7);
        visibility(a, View.VISIBLE, R.id.ll_3, R.id.ll_4, R.id.ll_5);
    }

    @Test
    public void menuStaysClosedWithoutTheDetail() {
        offline(() -> {
            // With no detail loaded, the menu button leaves the menu closed.
            MyHreo a = open(MyHreo.class, "nameid", "1");
            a.findViewById(R.id.ll_4).performClick();
            visibility(a, View.GONE, R.id.ll_1, R.id.ll_2, R.id.ll_6, R.id.ll_7);
        });
    }

    @Test
    public void emptyWallpapersGetNoPageAndVideoNeedsItsFlag() {
        MyHreo a = hero("2");
        ViewPager pager = a.findViewById(R.id.vp_hero);
        // Hero 2's data yields two pages; empty wallpaper entries get none.
        assertEquals(2, pager.getAdapter().getCount());
        // The first page's picture arrives in the background in the private bitmap field, and its
        // colour tells which file was loaded.
        waitFor(() -> field(a, "bitmap") != null && ((Bitmap) field(a, "bitmap")).getPixel(0, 0) == color("/img/wind2.png"));
        pager.setCurrentItem(1);
        // sdurl follows the current page, here the picture behind page 1.
        assertEquals("http://api.example/img/wind4.png", field(a, "sdurl"));
        a.findViewById(R.id.ll_4).performClick();
        // For hero 2 the video entry stays hidden while the related-page entry shows.
        visibility(a, View.GONE, R.id.ll_6);
        visibility(a, View.VISIBLE, R.id.ll_7);
    }

    @Test
    public void collectAndRemoveFollowTheServer() {
        MyHreo a = hero("3");
        // The label, icon and toast change at once, before the server has recorded the collection.
        a.findViewById(R.id.iv_gzz).performClick();
        assertEquals("删除", text(a, R.id.tv_tv_jr));
        assertEquals(R.drawable.dell, shadowOf(((ImageView) a.findViewById(R.id.iv_gzz)).getDrawable()).getCreatedFromResId());
        assertEquals("已加入我的英雄", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.collected("device-1", "3"));
        // A fresh detail screen for hero 3 shows the collected state, with a label different from
        // before.
        hero("1");
        MyHreo again = hero("3");
        assertEquals("取消", text(again, R.id.tv_tv_jr));
        again.findViewById(R.id.iv_gzz).performClick();
        assertEquals("已从我的英雄移除", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !server.collected("device-1", "3"));
    }

    @Test
    public void wallpaperIsTheCurrentPagesPicture() {
        MyHreo a = hero("1");
        ViewPager pager = a.findViewById(R.id.vp_hero);
        waitFor(() -> field(a, "bitmap") != null);
        offline(() -> {
            // Offline, page 2's picture cannot load, so tapping the wallpaper button sets no
            // wallpaper.
            pager.setCurrentItem(2);
            a.findViewById(R.id.iv_change).performClick();
        });
        assertNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        pager.setCurrentItem(1);
        // Waits for page 1's picture to replace the one already loaded before setting it.
        waitFor(() -> field(a, "bitmap") != null && ((Bitmap) field(a, "bitmap")).getPixel(0, 0) == color("/img/fire2.png"));
        a.findViewById(R.id.iv_change).performClick();
        assertEquals("壁纸设置成功！", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(color("/img/fire2.png"), wallpaper.getPixel(0, 0));
    }

    @Test
    public void saveWritesThePictureAndTellsTheGallery() {
        MyHreo a = hero("1");
        waitFor(() -> field(a, "bitmap") != null);
        a.findViewById(R.id.ll_4).performClick();
        offline(() -> {
            a.findViewById(R.id.ll_1).performClick();
            // The offline save fails even though page 0's picture is already on screen.
            waitFor(() -> ShadowToast.showedToast("保存失败"));
        });
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The gallery insert is expected at image id 1, and registering a stream for that Uri
        // captures the bytes the app writes there.
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        ((ViewPager) a.findViewById(R.id.vp_hero)).setCurrentItem(1);
        a.findViewById(R.id.ll_1).performClick();
        waitFor(() -> ShadowToast.showedToast("保存成功"));
        File dir = new File(Environment.getExternalStorageDirectory(), "somall");
        // Only the successful save left a file, named from the save time down to milliseconds.
        assertEquals(1, dir.list().length);
        assertTrue(dir.list()[0].matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d-\\d{3}\\.jpg"));
        int picture = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).getPixel(0, 0);
        for (int shift = 0; shift < 24; shift += 8) {
            // JPEG is lossy, so each of the red, green and blue bytes may differ by up to 8 from
            // the source colour.
            assertEquals(color("/img/fire2.png") >> shift & 0xFF, picture >> shift & 0xFF, 8);
        }
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to pick up the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void storyShowsTheHerosInfo() {
        MyHreo a = hero("4");
        a.findViewById(R.id.ll_4).performClick();
        a.findViewById(R.id.ll_2).performClick();
        Intent story = shadowOf(a).getNextStartedActivity();
        // The story screen receives the hero id as its neirong extra.
        assertEquals("4", story.getStringExtra("neirong"));
        Activity s = Robolectric.buildActivity(MyHeroStoryActivity.class, story).setup().get();
        waitFor(() -> text(s, R.id.tv_story).startsWith("暗影刺客行于夜色"));
    }

    @Test
    public void videoOpensInTheWebView() {
        webPage(R.id.ll_6, ShiPingActivity.class, R.id.webView_sp, "http://api.example/video/4.html");
    }

    @Test
    public void relatedPageOpensInTheWebView() {
        webPage(R.id.ll_7, ZhouBianActivity.class, R.id.webView_zb, "http://api.example/zb/4.html");
    }

    private void webPage(int entry, Class<? extends Activity> screen, int webId, String url) {
        MyHreo a = hero("4");
        a.findViewById(R.id.ll_4).performClick();
        a.findViewById(entry).performClick();
        Activity w = Robolectric.buildActivity(screen, shadowOf(a).getNextStartedActivity()).setup().get();
        WebView web = w.findViewById(webId);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // With history, the back key is consumed and goes back once; without it the count stays at
        // 1, so back falls to the activity.
        assertTrue(w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(web).setCanGoBack(false);
        w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        w.findViewById(R.id.iv_fh).performClick();
        assertTrue(w.isFinishing());
    }

    private static Somall_GengXin download(String url) {
        Somall_GengXin a = open(Somall_GengXin.class, "url", url, "leirong", "新版本");
        a.findViewById(R.id.gengxok).performClick();
        // The dialog's positive button, shown after gengxok, starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void updateDownloadsTheApkAndAsksToInstall() {
        Somall_GengXin a = download("http://api.example/apk/SomallLiQin.apk");
        assertEquals("新版本", text(a, R.id.gengxinleir));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AppUpdateDownload/SomallLiQin.apk"), apk);
        // The saved file holds the full 64 KiB the server serves for this path.
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void downloadAfterACancelIsWhole() {
        Somall_GengXin a = download("http://api.example/apk/SomallLiQin.apk");
        // Idling lets the download dialog appear before its cancel button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits until no thread of the class named downloadApkThread is alive, so the cancelled
        // download can no longer write.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("downloadApkThread")));
        // Drains any activities the cancelled run started, so the next check sees only the new
        // download's intent.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        a.findViewById(R.id.gengxok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The second download is the full 64 KiB, whatever the cancelled one left behind.
        assertEquals(64 * 1024, new File(shadowOf(a).getNextStartedActivity().getData().getPath()).length());
    }

    @Test
    public void failedUpdateDownloadSaysSo() {
        // The server has no file at this path, so the download fails.
        Somall_GengXin a = download("http://api.example/apk/missing.apk");
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.gengxno).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void interstitialShowsAfterWallpaperAndClosesOnConfirm() {
        ActivityController<MyHreo> c = Robolectric.buildActivity(MyHreo.class, intent(MyHreo.class, "nameid", "5")).setup();
        // Setting up the detail screen registers a default interstitial, and destroying it removes
        // it again.
        assertTrue(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia());
        c.get().findViewById(R.id.iv_change).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the ad's content opens a confirmation whose positive button closes the ad.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ad.isShowing());
        c.destroy();
        assertFalse(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia());
    }

    @Test
    public void adChinaAdapterRelaysToTheHost() {
        // The host activity sits in an array so the anonymous host can return a changed value
        // later.
        Activity[] current = {Robolectric.buildActivity(Activity.class).setup().get()};
        List<String> notices = new ArrayList<>();
        AdchinaInterstitalCustomAdapter adapter = new AdchinaInterstitalCustomAdapter(new AdsMogoConfigInterface() {
            public Activity getActivityReference() {
                return current[0];
            }

            public void onAdapterNotice(String notice) {
                notices.add(notice);
            }
        }, new Ration("adchina-app-id"));
        adapter.startRequestInterstitialAd();
        adapter.startShowInterstitialAd();
        adapter.onFinishClearCache();
        adapter.startShowInterstitialAd();
        current[0] = null;
        adapter.startRequestInterstitialAd();
        // A show after onFinishClearCache reports requestFail, and so does a request with no
        // activity.
        assertEquals(List.of("requestSuccess", "showSuccess", "requestFail", "requestFail"), notices);
    }

    @Test
    public void screensReportToAnalytics() {
        for (Class<? extends Activity> screen : List.of(ShouYeActivity.class, WeekfreeHreo.class, MyHreo.class,
                MyHeroStoryActivity.class, ShiPingActivity.class, ZhouBianActivity.class)) {
            // One set of extras serves every screen, and pause() after setup() makes each screen
            // log both its resume and its pause.
            Robolectric.buildActivity(screen, intent(screen, "nameid", "1", "neirong", "1", "url", "about:blank", "zburl", "about:blank"))
                    .setup().pause();
            String name = screen.getSimpleName();
            // Exactly one onResume per screen; logs build up over the loop, so each check filters
            // by that screen's name.
            assertTrue(name, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.equals("onResume " + name)).count() == 1);
            assertTrue(name, ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onPause " + name)));
        }
    }
}
