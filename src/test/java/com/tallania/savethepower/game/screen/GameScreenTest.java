/*
 * Plays real rounds of the game screen headless and checks scoring, the floor counter and its
 * suffix, the timer, the three ways a round ends, row generation, and the scores and achievements
 * sent at game over. Switch presses arrive as touches or as the Z, X and C keys. Private counters
 * such as floor, score, lamp and the timers are read and written by reflection through the
 * harness. Rows sit in blocksForControl, whose first entry is the row in play. Tests can force
 * room types there to make every switch a target.
 */
package com.tallania.savethepower.game.screen;

import static com.tallania.savethepower.GameHarness.field;
import static com.tallania.savethepower.GameHarness.key;
import static com.tallania.savethepower.GameHarness.setField;
import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.touch;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.BufferUtils;
import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.GpGsCollection;
import com.tallania.savethepower.game.object.BlockObject;
import com.tallania.savethepower.game.object.GameOverParameter;
import com.tallania.savethepower.game.object.GameParameter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class GameScreenTest {
	/**
	 * One key per switch, indexed like the rooms of a row in isTarget.
	 */
	static final int[] SWITCH_KEYS = {Keys.Z, Keys.X, Keys.C};

	IGPGSHandler handler = mock(IGPGSHandler.class);

	/**
	 * The wait covers WAITING_INPUT as well as RUNNING, so the first row accepts input before any
	 * test presses.
	 */
	GameScreen play(int mode) {
		start(handler, mock(IShare.class));
		GameParameter parameter = new GameParameter();
		parameter.mode = mode;
		GameScreen game = new GameScreen(parameter);
		SaveThePowerGame.game.setScreen(game);
		until(() -> game.state == GameScreen.STATE.RUNNING && game.stateRunning == GameScreen.STATE_RUNNING.WAITING_INPUT);
		return game;
	}

	static boolean isTarget(GameScreen game, int i) {
		return game.blocksForControl.get(0)[i].type == BlockObject.TYPE.TO_BE_TURN_OFF;
	}

	static int targets(GameScreen game) {
		int n = 0;
		for (int i = 0; i < 3; i++) if (isTarget(game, i)) n++;
		return n;
	}

	/** Presses every switch under a target of the row in play and waits for the next row. */
	static void answerRow(GameScreen game) {
		// floor is read before pressing, and the wait also ends when the round ends. A row that
		// ends the round therefore returns instead of failing at the harness's 60-second limit.
		int floor = field(game, "floor");
		for (int i = 0; i < 3; i++) if (isTarget(game, i)) key(SWITCH_KEYS[i]);
		until(() -> (int) field(game, "floor") > floor || game.stateRunning == GameScreen.STATE_RUNNING.END);
	}

	static void endOfRound(GameScreen game, String message, Sound sound) {
		// The text is read only after the end message is fully faded in; then the matching sound
		// must have played once.
		until(() -> game.stateRunning == GameScreen.STATE_RUNNING.END_RUNNING && game.endGameMessageText.getColor().a >= 1);
		assertEquals(message, game.endGameMessageText.getText().toString());
		verify(sound).play(anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	public void aRoundClimbsOnRightRowsAndEndsOnAWrongRoomWithTheGameOverScreen() {
		GameScreen game = play(2);
		float cameraY = game.cam.position.y;
		// Every room of both rows is made a target, as in mode 3 past floor 50, so that every
		// switch is pressed: on the first row by touch, on the second by keys.
		for (BlockObject room : game.blocksForControl.get(0)) room.type = BlockObject.TYPE.TO_BE_TURN_OFF;
		// The first row is answered by touching all three switches.
		touch(game.switchLeft);
		touch(game.switchMiddle);
		touch(game.switchRight);
		until(() -> (int) field(game, "floor") == 1);
		assertEquals("1", game.floorText.getText().toString());
		assertEquals("st", game.floorText2.getText().toString());
		for (BlockObject room : game.blocksForControl.get(0)) room.type = BlockObject.TYPE.TO_BE_TURN_OFF;
		answerRow(game);
		assertEquals("nd", game.floorText2.getText().toString());
		// Two rows of three targets give 6 lamps; in mode 2 the score is 6 x 2 = 12.
		assertEquals(6, (int) field(game, "lamp"));
		assertEquals(12, (int) field(game, "score"));
		// Clearing rows moves the camera up from where it started.
		until(() -> game.cam.position.y > cameraY);

		// Presses the first switch over a room that is not a target, ending the round with the
		// wrong-room message. The generation test asserts one target per row below floor 10, so
		// such a room is found.
		for (int i = 0; i < 3; i++) if (!isTarget(game, i)) { key(SWITCH_KEYS[i]); break; }
		endOfRound(game, "Nooo!\nYou tap the wrong room!", Assets.assetSound.wrong);
		assertEquals(1f, game.gameOverText.getColor().a, 0f);
		assertSame(game.hudStage, game.endGameScoreText.getStage());
		assertEquals(1f, game.endGameScoreText.getColor().a, 0f);
		assertEquals("YOUR SCORE : 12", game.endGameScoreText.getText().toString());
		verify(handler).submitScoreGPGS(12, GpGsCollection.LEADERBOARD_HIGHSCORE);
		verify(handler).unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_FIRST_TIME);
		// Back does nothing once the round has ended.
		key(Keys.ESCAPE);
		until(() -> SaveThePowerGame.game.getScreen() instanceof GameOverScreen);
		GameOverParameter result = ((GameOverScreen) SaveThePowerGame.game.getScreen()).parameter;
		// Floor 2, score 12, lamp 6 and mode 2 are carried into the game-over screen's parameter.
		assertEquals(Arrays.asList(2, 12, 6, 2), Arrays.asList(result.floor, result.score, result.lamp, result.mode));
	}

	@Test
	public void aRightRowScoresTimesTheModeAndRefillsAShorterTimer() {
		// The step by which one right row shortens the timer in each mode. For example, mode 3
		// gives 3.0 - 0.01 x 2.0 = 2.98.
		double[] speedUp = {1.0, 1.5, 2.0};
		for (int mode = 1; mode <= 3; mode++) {
			GameScreen game = play(mode);
			// The timer is first allowed to fall below 2 s. The later check that more than 2.5 s
			// remains then shows a refill, not time that was never spent.
			until(() -> (float) field(game, "waitingInputTimerDurationRemaining") < 2f);
			int lamps = targets(game);
			answerRow(game);
			// The score is targets x mode; for example, one target in mode 3 gives 3.
			assertEquals(lamps * mode, (int) field(game, "score"));
			assertEquals(3.0 - 0.01 * speedUp[mode - 1], (float) field(game, "waitingInputTimerDuration"), 1e-4);
			assertTrue((float) field(game, "waitingInputTimerDurationRemaining") > 2.5f);
		}
	}

	@Test
	public void tooFewRoomsAndTheTimerRunningOutEachEndTheRoundWithTheirOwnMessage() {
		GameScreen game = play(1);
		// A touch that misses every switch opens the multi-touch window with no room pressed.
		touch(240, 600);
		endOfRound(game, "Nooo!\nturn off all the lights right now!", Assets.assetSound.wrong);

		// A new round left alone runs out its timer: a different message and the time_out sound,
		// with the wrong sound never played.
		game = play(1);
		endOfRound(game, "Turn off the Lamp!\nWe got our bills inflame!", Assets.assetSound.time_out);
		verify(Assets.assetSound.wrong, never()).play(anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	public void backDuringPlayReturnsToTheMenu() {
		play(1);
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		key(Keys.ESCAPE);
		assertSame(MainMenuScreen.class, SaveThePowerGame.game.getScreen().getClass());
		// The round frees its batch and two stages; the menu takes a batch and one stage.
		assertTrue(BufferUtils.getAllocatedBytesUnsafe() < allocated);
	}

	@Test
	public void switchKeysWhileTheRoundLoadsAreIgnored() {
		start(handler, mock(IShare.class));
		// Z is pressed before the screen reaches RUNNING; the round must still finish loading
		// despite that key.
		GameScreen game = new GameScreen(new GameParameter());
		SaveThePowerGame.game.setScreen(game);
		key(Keys.Z);
		until(() -> game.state == GameScreen.STATE.RUNNING);
	}

	@Test
	public void floorSuffix() {
		GameScreen game = play(1);
		// 0 takes no suffix; 11 to 13, 111 and 112 take th although they end in 1, 2 or 3; 21
		// takes st.
		int[] floors = {0, 1, 2, 3, 4, 11, 12, 13, 21, 111, 112};
		String[] suffixes = {"", "st", "nd", "rd", "th", "th", "th", "th", "st", "th", "th"};
		for (int i = 0; i < floors.length; i++) assertEquals(suffixes[i], game.floorSuffix(floors[i]));
	}

	@Test
	public void generatedRowsHoldATargetAndMoreOnlyInHarderModes() {
		for (int mode = 1; mode <= 3; mode++) {
			for (int floor : new int[] {0, 60}) {
				GameScreen game = play(mode);
				// floor is set by reflection to a low (0) or a high (60) value before any rows are
				// generated.
				setField(game, "floor", floor);
				int most = 0;
				for (int row = 0; row < 300; row++) {
					// Each call appends one new row to blocksForControl, which is read back as its
					// last entry.
					game.generateBlockInner(BlockObject.WIDTH, 0, GameScreen.BLOCK_GAP_X, GameScreen.BLOCK_GAP_Y, 0, 0);
					BlockObject[] rooms = game.blocksForControl.get(game.blocksForControl.size() - 1);
					int n = 0;
					for (BlockObject room : rooms) {
						if (room.type == BlockObject.TYPE.TO_BE_TURN_OFF) n++;
						// Below floor 10 every other room is already off.
						else if (floor < 10) assertSame(BlockObject.TYPE.ALREADY_TURN_OFF, room.type);
					}
					assertTrue(n >= 1);
					most = Math.max(most, n);
				}
				// Over 300 rows, the most targets seen in one row must be exactly 1 below floor 10
				// or in mode 1, and otherwise equal to the mode. For example, mode 3 at floor 60
				// must reach 3 targets in some row.
				assertEquals(floor < 10 || mode == 1 ? 1 : mode, most);
			}
		}
	}

	@Test
	public void gameOverUnlocksTheFloorAchievementsOfItsMode() {
		// Five achievements that a high enough floor unlocks in every mode.
		Set<String> common = new HashSet<>(Arrays.asList(GpGsCollection.ACHIEVEMENT_FIRST_TIME, GpGsCollection.ACHIEVEMENT_WARMING_UP,
				GpGsCollection.ACHIEVEMENT_READY_TO_GO, GpGsCollection.ACHIEVEMENT_NICE_START, GpGsCollection.ACHIEVEMENT_STAMINA));
		String[][] ofMode = {
				{GpGsCollection.achievement_using_1_thumb_is_easy, GpGsCollection.achievement_single_thumb_master},
				{GpGsCollection.achievement_using_2_thumbs_is_easy, GpGsCollection.achievement_double_thumbs_master},
				{GpGsCollection.ACHIEVEMENT_ENDURANCE, GpGsCollection.ACHIEVEMENT_DETERMINATION, GpGsCollection.ACHIEVEMENT_OVER_THE_SKY,
						GpGsCollection.ACHIEVEMENT_STILL_MORE, GpGsCollection.ACHIEVEMENT_ABOVE_THE_SKY, GpGsCollection.ACHIEVEMENT_REACHING_THE_HORIZON,
						GpGsCollection.ACHIEVEMENT_WHERE_ARE_YOU_GOING, GpGsCollection.achievement_typing_master}};
		for (int mode = 1; mode <= 3; mode++) {
			handler = mock(IGPGSHandler.class);
			GameScreen game = play(mode);
			// Floor 10000 is set directly so that one game over passes every floor achievement of
			// the mode. Nothing is pressed, so the round ends by itself.
			setField(game, "floor", 10000);
			until(() -> game.stateRunning == GameScreen.STATE_RUNNING.END);
			ArgumentCaptor<String> unlocked = ArgumentCaptor.forClass(String.class);
			verify(handler, atLeastOnce()).unlockAchievementGPGS(unlocked.capture());
			Set<String> expected = new HashSet<>(common);
			expected.addAll(Arrays.asList(ofMode[mode - 1]));
			// Compared as sets, so each expected achievement must be unlocked and nothing else may
			// be, while repeated unlocks are not counted.
			assertEquals(expected, new HashSet<>(unlocked.getAllValues()));
		}
	}
}
