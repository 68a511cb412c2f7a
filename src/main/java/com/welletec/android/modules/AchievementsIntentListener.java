package com.welletec.android.modules;

import static com.welletec.fatapptrunk.AppGlobals.activity;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the achievements screen only while a status listener is still set.
 */
class AchievementsIntentListener implements OnSuccessListener<Intent> {

    final PlayGamesModule services;

    AchievementsIntentListener(final PlayGamesModule services) {
        this.services = services;
    }

    @Override
    public void onSuccess(Intent intent) {
        if(services.listener != null) {
            // Unlike signInRequestCode, this request code has no handler in GameServicesBridge, so
            // its result is ignored there.
            activity.startActivityForResult(intent, 262154);
        }
    }
}
