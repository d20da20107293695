// Stand-in for AdsMogo's custom-event adapter base (AdsMogo is not served by any registry):
// the host calls the three abstract methods, and the adapter's notices go back to the host's config.
package com.adsmogo.adapters;

import android.app.Activity;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

public abstract class AdsMogoInterstitialCustomEventPlatformAdapter {
    private final AdsMogoConfigInterface configCenter;
    private final Ration ration;

    public AdsMogoInterstitialCustomEventPlatformAdapter(AdsMogoConfigInterface configCenter, Ration ration) {
        this.configCenter = configCenter;
        this.ration = ration;
    }

    public abstract void startRequestInterstitialAd();

    public abstract void startShowInterstitialAd();

    public abstract void onFinishClearCache();

    protected Activity getCurrActivity() { return configCenter.getActivityReference(); }
    protected String getAPPID_1() { return ration.key; }
    protected void notifyAdsmogoAdRequestAdSuccess() { configCenter.onAdapterNotice("requestSuccess"); }
    protected void notifyAdsmogoAdRequestAdFail() { configCenter.onAdapterNotice("requestFail"); }
    protected void notifyAdsmogoAdShowSuccess() { configCenter.onAdapterNotice("showSuccess"); }
    protected void notifyAdsmogoAdCloseed() { configCenter.onAdapterNotice("closed"); }
    protected void notifyAdsmogoAdClicked() { configCenter.onAdapterNotice("clicked"); }
}
