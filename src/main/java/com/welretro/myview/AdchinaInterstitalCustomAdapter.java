/*
 * Bridges an AdChina interstitial into the AdsMogo custom-event framework. A request configures
 * the static AdManager, creates an AdInterstitial for the current activity and passes each of its
 * listener callbacks to the matching notifyAdsmogo method. Showing displays that same instance,
 * and clearing the cache stops it and drops it. The adInterstitial field is the only state linking
 * the three, so a show works only after a request has created the ad and before the cache is
 * cleared.
 */
package com.welretro.myview;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.adchina.android.ads.AdManager;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.ycm.android.ads.api.AdInterstitial;
import com.adsmogo.ycm.android.ads.api.AdInterstitialListener;

public class AdchinaInterstitalCustomAdapter extends
        AdsMogoInterstitialCustomEventPlatformAdapter {

    private AdInterstitial adInterstitial;

    public AdchinaInterstitalCustomAdapter(
            AdsMogoConfigInterface configCenter, Ration ration) {
        super(configCenter, ration);
    }

    @Override
    public void startRequestInterstitialAd() {
        final Activity currActivity = getCurrActivity();
        // With no live activity the SDK object cannot be built, so the request is reported as
        // failed at once.
        if (currActivity == null) {
            notifyAdsmogoAdRequestAdFail();
        } else {
            AdManager.setAnimation(true);
            AdManager.setLocationManager((LocationManager) currActivity.getSystemService(Context.LOCATION_SERVICE));
            AdManager.setDebugMode(false);
            AdManager.setLogMode(true);
            adInterstitial = new AdInterstitial(currActivity, getAPPID_1());
            adInterstitial.setAdInterstitialListener(new AdInterstitialListener() {
				
				@Override
				public void onReceivedItstAd() {
					notifyAdsmogoAdRequestAdSuccess();
				}
				
				@Override
				public void onFailedToReceiveItstAd() {
					notifyAdsmogoAdRequestAdFail();
				}
				
				@Override
				public void onDisplayItst() {
					notifyAdsmogoAdShowSuccess();
				}
				
				@Override
				public void onCloseItst() {
					notifyAdsmogoAdCloseed();
				}
				
				@Override
				public void onClickItst() {
					notifyAdsmogoAdClicked();
				}
			});
            adInterstitial.start();
        }
    }

    @Override
    public void onFinishClearCache() {
        // The null check makes a repeated clear, or a clear before any request, do nothing.
        // Nulling the field makes a later show report failure instead of reusing a stopped ad.
        if (adInterstitial != null) {
            adInterstitial.stop();
            adInterstitial = null;
        }
    }

    /**
     * Each unmet precondition is reported as a request failure: no activity, a finishing activity,
     * or no ad created yet.
     */
    @Override
    public void startShowInterstitialAd() {
        final Activity currActivity = getCurrActivity();
        if (currActivity == null) {
            notifyAdsmogoAdRequestAdFail();
        } else {
            if (currActivity.isFinishing()) {
                notifyAdsmogoAdRequestAdFail();
            } else {
                if (adInterstitial == null) {
                    notifyAdsmogoAdRequestAdFail();
                } else {
                    adInterstitial.showItst();
                }
            }
        }
    }
}
