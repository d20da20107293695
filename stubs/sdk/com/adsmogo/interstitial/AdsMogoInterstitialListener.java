// Stand-in for AdsMogo's interstitial listener (AdsMogo is not served by any registry).
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;

public interface AdsMogoInterstitialListener {
    void onInterstitialClickAd(String adsMogoSdkName);
    /** True when the app closes the ad itself. */
    boolean onInterstitialClickCloseButton();
    void onInterstitialRealClickAd(String adsMogoSdkName);
    void onShowInterstitialScreen(String adsMogoSdkName);
    View onInterstitialGetView();
    boolean onInterstitialStaleDated(String adsMogoSdkName);
    void onInitFinish();
    void onInterstitialCloseAd(boolean isAutomaticClosing);
    void onVideoReward(String adId, double rewardAmount);
    Class<? extends AdsMogoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platformEnum);
}
