package com.welletec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.welletec.blockycops.LauncherActivity;
import com.welletec.blockycops.UnityPlayerActivity;
import com.welletec.fatapptrunk.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Boots the game as Android and the engine do, for the example and the tests. */
public final class Game {
    public static ActivityController<UnityPlayerActivity> player;

    /** Opens the launcher with the given intent and builds the player activity that it starts. */
    public static UnityPlayerActivity launch(Intent launch) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        player = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        return player.get();
    }

    /** Launches the game and runs the engine's start-up: UnityPlugin.initialize off the main thread. */
    public static UnityPlayerActivity start() {
        UnityPlayerActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        fromEngine(() -> UnityPlugin.initialize(UnityPlayer.class, activity));
        return activity;
    }

    /** Runs an engine call on its own thread while the main looper runs, as on a device. */
    public static void fromEngine(Runnable call) {
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try { call.run(); } catch (Throwable t) { failure[0] = t; }
        });
        thread.start();
        try {
            while (thread.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                thread.join(2);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    /** Runs the main looper until nothing is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag (the stand-ins log "Unity", "native", "IronSource"). */
    public static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    /** Forgets what was logged so far. */
    public static void clearLog() {
        ShadowLog.clear();
    }

    /** Prints the log lines of the given tags in order. */
    public static void print(String... tags) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            for (String tag : tags)
                if (tag.equals(item.tag)) System.out.println(item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
    }
}
