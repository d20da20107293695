/*
 * Screen that shows hero search results for a keyword passed in the launching intent. onCreate
 * binds the views, then initdata starts sousuotask and turns off pull refresh and load more. The
 * task posts the keyword in the background and returns the raw reply, or an empty string on any
 * exception. onPostExecute parses a non-empty reply with fastjson into HeroData, appends its
 * entries to list and hides the progress bar. Otherwise it leaves the bar shown with a retry
 * toast. Tapping a row opens MyHreo for that hero.
 */
package com.welretro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.somallliqin.R;
import com.welretro.adapter.HListviewAdapter;
import com.welretro.heroenetity.HeroData;
import com.welretro.heroenetity.data;
import com.welretro.http.Somall_HttpUtils;
import com.welretro.http.Somall_Httppost;
import com.welretro.myview.XListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HeroSouSuoActivity extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	private XListView mListView;
	private HListviewAdapter adapter;
	private List<data> list = new ArrayList<data>();
	private TextView tv_fh;
	
	/**
	 * Read from the gjc intent extra inside the background task, not from any view on this screen.
	 */
	private String str;//搜索框里的搜索词
	private String DEVICE_ID;//设备好
	private HeroData heroData;
	private ProgressBar pb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mysshero);
		initUI();
		initdata();
	}
	private void initUI(){
		mListView=(XListView) findViewById(R.id.x_list_ss);
		tv_fh=(TextView) findViewById(R.id.tv_ss_fh);
		pb = (ProgressBar) findViewById(R.id.pb_ss);
		tv_fh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HeroSouSuoActivity.this.finish();
				
			}
		});
	}
	private void initdata(){
		// The empty argument is never read; the task takes its keyword from the intent.
		new sousuotask().execute("");
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		// Both pull gestures are disabled, and onRefresh and onLoadMore have no body.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}
	
	/*
	 * 刷新
	 */
	private void onLoad(){
		// Stops both the refresh and load-more indicators of the list view.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this,MyHreo.class);
		// List positions run one ahead of the backing list, so row position 1 reads list index 0.
		intent.putExtra("nameid", list.get(position-1).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
		
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	private class sousuotask extends AsyncTask<String, String, String>{

		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... params) {
				String heromodle;
					// A failure in reading the intent, the telephony service or the request yields
					// an empty result instead of an exception.
					try {
						Intent intent=getIntent();
						str=intent.getStringExtra("gjc");
						TelephonyManager telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						DEVICE_ID=telephonyManager.getDeviceId();
						InputStream instr=Somall_Httppost.SousuoheroHttpPostDatas(Somall_HttpUtils.sousuohero, str,"");
						heromodle=Somall_Httppost.getData(instr);
						
					} catch (Exception e) {
						heromodle="";
						e.printStackTrace();
					}
			return heromodle;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("=-=-=-=-=-=-=-=", result);
			if(result!=""){
				heroData = JSON.parseObject(result,HeroData.class);
				adapter=new HListviewAdapter(getApplicationContext(), list);
				// The adapter is attached to the list view only when the list was empty before
				// this append; later results are appended and announced with notifyDataSetChanged.
				if(list.size()==0){
					list.addAll(heroData.getData());
					mListView.setAdapter(adapter);
				}else{
					list.addAll(heroData.getData());
					adapter.notifyDataSetChanged();
				}
				pb.setVisibility(View.GONE);
			}else{
				// On an empty result the progress bar stays visible and a toast asks the user to
				// retry.
				pb.setVisibility(View.VISIBLE);
				Toast.makeText(HeroSouSuoActivity.this, "网络信号不稳定，请重试", Toast.LENGTH_LONG).show();
			}
		}
	}
}
