/*
 * Exercises app-wide screens and services against the shared test backend: the splash-to-advert
 * hand-off, the web page's JavaScript bridge, the upgrade offer and its download service,
 * heartbeats and device activation, sharing, the second floor's back link and the video screen.
 * Tests that need an account log in with a fresh phone number built from a counter, so their data
 * doesn't mix in the shared store. Time moves by idling Robolectric's main looper, or for the
 * heartbeat by an RxJava TestScheduler. Screens and services started by a click are read back from
 * Robolectric's started-activity and started-service queues.
 */
package com.lanbebex.abouttoplay.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.WebPagePresenter;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.abouttoplay.business.player.KSYPlayerManager;
import com.lanbebex.abouttoplay.ui.activities.common.AdverActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.Main2FloorActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.common.ShareActivity;
import com.lanbebex.abouttoplay.ui.activities.common.SplashActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.services.AppUpgradeService;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import backend.WalletApi;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The splash advert, web pages and their JS bridge, the upgrade, reports, share. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    /**
     * Seeded from nanoTime modulo 100000 so separate runs against the same store start at
     * different numbers; each login() takes the next value.
     */
    private static int next = (int) (System.nanoTime() % 100000);

    private static String login() {
        // %07d pads the counter to seven digits, so a counter of 4217 gives the phone 13720004217.
        String phone = String.format("1372%07d", next++);
        TestLogin.login(phone);
        return phone;
    }

    /** The screens started since the last call (Robolectric keeps one list for the whole app). */
    private static String started(Activity a) {
        StringBuilder b = new StringBuilder();
        // Each getNextStartedActivity call removes one intent, so the loop drains the queue and a
        // second call with nothing new started returns "". Names come back in short form, with a
        // leading dot for the app's own package, each followed by a space.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) b.append(i.getComponent().getShortClassName()).append(' ');
        return b.toString();
    }

    private static void later(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The advert the backend lists counts down; skipping opens MainActivity once, not again at zero. */
    @Test
    public void advertCountsDownAndSkipOpensMainOnce() {
        TestServer.get();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's advert field is polled until the backend's answer has set it; only then
        // does moving the clock decide which screen follows.
        TestServer.waitFor("the advert query", () -> ReflectionHelpers.getField(splash, "mAdvertise") != null);
        // 1300 ms of looper time lets the splash's delayed hand-off run; the next started screen
        // must be the advert, not the home.
        later(1300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdverActivity.class.getName(), next.getComponent().getClassName());
        AdverActivity adver = Robolectric.buildActivity(AdverActivity.class, next).setup().get();
        TextView timer = adver.findViewById(R.id.timer_tv);
        // The label starts at 3 and reads 2 after 1000 ms, so the countdown ticks once per second
        // of looper time.
        assertEquals("跳过 3", timer.getText().toString());
        later(1000);
        assertEquals("跳过 2", timer.getText().toString());
        timer.performClick();
        assertEquals(".ui.activities.common.MainActivity ", started(adver));
        // A further 4000 ms carries the countdown past zero; the empty queue then shows that
        // reaching zero after a skip does not start the home a second time.
        later(4000);
        assertEquals("", started(adver));
    }

    /** A backend page loads; the page's bridge calls reach the app: user data goes back, a shared link is copied. */
    @Test
    public void webPageBridge() {
        String phone = login();
        String url = ApiConstants.SERVER + "/h5/help";
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("title", "帮助").putExtra("uri", url)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page registers its bridge object under the name android, and the shadow hands back
        // that object so the test can call postMessage the way page script would.
        WebPagePresenter.JsBridge bridge = (WebPagePresenter.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.postMessage("{\"action\":\"userData\"}");
        later(100);
        // The reply goes back by loading a javascript: URL that calls onMessage, so the last
        // loaded URL carries it, here including the logged-in phone.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onMessage("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(phone));

        // The shared link carries ?s=1 so that the copied text can be told apart from the page's
        // own address.
        bridge.postMessage("{\"action\":\"share\",\"data\":{\"title\":\"t\",\"link\":\"" + url + "?s=1\"}}");
        later(100);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_to_link_lly).performClick();
        later(100);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(url + "?s=1", clip());
    }

    /** A newer version published in the backend is offered; accepting starts AppUpgradeService with its address. */
    @Test
    public void upgradeStartsTheDownloadService() {
        TestServer.deviceStorage();
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Publishing 99.0.0 as the newest version makes the installed one older; the finally block
        // publishes nulls so later tests are offered no upgrade.
        WalletApi.publishVersion(TestServer.get().getStore(), "99.0.0", "/h5/yww_99.0.0.apk");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog[] upgrade = new Dialog[1];
            TestServer.waitFor("the upgrade dialog", () -> {
                // The upgrade dialog is told apart from other shown dialogs by its version_tv
                // view; if several match, the last one wins.
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.version_tv) != null) upgrade[0] = d;
                return upgrade[0] != null;
            });
            upgrade[0].findViewById(R.id.ok_tv).performClick();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // the gift resources' download service (FileDownloader) may have started before it
            while (service != null && !AppUpgradeService.class.getName().equals(service.getComponent().getClassName()))
                service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AppUpgradeService.class.getName(), service.getComponent().getClassName());
            // The file name is the last segment of the published address, here /h5/yww_99.0.0.apk
            // giving yww_99.0.0.apk.
            assertTrue(service.getStringExtra("yuewowan/downloadUrl").endsWith("/h5/yww_99.0.0.apk"));
            assertEquals("yww_99.0.0.apk", service.getStringExtra("apkFileName"));
            // the service hands the download to the system's DownloadManager, into the app's download folder
            Robolectric.buildService(AppUpgradeService.class, service).create().startCommand(0, 1);
            ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
            // Exactly one request means the service queued the apk download once.
            assertEquals(1, downloads.getRequestCount());
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
            assertTrue(request.getUri().toString().endsWith("/h5/yww_99.0.0.apk"));
            assertTrue(request.getDestination().toString().endsWith("yuewowan/download/yww_99.0.0.apk"));
        } finally {
            WalletApi.publishVersion(TestServer.get().getStore(), null, null);
        }
    }

    /** Restarted by the system with no intent (its process was killed), the upgrade service stops itself. */
    @Test
    public void upgradeServiceRestartedWithoutIntentStops() {
        AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class).create().get();
        // A null intent is what the system passes when it restarts a sticky service after its
        // process died; isStoppedBySelf checks that stopSelf was called.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A logged-in app sends a heartbeat every 30 s; MainActivity reports the device's activation. */
    @Test
    public void heartbeatAndActivationReachTheBackend() {
        TestScheduler clock = new TestScheduler();
        // The TestScheduler stands in for the computation scheduler only while logging in, so
        // timers created then run on its clock, and the handler is reset for everything after.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        String phone;
        try {
            phone = login();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        int before = WalletApi.heartbeats(TestServer.get().getStore(), phone);
        // After 29 s no 30-second period has ended; the further 31 s brings the clock to 60 s, two
        // full periods, so the store must count exactly two more heartbeats than before.
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        TestServer.waitFor("two heartbeats", () -> WalletApi.heartbeats(TestServer.get().getStore(), phone) == before + 2);

        // Activations are counted first and growth is awaited, since other tests may already have
        // added some to the shared store.
        int activations = WalletApi.activations(TestServer.get().getStore()).size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor("the activation", () -> WalletApi.activations(TestServer.get().getStore()).size() > activations);
    }

    /** Sharing a playmate shows the backend's share title and copies the share link; a WeChat share carries both. */
    @Test
    public void shareCopiesTheLink() {
        login();
        // The shared playmate is the logged-in user, built locally from the account's id and
        // passed to the screen as the tag extra.
        AnchorInfoVo me = new AnchorInfoVo();
        me.setUserId(MainApplication.getInstance().getAccount().getUserId() + "");
        me.setScopeName("陪玩");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("tag", me)).setup().get();
        TextView title = share.findViewById(R.id.title_tv);
        // The title comes from the backend's share info and is awaited until it ends with 的主页.
        TestServer.waitFor("the share info", () -> title.getText().toString().endsWith("的主页"));
        share.findViewById(R.id.share_to_link_iv).performClick();
        // The copied link must end with /h5/share/ and the user id and must be a full address, not
        // a bare path.
        assertTrue(clip().endsWith("/h5/share/" + me.getUserId()));
        assertFalse(clip().startsWith("/"));
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // WXManager's API object is replaced by a dynamic proxy: sendReq stores its request and
        // answers true, while every other method call on it returns null.
        ReflectionHelpers.setField(WXManager.getInstance(), "mWXApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, m, args) -> "sendReq".equals(m.getName()) && (sent[0] = (SendMessageToWX.Req) args[0]) != null));
        later(0); // ButterKnife takes one tap a frame
        share.findViewById(R.id.share_to_wx_friend_iv).performClick();
        // The WeChat request must carry the same title the screen shows and the same link that was
        // copied.
        assertEquals(title.getText().toString(), sent[0].message.title);
        assertEquals(clip(), ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
    }

    /** 返回首页 on the second floor opens the home and leaves the floor. */
    @Test
    public void secondFloorBackOpensTheHomeAndLeaves() {
        Main2FloorActivity floor = Robolectric.buildActivity(Main2FloorActivity.class).setup().get();
        floor.findViewById(R.id.back_tv).performClick();
        // The back link starts the home and finishes the floor, so exactly one start is queued and
        // the activity is finishing.
        assertEquals(".ui.activities.common.MainActivity ", started(floor));
        assertTrue(floor.isFinishing());
    }

    /** A video from the backend prepares and plays on the KSY stand-in; at its end the replay button shows. */
    @Test
    public void videoPlaysToTheEnd() {
        KSYVideoActivity video = Robolectric.buildActivity(KSYVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KSYVideoActivity.class).putExtra("videoUrl", ApiConstants.SERVER + "/img/yww/video/1.mp4")).setup().get();
        // After 100 ms the player is playing, with the loading overlay and the centre control both
        // hidden.
        later(100);
        assertTrue(KSYPlayerManager.getInstance().isPlaying());
        assertEquals(View.GONE, video.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.ib_center_video_control).getVisibility());
        // Moving the clock one second past the clip's length lets playback complete; playing stops
        // and the centre control shows again for a replay.
        later(KSYMediaPlayer.CLIP_DURATION_MS + 1000);
        assertFalse(KSYPlayerManager.getInstance().isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.ib_center_video_control).getVisibility());
    }

    /** On a switch to mobile data the video pauses behind the prompt; accepting it plays on. */
    @Test
    public void videoWaitsForConsentOnMobileData() {
        KSYVideoActivity video = Robolectric.buildActivity(KSYVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KSYVideoActivity.class).putExtra("videoUrl", ApiConstants.SERVER + "/img/yww/video/1.mp4")).setup().get();
        later(100);
        assertTrue(KSYPlayerManager.getInstance().isPlaying());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected mobile one, and the connectivity broadcast is
        // sent by hand, since changing the shadow alone notifies no receiver.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        later(100);
        // The prompt shows and playback stays paused until its OK is clicked.
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_network).getVisibility());
        assertFalse(KSYPlayerManager.getInstance().isPlaying());
        video.findViewById(R.id.tv_network_ok).performClick();
        later(100);
        assertTrue(KSYPlayerManager.getInstance().isPlaying());
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; it throws if nothing has been copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
