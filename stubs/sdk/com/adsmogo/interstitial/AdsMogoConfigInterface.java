// Stand-in for AdsMogo's config centre (AdsMogo is not served by any registry): what the host
// hands an adapter, the current activity, and where the adapter's notifications go.
package com.adsmogo.interstitial;

import android.app.Activity;

public interface AdsMogoConfigInterface {
    Activity getActivityReference();

    /** One of requestSuccess, requestFail, showSuccess, closed, clicked. */
    void onAdapterNotice(String notice);
}
