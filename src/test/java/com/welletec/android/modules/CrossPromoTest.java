/*
 * Calls CrossPromo's private statics init and b by reflection, idling the main looper after each
 * call so that posted callbacks have run, and reads what reached native code from "native" log
 * lines. InterstitialAd.filledAdUnits decides which unit ids load, and Game.start clears it along
 * with CrossPromo's setup flag and its ad.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertEquals;

import com.welletec.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;

import com.google.android.gms.ads.InterstitialAd;

/** The engine calls CrossPromo's statics over JNI and hears back through its native c. */
@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {
    @Before
    public void start() {
        Game.start();
        Game.clearLog();
    }

    private static Object call(String name, Class<?> type, Object arg) throws Exception {
        Method method = CrossPromo.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        Object result = method.invoke(null, arg);
        Game.idle();
        return result;
    }

    private static boolean init(String units) throws Exception {
        // init takes one Object[]: an app id, then a comma-separated list of units.
        return (Boolean) call("init", Object[].class, new Object[] {"app-id", units});
    }

    private static boolean request(int request) throws Exception {
        return (Boolean) call("b", int.class, request);
    }

    @Test
    public void loadedUnitIsShownOnceAndASecondInitChangesNothing() throws Exception {
        // b(0) is false before init; with unitA filling, init returns true, and a second init
        // returns false and leaves b(0) true.
        assertEquals(false, request(0));
        InterstitialAd.filledAdUnits.add("unitA");
        assertEquals(true, init("unitA,unitB"));
        assertEquals(Arrays.asList("CrossPromo.c(0,1)", "CrossPromo.c(1,1)", "CrossPromo.c(0,0)"), Game.log("native"));
        assertEquals(false, init("unitB"));
        assertEquals(true, request(0));

        Game.clearLog();
        // b(1) shows the loaded ad and reports 2 and then 3; afterwards b(0), b(1) and an unknown
        // request such as 7 all return false.
        assertEquals(true, request(1));
        assertEquals(Arrays.asList("CrossPromo.c(2,0)", "CrossPromo.c(3,0)"), Game.log("native"));
        assertEquals(false, request(0));
        assertEquals(false, request(1));
        assertEquals(false, request(7));
    }

    @Test
    public void failedUnitsFallBackInTurnUntilNoneIsLeft() throws Exception {
        // unitA fails, which is reported as (4,3), and unitB, the next in the list, is tried and
        // loads.
        InterstitialAd.filledAdUnits.add("unitB");
        init("unitA,unitB");
        assertEquals(Arrays.asList("CrossPromo.c(0,1)", "CrossPromo.c(4,3)", "CrossPromo.c(1,1)", "CrossPromo.c(0,0)"), Game.log("native"));

        // With neither unit filling, each failure is reported, the load ends as (1,0) instead of
        // (1,1), and b(1) stays false.
        Game.start();  // a fresh process: CrossPromo is not set up yet
        Game.clearLog();
        init("unitA,unitC");
        assertEquals(Arrays.asList("CrossPromo.c(0,1)", "CrossPromo.c(4,3)", "CrossPromo.c(4,3)", "CrossPromo.c(1,0)", "CrossPromo.c(0,0)"), Game.log("native"));
        assertEquals(false, request(1));
    }
}
