/*
 * Static entry points that connect the game to Google Play Games, kept by name by the @Keep
 * annotation. Awake checks that Play Services is available. If it is, Awake posts the creation of
 * a SignInLifecycleHandler to the main thread and blocks its caller until the setup is done. That
 * handler builds the sign-in client, installs PlayGamesModule listeners and tries a silent sign-in
 * on each resume. The other entry points forward to PlayGamesModule.INSTANCE and send any result
 * back as UnityHelper messages to GameServicesManager or GoogleServicesManager.
 */
package com.welletec.android.modules;

import static com.welletec.android.modules.PlayGamesModule.INSTANCE;
import static com.welletec.fatapptrunk.AppGlobals.activity;
import static com.welletec.fatapptrunk.AppGlobals.mainHandler;
import static com.welletec.fatapptrunk.UnityHelper.sendMessage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.lifecycle.ActivityLifecycleAdapter;
import com.welletec.modules.socialframework.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

@Keep
public class GameServicesBridge {
    /**
     * SignInStateHandler starts the sign-in screen with signInRequestCode, and onActivityResult
     * below matches on it. The error dialog code is only passed to the dialog.
     */
    static final int signInRequestCode = 262145;
    private static final int errorDialogRequestCode = 262146;

    public static void Awake(final boolean isSignInRequired) {
        Activity activity = com.welletec.fatapptrunk.AppGlobals.activity;
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if(result == ConnectionResult.SUCCESS) {
            final SignInLifecycleHandler handler = new SignInLifecycleHandler();
            final Object lock = new Object();
            final boolean[] isFinished = new boolean[] { false };
            // Awake must not run on the main thread: the posted runnable could never run while
            // this thread waits for it.
            mainHandler.post(new BlockingTaskRunnable(handler, lock, isFinished));

            // Wait until the main thread has run the setup.
            synchronized(lock) {
                // The flag is re-checked after every wakeup, so a spurious wakeup or an interrupt
                // (which is only printed) does not end the wait before the flag turns true.
                while (!isFinished[0]) {
                    try { lock.wait(); } catch (InterruptedException exc) { exc.printStackTrace(); }
                }
            }
        }
        else {
            // When Play Services is missing or out of date, the user sees the platform's error
            // dialog, built and shown on the main thread; no handler is created.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // getErrorDialog can return null, in which case nothing is shown.
                    Dialog dialog = availability.getErrorDialog(activity, result, errorDialogRequestCode);
                    if (dialog != null) dialog.show();
                }
            });
        }
    }

    public static void StartAchievementsActivity() {
        INSTANCE.requestAchievements();
    }

    public static void StartLeaderboardActivity(final String id) {
        INSTANCE.requestLeaderboard(id);
    }

    public static void StartSignIn() {
        INSTANCE.requestSignIn();
    }

    public static void StartSignOut() {
        INSTANCE.requestSignOut();
    }

    /**
     * A non-null result from reportProgress is sent as onAchievementProgressChanged; null sends
     * nothing.
     */
    public static void SubmitAchievement(final String id, final double percentage) {
        String data = INSTANCE.reportProgress(id, percentage);
        if(data != null) sendMessage("GameServicesManager", "onAchievementProgressChanged", data);
    }

    /**
     * ids and progresses are comma-separated lists matched by position; for example, "a,b" with
     * "50,100" reports a at 50 and b at 100. Only the first non-null result is sent, once, after
     * all items are reported. An empty ids string sends nothing. progresses needs at least as many
     * items as ids, and each item must parse as a double.
     */
    public static void SubmitAchievementsBatch(final String ids, final String progresses) {
        String result = null;
        if(!ids.isEmpty()) {
            final String[] _ids = ids.split(",");
            final String[] _progresses = progresses.split(",");
            for(int i = 0; i < _ids.length; i++) {
                String data = INSTANCE.reportProgress(_ids[i], Double.valueOf(_progresses[i]));
                if(result == null) result = data;
            }
        }
        if(result != null) sendMessage("GameServicesManager", "onAchievementProgressChanged", result);
    }

    /**
     * high is passed on as a decimal string and low as an int. An empty result sends
     * onSubmitScoreFailed and a non-empty one sends onSubmitScoreSuccess, both with the result as
     * payload; null sends nothing.
     */
    public static void SubmitScore(final String id, final int low, final int high) {
        String data = INSTANCE.submitScore(id, low, Integer.toString(high));
        if(data != null) {
            final String then;
            if(data.length() > 0) {
                then = "onSubmitScoreSuccess";
            }
            else then = "onSubmitScoreFailed";
            sendMessage("GoogleServicesManager", then, data);
        }
    }

    /**
     * Lifecycle hooks that own the GoogleSignInClient. client is null before onCreate and after
     * onDestroy, and SignInStateHandler dereferences it through this handler.
     */
    static class SignInLifecycleHandler extends ActivityLifecycleAdapter {
        GoogleSignInClient client;

        private SignInLifecycleHandler() {}

        /**
         * The silent and interactive sign-in paths both end here on success, and the refreshed
         * state is sent as "1".
         */
        void handleSignedInAccount(final GoogleSignInAccount account) {
            INSTANCE.onAccountSignedIn(account);
            sendMessage("GoogleServicesManager", "refreshSignInState", "1");
        }

        /**
         * After the module disconnects, the state "0" is sent, then an empty
         * onAuthenticationFailed.
         */
        final void onSignInFailed() {
            INSTANCE.disconnect();
            sendMessage("GoogleServicesManager", "refreshSignInState", "0");
            sendMessage("GoogleServicesManager", "onAuthenticationFailed", "");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Other request codes, including those used by the achievement and leaderboard intent
            // listeners, are ignored here.
            if(requestCode == signInRequestCode) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    handleSignedInAccount(account);
                }
                catch(ApiException exc) {
                    String message = exc.getMessage();
                    // An exception with no message falls back to a localized resource string, so
                    // the dialog has text to show.
                    if (message == null || message.isEmpty()) {
                        message = activity.getString(R.string.gamehelper_sign_in_other_error);
                    }
                    // The failure messages go out before the dialog is shown, not after it is
                    // dismissed.
                    onSignInFailed();
                    new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setNeutralButton(android.R.string.ok, null)
                            .show();
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
            this.client = GoogleSignIn.getClient(activity, options);
            INSTANCE.setListener(new SignInStateHandler(this));
            INSTANCE.setStringListener(new AuthSuccessForwarder(this));
        }

        @Override
        public void onResume() {
            // Silent sign-in runs on every resume, including the first one after onCreate. Because
            // the listener is registered with the activity, it is removed if the activity stops
            // before the task completes.
            Task<GoogleSignInAccount> task = this.client.silentSignIn();
            task.addOnCompleteListener(activity, new SignInCompleteListener(this));
        }

        @Override
        public void onDestroy() {
            this.client = null;
            INSTANCE.setStringListener(null);
            INSTANCE.setListener(null);
        }
    }
}
