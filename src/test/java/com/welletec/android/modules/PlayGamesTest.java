/*
 * Drives GameServicesBridge's statics as Unity does, most of them on an engine thread through
 * Game.fromEngine, and answers the screens the activity starts for a result as a player would.
 * Messages to Unity are read from "Unity" log lines; sent() reads and clears them, so each check
 * sees only new ones. Sign-in takes two steps: StartSignIn opens a screen, and answerSignIn feeds
 * back an Intent whose EXTRA_ID, EXTRA_NAME, EXTRA_PHOTO and EXTRA_STATUS decide the outcome.
 * Game.start resets the signed-in account, the module's listeners and the achievement and score
 * maps between tests.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.welletec.Game;
import com.welletec.blockycops.UnityPlayerActivity;
import com.welletec.fatapptrunk.AppGlobals;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** Unity calls GameServicesBridge's statics; results come back as Unity messages. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * What Unity hears each time the player ends up signed out: sign-in state 0, then the failure
     * callback.
     */
    private static final List<String> SIGNED_OUT = Arrays.asList(
            "GoogleServicesManager.refreshSignInState(0)", "GoogleServicesManager.onAuthenticationFailed()");
    private UnityPlayerActivity activity;

    @Before
    public void start() {
        // The loop that follows empties the queue of screens started for a result, so that
        // nextScreen() later returns only screens the test caused.
        activity = Game.start();
        while (nextScreen() != null) ;  // the launcher's start of the player activity
    }

    private List<String> sent() {
        List<String> lines = Game.log("Unity");
        Game.clearLog();
        return lines;
    }

    private void awake() {
        // Awake(true) runs on the engine thread; its messages, the failed silent sign-in, are
        // dropped so tests start from an empty log.
        Game.fromEngine(() -> GameServicesBridge.Awake(true));
        sent();
    }

    private ShadowActivity.IntentForResult nextScreen() {
        // Takes one started screen off the queue, or null when none is left, so each screen can be
        // checked only once.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers the sign-in screen, as the player does. */
    private void answerSignIn(Intent data) {
        ShadowActivity.IntentForResult screen = nextScreen();
        assertEquals(262145, screen.requestCode);
        // RESULT_OK only when the data has EXTRA_ID; null data, or data with only a status, is
        // answered as cancelled. The sign-in screen is expected under request code 262145.
        shadowOf(activity).receiveResult(screen.intent, data != null && data.hasExtra(GoogleSignIn.EXTRA_ID) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    private static Intent account(String id, String name) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_NAME, name);
    }

    private void signIn(String id, String name) {
        Game.fromEngine(GameServicesBridge::StartSignIn);
        answerSignIn(account(id, name));
        // Idling lets the posted player load finish before its messages are dropped.
        Game.idle();
        sent();
    }

    @Test
    public void awakeTriesASilentSignInThatFailsWithNoPlayer() {
        Game.clearLog();
        // No account is signed in, so the silent attempt fails: Unity hears SIGNED_OUT, and no
        // sign-in screen is started.
        Game.fromEngine(() -> GameServicesBridge.Awake(true));
        assertEquals(SIGNED_OUT, sent());
        assertNull(nextScreen());
    }

    @Test
    public void awakeWithoutPlayServicesShowsTheirErrorDialog() {
        // With a result of 2, Awake shows an error dialog whose message carries that code and
        // sends nothing to Unity.
        GoogleApiAvailability.result = 2;  // out of date
        Game.clearLog();
        Game.fromEngine(() -> GameServicesBridge.Awake(true));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Google Play services error 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Arrays.asList(), sent());
    }

    @Test
    public void aPlayerLoadedOnceTheGameIsGoneIsDropped() {
        awake();
        Game.fromEngine(GameServicesBridge::StartSignIn);
        answerSignIn(account("p1", "Ann").putExtra(GoogleSignIn.EXTRA_PHOTO, Uri.parse("file:///photo.png")));
        // Destroying through the registry after the sign-in answer but before idling lets the
        // player load finish after shutdown; Unity gets state 1 but no onAuthenticationSuccess.
        AppGlobals.lifecycleRegistry.onDestroy();  // the engine's shutdown, before the player arrives
        Game.idle();
        assertEquals(Arrays.asList("GoogleServicesManager.refreshSignInState(1)"), sent());
    }

    @Test
    public void signInSendsThePlayerWithTheIconAsBase64Png() throws Exception {
        // Writes a 6x4 red PNG into the cache dir, so that EXTRA_PHOTO points at a real file.
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        awake();
        Game.fromEngine(GameServicesBridge::StartSignIn);
        answerSignIn(account("p1", "Ann").putExtra(GoogleSignIn.EXTRA_PHOTO, Uri.fromFile(photo)));
        // State 1 arrives at once; the success message waits for the icon to load, so it is polled
        // for below.
        assertEquals(Arrays.asList("GoogleServicesManager.refreshSignInState(1)"), sent());

        String success = null;
        // Up to 500 rounds of 10 ms each, about five seconds, idling every round so that work
        // posted from the icon load can run.
        for (int wait = 0; wait < 500 && success == null; wait++) {
            Thread.sleep(10);
            Game.idle();
            List<String> lines = Game.log("Unity");
            if (!lines.isEmpty()) success = lines.get(0);
        }
        String prefix = "GoogleServicesManager.onAuthenticationSuccess(p1,Ann,";
        assertTrue(success, success.startsWith(prefix));
        // The Base64 icon sits between the prefix and the closing parenthesis; it must start with
        // the PNG signature and decode back to a 6-pixel-wide red bitmap.
        byte[] png = Base64.decode(success.substring(prefix.length(), success.length() - 1), Base64.DEFAULT);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(6, icon.getWidth());
        assertEquals(Color.RED, icon.getPixel(2, 2));
    }

    @Test
    public void aLaterSignInSupersedesTheEarlierPlayerLoad() {
        awake();
        Game.fromEngine(GameServicesBridge::StartSignIn);
        // Two sign-ins start before either is answered; each answer sends state 1, but only the
        // later player, Bob, gets onAuthenticationSuccess, with null for an account without a
        // photo.
        Game.fromEngine(GameServicesBridge::StartSignIn);
        answerSignIn(account("p1", "Ann"));
        answerSignIn(account("p2", "Bob"));
        Game.idle();
        assertEquals(Arrays.asList("GoogleServicesManager.refreshSignInState(1)", "GoogleServicesManager.refreshSignInState(1)",
                "GoogleServicesManager.onAuthenticationSuccess(p2,Bob,null)"), sent());
    }

    @Test
    public void aCancelledSignInSignsOutAndShowsWhy() {
        awake();
        Game.fromEngine(GameServicesBridge::StartSignIn);
        // A status without EXTRA_ID counts as cancelled, and the dialog shows the status text;
        // with no data at all, the dialog shows gamehelper_sign_in_other_error.
        answerSignIn(new Intent().putExtra(GoogleSignIn.EXTRA_STATUS, "12501: cancelled"));
        assertEquals(SIGNED_OUT, sent());
        assertEquals("12501: cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Game.fromEngine(GameServicesBridge::StartSignIn);
        answerSignIn(null);
        assertEquals(SIGNED_OUT, sent());
        assertEquals(activity.getString(com.welletec.modules.socialframework.R.string.gamehelper_sign_in_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void screensAskedBeforeSignInOpenOnceSignedInAndAtOnceAfter() {
        awake();
        // Screens asked for while signed out wait: the sign-in screen opens first, and after the
        // answer both open on the next idle, the leaderboard one without a leaderboard id because
        // null was passed.
        Game.fromEngine(GameServicesBridge::StartAchievementsActivity);
        Game.fromEngine(() -> GameServicesBridge.StartLeaderboardActivity(null));
        answerSignIn(account("p1", "Ann"));
        assertEquals(262145, nextScreen().requestCode);
        Game.idle();
        ShadowActivity.IntentForResult all = nextScreen();  // the newest screen comes first
        assertEquals(262155, all.requestCode);
        assertFalse(all.intent.hasExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(262154, nextScreen().requestCode);

        // Once signed in, each request opens its screen at once, and a given id is passed as
        // EXTRA_LEADERBOARD_ID.
        Game.fromEngine(GameServicesBridge::StartAchievementsActivity);
        assertEquals(262154, nextScreen().requestCode);
        Game.fromEngine(() -> GameServicesBridge.StartLeaderboardActivity("lb"));
        ShadowActivity.IntentForResult one = nextScreen();
        assertEquals(262155, one.requestCode);
        assertEquals("lb", one.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void achievementProgressUnlocksOrSetsStepsByItsRules() {
        // inc is incremental with 3 steps; std is not in the map, so the client has no entry for
        // it yet.
        Achievement steps = new Achievement("inc", Achievement.TYPE_INCREMENTAL, 3);
        AchievementsClient.achievements.put("inc", steps);
        awake();
        Game.fromEngine(GameServicesBridge::StartSignIn);
        answerSignIn(account("p1", "Ann"));
        // Submitted before the achievement list has loaded; after idling, its messages are
        // dropped.
        GameServicesBridge.SubmitAchievement("std", 100);  // the achievement list has not loaded yet
        Game.idle();
        sent();

        // Neither call sends anything or unlocks std: 50 for std is short of 100, and 10% of 3
        // steps is 0.3, below one step.
        GameServicesBridge.SubmitAchievement("std", 50);
        GameServicesBridge.SubmitAchievement("inc", 10);
        assertEquals(Arrays.asList(), sent());
        assertFalse(AchievementsClient.achievements.containsKey("std"));

        // std at 100 unlocks it; inc at 100/3 gives 1 step (3 x 33.33 / 100), reported with six
        // decimals, and 250 sets all 3 steps and is reported as 100.
        GameServicesBridge.SubmitAchievement("std", 100);
        assertTrue(AchievementsClient.achievements.get("std").unlocked);
        GameServicesBridge.SubmitAchievement("inc", 100.0 / 3);
        assertEquals(1, steps.currentSteps);
        GameServicesBridge.SubmitAchievement("inc", 250);
        assertEquals(3, steps.currentSteps);
        assertEquals(Arrays.asList("GameServicesManager.onAchievementProgressChanged(std,100.000000)",
                "GameServicesManager.onAchievementProgressChanged(inc,33.333333)",
                "GameServicesManager.onAchievementProgressChanged(inc,100.000000)"), sent());

        // The batch pairs names and percentages by position: inc at 70 is 2.1 of 3 steps and is
        // set to 2, with no message, while std at 100 sends its message again.
        steps.currentSteps = 0;
        GameServicesBridge.SubmitAchievementsBatch("std,inc", "100,70");
        assertEquals(2, steps.currentSteps);
        assertEquals(Arrays.asList("GameServicesManager.onAchievementProgressChanged(std,100.000000)"), sent());
    }

    @Test
    public void scoresAreSubmittedOnlyWhenSignedIn() {
        Game.clearLog();
        // Before Awake a submit sends nothing; after Awake but signed out it fails; once signed in
        // it succeeds and the score is stored under "lb".
        GameServicesBridge.SubmitScore("lb", 120, 0);
        assertEquals(Arrays.asList(), sent());
        awake();
        GameServicesBridge.SubmitScore("lb", 120, 0);
        assertEquals(Arrays.asList("GoogleServicesManager.onSubmitScoreFailed()"), sent());
        signIn("p1", "Ann");
        GameServicesBridge.SubmitScore("lb", 120, 0);
        assertEquals(Arrays.asList("GoogleServicesManager.onSubmitScoreSuccess(lb,120)"), sent());
        assertEquals(Long.valueOf(120), LeaderboardsClient.scores.get("lb"));
    }

    @Test
    public void signOutSignsThePlayerOutAndTellsUnity() {
        awake();
        signIn("p1", "Ann");
        // Sign-out sends SIGNED_OUT, and afterwards there is no last signed-in account.
        Game.fromEngine(GameServicesBridge::StartSignOut);
        assertEquals(SIGNED_OUT, sent());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
