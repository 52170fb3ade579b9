package com.lanbebex.abouttoplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.lanbebex.abouttoplay.constants.ApiConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in on the port that abouttoplay.server names (the pom sets it), started once. */
public final class TestServer {
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = new BackendServer();
            try {
                server.start(URI.create(ApiConstants.SERVER).getPort());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * The host's part: external storage mounted with free space, and the system's download provider, as on a device
     * (Robolectric has neither).
     */
    public static void deviceStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
