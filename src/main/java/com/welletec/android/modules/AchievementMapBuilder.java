/*
 * Success callback for an achievement load. It rebuilds the static
 * PlayGamesModule.achievementProgress map from the returned buffer, mapping each achievement id to
 * a step count, and then releases the buffer.
 */
package com.welletec.android.modules;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

class AchievementMapBuilder implements OnSuccessListener<AnnotatedData<AchievementBuffer>> {

    final PlayGamesModule services;

    AchievementMapBuilder(final PlayGamesModule services) {
        this.services = services;
    }

    @Override
    public void onSuccess(AnnotatedData<AchievementBuffer> annotatedData) {
        AchievementBuffer buffer = annotatedData.get();
        // A null buffer returns early and leaves the previous map untouched.
        if(buffer == null) return;

        // A fresh map replaces the old one, so ids missing from this load no longer appear.
        PlayGamesModule.achievementProgress = new HashMap<>();

        for (Achievement achievement : buffer) {
            // Non-incremental achievements are stored as 0; an incremental one with 5 total steps
            // is stored as 5.
            int totalSteps = 0;
            if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                totalSteps = achievement.getTotalSteps();
            }
            PlayGamesModule.achievementProgress.put(achievement.getAchievementId(), totalSteps);
        }
        buffer.release();
    }
}
