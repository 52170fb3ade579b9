package com.lanbebex.tadpolelive;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Closes the live rooms a test opened (so their sockets and event subscribers don't answer the next test's login)
 * and prints the app's crash_log.txt (its crash handlers write there) when a test fails.
 */
public class LiveRule extends TestWatcher {
    public static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @Override
    protected void failed(Throwable e, Description d) {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "crash_log.txt");
            if (f.exists()) System.out.println("crash_log.txt:\n" + new String(Files.readAllBytes(f.toPath())));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void finished(Description d) {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (Exception ignored) {
            }
        }
        OPEN.clear();
    }
}
