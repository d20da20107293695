/*
 * Reads the hero id from the intent and posts it with the device id in the background. On the UI
 * thread it parses the reply with fastjson into MyheroData and shows the info text. Umeng session
 * tracking is paired across onResume and onPause.
 */
package com.welretro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.somallliqin.R;
import com.umeng.analytics.MobclickAgent;
import com.welretro.http.Somall_HttpUtils;
import com.welretro.http.Somall_Httppost;
import com.welretro.myheroenetity.MyheroData;

/**
 * 英雄故事界面: the story of the hero whose id comes in the "neirong" extra.
 */
public class MyHeroStoryActivity extends Activity {
	private TextView tv_story;
	private String id;
	private String DEVICE_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_story);
		tv_story = (TextView) findViewById(R.id.tv_story);
		id = getIntent().getStringExtra("neirong");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The post helper passes values through String.valueOf, so a null id is sent as the text
		// null.
		DEVICE_ID = tm.getDeviceId();
		new storyTask().execute("");
	}

	private class storyTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// Any network or read error returns the empty string, which onPostExecute treats
				// as no result.
				return Somall_Httppost.getData(Somall_Httppost.heroDetailHttpPostDatas(Somall_HttpUtils.myhero, id, DEVICE_ID));
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!"".equals(result)) {
				tv_story.setText(JSON.parseObject(result, MyheroData.class).getData().getInfo());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng's per-screen session hooks; each onResume is matched by the onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
