package com.tallania.savethepower.game;

import com.badlogic.gdx.graphics.Color;

public class Util {
	/**
	 * Reads the value as 0xAARRGGBB. For example, 0xFF01052B is the opaque dark navy background.
	 */
	public static Color colorFromHex(long hex) {
		float a = ((hex >> 24) & 0xFF) / 255f;
		float r = ((hex >> 16) & 0xFF) / 255f;
		float g = ((hex >> 8) & 0xFF) / 255f;
		float b = (hex & 0xFF) / 255f;
		return new Color(r, g, b, a);
	}
}
