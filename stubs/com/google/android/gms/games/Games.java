/*
 * submitScore, unlock and increment only check the connection here and record nothing. The real
 * calls send the score or achievement progress to Play Games.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' leaderboards and achievements. Calls on a client that is not connected
 * throw, as the real API does; the screens are Intents for the Play Games app.
 */
public final class Games {

    public static Leaderboards Leaderboards = new Leaderboards();
    public static Achievements Achievements = new Achievements();

    private static void checkConnected(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public static class Leaderboards {
        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            checkConnected(apiClient);
        }

        public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            checkConnected(apiClient);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }
    }

    public static class Achievements {
        public void unlock(GoogleApiClient apiClient, String id) {
            checkConnected(apiClient);
        }

        public void increment(GoogleApiClient apiClient, String id, int numSteps) {
            checkConnected(apiClient);
        }

        public Intent getAchievementsIntent(GoogleApiClient apiClient) {
            checkConnected(apiClient);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }
}
