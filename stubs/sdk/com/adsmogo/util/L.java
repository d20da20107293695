// Stand-in for AdsMogo's log helper (AdsMogo is not served by any registry).
package com.adsmogo.util;

import android.util.Log;

public class L {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
