/*
 * Completion callback for an achievement load task. Whether the load succeeded or failed, it
 * clears the static PlayGamesModule.achievementsLoadTask slot.
 */
package com.welletec.android.modules;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class AchievementLoadCompleteListener implements OnCompleteListener<AnnotatedData<AchievementBuffer>> {

    final PlayGamesModule services;

    AchievementLoadCompleteListener(final PlayGamesModule services) {
        this.services = services;
    }

    @Override
    public void onComplete(@NonNull Task<AnnotatedData<AchievementBuffer>> task) {
        // The slot is static, so it is cleared for every PlayGamesModule user, not only for the
        // services instance this listener holds.
        PlayGamesModule.achievementsLoadTask = null;
    }
}
