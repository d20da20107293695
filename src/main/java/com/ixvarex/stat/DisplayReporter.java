/*
 * Background task that reports one page of grid ads as displayed and records the outcome on each
 * app in the shared AppRepository. run first sends the stat request with the base parameters, ad
 * id, track id and a fixed grid source. It then works out how many apps sit on the requested page.
 * Each of those apps is marked yes-displayed when the parsed reply is success, and no-displayed
 * otherwise.
 */
package com.ixvarex.stat;

import com.newqm.sdkoffer.Bota;
import com.newqm.sdkoffer.HttpHelper;
import com.ixvarex.android.data.AppRepository;
import com.ixvarex.android.data.DisplayState;
import com.ixvarex.net.RequestCallback;

/**
 * 
 * 展示统计的后台任务
 * 
 */
@SuppressWarnings("unused")
final class DisplayReporter implements Runnable {

	private final RequestCallback listener;
	private final String adId;
	private final String trackId;
	private final int pageIndex;
	final StatWindow window;

	DisplayReporter(final StatWindow window, final String adId,
			final String trackId, final int pageIndex) {
		this.window = window;
		this.adId = adId;// 广告位id
		this.trackId = trackId;// Track
		this.pageIndex = pageIndex;// 页数
		this.listener = null;
	}

	@Override
	public final void run() {
		String serverUrl = "http://ads-api.example/api/sdk/cloud/stat/displayed?";
		int count;
		String data = Bota.getBaseParams() + "&ad_id=" + adId + "&track_id=" + trackId + "&from=grid&";
		final String s = HttpHelper.request(serverUrl, data);
		// Pages hold nine apps, so a page whose index is below the number of full pages gets nine
		// and any other page gets the remainder. With 20 apps, page 0 gets 9 and page 2 gets 20 %
		// 9 = 2. With 18 apps, page 2 gets 0 and nothing is marked.
		if(AppRepository.getInstance().getAppCount()/9>pageIndex){
			count=9;
		}else{
			count=AppRepository.getInstance().getAppCount()%9;
		}
		if (s != null && StatWindow.parse(s).equals("success")) {
			for (int i = 0; i < count; i++) {
				// The app for slot i of this page sits at index pageIndex * 9 + i in the
				// repository's package name list.
				final String packageName = AppRepository.getInstance().getPackageNames().get(pageIndex * 9 + i);
				AppRepository.getInstance().getApp(packageName).setDisplayState(DisplayState.yesDisplay);
			}
			if (listener != null) {
				listener.onSuccess(s);
			}
		} else {
			for (int i = 0; i < count; i++) {
				final String packageName = AppRepository.getInstance().getPackageNames().get(pageIndex * 9 + i);
				AppRepository.getInstance().getApp(packageName).setDisplayState(DisplayState.noDisplay);
			}
		}
	}
}
