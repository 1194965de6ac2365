/*
 * Opens the game-over screen on a fixed result (floor 12, score 30, mode 2, a chosen lamp count)
 * and checks the count-up, the kWh figure, what goes to the game-services handler and to share,
 * and where each button and the back key lead. Every test builds the screen through open, which
 * restarts the game with the current handler and share fields. Because of that, a test that
 * reassigns handler before calling open verifies only that screen's calls.
 */
package com.tallania.savethepower.game.screen;

import static com.tallania.savethepower.GameHarness.key;
import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.touch;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.BufferUtils;
import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.GpGsCollection;
import com.tallania.savethepower.game.object.GameOverParameter;
import org.junit.Test;

public class GameOverScreenTest {
	IGPGSHandler handler = mock(IGPGSHandler.class);
	IShare share = mock(IShare.class);

	GameOverScreen open(int lamps) {
		start(handler, share);
		GameOverParameter result = new GameOverParameter();
		result.floor = 12;
		result.score = 30;
		result.lamp = lamps;
		result.mode = 2;
		GameOverScreen screen = new GameOverScreen(result);
		SaveThePowerGame.game.setScreen(screen);
		until(() -> screen.state == GameOverScreen.STATE.RUNNING);
		return screen;
	}

	/**
	 * The count-up counts as done only when the running state is END and the back-to-menu button
	 * is fully faded in; the tests wait for both before pressing anything.
	 */
	static void countUp(GameOverScreen screen) {
		until(() -> screen.stateRunning == GameOverScreen.STATE_RUNNING.END && screen.backToMainMenuButton.getColor().a >= 1);
	}

	@Test
	public void theScoreCountsUpTheSavedEnergyIsShownAndSubmittedAndShareTakesTheRound() {
		GameOverScreen screen = open(23);
		countUp(screen);
		assertEquals("Score : 30", screen.scoreLabel.getText().toString());
		verify(Assets.assetSound.correct, atLeast(2)).play(anyFloat(), anyFloat(), anyFloat());
		// 23 x 15 x 12 / 1000 = 4.14 kWh, submitted as 414 hundredths.
		assertEquals("4.14  kWh", screen.valueKwh.getText().toString());
		verify(handler).submitScoreGPGS(414, GpGsCollection.LEADERBOARD_KWH_HIGHSCORE);
		verify(handler, never()).unlockAchievementGPGS(anyString());

		touch(screen.shareButton);
		// Share receives the raw kWh as a double, 23 x 15 x 12 / 1000 = 4.14, not the 414
		// hundredths sent to the leaderboard.
		verify(share).doShareText(12, 30, 23, 23 * 15.0 * 12.0 / 1000.0, 2);
		touch(screen.tryAgainButton);
		assertSame(OverViewScreen.class, SaveThePowerGame.game.getScreen().getClass());
	}

	@Test
	public void eachKwhThresholdUnlocksItsAchievement() {
		// At floor 12 these lamp counts give 556 x 15 x 12 / 1000 = 100.08 kWh, then 1000.08 and
		// 10000.08.
		int[] lamps = {556, 5556, 55556};
		String[] achievements = {GpGsCollection.ACHIEVEMENT_TURN_OFF_THE_LAMP, GpGsCollection.ACHIEVEMENT_ENERGY_SAVER, GpGsCollection.ACHIEVEMENT_POWER_SAVER};
		for (int i = 0; i < lamps.length; i++) {
			// A new handler mock for each run, since open hands this field to start; otherwise
			// unlocks from an earlier run would be counted.
			handler = mock(IGPGSHandler.class);
			open(lamps[i]);
			for (int k = 0; k < achievements.length; k++) {
				// Achievement k is expected exactly once when k is at most i, and never otherwise,
				// so the largest figure must unlock all three.
				verify(handler, k <= i ? times(1) : never()).unlockAchievementGPGS(achievements[k]);
			}
		}
	}

	@Test
	public void backOpensThePrologueOnlyAfterTheCountUpAndBackToMenuOpensTheMenu() {
		GameOverScreen screen = open(0);
		// Escape during the count-up is ignored, and the screen stays current.
		key(Keys.ESCAPE);
		assertSame(screen, SaveThePowerGame.game.getScreen());
		countUp(screen);
		// The native buffer total must be unchanged after moving to the prologue: what leaving
		// frees equals what the new screen takes.
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		key(Keys.ESCAPE);
		assertSame(OverViewScreen.class, SaveThePowerGame.game.getScreen().getClass());
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());

		GameOverScreen again = open(0);
		countUp(again);
		touch(again.backToMainMenuButton);
		assertSame(MainMenuScreen.class, SaveThePowerGame.game.getScreen().getClass());
	}
}
