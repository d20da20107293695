// Stand-in for an AdsMogo interstitial (AdsMogo is not served by any registry): no ad network is
// reached; showing opens a plain placeholder dialog whose close button asks the listener.
package com.adsmogo.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

public class AdsMogoInterstitial {
    private static final String NAME = "AdsMogo";
    private Activity activity;
    private AdsMogoInterstitialListener listener;
    private Dialog dialog;

    AdsMogoInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
        this.listener = listener;
    }

    public void changeCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public void interstitialShow(boolean isWait) {
        Button close = new Button(activity);
        close.setText("关闭广告");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.onInterstitialClickCloseButton()) {
                    closeAdsMogoInterstitial();
                }
            }
        });
        dialog = new Dialog(activity);
        dialog.setTitle("广告");
        dialog.setContentView(close);
        dialog.show();
        if (listener != null) {
            listener.onShowInterstitialScreen(NAME);
        }
    }

    public void closeAdsMogoInterstitial() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            if (listener != null) {
                listener.onInterstitialCloseAd(false);
            }
        }
    }
}
