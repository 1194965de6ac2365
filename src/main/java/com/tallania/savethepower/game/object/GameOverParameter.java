/*
 * Holds a round's result values: score, floor, lamp and mode, which defaults to single thumb.
 */
package com.tallania.savethepower.game.object;

public class GameOverParameter {
	public int score=0;
	public int floor = 0;
	public int lamp = 0;
	public int mode = GameParameter.MODE_SINGLE_THUMB;
}
