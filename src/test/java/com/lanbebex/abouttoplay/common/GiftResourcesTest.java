package com.lanbebex.abouttoplay.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.business.manager.GiftsManager;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/** At the start, GiftsManager downloads the listed gift animations (FileDownloader) and unpacks them. */
@RunWith(RobolectricTestRunner.class)
public class GiftResourcesTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void startDownloadsAndUnpacksTheGiftAnimations() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // FileDownloader (process.non-separate) starts its service in this process; Robolectric only records the
        // start, so the test runs the service the way Android would.
        Intent[] service = new Intent[1];
        TestServer.waitFor("the download service's start", () -> {
            for (Intent i; service[0] == null && (i = shadowOf(app).getNextStartedService()) != null; )
                if (i.getComponent().getClassName().equals(FileDownloadService.SharedMainProcessService.class.getName()))
                    service[0] = i;
            return service[0] != null;
        });
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service[0]).create().startCommand(0, 1);

        // FileDownloader hands its callbacks to the main looper at intervals, so the clock moves on while waiting
        TestServer.waitFor("the download to complete", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowLog.getLogsForTag("download").stream().anyMatch(l -> l.msg.startsWith("completed"));
        });
        GiftsCategoryInfo.GiftGoods car = new GiftsCategoryInfo.GiftGoods();
        car.setAnimation("/gift/anim/car.zip");
        assertTrue("the player finds data.json and images/", GiftsManager.getInstance().canPlayAnimation(car));
        assertTrue(new File(GiftsManager.getInstance().getGiftDirPath(car.getAnimation()), "images/img_0.png").length() > 0);
    }
}
