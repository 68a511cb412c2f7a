package com.welletec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.welletec.blockycops.LauncherActivity;
import com.welletec.blockycops.UnityPlayerActivity;
import com.welletec.android.modules.ADFBannerAdView;
import com.welletec.android.modules.CrossPromo;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.UnityPlugin;
import com.welletec.fatapptrunk.lifecycle.ActivityLifecycleAdapter;
import com.welletec.fatapptrunk.lifecycle.ForwardingActor;
import com.welletec.fatapptrunk.lifecycle.LifecycleRegistry;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.unity3d.player.UnityPlayer;

import c.g.c.X;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Boots the game as Android and the engine do, for the example and the tests. */
public final class Game {
    /**
     * Replaced on every launch, so tests can drive the newest player activity's lifecycle after
     * launch returns.
     */
    public static ActivityController<UnityPlayerActivity> player;

    /** Opens the launcher with the given intent and builds the player activity that it starts. */
    public static UnityPlayerActivity launch(Intent launch) {
        // Reset before any activity is built, so leftovers from an earlier test in the same
        // sandbox never reach the new activities.
        reset();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Robolectric records the launcher's start instead of running it, so the player activity
        // is built from the recorded intent.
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
        // A one-slot array, because the lambda cannot assign a local variable.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try { call.run(); } catch (Throwable t) { failure[0] = t; }
        });
        thread.start();
        try {
            // The main looper is idled while waiting, so main-thread work the engine thread waits
            // on can run; a plain join would hang. The join polls every 2 ms.
            while (thread.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                thread.join(2);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs anything the thread posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
        // Runtime exceptions keep their own type; checked exceptions and errors arrive wrapped in
        // an AssertionError.
        if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    /**
     * Static state lives on from one test to the next in Robolectric's shared sandbox, where a
     * device would start a fresh process: set it back as a fresh process has it.
     */
    static void reset() {
        try {
            LifecycleRegistry registry = AppGlobals.lifecycleRegistry;
            ((List<?>) field(LifecycleRegistry.class, "actors").get(registry)).clear();
            // Set on the registry through fields declared on ForwardingActor, because
            // getDeclaredField does not find inherited fields.
            for (String flag : new String[] {"created", "started", "resumed", "focused", "visible"})
                field(ForwardingActor.class, flag).set(registry, false);
            AppGlobals.mainHandler = null;
            AppGlobals.activity = null;
            AppGlobals.appContext = null;
            AppGlobals.rootView = null;
            // getFields also returns public instance fields, and setting one with a null target
            // throws, so every public field of X must be static.
            for (Field f : X.class.getFields())
                if (!f.getType().isPrimitive()) f.set(null, null);
                else if (f.getType() == boolean.class) f.set(null, false);
                else f.set(null, 0);
            InterstitialAd.filledAdUnits.clear();
            field(CrossPromo.class, "bSetupCalled").set(null, false);
            field(CrossPromo.class, "mInterstitialAd").set(null, null);
            field(GoogleSignIn.class, "signedIn").set(null, null);
            GoogleApiAvailability.result = ConnectionResult.SUCCESS;
            for (String name : new String[] {"achievementProgress", "achievementsLoadTask", "currentPlayerTask"})
                field(Class.forName("com.welletec.android.modules.PlayGamesModule"), name).set(null, null);
            Class<?> module = Class.forName("com.welletec.android.modules.PlayGamesModule");
            Object games = field(module, "INSTANCE").get(null);
            for (String name : new String[] {"setListener", "setStringListener"})
                for (java.lang.reflect.Method method : module.getDeclaredMethods())
                    if (method.getName().equals(name)) { method.setAccessible(true); method.invoke(games, (Object) null); }
            ADFBannerAdView.onDestroy();
            AchievementsClient.achievements.clear();
            LeaderboardsClient.scores.clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of a class, made accessible, as the engine reaches private members over JNI. */
    public static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** An actor that records the events it receives. */
    public static class Recorder extends ActivityLifecycleAdapter {
        /**
         * Events in the order they arrived.
         */
        public final List<String> events = new ArrayList<>();

        @Override public void onCreate(Bundle state) { events.add("create"); }
        @Override public void onDestroy() { events.add("destroy"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onRestart() { events.add("restart"); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onStart() { events.add("start"); }
        @Override public void onStop() { events.add("stop"); }
        @Override public void onActivityResult(int request, int result, Intent data) { events.add("result " + request); }
        @Override public void onWindowFocusChanged(boolean focus) { events.add("focus " + focus); }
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
        // Log order is kept; a tag listed twice prints its lines twice.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            for (String tag : tags)
                if (tag.equals(item.tag)) System.out.println(item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
    }
}
