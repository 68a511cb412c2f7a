package com.welletec.blockycops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensThePlayerInAFreshTaskAndFatAppRelinkedEachActor() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fatapp_relink_cache.txt");
        assertEquals(Arrays.asList("unity:1:1.0", "fatapptrunk:1:1.0", "fatappads:1:1.0"), Files.readAllLines(cache.toPath()));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("push", "p1")).setup().get();
        assertEquals("p1", LauncherActivity.intentExtras.get().getString("push"));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(activity.unityPlayer, frame.getChildAt(0));
        assertTrue(frame.getChildAt(0) instanceof InputUnityPlayer);
        assertTrue(frame.getChildAt(1) instanceof LinearLayout);
        assertTrue(Game.log("Unity").containsAll(Arrays.asList("start", "resume")));
    }
}
