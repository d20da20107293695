// Stand-in for the AdChina interstitial's listener, as AdsMogo bundles it (not served by any registry).
package com.adsmogo.ycm.android.ads.api;

public interface AdInterstitialListener {
    void onReceivedItstAd();
    void onFailedToReceiveItstAd();
    void onDisplayItst();
    void onCloseItst();
    void onClickItst();
}
