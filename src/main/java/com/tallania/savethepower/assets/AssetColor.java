/*
 * Holds the three colours the screens share, each decoded once at construction by
 * Util.colorFromHex from a 32-bit hex constant.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.graphics.Color;
import com.tallania.savethepower.game.Util;

public class AssetColor {
    public final Color BACKGROUND_COLOR = Util.colorFromHex(0xFF01052B);
    public final Color FOREGROUND_COLOR_YELLOW = Util.colorFromHex(0xFFF6C119);
    public final Color FOREGROUND_COLOR_WHITE = Util.colorFromHex(0xFFFFFFFF);
}
