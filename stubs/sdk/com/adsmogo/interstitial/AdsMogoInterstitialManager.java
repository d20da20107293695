// Stand-in for AdsMogo's interstitial manager (AdsMogo is not served by any registry): it keeps
// one default interstitial once the app key and the activity are set.
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitialManager {
    private static final AdsMogoInterstitialManager INSTANCE = new AdsMogoInterstitialManager();
    private static String appKey;
    private static Activity initActivity;
    private AdsMogoInterstitial defaultInterstitial;

    public static void setDefaultInitAppKey(String key) {
        appKey = key;
    }

    public static void setInitActivity(Activity activity) {
        initActivity = activity;
        if (INSTANCE.defaultInterstitial != null) {
            INSTANCE.defaultInterstitial.changeCurrentActivity(activity);
        }
    }

    public static AdsMogoInterstitialManager shareInstance() {
        return INSTANCE;
    }

    public AdsMogoInterstitial defaultInterstitial() {
        if (defaultInterstitial == null && appKey != null && initActivity != null) {
            defaultInterstitial = new AdsMogoInterstitial(initActivity);
        }
        return defaultInterstitial;
    }

    public boolean containDefaultInterstitia() {
        return defaultInterstitial != null;
    }

    public void removeDefaultInterstitialInstance() {
        if (defaultInterstitial != null) {
            defaultInterstitial.closeAdsMogoInterstitial();
            defaultInterstitial = null;
        }
        initActivity = null;
    }
}
