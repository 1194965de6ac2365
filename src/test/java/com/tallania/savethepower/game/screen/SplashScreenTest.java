/*
 * Runs the splash screen that start opens and checks that its three logos reach full opacity one
 * after another. It also checks that the screen asks the handler to sign in and finally opens the
 * main menu.
 */
package com.tallania.savethepower.game.screen;

import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import org.junit.Test;

public class SplashScreenTest {

	@Test
	public void startFadesTheLogosInTurnSignsInAndOpensTheMenu() {
		IGPGSHandler handler = mock(IGPGSHandler.class);
		start(handler, mock(IShare.class));
		SplashScreen splash = (SplashScreen) SaveThePowerGame.game.getScreen();
		// The frame on which each logo, in turn, is first fully shown, from the first frame the
		// stage has acted on.
		int[] frame = {0}, shown = {0, 0, 0};
		until(() -> {
			// frame counts only RUNNING frames, and frame[0]++ > 0 skips the first of them. A
			// shown entry of 0 means not yet seen, so each entry keeps the first frame on which
			// its logo was fully opaque.
			if (splash.state == SplashScreen.STATE.RUNNING && frame[0]++ > 0) {
				if (shown[0] == 0 && splash.eixenBlack.getColor().a >= 1) shown[0] = frame[0];
				if (shown[1] == 0 && splash.eixenWhite.getColor().a >= 1) shown[1] = frame[0];
				if (shown[2] == 0 && splash.tallaNia.getColor().a >= 1) shown[2] = frame[0];
			}
			return SaveThePowerGame.game.getScreen() instanceof MainMenuScreen;
		});
		assertTrue(0 < shown[0] && shown[0] < shown[1] && shown[1] < shown[2]);
		verify(handler).loginGPGS();
	}
}
