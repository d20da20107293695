/*
 * Shows the page named by the launching intent's "zburl" extra in an in-app WebView with
 * JavaScript on. It is built the same way as the video screen: views are found first, then the
 * WebView is configured and loaded. Link clicks stay in this WebView, and the back key walks its
 * history before closing the activity. The return image finishes the screen directly. Pause and
 * resume only notify analytics here.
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
 * 周边参观界面
 * 
 */
public class ZhouBianActivity extends Activity implements OnClickListener {

	private ImageView iv_fh;
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhoubian);
		initUI();
		initdata();
	}

	private void initUI() {
		webView = (WebView) findViewById(R.id.webView_zb);
		iv_fh = (ImageView) findViewById(R.id.iv_fh);
	}

	private void initdata() {		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new webViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// The URL is read and loaded only after the clients are set, so even the first navigation
		// goes through webViewClient.
		url = getIntent().getStringExtra("zburl");
		webView.loadUrl(url);
		iv_fh.setOnClickListener(this);
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Loading the link here and returning true keeps the navigation inside this WebView.
			return true;
		}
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
		// With no page left to go back to, the default handling runs and closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
