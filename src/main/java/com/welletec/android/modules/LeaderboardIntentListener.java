/*
 * On success of a leaderboard intent request, starts the returned intent for a result, but only
 * while PlayGamesModule has a status listener. GameServicesBridge's onActivityResult does not
 * match this request code.
 */
package com.welletec.android.modules;

import static com.welletec.fatapptrunk.AppGlobals.activity;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class LeaderboardIntentListener implements OnSuccessListener<Intent> {

    final PlayGamesModule services;

    LeaderboardIntentListener(final PlayGamesModule services) {
        this.services = services;
    }

    @Override
    public void onSuccess(Intent intent) {
        if(services.listener != null) {
            activity.startActivityForResult(intent, 262155);
        }
    }
}
