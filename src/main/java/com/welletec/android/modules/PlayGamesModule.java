/*
 * Connects the app to Google Play Games through one shared instance. A StatusListener hook asks
 * the host app to sign in or out. After sign-in, onAccountSignedIn builds the achievements,
 * leaderboards and players clients, loads the current player and the achievement data, and replays
 * any achievements or leaderboard screen requested before sign-in. The player's icon is fetched
 * with ImageManager, encoded to a Base64 PNG by the inherited helper, and handed to every loader
 * waiting on that URI. Most entry points synchronize on the instance, while the player task and
 * achievement data are static.
 */
package com.welletec.android.modules;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welletec.fatapptrunk.AppGlobals;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PlayGamesModule extends DrawableEncodeHelper implements ImageManager.OnImageLoadedListener {
    interface StringCallback {
        void deliver(String result);
    }

    interface StatusListener {
        void onSignInRequired();
        void onSignOutRequested();
    }

    final static PlayGamesModule INSTANCE = new PlayGamesModule();

    /**
     * Loaders waiting for each icon URI. Only the first loader for a URI sends an ImageManager
     * request, and deliverIcon empties the entry when the result arrives.
     */
    private final Map<Uri, List<PlayerIconLoader>> iconRequests = new HashMap<>();
    /**
     * Read by reportProgress as the total steps per achievement id. While it is null, reporting
     * returns null, and a sign-in starts a load if none is already running.
     */
    static Map<String, Integer> achievementProgress;
    static Task<AnnotatedData<AchievementBuffer>> achievementsLoadTask;
    StatusListener listener;
    StringCallback stringListener;
    PlayerIconLoader iconLoader;
    @Nullable
    private ImageManager imageManager;
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;
    private PlayersClient playersClient;
    private boolean achievementsPending;
    private boolean leaderboardPending;
    @Nullable
    private String pendingLeaderboardId;
    /**
     * The latest player request. Callbacks compare against it so that results from a replaced or
     * cancelled request are dropped.
     */
    @Nullable
    private static Task<Player> currentPlayerTask;

    /**
     * A null listener tears down the clients, the pending requests and the image manager. A
     * non-null listener creates the ImageManager once, and icon loading depends on it.
     */
    synchronized void setListener(@Nullable final StatusListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            resetState();
            imageManager = null;
        } else if (imageManager == null) {
            imageManager = ImageManager.create(AppGlobals.activity);
        }
    }

    synchronized void setStringListener(final StringCallback callback) {
        this.stringListener = callback;
    }

    synchronized void disconnect() {
        resetState();
    }

    /**
     * Achievement progress and its load task are static and are not cleared here, so they survive
     * a sign-out.
     */
    private void resetState() {
        cancelIconLoad();
        currentPlayerTask = null;
        this.achievementsClient = null;
        this.leaderboardsClient = null;
        this.playersClient = null;
        this.achievementsPending = false;
        this.leaderboardPending = false;
        this.pendingLeaderboardId = null;
    }

    /**
     * Ignored when no listener is set. Pending requests are replayed only after the clients exist.
     * The leaderboard id is copied and cleared before showing, and a null id opens all
     * leaderboards.
     */
    synchronized void onAccountSignedIn(@NonNull final GoogleSignInAccount account) {
        if (this.listener != null) {
            this.achievementsClient = Games.getAchievementsClient(AppGlobals.activity, account);
            this.leaderboardsClient = Games.getLeaderboardsClient(AppGlobals.activity, account);
            this.playersClient = Games.getPlayersClient(AppGlobals.activity, account);
            loadCurrentPlayer();
            if (achievementProgress == null && achievementsLoadTask == null) {
                loadAchievements();
            }
            if (this.achievementsPending) {
                this.achievementsPending = false;
                showAchievements();
            }
            if (this.leaderboardPending) {
                final String leaderboardId = this.pendingLeaderboardId;
                this.leaderboardPending = false;
                this.pendingLeaderboardId = null;
                showLeaderboard(leaderboardId);
            }
        }
    }

    @Override
    public void onImageLoaded(final Uri uri, final Drawable drawable, final boolean isRequestedDrawable) {
        if (isRequestedDrawable) {
            // Asynchronously encode the icon image
            encodeAsync(drawable, new UriResultHandler(this, uri));
        } else {
            deliverIcon(uri, null);
        }
    }

    synchronized void requestSignOut() {
        if (this.listener != null) {
            this.listener.onSignOutRequested();
        }
    }

    /**
     * Without a client or a signed-in account, the request is remembered and sign-in is requested;
     * onAccountSignedIn then replays it.
     */
    synchronized void requestAchievements() {
        if (this.listener == null) {
            // not hooked up correctly.
        } else if (this.achievementsClient != null && isSignedIn()) {
            showAchievements();
        } else {
            this.achievementsPending = true;
            this.listener.onSignInRequired();
        }
    }

    /**
     * Only one pending leaderboard is kept, so a second request before sign-in replaces the first
     * id.
     */
    synchronized void requestLeaderboard(final String leaderboardId) {
        if (this.listener == null) {
            // not hooked up correctly.
        } else if (this.leaderboardsClient != null && isSignedIn()) {
            showLeaderboard(leaderboardId);
        } else {
            this.leaderboardPending = true;
            this.pendingLeaderboardId = leaderboardId;
            this.listener.onSignInRequired();
        }
    }

    synchronized void requestSignIn() {
        if (this.listener != null) {
            this.listener.onSignInRequired();
        }
    }

    /**
     * The return value separates three cases. It is "id,score" when submitted, for example
     * "lb1,500" for id lb1 and score 500. It is an empty string when a listener is set but the
     * player is not signed in, and null when there is no listener.
     */
    synchronized String submitScore(final String leaderboardId, final int score,
                                    final String scoreTag) {
        if (this.listener != null && this.leaderboardsClient != null && isSignedIn()) {
            this.leaderboardsClient.submitScore(leaderboardId, score, scoreTag);
            return leaderboardId + ',' + score;
        } else if (this.listener != null) {
            return "";
        } else {
            return null;
        }
    }

    @Nullable
    String reportProgress(@NonNull final String achievementId, double percentage) {
        synchronized (this) {
            if (this.listener == null || achievementProgress == null) {
                return null;
            }
            if (this.achievementsClient == null || !isSignedIn()) {
                return null;
            }
            if (percentage > 100.0) {
                percentage = 100.0;
            }
            final Integer storedSteps = achievementProgress.containsKey(achievementId) ?
                    achievementProgress.get(achievementId) : null;
            final int numSteps = storedSteps != null ? storedSteps : 0;
            boolean success = true;
            if (numSteps == 0) {
                if (percentage >= 100.0) {
                    // Unlock the achievement.
                    this.achievementsClient.unlock(achievementId);
                } else {
                    success = false;
                }
            } else {
                final int steps = (int) (percentage / 100.0 * numSteps + 0.01f);
                if (steps > 0) {
                    this.achievementsClient.setSteps(achievementId, steps);
                } else {
                    success = false;
                }
            }
            if (success) {
                return achievementId + "," + String.format((Locale) null, "%f", percentage);
            }
        }
        return null;
    }

    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(AppGlobals.activity) != null;
    }

    /**
     * Any icon load is cancelled first. The success listener receives the task itself, so
     * onCurrentPlayerLoaded can ignore the result if a newer load has replaced it. The method
     * relies on playersClient, which onAccountSignedIn sets just before calling it.
     */
    private void loadCurrentPlayer() {
        cancelIconLoad();
        currentPlayerTask = this.playersClient.getCurrentPlayer();
        currentPlayerTask
                .addOnSuccessListener(new PlayerLoadSuccessListener(this, currentPlayerTask))
                .addOnCompleteListener(new PlayerLoadCompleteListener(this));
    }

    /**
     * The stored task lets onAccountSignedIn skip starting a second load while this one is
     * recorded.
     */
    private void loadAchievements() {
        achievementsLoadTask = this.achievementsClient.load(false)
                .addOnSuccessListener(new AchievementMapBuilder(this))
                .addOnCompleteListener(new AchievementLoadCompleteListener(this));
    }

    /**
     * Clears only when the given task is still current, so a late completion of an older task
     * cannot wipe a newer one.
     */
    synchronized void clearCurrentPlayer(@NonNull final Task<Player> result) {
        if (currentPlayerTask == result) {
            currentPlayerTask = null;
        }
    }

    /**
     * Stale results are dropped. The loader is created through INSTANCE, so its icon map and
     * ImageManager are those of the shared module. A player without an icon gets a null callback
     * immediately from requestLoad.
     */
    synchronized void onCurrentPlayerLoaded(
            @NonNull final Task<Player> result, final Player player) {
        if (currentPlayerTask != result) {
            return;
        }

        final String playerName = player.getDisplayName();
        final String playerId = player.getPlayerId();
        iconLoader = INSTANCE.new PlayerIconLoader(
                new CombinedResultHandler(this, playerId, playerName), player);
        iconLoader.requestLoad();
    }

    private void showAchievements() {
        this.achievementsClient.getAchievementsIntent().addOnSuccessListener(
                new AchievementsIntentListener(this));
    }

    /**
     * Removes only this module's current loader from the waiting list. An ImageManager request
     * that was already sent stays in flight for any other waiters.
     */
    private void cancelIconLoad() {
        if (iconLoader != null) {
            // Cancel any request for a player icon.
            iconLoader.cancelLoad();
            iconLoader = null;
        }
    }

    private void showLeaderboard(@Nullable final String leaderboardId) {
        final Task<Intent> leaderboardTask;
        if (leaderboardId == null) {
            leaderboardTask = this.leaderboardsClient.getAllLeaderboardsIntent();
        } else {
            leaderboardTask = this.leaderboardsClient.getLeaderboardIntent(leaderboardId);
        }
        leaderboardTask.addOnSuccessListener(
                new LeaderboardIntentListener(this));
    }

    /**
     * The entry is removed before the callbacks run, so a callback that asks for the same icon
     * again starts a fresh load rather than joining a finished list.
     */
    void deliverIcon(@NonNull final Uri uri, @Nullable final String encodedIcon) {
        final List<PlayerIconLoader> requests = this.iconRequests.get(uri);
        if (requests != null) {
            this.iconRequests.remove(uri);
            for (final PlayerIconLoader request : requests) {
                request.callback.onEncoded(encodedIcon);
            }
        }
    }

    /**
     * One waiter for a player icon; iconUri is null when the player has no icon image.
     */
    class PlayerIconLoader {
        final Uri iconUri;
        final EncodedCallback callback;

        PlayerIconLoader(final EncodedCallback callback, final Player player) {
            this.iconUri = player.hasIconImage() ? player.getIconImageUri() : null;
            this.callback = callback;
        }

        void cancelLoad() {
            // Cancel any request for a player icon.
            final List<PlayerIconLoader> requests = iconRequests.get(this.iconUri);
            if (requests != null) {
                requests.remove(this);
                // Dropping an empty list keeps the map from holding dead URIs; requestLoad would
                // also treat an empty list as needing a new request.
                if (requests.size() == 0) {
                    iconRequests.remove(this.iconUri);
                }
            }
        }

        /**
         * Joins the waiting list for its URI and sends an ImageManager request only when it is the
         * first waiter; with no icon URI the callback gets null right away. Example: two loaders
         * for the same URI lead to one loadImage call, and both callbacks fire from deliverIcon.
         */
        void requestLoad() {
            if (this.iconUri != null) {
                List<PlayerIconLoader> requests;
                final boolean sendRequest;
                requests = iconRequests.containsKey(this.iconUri) ?
                        iconRequests.get(this.iconUri) : null;
                if (requests != null) {
                    sendRequest = requests.size() == 0;
                } else {
                    sendRequest = true;
                    requests = new LinkedList<PlayerIconLoader>();
                    iconRequests.put(this.iconUri, requests);
                }
                requests.add(this);
                if (sendRequest) {
                    imageManager.loadImage(PlayGamesModule.this, this.iconUri);
                }
            } else {
                this.callback.onEncoded(null);
            }
        }
    }

}
