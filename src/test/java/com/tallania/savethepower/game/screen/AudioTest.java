/*
 * Drives the menu and prologue screens with mocked music and sounds to check which track is
 * playing and how the two mute calls change Settings.soundEnabled. Order matters: the menu must
 * replace a track already playing, and the prologue must keep bgm. The mute calls are verified
 * with an InOrder, so the pause has to come before the later play.
 */
package com.tallania.savethepower.game.screen;

import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Music;
import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.Settings;
import org.junit.Test;
import org.mockito.InOrder;

public class AudioTest {

	@Test
	public void screensStartOrKeepTheMusicAndMutingFlipsSoundPausingAndResumingIt() {
		start(mock(IGPGSHandler.class), mock(IShare.class));
		// A different track is started first, so the menu has something to stop.
		Music other = mock(Music.class);
		AudioManager.instance.play(other);
		MainMenuScreen menu = new MainMenuScreen();
		SaveThePowerGame.game.setScreen(menu);
		until(() -> menu.state == MainMenuScreen.STATE.RUNNING);
		verify(other).stop();
		Music bgm = Assets.assetMusic.bgm;
		// Opening the prologue after the menu must neither stop bgm nor swap it for another track.
		OverViewScreenTest.openPrologue();
		verify(bgm, never()).stop();
		assertSame(bgm, AudioManager.instance.getPlayingMusic());

		InOrder music = inOrder(bgm);
		AudioManager.instance.mutedMusic();
		assertFalse(Settings.soundEnabled);
		music.verify(bgm).pause();
		// While muted, play of a sound returns -1 and never reaches the Sound itself.
		assertEquals(-1, AudioManager.instance.play(Assets.assetSound.correct));
		verify(Assets.assetSound.correct, never()).play(anyFloat(), anyFloat(), anyFloat());

		// mutedSound turns sound back on here: soundEnabled becomes true, bgm resumes after the
		// pause above, and sounds play again.
		AudioManager.instance.mutedSound();
		assertTrue(Settings.soundEnabled);
		music.verify(bgm).play();
		AudioManager.instance.play(Assets.assetSound.correct);
		verify(Assets.assetSound.correct).play(anyFloat(), anyFloat(), anyFloat());
	}
}
