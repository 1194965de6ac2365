/*
 * Plays sound effects and looping background music through one shared instance, gated by
 * Settings.soundEnabled. Sound calls are skipped while sound is off. play(Music, float) always
 * records the track and its volume, so onMusicSettingsUpdated can resume or pause that track later
 * when the flag changes. The mute methods flip the flag and then call onMusicSettingsUpdated, so
 * the current track follows the new setting at once.
 */
package com.tallania.savethepower.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	private Music playingMusic;
	private float playingMusicVolume = 1;

	// singleton: prevent instantiation from other classes
	private AudioManager() {
	}

	public long play(Sound sound) {
		return play(sound, 1);
	}

	public long play(Sound sound, float volume) {
		return play(sound, volume, 1);
	}

	public long play(Sound sound, float volume, float pitch) {
		return play(sound, volume, pitch, 0);
	}

	/**
	 * The overloads above fill in volume 1, pitch 1 and pan 0. Returns -1 without playing while
	 * sound is off, otherwise the id from Sound.play.
	 */
	public long play(Sound sound, float volume, float pitch, float pan) {
		if (!Settings.soundEnabled)
			return -1;
		return sound.play(volume, pitch, pan);
	}

	public void play(Music music) {
		play(music, 1);
	}

	public void play(Music music, float volume) {
		// Stored before the flag check so that a track requested while muted starts once sound is
		// turned back on.
		playingMusic = music;
		playingMusicVolume = volume;
		if (Settings.soundEnabled) {
			music.setLooping(true);
			music.setVolume(volume);
			music.play();
		}
	}

	public void stopMusic() {
		if (playingMusic != null) {
			try {
				playingMusic.stop();
			} catch (Exception e) {
				// Failures while stopping are logged and swallowed, and playingMusic stays set.
				Gdx.app.log("AudioManager", "error : "+e);
			}
		}
	}

	// Getters
	public Music getPlayingMusic() {
		return playingMusic;
	}

	public void onMusicSettingsUpdated() {
		// Start playing or pause playing Music according to
		// Settings.soundEnabled
		if (playingMusic != null) {
			// Restores the volume given to play(Music, float).
			playingMusic.setVolume(playingMusicVolume);
			if (Settings.soundEnabled) {
				if (!playingMusic.isPlaying())
					playingMusic.play();
			} else {
				playingMusic.pause();
			}
		}
	}

	public boolean mutedMusic() {
		return mutedMusic(Settings.soundEnabled);
	}

	/**
	 * Sets soundEnabled to the opposite of isPlay and returns isPlay unchanged. mutedMusic()
	 * passes the current flag, so it toggles: when sound is on, true is passed, sound goes off and
	 * true is returned.
	 */
	public boolean mutedMusic(boolean isPlay) {
		Settings.soundEnabled = ! isPlay;
		onMusicSettingsUpdated();
		return isPlay;
	}

	public boolean mutedSound() {
		return mutedSound(Settings.soundEnabled);
	}

	/**
	 * Same effect as mutedMusic(boolean): both flip the one shared flag, so sound effects and
	 * music are muted together.
	 */
	public boolean mutedSound(boolean isPlay) {
		Settings.soundEnabled = ! isPlay;
		onMusicSettingsUpdated();
		return isPlay;
	}
}
