/*
 * Checks the prologue screen. Its start button leads to mode selection, and each of the three mode
 * buttons opens a GameScreen in its own mode. Back keys step from selection to the intro and from
 * the intro to the menu. openPrologue is shared with other tests, which need the screen fully
 * running and one acted frame before they touch it.
 */
package com.tallania.savethepower.game.screen;

import static com.tallania.savethepower.GameHarness.key;
import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.touch;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.BufferUtils;
import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import org.junit.Before;
import org.junit.Test;

public class OverViewScreenTest {

	@Before
	public void startGame() {
		// Each test starts a new game, so its mocks and screens are not shared with the previous
		// test.
		start(mock(IGPGSHandler.class), mock(IShare.class));
	}

	static OverViewScreen openPrologue() {
		OverViewScreen screen = new OverViewScreen();
		SaveThePowerGame.game.setScreen(screen);
		until(() -> screen.state == OverViewScreen.STATE.RUNNING);
		// One frame more, so the stage has acted and the mode buttons are hidden.
		SaveThePowerGame.game.render();
		return screen;
	}

	@Test
	public void eachModeButtonOpensTheGameInItsMode() {
		for (int mode = 1; mode <= 3; mode++) {
			OverViewScreen screen = openPrologue();
			touch(screen.startButton);
			// Mode n uses button ln; the test waits until that button is fully opaque before
			// touching it.
			Image button = mode == 1 ? screen.l1Button : mode == 2 ? screen.l2Button : screen.l3Button;
			until(() -> button.getColor().a >= 1);
			touch(button);
			// A second tap in the same frame opens no second game.
			touch(mode == 1 ? screen.l2Button : screen.l1Button);
			until(() -> SaveThePowerGame.game.getScreen() instanceof GameScreen);
			// Only one GameScreen must open, and its parameter.mode must match the button pressed
			// first.
			assertEquals(mode, ((GameScreen) SaveThePowerGame.game.getScreen()).parameter.mode);
		}
	}

	@Test
	public void backGoesFromTheSelectionToThePrologueAndFromThePrologueToTheMenu() {
		OverViewScreen screen = openPrologue();
		touch(screen.startButton);
		until(() -> screen.l1Button.getColor().a >= 1);
		assertSame(OverViewScreen.STATE_RUNNING.LEVEL_SELECT, screen.stateRunning);
		key(Keys.ESCAPE);
		// Escape leaves the selection at once: stateRunning is INTRO right after the key, with no
		// frame rendered.
		assertSame(OverViewScreen.STATE_RUNNING.INTRO, screen.stateRunning);
		until(() -> screen.startButton.getColor().a >= 1);
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		// Here the Android back key, not escape, takes the intro to the menu, and the native
		// buffer total must come out unchanged.
		key(Keys.BACK);
		assertSame(MainMenuScreen.class, SaveThePowerGame.game.getScreen().getClass());
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());
	}
}
