package com.lanbebex.tadpolelive;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Prints the app's crash_log.txt (its crash handlers write there) when a test fails. */
public class CrashLog extends TestWatcher {
    @Override
    protected void failed(Throwable e, Description d) {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "crash_log.txt");
            if (f.exists()) System.out.println("crash_log.txt:\n" + new String(Files.readAllBytes(f.toPath())));
        } catch (Exception ignored) {
        }
    }
}
