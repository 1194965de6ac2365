/*
 * Opens the tutorial from the prologue's story panel, checks what its stage holds, then checks the
 * way back. A second test checks that the story panel does nothing during mode selection. Both
 * tests use openPrologue, so the mode buttons are hidden before any touch.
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.BufferUtils;
import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.game.object.BlockObject;
import com.tallania.savethepower.game.object.ButtonSwitch;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;

public class TutorialScreenTest {

	@Before
	public void startGame() {
		start(mock(IGPGSHandler.class), mock(IShare.class));
	}

	@Test
	public void theStoryOpensTheTutorialWithSwitchesAndEveryKindOfRoomAndEscapeReturns() {
		OverViewScreen prologue = OverViewScreenTest.openPrologue();
		// The total is sampled on the prologue, so the check after escape covers both entering and
		// leaving the tutorial.
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		// The middle of the story lies under the hidden mode buttons.
		touch(prologue.panelStory);
		// The screen changes on the touch itself, so it is read at once, with no frame rendered.
		TutorialScreen tutorial = (TutorialScreen) SaveThePowerGame.game.getScreen();
		until(() -> tutorial.state == TutorialScreen.STATE.RUNNING);
		int switches = 0, rooms = 0;
		Set<BlockObject.TYPE> kinds = EnumSet.noneOf(BlockObject.TYPE.class);
		// Stage actors are counted by class: 3 switches and 15 rooms, whose types together must
		// cover every BlockObject.TYPE.
		for (Actor actor : tutorial.stage.getActors()) {
			if (actor instanceof ButtonSwitch) switches++;
			if (actor instanceof BlockObject) {
				rooms++;
				kinds.add(((BlockObject) actor).type);
			}
		}
		assertEquals(3, switches);
		assertEquals(15, rooms);
		assertEquals(EnumSet.allOf(BlockObject.TYPE.class), kinds);

		key(Keys.ESCAPE);
		assertSame(OverViewScreen.class, SaveThePowerGame.game.getScreen().getClass());
		// Each screen left frees what it took.
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());
	}

	@Test
	public void theStoryAreaDoesNothingDuringModeSelection() {
		OverViewScreen screen = OverViewScreenTest.openPrologue();
		touch(screen.startButton);
		// Waits until the panel is fully faded out before touching it.
		until(() -> screen.panelStory.getColor().a <= 0);
		// Below the mode buttons, on the hidden panel.
		touch(screen.panelStory.getX() + 20, screen.panelStory.getY() + 20);
		assertSame(screen, SaveThePowerGame.game.getScreen());
	}
}
