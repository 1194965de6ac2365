/*
 * Logs every game-services and ad call through Gdx.app.log and does nothing more; getSignedInGPGS
 * returns false, so callers never see a signed-in player.
 */
package com.tallania.savethepower.desktop;

import com.badlogic.gdx.Gdx;
import com.tallania.savethepower.IGPGSHandler;

/**
 * Stand-in for the platform's game services (sign-in, leaderboards, achievements) and ads, which
 * the desktop does not have. Every call is only logged; nobody is ever signed in.
 */
public class DesktopGPGSHandler implements IGPGSHandler {
	private static final String TAG = "GPGS stand-in";

	@Override
	public void getLeaderboardGPGS(String id) {
		Gdx.app.log(TAG, "show leaderboard " + id);
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "show all leaderboards");
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log(TAG, "show achievements");
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Gdx.app.log(TAG, "unlock achievement " + achievementId);
	}

	@Override
	public void incrementAchievementGPGS(String achievementId, int step) {
		Gdx.app.log(TAG, "increment achievement " + achievementId + " by " + step);
	}

	@Override
	public void submitScoreGPGS(long score, String id) {
		Gdx.app.log(TAG, "submit score " + score + " to leaderboard " + id);
	}

	@Override
	public void submitScoreGPGS(long score) {
		Gdx.app.log(TAG, "submit score " + score);
	}

	@Override
	public boolean getSignedInGPGS() {
		return false;
	}

	@Override
	public void loginGPGS() {
		Gdx.app.log(TAG, "sign-in attempt (no game services here: not signed in)");
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log(TAG, show ? "show ads" : "hide ads");
	}

	@Override
	public void displayInterstitial() {
		Gdx.app.log(TAG, "interstitial ad asked for");
	}
}
