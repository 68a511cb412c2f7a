/*
 * Checks two calls the engine makes into the activity. Game.fromEngine runs each one as the engine
 * would. Safe-area insets go out on request and again once the display gains a cutout. The
 * instance ID goes to RemoteData, and it is the same on every call.
 */
package com.welletec.blockycops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.view.DisplayCutout;

import com.welletec.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
    @Test
    public void safeAreaIsSentOnRequestAndAgainWhenTheDisplayGetsACutout() {
        UnityPlayerActivity activity = Game.start();
        Game.clearLog();
        // With no cutout on the display, the first report carries all zeros.
        Game.fromEngine(activity::checkForViewCutout);
        assertFalse(activity.deviceHasCutout());

        shadowOf(activity.getWindowManager().getDefaultDisplay())
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 40), null, null, null, null));
        // The cutout report is sent only after queued work runs.
        Game.idle();

        assertTrue(activity.deviceHasCutout());
        List<String> sent = Game.log("Unity");
        assertEquals("FatApp.onSafeAreaChanged(0,0,0,0)", sent.get(0));
        // Checks the last line, not index 1, since more lines may be sent in between.
        assertEquals("FatApp.onSafeAreaChanged(80,40,0,0)", sent.get(sent.size() - 1));
    }

    @Test
    public void instanceIdReachesRemoteDataAndStaysTheSame() {
        UnityPlayerActivity activity = Game.start();
        Game.clearLog();
        Game.fromEngine(activity::fetchFirebaseInstanceID);
        Game.fromEngine(activity::fetchFirebaseInstanceID);

        List<String> sent = Game.log("Unity");
        // Exactly one message per call: the engine gets an answer for each request, and no extra
        // lines are sent.
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).matches("RemoteData\\.ReceiveInstanceId\\(.+\\)"));
        assertEquals(sent.get(0), sent.get(1));
    }
}
