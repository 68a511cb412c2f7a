/*
 * Checks how LifecycleRegistry delivers activity events to its actors. A native actor built by
 * reflection logs each event as a number, through register, two focus changes and unregister. A
 * late actor first gets a catch-up of events it missed. An actor that is removed gets a teardown,
 * and misuse throws.
 */
package com.welletec.fatapptrunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welletec.Game;
import com.welletec.fatapptrunk.lifecycle.LifecycleRegistry;
import com.welletec.fatapptrunk.lifecycle.SimpleNativeLifecycleActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LifecycleRegistryTest {
    @Test
    public void nativeActorReportsEachEventAsItsNumber() throws Exception {
        Game.start();
        Game.clearLog();
        // The constructor and register/unregister aren't public, so they are reached by
        // reflection.
        Constructor<SimpleNativeLifecycleActor> make = SimpleNativeLifecycleActor.class.getDeclaredConstructor(long.class);
        make.setAccessible(true);
        SimpleNativeLifecycleActor actor = make.newInstance(42L);
        Method register = SimpleNativeLifecycleActor.class.getDeclaredMethod("register");
        Method unregister = SimpleNativeLifecycleActor.class.getDeclaredMethod("unregister");
        register.setAccessible(true);
        unregister.setAccessible(true);

        Game.fromEngine(() -> invoke(register, actor));
        Game.fromEngine(() -> UnityPlugin.dispatchFocus(true));
        Game.fromEngine(() -> UnityPlugin.dispatchFocus(false));
        Game.fromEngine(() -> invoke(unregister, actor));

        // The regex reduces each native line to the single digit after 42, so the list compares
        // the event numbers in order.
        assertEquals(Arrays.asList(0, 2, 4, 5, 3, 2, 4, 5, 3, 1).toString(), Game.log("native").stream()
                .map(line -> line.replaceAll("SimpleNativeLifecycleActor\\.a\\(42,(\\d)\\)", "$1")).toList().toString());
    }

    private static void invoke(Method method, Object target) {
        try {
            method.invoke(target);
        } catch (ReflectiveOperationException e) {
            // Wraps reflective failures so the lambdas passed to fromEngine need not declare
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void lateActorCatchesUpAndRemovedActorIsTornDown() {
        // The registry is driven through create, start, resume, focus, pause, stop, restart, start
        // and resume with no actor registered.
        LifecycleRegistry registry = new LifecycleRegistry();
        registry.onCreate(null);
        registry.onStart();
        registry.onResume();
        registry.onWindowFocusChanged(true);
        registry.onPause();
        registry.onStop();
        registry.onRestart();
        registry.onStart();
        registry.onResume();

        Game.Recorder actor = new Game.Recorder();
        registry.register(actor);
        // The catch-up is create, focus true, restart, start, resume. The first start/resume and
        // the pause/stop are not replayed, and focus comes before restart.
        assertEquals(Arrays.asList("create", "focus true", "restart", "start", "resume"), actor.events);

        actor.events.clear();
        registry.onActivityResult(7, 0, null);
        // Unregistering tears the actor down with pause, stop, focus false and destroy. The later
        // onPause doesn't reach it, since the list ends at destroy.
        registry.unregister(actor);
        registry.onPause();
        assertEquals(Arrays.asList("result 7", "pause", "stop", "focus false", "destroy"), actor.events);
    }

    @Test
    public void registeringTwiceOrRemovingAStrangerThrows() {
        LifecycleRegistry registry = new LifecycleRegistry();
        Game.Recorder actor = new Game.Recorder();
        registry.register(actor);
        // A second register of the same actor and an unregister of one never registered both
        // throw.
        assertThrows(RuntimeException.class, () -> registry.register(actor));
        assertThrows(RuntimeException.class, () -> registry.unregister(new Game.Recorder()));
    }
}
