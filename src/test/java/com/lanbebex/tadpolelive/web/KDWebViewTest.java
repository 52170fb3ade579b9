package com.lanbebex.tadpolelive.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.WebPagePresenter;
import com.lanbebex.tadpolelive.room.LiveRoomTest;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A module web page loads its address and talks to the app through the "app" bridge. */
@RunWith(RobolectricTestRunner.class)
public class KDWebViewTest {

    @Test
    public void thePageGetsTheUserThroughTheBridgeAndCanOpenARoom() {
        LiveRoomTest.login("13877000071");
        String url = "http://localhost/h5/weekStar";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KDWebViewActivity.class)
                .putExtra(KDWebViewActivity.TITLE, "周星榜").putExtra(KDWebViewActivity.URI, url);
        KDWebViewActivity page = Robolectric.buildActivity(KDWebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebPagePresenter.JsInterface app = (WebPagePresenter.JsInterface) shadowOf(web).getJavascriptInterface("app");
        app.postMessage("{\"action\":\"data\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:message(") && answer.contains("userData")
                && answer.contains(String.valueOf(KDApplicationOptions.getInstance().getAccount().getUserId())));

        app.postMessage("{\"action\":\"jump\",\"page\":\"liveroom\",\"params\":{\"programId\":\"3001\"}}");
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(KDLivePlayRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(3001, room.getIntExtra("programId", 0));

        // a link to another site: its page gets no answer from the bridge; back on the start page's site it does
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://example.org/news");
        client.onPageStarted(web, "http://example.org/news", null); // as the view does when the page loads
        app.postMessage("{\"action\":\"data\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://example.org/news", shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, url, null);
        app.postMessage("{\"action\":\"data\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:message("));
    }
}
