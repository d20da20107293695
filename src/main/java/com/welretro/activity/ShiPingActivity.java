/*
 * Shows a web page whose address comes from the launching intent's "url" extra, in an in-app
 * WebView with JavaScript turned on. onCreate finds the views first, then configures the WebView
 * and starts the load. Links open inside the same WebView. The back key steps back through its
 * history before it closes the screen, while the return image closes it at once. The WebView's
 * pause, resume and destroy calls follow the activity's lifecycle, next to the analytics calls.
 */
package com.welretro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.somallliqin.R;
import com.umeng.analytics.MobclickAgent;

/**
    *  视频播放界面
 */
public class ShiPingActivity extends Activity implements OnClickListener{


	private ImageView iv_fh;

	private String url;
	private WebView Wv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shiping);
		url=getIntent().getStringExtra("url");
		// initUI must run first, because initdata uses Wv and iv_fh, which stay null until
		// findViewById fills them.
		initUI();
		initdata();
	}

	private void initdata() {
		Wv.getSettings().setJavaScriptEnabled(true);
		Wv.setWebChromeClient(new WebChromeClient());
		Wv.setWebViewClient(new webViewClient());
		Wv.loadUrl(url);
		iv_fh.setOnClickListener(this);
	}

	private void initUI() {
		Wv = (WebView) findViewById(R.id.webView_sp);
		iv_fh=(ImageView) findViewById(R.id.iv_fh);
	}
	
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 使页面在应用内的WebView中加载 而不是手机中的浏览器加载
			view.loadUrl(url);
			
			// Returning true tells the WebView the host has handled this navigation, and the
			// loadUrl above already started it in this view.
			return true;
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		Wv.destroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Wv.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		Wv.onPause();
		MobclickAgent.onPause(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fh:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView has no history left, the key falls through to the default handling,
		// which closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && Wv.canGoBack()) {
			Wv.goBack();
			return true;
		}
		
    	return super.onKeyDown(keyCode, event);
		
	}
}
