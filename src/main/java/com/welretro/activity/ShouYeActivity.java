/*
 * Home screen: wires the search and free-hero buttons, starts a background version check and
 * attaches the floating app grid. The update task posts to the update address, then compares the
 * reply's version with the installed versionCode on the UI thread. When the server's version is
 * higher, it opens Somall_GengXin with the reply's url and leirong extras.
 */
package com.welretro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.somallliqin.R;
import com.ixvarex.window.FloatWindowManager;
import com.umeng.analytics.MobclickAgent;
import com.welretro.gengxin.Somall_GengXin;
import com.welretro.http.Somall_HttpUtils;
import com.welretro.http.Somall_Httppost;

/**
 * 首页: the keyword search, the free heroes, the update check and the floating app grid.
 */
public class ShouYeActivity extends Activity implements OnClickListener {
	private EditText et_gjc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shouye);
		et_gjc = (EditText) findViewById(R.id.et_gjc);
		findViewById(R.id.btn_ss).setOnClickListener(this);
		findViewById(R.id.btn_mf).setOnClickListener(this);
		// Runs alongside the float window's setup; neither waits for the other.
		new gengxinTask().execute("");
		FloatWindowManager.show(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ss:
			Intent intent = new Intent(this, HeroSouSuoActivity.class);
			// The keyword is passed as typed, possibly empty, under the gjc extra.
			intent.putExtra("gjc", et_gjc.getText().toString());
			startActivity(intent);
			break;
		case R.id.btn_mf:
			startActivity(new Intent(this, WeekfreeHreo.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server for the newest version and opens the update screen when it is newer.
	 */
	private class gengxinTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// The empty string is the failure value that onPostExecute checks.
			String jsonstr = "";
			try {
				jsonstr = Somall_Httppost.getData(Somall_Httppost.GengxinHttpPostDatas(Somall_HttpUtils.gengxin));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonstr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("".equals(result)) {
				return;
			}
			JSONObject update = JSON.parseObject(result);
			try {
				// Inside the try because getPackageInfo declares NameNotFoundException.
				int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
				// getIntValue gives 0 for a missing version, so such a reply never opens the
				// update screen. Server version 5 against installed 4 does open it.
				if (update.getIntValue("version") > versionCode) {
					Intent intent = new Intent(ShouYeActivity.this, Somall_GengXin.class);
					intent.putExtra("url", update.getString("url"));
					intent.putExtra("leirong", update.getString("leirong"));
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session hooks, paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
