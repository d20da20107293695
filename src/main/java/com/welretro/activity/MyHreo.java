/*
 * Runs a hero detail screen that fetches one hero's data from the server, shows up to ten
 * wallpaper images in a pager, and lets the user set one as wallpaper, save it, collect or remove
 * the hero, and open the story, video and related screens. activityTask fills the pager and the
 * ordered address list, and each page change stores the current address in sdurl and clears
 * bitmap. Worker threads fetch sdurl into bitmap or save it to storage. Two static flags in
 * Somall_HttpUtils, menuClosed and notCollected, hold the menu and collect state between clicks
 * and the tasks. onCreate must set the flags, ads and views before initdata starts the network
 * task.
 */
package com.welretro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.util.L;
import com.alibaba.fastjson.JSON;
import com.example.somallliqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.welretro.adapter.BasePagerAdapter;
import com.welretro.http.Somall_HttpUtils;
import com.welretro.http.Somall_Httppost;
import com.welretro.myheroenetity.MyheroData;
import com.welretro.myview.DownTest;
import com.welretro.myview.PanningView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 我领取的英雄详情页面
 * @File:MyHreo.java
 * @Package com.welretro.activity
 */
public class MyHreo extends Activity implements View.OnClickListener {
    /**
     * tv_jr is the label beside the collect icon iv_gz; the two are always switched together.
     */
    private TextView tv_name1,tv_jr,tv_name2;
    /**
     * One PanningView per pager page. Each starts panning in initdata, including pages whose
     * address turns out empty and which never join the pager.
     */
    PanningView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv10;
    private ImageView iv_change,iv_gz;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once in onCreate. The same placeholder shows while loading, for an empty address and
     * on failure, and images are cached in memory and on disk.
     */
    protected DisplayImageOptions options;
    private ViewPager vp;
    private BasePagerAdapter baseAdapter;
    /**
     * Holds only pages whose address was not empty, in order 1 to 10, so a pager position indexes
     * the same entry in list.
     */
    private List<View> pageViews;
    LayoutInflater inflater;
    AdsMogoInterstitial interstitial;
    /**
     * Read from the "nameid" extra. It is sent with the detail and collect requests and passed on
     * to the story screen; it is null if the extra is absent.
     */
    private String id;
    /**
     * Stays null until activityTask parses a reply. ll_4 checks it before opening the menu, and
     * ll_6 and ll_7 only become visible through ll_4.
     */
    private MyheroData myheroData;
    private int i =0;
    private int k = 0;
    private int currentPage = 0;
    /**
     * Collect action for the next collectTask: 0 means add and 1 means remove. The task copies it
     * when it is made.
     */
    private int c = 0;
    float mx;
    float my;
    /**
     * Address of the current page's image. It is written on the UI thread by activityTask and
     * onPageSelected, and read by mythread and threads.
     */
    private String sdurl;
    /**
     * Hidden only when a detail reply is parsed; on failure it keeps spinning.
     */
    ProgressBar pb;
    /**
     * Read from TelephonyManager in onCreate and sent with both the detail and the collect
     * request.
     */
    private String DEVICE_ID;
    /**
     * Image addresses in page order, filled in step with pageViews, so list.get(position) is the
     * picture on that page.
     */
    private List<String> list =new ArrayList<String>();
    /**
     * l1, l2, l6 and l7 form the open-menu group and l3 to l5 the closed one; onClick swaps
     * between them.
     */
    private LinearLayout l1,l2,l3,l4,l5,l6,l7;
    private TextView tv_bz;
    /**
     * Decoded picture of the current page, or null while it loads or after a failed fetch. Worker
     * threads write it and the wallpaper click reads it.
     */
    private Bitmap bitmap = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newmyhero);
        id = getIntent().getStringExtra("nameid");
        // menuClosed is a static flag shared through Somall_HttpUtils. True means the l1, l2, l6
        // and l7 group is hidden and l3 to l5 are showing. initUI hides that group, so the flag
        // has to start true here.
        Somall_HttpUtils.menuClosed = true;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        DEVICE_ID = tm.getDeviceId();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.mrbj)
                .showImageForEmptyUri(R.drawable.mrbj)
                .showImageOnFail(R.drawable.mrbj)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        //设置全局广告参数
        AdsMogoInterstitialManager.setDefaultInitAppKey(mogoID);
        //设置全局activity
        AdsMogoInterstitialManager.setInitActivity(this);
        // mogoID and adsmogoFullListener are declared near the end of the class, but as instance
        // field initializers they are set when the activity is built, before onCreate runs, so
        // both are ready here.
        AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(adsmogoFullListener);
        // initUI has to run first: initdata starts panning on iv1 to iv10 and starts the task that
        // fills views found here.
        initUI();
        initdata();
    }
    //初始化
    private void initUI(){
        tv_name1 = (TextView) findViewById(R.id.tv_my_h_name12);
        tv_name2 = (TextView) findViewById(R.id.tv_my_h_name22);
        tv_jr = (TextView) findViewById(R.id.tv_tv_jr);
        l1 = (LinearLayout) findViewById(R.id.ll_1);
        l2 = (LinearLayout) findViewById(R.id.ll_2);
        l3 = (LinearLayout) findViewById(R.id.ll_3);
        l4 = (LinearLayout) findViewById(R.id.ll_4);
        l5 = (LinearLayout) findViewById(R.id.ll_5);
        l6 = (LinearLayout) findViewById(R.id.ll_6);
        l7 = (LinearLayout) findViewById(R.id.ll_7);
        pb = (ProgressBar) findViewById(R.id.pb_myhero);
        iv_change = (ImageView) findViewById(R.id.iv_change);
        iv_gz = (ImageView) findViewById(R.id.iv_gzz);
        // l3 and l5 get no listener, so of the closed group only l4 reacts to taps.
        iv_gz.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp_hero);
        vp.setOnClickListener(this);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l4.setOnClickListener(this);
        l6.setOnClickListener(this);
        l7.setOnClickListener(this);
        // This matches the menuClosed true state set in onCreate: only l3, l4 and l5 start visible.
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l6.setVisibility(View.GONE);
        l7.setVisibility(View.GONE);
        inflater = this.getLayoutInflater();
        pageViews = new ArrayList<View>();
        // Pages are inflated with no parent; BasePagerAdapter receives only the ones activityTask
        // keeps.
        view1 = inflater.inflate(R.layout.activity_imageview1, null);
        view2 = inflater.inflate(R.layout.activity_imageview2, null);
        view3 = inflater.inflate(R.layout.activity_imageview3, null);
        view4 = inflater.inflate(R.layout.activity_imageview4, null);
        view5 = inflater.inflate(R.layout.activity_imageview5, null);
        view6 = inflater.inflate(R.layout.activity_imageview6, null);
        view7 = inflater.inflate(R.layout.activity_imageview7, null);
        view8 = inflater.inflate(R.layout.activity_imageview8, null);
        view9 = inflater.inflate(R.layout.activity_imageview9, null);
        view10 = inflater.inflate(R.layout.activity_imageview10, null);
        iv1 = (PanningView)view1.findViewById(R.id.iv_1);
        iv2 = (PanningView) view2.findViewById(R.id.iv_2);
        iv3 = (PanningView) view3.findViewById(R.id.iv_3);
        iv4 = (PanningView) view4.findViewById(R.id.iv_4);
        iv5 = (PanningView) view5.findViewById(R.id.iv_5);
        iv6 = (PanningView) view6.findViewById(R.id.iv_6);
        iv7 = (PanningView) view7.findViewById(R.id.iv_7);
        iv8 = (PanningView) view8.findViewById(R.id.iv_8);
        iv9 = (PanningView) view9.findViewById(R.id.iv_9);
        iv10 = (PanningView) view10.findViewById(R.id.iv_10);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv8.setOnClickListener(this);
        iv9.setOnClickListener(this);
        iv10.setOnClickListener(this);
        mMatrix = new Matrix();
        // Scales x by 0.8 and y by 1.5 about the pivot (1.8, 1.8). The pivot stays fixed, and
        // (2.8, 1.8) maps to (2.6, 1.8).
        mMatrix.postScale(0.8f, 1.5f, 1.8f, 1.8f);
    }
    //解析初始化
    private void initdata(){
        // The task returns at once and fills the pager later on the UI thread, so panning starts
        // on views that may still show only the placeholder.
        new activityTask().execute("");
        iv1.startPanning();
        iv2.startPanning();
        iv3.startPanning();
        iv4.startPanning();
        iv5.startPanning();
        iv6.startPanning();
        iv7.startPanning();
        iv8.startPanning();
        iv9.startPanning();
        iv10.startPanning();
    }
    @Override
    public void onClick(View v) {
        // Each case is picked by the clicked view's id. Taps on a view whose id has no case do
        // nothing.
        switch (v.getId()){
            // A tap on an image while the menu is open closes it: l1, l2, l6 and l7 are hidden, l3
            // to l5 shown, and menuClosed set to true. When the menu is already closed the tap
            // does nothing. The next cases repeat this for other images and the pager.
            case R.id.iv_1:
                if(Somall_HttpUtils.menuClosed == false){
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    Somall_HttpUtils.menuClosed = true;
                }
                break;
            case R.id.iv_2:
                if(Somall_HttpUtils.menuClosed == false){
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    Somall_HttpUtils.menuClosed = true;
                }
                break;
            case R.id.iv_3:
                if(Somall_HttpUtils.menuClosed == false){
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    Somall_HttpUtils.menuClosed = true;
                }
                break;
            case R.id.iv_4:
                if(Somall_HttpUtils.menuClosed == false){
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    Somall_HttpUtils.menuClosed = true;
                }
                break;
            case R.id.iv_5:
                if(Somall_HttpUtils.menuClosed == false){
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    Somall_HttpUtils.menuClosed = true;
                }
                break;
            // The pager itself as a tap target closes the menu in the same way as the images.
            case R.id.vp_hero:
                if(Somall_HttpUtils.menuClosed == false){
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    Somall_HttpUtils.menuClosed = true;
                }
                break;
            // bitmap is the current page's picture, or null until mythread has loaded it. The
            // success toast follows a wallpaper that was set, whether or not an interstitial is ready.
            case R.id.iv_change:
                try {
                    if(bitmap == null){
                        Toast.makeText(this,"图片加载中，请稍候",Toast.LENGTH_SHORT).show();
                    }else{
                        // setWallpaper can throw IOException, which shows the failure toast.
                        // Either way the code then goes on to the ad below.
                        setWallpaper(bitmap);
                        Toast.makeText(this,"壁纸设置成功！",Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"壁纸设置失败",Toast.LENGTH_SHORT).show();
                }
                // The interstitial is shown after every wallpaper tap, whatever the wallpaper
                // outcome. Without a default instance a toast reports the ad failure.
                if(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()){
                    AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true);
                }else{
                      Toast.makeText(this , "全屏广告初始化失败！" , Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_gzz:
                // c set to 0 asks the server to add and 1 to remove. c has to be set before the task
                // is made, which takes it. The icon, text and toast change at once; a failed request
                // puts them back.
                if(Somall_HttpUtils.notCollected == true){
                    c = 0;
                    new collectTask().execute("");
                    // The delete icon and "删除" label are set before the server answers.
                    // collectTask's onPostExecute puts back the add state only if the request
                    // fails.
                    iv_gz.setImageResource(R.drawable.dell);
                    tv_jr.setText("删除");
                    Toast.makeText(this, "已加入我的英雄", Toast.LENGTH_LONG).show();
                    Somall_HttpUtils.notCollected = false;
                }else{
                    c = 1;
                    new collectTask().execute("");
                    // The mirror case: the add icon and "加入" are shown at once, and a failed
                    // removal restores the delete icon with the "取消" label.
                    iv_gz.setImageResource(R.drawable.jjj);
                    tv_jr.setText("加入");
                    Toast.makeText(this, "已从我的英雄移除", Toast.LENGTH_LONG).show();
                    Somall_HttpUtils.notCollected = true;
                }
                break;
            case R.id.ll_1:
                // Both threads run alongside the rest of this case. mythread refetches sdurl into
                // bitmap while threads downloads the same URL to storage, then puts the saved file
                // into the gallery and tells whether the save worked.
                new mythread().start();
                new threads().start();
                // Same ad step as the wallpaper case, run while both threads are still working.
                if(AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()){
                    AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true);
                }else{
                      Toast.makeText(this , "全屏广告初始化失败！" , Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_2:
                // Passes the hero id to the story screen.
                Intent intent = new Intent(this,MyHeroStoryActivity.class);
                  intent.putExtra("neirong", id);
                  startActivity(intent);
                break;
            case R.id.ll_4:
                // Opens the menu group and flips menuClosed, and the image and pager cases above reverse
                // it. It opens only once activityTask has loaded myheroData, which the video flag
                // here and the video and related-page entries need.
                if(Somall_HttpUtils.menuClosed == true && myheroData != null){
                    l1.setVisibility(View.VISIBLE);
                    l2.setVisibility(View.VISIBLE);
                    l3.setVisibility(View.GONE);
                    l4.setVisibility(View.GONE);
                    l5.setVisibility(View.GONE);
                    // The video entry appears only when the detail data marks video with 1.
                    // Otherwise l6 stays hidden while the menu is open.
                    if(myheroData.getData().getSohw_video() == 1){
                        l6.setVisibility(View.VISIBLE);
                    }
                    l7.setVisibility(View.VISIBLE);
                    Somall_HttpUtils.menuClosed = false;
                }
                break;
            case R.id.ll_6:
                // Reached only through the open menu, so myheroData is already set. The video
                // address goes under the "url" key.
                Intent intent2 = new Intent(this,ShiPingActivity.class);
                  intent2.putExtra("url", myheroData.getData().getSp());
                  startActivity(intent2);
                break;
            case R.id.ll_7:
                // Passes the related-page address under "zburl"; as with ll_6, myheroData is set
                // by the time l7 is visible.
                Intent intent3 = new Intent(this,ZhouBianActivity.class);
                  intent3.putExtra("zburl", myheroData.getData().getZb());
                  startActivity(intent3);
                  break;

        }
    }
    /**
     * Loads the hero detail in the background, then on the UI thread sets names and collect state,
     * builds the pager pages and starts the first bitmap load.
     */
    private class activityTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            InputStream inputStream;
            try {
                // Posts the hero id and device id to the address in Somall_HttpUtils.myhero, and
                // reads the reply body as a string.
                inputStream = Somall_Httppost.heroDetailHttpPostDatas(Somall_HttpUtils.myhero,id,DEVICE_ID);
                result = Somall_Httppost.getData(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes the literal "", which onPostExecute tests to skip all UI
                // work.
                result = "";
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            // This compares references. On failure doInBackground returns the same interned ""
            // literal, so the test is false and nothing is built: no adapter is set and the
            // progress bar stays visible.
            if(result != ""){
                  myheroData = JSON.parseObject(result, MyheroData.class);
                  tv_name1.setText(myheroData.getData().getName());
                  tv_name2.setText(myheroData.getData().getName2());
                  // Is_collected 0 means not collected: add icon, "加入", notCollected true. Any
                  // other value shows the delete icon and "取消".
                  if(myheroData.getData().getIs_collected() == 0){
                    iv_gz.setImageResource(R.drawable.jjj);
                    tv_jr.setText("加入");
                    Somall_HttpUtils.notCollected = true;
                }else {
                    iv_gz.setImageResource(R.drawable.dell);
                    tv_jr.setText("取消");
                    Somall_HttpUtils.notCollected = false;
                }
                // Each of the ten addresses is handled alike: a non-empty one adds its page, loads
                // the image into its PanningView and appends the address to list. Example: bz1 and
                // bz3 set and bz2 empty give pages [view1, view3], so pager position 1 shows bz3.
                if(!myheroData.getData().getBz().getBz1().equals("")){
                    pageViews.add(view1);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz1(), iv1, options, null);
                    list.add(myheroData.getData().getBz().getBz1());
                }
                if(!myheroData.getData().getBz().getBz2().equals("")){
                    pageViews.add(view2);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz2(), iv2, options, null);
                    list.add(myheroData.getData().getBz().getBz2());
                }
                if(!myheroData.getData().getBz().getBz3().equals("")){
                    pageViews.add(view3);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz3(), iv3, options, null);
                    list.add(myheroData.getData().getBz().getBz3());
                }
                if(!myheroData.getData().getBz().getBz4().equals("")){
                    pageViews.add(view4);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz4(), iv4, options, null);
                    list.add(myheroData.getData().getBz().getBz4());
                }
                if(!myheroData.getData().getBz().getBz5().equals("")){
                    pageViews.add(view5);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz5(), iv5, options, null);
                    list.add(myheroData.getData().getBz().getBz5());
                  }
                if(!myheroData.getData().getBz().getBz6().equals("")){
                    pageViews.add(view6);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz6(), iv6, options, null);
                    list.add(myheroData.getData().getBz().getBz6());
                  }
                if(!myheroData.getData().getBz().getBz7().equals("")){
                    pageViews.add(view7);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz7(), iv7, options, null);
                    list.add(myheroData.getData().getBz().getBz7());
                }
                if(!myheroData.getData().getBz().getBz8().equals("")){
                    pageViews.add(view8);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz8(), iv8, options, null);
                    list.add(myheroData.getData().getBz().getBz8());
                }
                if(!myheroData.getData().getBz().getBz9().equals("")){
                    pageViews.add(view9);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz9(), iv9, options, null);
                    list.add(myheroData.getData().getBz().getBz9());
                }
                if(!myheroData.getData().getBz().getBz10().equals("")){
                    pageViews.add(view10);
                    imageLoader.displayImage(myheroData.getData().getBz().getBz10(), iv10, options, null);
                    list.add(myheroData.getData().getBz().getBz10());
                }
                // sdurl is page 0's address, loaded once the pages are filled.
                if(!list.isEmpty()){
                    sdurl = list.get(0);
                    // Loads page 0's picture, so the wallpaper action works before the user
                    // swipes; onPageSelected handles later pages.
                    new mythread().start();
                }
                // The adapter is built only after all pages are added, so the pager never sees a
                // partly filled list.
                baseAdapter = new BasePagerAdapter(pageViews);
                vp.setAdapter(baseAdapter);
                // The page listener reads list by position, so it is attached only once list
                // matches pageViews.
                vp.setOnPageChangeListener(new MyOnPageChangeListener());
                pb.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Fetches the current page's picture into bitmap off the UI thread. It is started from
     * activityTask, onPageSelected and the save menu entry.
     */
    private class mythread extends Thread {
        // The address this load is for, taken on the UI thread when the load starts.
        private final String url = sdurl;
        @Override
        public void run() {
            // Runs off the UI thread, while bitmap is read later on the UI thread by the wallpaper
            // action. A picture for a page that is no longer current is dropped.
            Bitmap image = getImage(url);
            // A result is stored only if sdurl still names this thread's address. Example: the
            // user swipes from page 0 to page 1 while page 0 loads, so sdurl no longer matches and
            // the page 0 picture is dropped, leaving bitmap null for the page 1 load.
            if(url != null && url.equals(sdurl)){
                bitmap = image;
            }
            // Thread.run with no Runnable does nothing, so this call has no effect on the result.
            super.run();
        }
    }
    /**
     * Returns the image at path, or null on a non-200 reply or an exception. The 6000 ms limit
     * covers only connecting.
     */
    public Bitmap getImage(String path) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.setConnectTimeout(6000);
            // getResponseCode sends the request itself, so the later connect() finds the
            // connection open and changes nothing.
            if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                httpURLConnection.connect();
                InputStream is = httpURLConnection.getInputStream();
                // BitmapFactory returns null for bytes it cannot decode, so a 200 reply with bad
                // data also yields null, without the toast.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // called from a worker thread, so the toast is posted to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyHreo.this, "网址不正确或图片读取失败", 1000).show();
                }
            });
        }
        return bitmap;
    }
    private Matrix mMatrix;
    /**
     * The ten inflated pages, kept as fields so activityTask can add the non-empty ones to
     * pageViews.
     */
    View view1,view2,view3,view4,view5,view6,view7,view8,view9,view10;
    /**
     * Posts an add or a remove for this hero according to c, taken when the task is made. A failed
     * request puts the icon, text and flag back as they were before the tap.
     */
    private class collectTask extends AsyncTask<String, String, String>  {
        /**
         * Snapshot of the outer c taken when the task is made. A second tap during the request
         * sets the outer field without changing this task's action.
         */
        private final int c = MyHreo.this.c;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            InputStream inputStream;
            try {
                // Sends the device id, hero id and action as "0" or "1" to the address in
                // Somall_HttpUtils.colldelhero.
                inputStream = Somall_Httppost.CollectHreoHttpPostDatas(Somall_HttpUtils.colldelhero, DEVICE_ID, id, c + "");
                result = Somall_Httppost.getData(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure is reported as "", the only result onPostExecute treats as an error.
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
              Log.e("xxxxxxxx",result);
            // Uses equals, so any non-empty reply counts as success and the state shown at tap
            // time stays.
            if("".equals(result)){
                // Puts back the state from before the tap. Example: a failed removal, c 1, sets
                // notCollected false, the delete icon and "取消". A failed add, c 0, sets
                // notCollected true, the add icon and "加入".
                Somall_HttpUtils.notCollected = c == 0;
                iv_gz.setImageResource(c == 0 ? R.drawable.jjj : R.drawable.dell);
                tv_jr.setText(c == 0 ? "加入" : "取消");
                Toast.makeText(MyHreo.this, "网络信号不稳定，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the shared default interstitial that onCreate bound to this activity.
        AdsMogoInterstitialManager.shareInstance().removeDefaultInterstitialInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //广告界面返回
        super.onActivityResult(requestCode, resultCode, data);
        // When the ad screen returns, the existing default interstitial is bound back to this
        // activity and given this listener again.
        if (AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia()) {
            AdsMogoInterstitialManager.shareInstance().defaultInterstitial().changeCurrentActivity(MyHreo.this);
            AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(adsmogoFullListener);
        }
    }

    /**
     * Keeps sdurl and bitmap tied to the page now on screen, so the wallpaper and save actions act
     * on it.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // Stored for reference; the save and wallpaper actions go by sdurl and bitmap.
            currentPage = position;
            // This relies on list being filled in the same order as pageViews in activityTask.
            // sdurl is the address that the save and the bitmap reload fetch; the bitmap is
            // dropped and reloaded so that the wallpaper action sets this page's picture.
            sdurl = list.get(position);
            bitmap = null;
            new mythread().start();
        }
    }

    /**
     * Downloads the image at sdurl into the somall folder on external storage, adds it to the
     * gallery, and reports the result in a toast on the UI thread.
     */
    class threads extends Thread {
        @Override
        public void run() {
            String path = Environment.getExternalStorageDirectory()+"/";
            // Target folder for downloads; DownTest.download receives it as the destination path.
            String cSaveApkPath = path + "somall";
            String result = "保存成功";
            try {
                // The name is the time to the millisecond, without the colons that FAT storage
                // refuses.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
                String name = df.format(new Date()) + ".jpg";
                // sdurl is read here, when the thread runs, not when it was started, so a swipe in
                // between saves the newer page's image.
                DownTest.download(sdurl, name, cSaveApkPath);
                // Decodes the saved file again and inserts it into MediaStore with the title
                // "somall" and an empty description. Any exception here or in the download gives
                // the failure text.
                MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(cSaveApkPath + "/" + name), "somall","");
                // Asks the media scanner to scan the storage root so the new file shows up.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            } catch (Exception e) {
                e.printStackTrace();
                result = "保存失败";
            }
            // The result is copied into a final local so the Runnable below can read it.
            final String text = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyHreo.this, text, Toast.LENGTH_SHORT).show();
                }
            });
            super.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity it counts.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //配置appID
    private String mogoID = "YOUR_ADSMOGO_APP_KEY";

    /**
     * Callbacks for the default interstitial, attached in onCreate and again in onActivityResult.
     * Most only log through the ad library's L.v.
     */
    AdsMogoInterstitialListener adsmogoFullListener = new AdsMogoInterstitialListener() {
        @Override
        public void onInterstitialClickAd(String adsMogoSdkName) {
            L.v("AdsMOGO SDK","=====onInterstitialClickAd=====:" + adsMogoSdkName);
        }

        @Override
        public boolean onInterstitialClickCloseButton() {
            L.v("AdsMOGO SDK", "=====关闭按钮回调=====  ");
            AlertDialog dialog = new AlertDialog.Builder(MyHreo.this).create();
            dialog.setMessage("是否关闭广告？");
            dialog.setButton("是",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (AdsMogoInterstitialManager.shareInstance().defaultInterstitial() != null) {
                        AdsMogoInterstitialManager.shareInstance().defaultInterstitial().closeAdsMogoInterstitial();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setButton2("否",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public void onInterstitialRealClickAd(String adsMogoSdkName) {
            L.v("AdsMOGO SDK", "=====onInterstitialRealClickAd=====:" + adsMogoSdkName);
        }

        @Override
        public void onShowInterstitialScreen(String adsMogoSdkName) {
              L.v("AdsMOGO SDK","======onShowInterstitialScreen=====");
        }

        @Override
        public View onInterstitialGetView() {
            L.v("AdsMOGO SDK", "=====onInterstitialGetView=====");
            // Returning null supplies no custom view of this screen's own to the ad library.
            return null;
        }

        @Override
        public boolean onInterstitialStaleDated(String adsMogoSdkName) {
            L.v("AdsMOGO SDK", "=====onInterstitialStaleDated=====");
            // Returns false for a stale ad; the only other effect is the log line.
            return false;
        }

        @Override
        public void onInitFinish() {
            //全屏广告初始化结束
        }
        @Override
        public void onInterstitialCloseAd(boolean isAutomaticClosing){
            // Logs whether the ad closed by itself or by the user; both branches do nothing else.
            if(isAutomaticClosing){
                //自动关闭
                L.v("AdsMOGO SDK", "=====自动关闭=====  ");
            }else if(!isAutomaticClosing){
                //手动关闭
                L.v("AdsMOGO SDK", "=====手动关闭=====  ");
            }
        }
        @Override
        public void onVideoReward(String adId,double rewardAmount) {
            //视频类型广告回调 adId为广告id
            //rewardAmount为视频奖励金额回调
        }
        @Override
        public Class<? extends AdsMogoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platformEnum) {
            //platformEnum为传入的平台ID对应的平台adapter的代理类
            return null;
        }
    };
}
