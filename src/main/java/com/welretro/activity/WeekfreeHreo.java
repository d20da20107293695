/*
 * Lists free heroes fetched from a server in a pull-to-refresh list with swipe gestures. At start
 * a background task posts to the free-hero endpoint. A non-empty reply is parsed into HeroData,
 * and its items are appended to the list the adapter reads. Tapping a row opens MyHreo with that
 * hero's id. A half swipe posts the id, with the device ID read at start, to the collect endpoint
 * and toasts the outcome. Refresh and load-more only reset the list's header and footer and
 * request nothing.
 */
package com.welretro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.somallliqin.R;
import com.umeng.analytics.MobclickAgent;
import com.welretro.adapter.HListviewAdapter;
import com.welretro.heroenetity.HeroData;
import com.welretro.heroenetity.data;
import com.welretro.http.Somall_HttpUtils;
import com.welretro.http.Somall_Httppost;
import com.welretro.myview.ListViewSwipeGesture;
import com.welretro.myview.ListViewSwipeGesture.TouchCallbacks;
import com.welretro.myview.XListView;
import com.welretro.myview.XListView.IXListViewListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 	免费专区界面
 */
public class WeekfreeHreo extends Activity implements IXListViewListener,
		OnItemClickListener, OnClickListener {
	private TextView iv;
	ProgressBar pb;
	/**
	 * Rows are only ever appended. The adapter holds this same list object, so new items show
	 * after setAdapter or notifyDataSetChanged.
	 */
	private List<data> list = new ArrayList<data>();
	private XListView lv;
	private HeroData heroData;
	private HListviewAdapter adapter;
	/**
	 * Read once in initdata, before the touch listener is set, so every collect request can send
	 * it.
	 */
	private String DEVICE_ID;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weekfree);
		initUI();
		initdata();
	}

	private void initUI() {
		pb = (ProgressBar) findViewById(R.id.pb_wk);

		iv = (TextView) findViewById(R.id.iv_wk_fh);
		lv = (XListView) findViewById(R.id.wf_list);
		iv.setOnClickListener(this);
	}

	private void initdata() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		DEVICE_ID = tm.getDeviceId();
		// The empty-string argument is ignored, because doInBackground never reads its params.
		new weekfreeTask().execute("");
		lv.setOnItemClickListener(this);
		lv.setXListViewListener(this);
		lv.setPullLoadEnable(true);
		
		ListViewSwipeGesture touchListener = new ListViewSwipeGesture(lv,
				swipeListener,this);
		touchListener.SwipeType = ListViewSwipeGesture.Double;
		lv.setOnTouchListener(touchListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_wk_fh:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh() {
		// Neither refresh nor load-more fetches anything; both only end the header or footer
		// animation.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		// Sets the last-refresh label to the fixed text "刚刚".
		lv.setRefreshTime("刚刚");
	}

	TouchCallbacks swipeListener = new TouchCallbacks() {

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {
			Toast.makeText(getApplicationContext(), "Delete", Toast.LENGTH_SHORT).show();
			for (int position : reverseSortedPositions) {
			}
		}

		@Override
		public void LoadDataForScroll(int count) {
		}

		@Override
		public void OnClickListView(int position) {
			Intent i = new Intent(WeekfreeHreo.this, MyHreo.class);
			// Callback positions run one ahead of list indexes, so position 3 reads list.get(2),
			// and position 0 would throw.
			i.putExtra("nameid", list.get(position-1).getId());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}

		@Override
		public void FullSwipeListView(int position) {
		}

		@Override
		public void HalfSwipeListView(int position) {
			// The id goes to collectTask as its parameter, so a second swipe cannot change it.
			id = list.get(position-1).getId();
			new collectTask().execute(id);
		}
	};
	
	/**
	 * Posts the device ID, the swiped hero id and "0" to the colldelhero endpoint. The reply body
	 * is passed on, or "" on any failure.
	 */
	private class collectTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonstr = "";
			try {
				InputStream is = Somall_Httppost
						.CollectHreoHttpPostDatas(
								Somall_HttpUtils.colldelhero, DEVICE_ID, params[0],"0");
				jsonstr = Somall_Httppost.getData(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonstr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any failure leaves the result as "", and only a reply counts as collected.
			Toast.makeText(getApplicationContext(), "".equals(result) ? "收藏失败，请重试" : "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Fetches the free-hero JSON off the main thread and fills the list on the main thread. On
	 * failure it returns "" as well.
	 */
	private class weekfreeTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonstr = "";
			try {
				InputStream is = Somall_Httppost
						.wfreeHreoHttpPostDatas(Somall_HttpUtils.freehero);
				jsonstr = Somall_Httppost.getData(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonstr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On an empty result nothing is parsed, the progress bar stays visible and a toast asks
			// to retry.
			if (!"".equals(result)) {
				heroData = JSON.parseObject(result, HeroData.class);
				// A new adapter is built for every reply, and each one wraps the same list.
				adapter = new HListviewAdapter(WeekfreeHreo.this.getApplicationContext(),
						list);
				// An empty list marks the first load. Only then is the adapter attached to the
				// view; otherwise it is notified of the appended rows.
				if (list.size() == 0) {
					list.addAll(heroData.getData());
					lv.setAdapter(adapter);
				} else {
					list.addAll(heroData.getData());
					adapter.notifyDataSetChanged();
				}
				// The progress bar is hidden only after a successful parse, so after a failed
				// request it keeps spinning under the toast.
				pb.setVisibility(View.GONE);
			} else {
				Toast.makeText(WeekfreeHreo.this, "网络信号不稳定，请重试", Toast.LENGTH_LONG).show();
			}
		}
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
