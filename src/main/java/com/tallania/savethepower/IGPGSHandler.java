/*
 * Platform calls for leaderboards, achievements, score submission, sign-in and ads, with scores as
 * long; SaveThePowerGame's constructor takes an implementation and stores it in
 * Settings.iGPGSHandler for the rest of the game.
 */
package com.tallania.savethepower;

public interface IGPGSHandler {
    public abstract void getLeaderboardGPGS(String id);
    public abstract void getLeaderboardGPGS();
    public abstract void getAchievementsGPGS();
    public abstract void unlockAchievementGPGS(String achievementId);
    public abstract void incrementAchievementGPGS(String achievementId, int step);
    public abstract void submitScoreGPGS(long score, String id);
    public abstract void submitScoreGPGS(long score);
    public abstract boolean getSignedInGPGS();
    public abstract void loginGPGS();
    public abstract void showAds(final boolean show);
    public abstract void displayInterstitial();
}
