/*
 * Opens the main menu and checks that bgm plays and that each of the three game-services icons
 * calls its handler method. It also checks that the play button leads to the prologue with the
 * native buffer total unchanged.
 */
package com.tallania.savethepower.game.screen;

import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.touch;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.utils.BufferUtils;
import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.GpGsCollection;
import org.junit.Test;

public class MainMenuScreenTest {

	@Test
	public void iconsCallGameServicesPlayOpensThePrologueAndTheMusicPlays() {
		IGPGSHandler handler = mock(IGPGSHandler.class);
		start(handler, mock(IShare.class));
		MainMenuScreen menu = new MainMenuScreen();
		SaveThePowerGame.game.setScreen(menu);
		until(() -> menu.state == MainMenuScreen.STATE.RUNNING);
		// The menu hands bgm to AudioManager, which starts it on the mocked Music.
		assertSame(Assets.assetMusic.bgm, AudioManager.instance.getPlayingMusic());
		verify(Assets.assetMusic.bgm).play();

		touch(menu.gpgsAchievement);
		verify(handler).getAchievementsGPGS();
		touch(menu.gpgsLeaderboard);
		verify(handler).getLeaderboardGPGS();
		// The kWh leaderboard icon calls the overload that takes an id; the plain leaderboard icon
		// calls the one without arguments.
		touch(menu.gpgsLeaderboardKwh);
		verify(handler).getLeaderboardGPGS(GpGsCollection.LEADERBOARD_KWH_HIGHSCORE);

		// The prologue takes what the menu frees on leaving.
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		touch(menu.playButton);
		until(() -> SaveThePowerGame.game.getScreen() instanceof OverViewScreen);
		// Equal totals mean the prologue allocates exactly what the menu released on leaving.
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());
	}
}
