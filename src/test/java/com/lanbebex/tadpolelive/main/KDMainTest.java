/*
 * Checks that KDMainActivity's first run shows the usage agreement, and after 接受 the privacy
 * terms, and that a second launch after 同意 shows no dialog with a message. shown() advances the
 * main looper and returns the newest dialog; text() reads that dialog's R.id.message.
 */
package com.lanbebex.tadpolelive.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.KDMainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The module's main screen asks for the usage agreement, then the privacy terms, once. */
@RunWith(RobolectricTestRunner.class)
public class KDMainTest {

    static Dialog shown() {
        // Running tasks due within 600 ms lets a dialog posted with a delay appear before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theAgreementThenThePrivacyTermsAreAskedOnlyOnFirstRun() {
        TestServer.get();
        String agreement = RuntimeEnvironment.getApplication().getString(R.string.used_protocal_tip);
        String privacy = RuntimeEnvironment.getApplication().getString(R.string.used_pricacy_tip);
        Robolectric.buildActivity(KDMainActivity.class).setup();
        Dialog first = shown();
        assertEquals(agreement, text(first));
        first.findViewById(R.id.right_tv).performClick(); // 接受
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(privacy, text(second));
        // The first-setup flag is already cleared once the agreement is accepted, before the
        // privacy terms are answered.
        assertFalse(AppDataManager.isFirstSetup());
        second.findViewById(R.id.right_tv).performClick(); // 同意
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());

        // Resetting clears the recorded dialogs, so the check below sees only those from the
        // second launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(KDMainActivity.class).setup();
        shown();
        // (the live home it hosts may show its loading, which asks nothing)
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.findViewById(R.id.message));
    }
}
