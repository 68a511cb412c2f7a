/*
 * Checks what the engine's plugin entry points do to shared state and to registered actors.
 * initialize fills AppGlobals from the activity and registers one native handler. Focus changes
 * and shutdown turn into lifecycle events for every actor in AppGlobals.lifecycleRegistry.
 * UnityHelper.sendMessage reaches the Unity log.
 */
package com.welletec.fatapptrunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.welletec.Game;
import com.welletec.blockycops.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    @Test
    public void initializeFocusAndShutdownDriveTheRegisteredActors() {
        UnityPlayerActivity activity = Game.launch(new Intent(Intent.ACTION_MAIN));
        Game.Recorder actor = new Game.Recorder();
        // Registered before initialize, so the actor sees initialize's create, start and resume.
        AppGlobals.lifecycleRegistry.register(actor);

        Game.fromEngine(() -> UnityPlugin.initialize(UnityPlayer.class, activity));
        assertSame(activity, AppGlobals.activity);
        assertSame(activity.getApplicationContext(), AppGlobals.appContext);
        assertSame(activity.getWindow().getDecorView(), AppGlobals.rootView);
        assertSame(Looper.getMainLooper(), AppGlobals.mainHandler.getLooper());
        // initialize makes exactly one native call.
        assertEquals(Arrays.asList("UnityPlugin.i(handler)"), Game.log("native"));
        assertEquals(Arrays.asList("create", "start", "resume"), actor.events);

        actor.events.clear();
        Game.fromEngine(() -> UnityPlugin.dispatchFocus(true));
        Game.fromEngine(() -> UnityPlugin.dispatchFocus(false));
        // Focus true followed by focus false gives the actor this sequence, in this order.
        assertEquals(Arrays.asList("pause", "stop", "start", "resume"), actor.events);

        // Called directly rather than through fromEngine; the message is logged as
        // object.method(value).
        UnityHelper.sendMessage("GameObject", "Method", "value");
        assertTrue(Game.log("Unity").contains("GameObject.Method(value)"));

        actor.events.clear();
        Game.fromEngine(UnityPlugin::shutdown);
        // Shutdown sends only destroy and clears the stored activity.
        assertEquals(Arrays.asList("destroy"), actor.events);
        assertNull(AppGlobals.activity);
    }
}
