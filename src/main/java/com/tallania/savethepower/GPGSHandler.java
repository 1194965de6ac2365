/*
 * Declares the platform calls the game needs for leaderboards, achievements, score submission,
 * sign-in and ads; it matches IGPGSHandler except that scores are passed as int rather than long.
 */
package com.tallania.savethepower;

public interface GPGSHandler {
    public abstract void getLeaderboardGPGS(String id);
    public abstract void getLeaderboardGPGS();
    public abstract void getAchievementsGPGS();
    public abstract void unlockAchievementGPGS(String achievementId);
    public abstract void incrementAchievementGPGS(String achievementId, int step);
    public abstract void submitScoreGPGS(int score, String id);
    public abstract void submitScoreGPGS(int score);
    public abstract boolean getSignedInGPGS();
    public abstract void loginGPGS();
    public abstract void showAds(final boolean show);
    public abstract void displayInterstitial();
}
