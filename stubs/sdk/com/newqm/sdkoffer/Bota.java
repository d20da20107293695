// Stand-in for the newqm offer SDK's base parameters (not served by any registry).
package com.newqm.sdkoffer;

import android.os.Build;

import java.net.URLEncoder;

public class Bota {
    /** The device part every ad-server request carries. */
    public static String getBaseParams() {
        try {
            return "os=android&sdk=" + Build.VERSION.SDK_INT + "&model=" + URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8");
        } catch (Exception e) {
            return "os=android&sdk=" + Build.VERSION.SDK_INT;
        }
    }
}
