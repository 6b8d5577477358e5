// Stand-in for Google Play Games: the device's signed-in player (none until the sign-in screen,
// played by a test or the start, sets one), the scores submitted per leaderboard, the achievements
// unlocked or incremented, and the leaderboard and achievement screens as Intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    public static Player signedInPlayer;

    public static void signOut(GoogleApiClient client) {
        signedInPlayer = null;
    }

    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return signedInPlayer.getPlayerId();
        }

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return signedInPlayer;
        }
    }

    public static final class Leaderboards {
        public static final Map<String, Long> scores = new HashMap<>();

        public static void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
            // Each submission replaces the kept score, even a lower one, while Play Games keeps
            // the player's best score.
            scores.put(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<>();
        public static final Map<String, Integer> steps = new HashMap<>();

        public static void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
            // Steps add up with no cap and never unlock, while Play Games stops at the
            // achievement's total and unlocks it there.
            steps.merge(achievementId, numSteps, Integer::sum);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }
}
