/*
 * Sign-in, achievement and leaderboard calls reached through ActionResolver.GPGServices; on
 * Android, score and unlock calls send nothing until sign-in.
 */
package com.solrera.jelly.resolvers;

/**
 * Play Games calls: sign-in, achievements and the leaderboard.
 */
public interface GPGServicesListener {

    public void loginGPGS();
    public void unlockAchievementGPGS(String achievementId);
    public void unlockIncrementalAchievementGPGS(String achievementId, int pSteps);
    public void getAchievementsGPGS();
    public void submitScoreGPGS(int score);
    public void getLeaderboardGPGS();
    public boolean isSignedInGPGS();

}
