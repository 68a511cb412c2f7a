package com.welletec.android.modules;

import androidx.annotation.NonNull;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Clears the current player task once its load finishes, on success or failure.
 */
class PlayerLoadCompleteListener implements OnCompleteListener<Player> {
    final PlayGamesModule services;

    PlayerLoadCompleteListener(final PlayGamesModule services) {
        this.services = services;
    }

    @Override
    public void onComplete(@NonNull Task<Player> task) {
        services.clearCurrentPlayer(task);
    }
}
