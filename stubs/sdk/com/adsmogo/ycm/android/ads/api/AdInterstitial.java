// Stand-in for the AdChina interstitial, as AdsMogo bundles it (not served by any registry):
// no ad network is reached; start reports a received ad and showItst a display.
package com.adsmogo.ycm.android.ads.api;

import android.app.Activity;

public class AdInterstitial {
    private AdInterstitialListener listener;
    private boolean started;

    /**
     * Both arguments are ignored here, whereas the real SDK uses the activity and app id to
     * request its ad.
     */
    public AdInterstitial(Activity activity, String appId) {
    }

    public void setAdInterstitialListener(AdInterstitialListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        listener.onReceivedItstAd();
    }

    public void showItst() {
        if (started) {
            listener.onDisplayItst();
        }
    }

    public void stop() {
        started = false;
    }
}
