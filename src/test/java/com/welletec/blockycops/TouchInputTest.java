/*
 * Feeds touch events through the activity into its InputAgent and reads back what the engine sees.
 * Each update(boolean) closes one frame of collected input. readTouch(track, back) then loads one
 * sample into private fields, which are read by reflection. expect builds the same text from raw
 * pixels: x is divided by the player width, and y is flipped so that it grows upward.
 */
package com.welletec.blockycops;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;

import com.welletec.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchInputTest {
    /**
     * Phase numbers as the agent reports them; read and expect compare them as plain integers.
     */
    private static final int BEGAN = 0, MOVED = 1, STATIONARY = 2, ENDED = 3, CANCELLED = 4;
    private UnityPlayerActivity activity;
    private InputAgent agent;
    private float width, height;

    @Before
    public void launch() {
        activity = Game.launch(new Intent(Intent.ACTION_MAIN));
        agent = activity.mInputAgent;
        // Player view size in pixels, used by expect to scale positions to 0..1.
        width = activity.unityPlayer.getWidth();
        height = activity.unityPlayer.getHeight();
    }

    /** A touch event at time t; pointers holds {id, x, y} for each finger down. */
    private MotionEvent event(long t, int action, float[]... pointers) {
        // Parallel arrays: entry i gives both the id and the position of the i-th pointer in the
        // event.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = (int) pointers[i][0];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i][1];
            coords[i].y = pointers[i][2];
        }
        // Down time is 0 and the event time is t in milliseconds, so deltaTime values come from
        // differences of t.
        return MotionEvent.obtain(0, t, action, pointers.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void send(MotionEvent event) {
        activity.dispatchTouchEvent(event);
    }

    /** What the engine reads for a track and a sample back: finger, phase, x, y, deltaTime. */
    private String read(int track, int back) throws Exception {
        agent.readTouch(track, back);
        // The fields stay private, so they are read by reflection right after readTouch has filled
        // them.
        return Game.field(InputAgent.class, "fingerId").get(agent) + " " + Game.field(InputAgent.class, "touchPhase").get(agent)
                + " " + Game.field(InputAgent.class, "position_x").get(agent) + " " + Game.field(InputAgent.class, "position_y").get(agent)
                + " " + Game.field(InputAgent.class, "deltaTime").get(agent);
    }

    private String expect(int finger, int phase, float x, float y, float deltaTime) {
        // Example: y=100 on height h gives 1-100/h. A touch at the top (y=0) gives 1 and one at
        // the bottom gives 0.
        return finger + " " + phase + " " + x / width + " " + (y * (-1.f / height) + 1.f) + " " + deltaTime;
    }

    @Test
    public void twoFingersMoveLiftAndCancel() throws Exception {
        float[] a = {0, 40, 100}, b = {1, 200, 300};
        agent.update(true);  // the engine's last frame let this frame take new fingers from any source
        send(event(0, MotionEvent.ACTION_DOWN, a));
        // Shifting 1 into the pointer-index bits marks the second pointer, b, as the one going
        // down.
        send(event(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b));
        agent.update(false);
        assertEquals(2, agent.touchCount());
        // A finger seen for the first time has no earlier samples in its history.
        assertEquals(0, agent.backTouchCount(0));
        assertEquals(expect(0, BEGAN, 40, 100, 0), read(0, 0));
        assertEquals(expect(1, BEGAN, 200, 300, 0), read(1, 0));

        MotionEvent move = event(30, MotionEvent.ACTION_MOVE, new float[] {0, 50, 110}, b);
        // addBatch makes t=40 at (60,120) the current sample and moves t=30 at (50,110) into
        // history.
        move.addBatch(40, new MotionEvent.PointerCoords[] {coords(60, 120), coords(200, 300)}, 0);
        send(move);
        agent.update(false);
        assertEquals(1, agent.backTouchCount(0));
        // Current sample: 40-30 = 10 ms, so 0.01. The history sample at back 1: 30-0 = 30 ms, so
        // 0.03.
        assertEquals(expect(0, MOVED, 60, 120, 0.01f), read(0, 0));
        assertEquals(expect(0, MOVED, 50, 110, 0.03f), read(0, 1));

        agent.update(false);
        // A frame with no new events reports the finger as stationary at its last position and
        // keeps the last deltaTime.
        assertEquals(expect(0, STATIONARY, 60, 120, 0.01f), read(0, 0));

        send(event(50, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {0, 60, 120}, b));
        agent.update(false);
        // The lifted finger still counts in the frame where it ends, so the count stays at 2.
        assertEquals(2, agent.touchCount());
        assertEquals(expect(1, ENDED, 200, 300, 0.01f), read(1, 0));

        send(event(60, MotionEvent.ACTION_CANCEL, new float[] {0, 70, 130}));
        agent.update(false);
        assertEquals(1, agent.touchCount());
        // Cancel at t=60 against the last sample at t=40 gives 0.02.
        assertEquals(expect(0, CANCELLED, 70, 130, 0.02f), read(0, 0));

        agent.update(false);
        // Ended and cancelled tracks are gone one frame later.
        assertEquals(0, agent.touchCount());

        // after update(false) a frame takes no second finger once one has changes
        send(event(70, MotionEvent.ACTION_DOWN, a));
        send(event(80, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b));
        agent.update(false);
        // Two fingers went down, but update(false) lets only one in.
        assertEquals(1, agent.touchCount());
    }

    private static MotionEvent.PointerCoords coords(float x, float y) {
        // Bare coordinates for addBatch, which takes positions only and keeps the ids from the
        // event.
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        return c;
    }
}
