/*
 * Defines the three play mode codes and holds the chosen mode, which defaults to typing.
 */
package com.tallania.savethepower.game.object;

public class GameParameter {
	public static final int MODE_TYPING = 3;
	public static final int MODE_SINGLE_THUMB = 1;
	public static final int MODE_DOUBLE_THUMB = 2;
	
	public int mode = MODE_TYPING;
}
