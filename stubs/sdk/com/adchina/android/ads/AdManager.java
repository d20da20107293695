// Stand-in for AdChina's SDK settings (not served by any registry): it keeps what it is given.
package com.adchina.android.ads;

import android.location.LocationManager;

public class AdManager {
    static boolean animation, debugMode, logMode;
    static LocationManager locationManager;

    public static void setAnimation(boolean on) { animation = on; }
    public static void setLocationManager(LocationManager manager) { locationManager = manager; }
    public static void setDebugMode(boolean on) { debugMode = on; }
    public static void setLogMode(boolean on) { logMode = on; }
}
