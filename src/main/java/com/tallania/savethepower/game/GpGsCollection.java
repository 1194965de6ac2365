/*
 * Holds the string identifiers for the game's leaderboards and achievements in one place, so
 * callers pass these constants instead of literal ids.
 */
package com.tallania.savethepower.game;

public class GpGsCollection {
	/**
	 * Declared as one public static String list. The fields are not final, so any class can
	 * reassign an id at run time. Naming is mixed: the thumb and typing achievements use lowercase
	 * names.
	 */
	public static String
		// Leaderboard
		LEADERBOARD_HIGHSCORE = "CgkI-ZebqZwLEAIQAA",
		LEADERBOARD_KWH_HIGHSCORE = "CgkI-ZebqZwLEAIQFQ",
		// Achievement
		ACHIEVEMENT_FIRST_TIME = "CgkI-ZebqZwLEAIQAQ",
		ACHIEVEMENT_WARMING_UP = "CgkI-ZebqZwLEAIQAw",
		ACHIEVEMENT_READY_TO_GO = "CgkI-ZebqZwLEAIQBA",
		ACHIEVEMENT_NICE_START = "CgkI-ZebqZwLEAIQBQ",
		ACHIEVEMENT_STAMINA = "CgkI-ZebqZwLEAIQBg",
		ACHIEVEMENT_ENDURANCE = "CgkI-ZebqZwLEAIQBw",
		ACHIEVEMENT_DETERMINATION = "CgkI-ZebqZwLEAIQCA",
		ACHIEVEMENT_OVER_THE_SKY = "CgkI-ZebqZwLEAIQCQ",
		ACHIEVEMENT_STILL_MORE = "CgkI-ZebqZwLEAIQCg",
		ACHIEVEMENT_ABOVE_THE_SKY = "CgkI-ZebqZwLEAIQCw",
		ACHIEVEMENT_REACHING_THE_HORIZON = "CgkI-ZebqZwLEAIQDA",
		ACHIEVEMENT_WHERE_ARE_YOU_GOING = "CgkI-ZebqZwLEAIQDQ",
		achievement_using_2_thumbs_is_easy = "CgkI-ZebqZwLEAIQEQ",
		achievement_using_1_thumb_is_easy = "CgkI-ZebqZwLEAIQEA",
		achievement_typing_master = "CgkI-ZebqZwLEAIQEg",
		achievement_double_thumbs_master = "CgkI-ZebqZwLEAIQEw",
		achievement_single_thumb_master = "CgkI-ZebqZwLEAIQFA",
		ACHIEVEMENT_TURN_OFF_THE_LAMP = "CgkI-ZebqZwLEAIQFg",
		ACHIEVEMENT_ENERGY_SAVER = "CgkI-ZebqZwLEAIQGQ",
		ACHIEVEMENT_POWER_SAVER = "CgkI-ZebqZwLEAIQFw"
		;
}
