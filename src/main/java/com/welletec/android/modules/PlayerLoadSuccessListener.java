/*
 * Success callback for a current-player load. It passes the loaded player to
 * PlayGamesModule.onCurrentPlayerLoaded together with the task captured when this listener was
 * built.
 */
package com.welletec.android.modules;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

class PlayerLoadSuccessListener implements OnSuccessListener<Player> {

    final PlayGamesModule services;
    final Task<Player> task;

    PlayerLoadSuccessListener(final PlayGamesModule services, final Task<Player> task) {
        this.services = services;
        this.task = task;
    }

    @Override
    public void onSuccess(Player player) {
        services.onCurrentPlayerLoaded(task, player);
    }
}
