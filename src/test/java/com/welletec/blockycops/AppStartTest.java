/*
 * Boots the app under Robolectric and checks start-up. The relink cache already holds one line per
 * library before any activity is built. LauncherActivity keeps the launch extras, then starts
 * UnityPlayerActivity in a fresh task, and that activity stacks the input player under a
 * LinearLayout. The second test forwards key, focus, configuration, memory and lifecycle calls to
 * the player and compares the order of its log. It then checks that the application has dropped
 * its AppLifecycleCallbacks.
 */
package com.welletec.blockycops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.welletec.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensThePlayerInAFreshTaskAndFatAppRelinkedEachActor() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fatapp_relink_cache.txt");
        // The file exists before any activity is built, so application start-up wrote it. Its
        // lines come in this order, each with three colon-separated parts.
        assertEquals(Arrays.asList("unity:1:1.0", "fatapptrunk:1:1.0", "fatappads:1:1.0"), Files.readAllLines(cache.toPath()));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("push", "p1")).setup().get();
        // intentExtras is static and read through get(), so the launch extras stay readable after
        // the launcher has handed off.
        assertEquals("p1", LauncherActivity.intentExtras.get().getString("push"));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // An exact comparison: any flag added or dropped on the player intent fails here.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        // The first child of the content root is a FrameLayout whose child order is checked: the
        // player at index 0 and the LinearLayout at index 1, drawn above it.
        FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(activity.unityPlayer, frame.getChildAt(0));
        assertTrue(frame.getChildAt(0) instanceof InputUnityPlayer);
        assertTrue(frame.getChildAt(1) instanceof LinearLayout);
        // containsAll rather than equality, because start-up may log other Unity lines around
        // these two.
        assertTrue(Game.log("Unity").containsAll(Arrays.asList("start", "resume")));
    }

    @Test
    public void playerGetsWhatTheActivityReceivesAndTheAppStopsWatchingWhenItGoes() throws Exception {
        UnityPlayerActivity activity = Game.launch(new Intent(Intent.ACTION_MAIN));
        Game.clearLog();
        // This constructor builds a multi-character key event whose key code is 0, so it shows up
        // as injectEvent(key 0).
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        // KEYCODE_BACK is 4; the expected log has injectEvent(key 4), so the activity forwards the
        // back press to the player.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Each step of the chain adds one log line, windowFocusChanged(true) and then
        // configurationChanged, in call order.
        Game.player.windowFocusChanged(true).configurationChange(new Configuration(activity.getResources().getConfiguration()));
        // 10 is TRIM_MEMORY_RUNNING_LOW and 15 is TRIM_MEMORY_RUNNING_CRITICAL. The expected log
        // has a single lowMemory, so only the critical level reaches the player.
        activity.onTrimMemory(10);
        activity.onTrimMemory(15);
        Game.player.newIntent(new Intent("again")).pause().stop().destroy();
        assertEquals(Arrays.asList("injectEvent(key 0)", "injectEvent(key 4)", "windowFocusChanged(true)",
                "configurationChanged", "lowMemory", "newIntent(again)", "pause", "stop", "destroy"), Game.log("Unity"));

        // Lets queued main-thread work finish, so teardown after destroy is done before the
        // callback list is read.
        Game.idle();
        // Application has no public getter for its lifecycle callbacks, so the private field is
        // read by reflection.
        List<?> callbacks = (List<?>) Game.field(Application.class, "mActivityLifecycleCallbacks").get(activity.getApplication());
        assertTrue(callbacks.stream().noneMatch(callback -> callback instanceof AppLifecycleCallbacks));
    }
}
