// Stand-in for Umeng's analytics SDK (not served by any registry): it only logs each page span.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Umeng's real agent records session and page timing for its analytics reports; here nothing
     * is stored or sent, only a logcat line.
     */
    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }
}
