// Stand-in for Play Games' achievements: kept in memory, none at first; a test may define one in
// the achievements map. Unlocking an unknown id defines it as a standard achievement.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AchievementsClient {
    public static final String ACTION_VIEW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final Map<String, Achievement> achievements = new LinkedHashMap<>();

    AchievementsClient() {
    }

    public void unlock(String id) {
        // An unknown id is added here, though Play Games knows only the game's own achievements.
        achievements.computeIfAbsent(id, key -> new Achievement(key, Achievement.TYPE_STANDARD, 0)).unlocked = true;
    }

    public void setSteps(String id, int steps) {
        Achievement achievement = achievements.get(id);
        if (achievement == null || achievement.getType() != Achievement.TYPE_INCREMENTAL) return;
        achievement.currentSteps = Math.max(achievement.currentSteps, Math.min(steps, achievement.getTotalSteps()));
        achievement.unlocked = achievement.currentSteps == achievement.getTotalSteps();
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return new Task<>(new AnnotatedData<>(new AchievementBuffer(new ArrayList<>(achievements.values()))), null);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent(ACTION_VIEW), null);
    }
}
