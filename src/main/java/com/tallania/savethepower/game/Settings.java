/*
 * Shared static configuration: asset paths, the list of screens, platform service handles, screen
 * sizes and the global sound flag. Loading.load() reads stateScreen as its default target, and
 * AudioManager reads and writes soundEnabled.
 */
package com.tallania.savethepower.game;

import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;

public class Settings {
	public static final String FILE_ATLAS_SPLASH = "graphics/splash.atlas";
	public static final String FILE_ATLAS_ASSETS = "graphics/assets.atlas";
	public static final String FILE_IMAGE_GPGS_LEADERBOARD = "gpgs/games_leaderboards_white.png";
	public static final String FILE_IMAGE_GPGS_LEADERBOARD_KWH = "gpgs/games_leaderboards_saving_white.png";
	public static final String FILE_IMAGE_GPGS_ACHIEVEMENT = "gpgs/games_achievements_white.png";
	public static final String FILE_FONT_BOLD = "fonts/LithosPro-Black.otf";
	public static final String FILE_FONT_REGULAR = "fonts/LithosPro-Regular.otf";
	public static final String FILE_BGM = "sound/bgm_game_save_the_power.mp3";
	public static final String FILE_SOUND_CORRECT = "sound/correct_room.mp3";
	public static final String FILE_SOUND_WRONG = "sound/no.mp3";
	public static final String FILE_SOUND_TIME_OUT = "sound/timeout.mp3";
	/**
	 * The screens the game can switch between. stateScreen holds the current one and starts at the
	 * splash screen.
	 */
	public enum SCREEN
	{
		SPLASHSCREEN,
		MENUSCREEN,
		STORYSCREEN,
		TUTORIALSCREEN,
		GAMESCREEN,
		GAMEOVERSCREEN
	}
	/**
	 * Handlers for games services and sharing. They stay null until some code assigns them.
	 */
	public static IGPGSHandler iGPGSHandler;
	public static IShare iShare;
	/**
	 * The device sizes are mutable and start equal to the fixed game size of 480 by 854.
	 */
	public static float WIDTH_DEVICE = 480;
	public static float HEIGHT_DEVICE = 854;
	public static final float WIDTH_GAME = 480;
	public static final float HEIGHT_GAME = 854;
	public static boolean soundEnabled=true;
	public static SCREEN stateScreen = SCREEN.SPLASHSCREEN;
}
