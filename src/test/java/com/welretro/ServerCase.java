/*
 * Serves as the base for the Robolectric tests. Before each test it readies one shared StubServer
 * as the HTTP proxy and sets the device up as an install leaves it: every requested permission
 * granted, a fixed device id and mounted external storage. offline and waitFor are the helpers the
 * tests use to cut the network and to let background work finish while main-looper callbacks run.
 */
package com.welretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The device as an install leaves it, with the server replacement as its network. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
    public static StubServer server;

    @Before
    public void device() throws Exception {
        if (server == null) {
            // Created once and kept in a static; port 0 lets the system pick a free port.
            server = new StubServer(0).useAsProxy();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The id the server records collections under, which tests query as device-1.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the steps with the server out of reach, then points the proxy back at it. */
    public static void offline(Runnable steps) {
        // Port 1 makes every proxied connection fail; finally points the proxy back at the server
        // even when a step throws.
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
        } finally {
            server.useAsProxy();
        }
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds; each round idles the main looper and sleeps 10 ms so worker
        // threads can post their results.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs callbacks posted in the round that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
