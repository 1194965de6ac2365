package com.tallania.savethepower.desktop;

import com.badlogic.gdx.Gdx;
import com.tallania.savethepower.IShare;

/**
 * Stand-in for the platform's share sheet. It builds the text to share from the values in the
 * order GameOverScreen passes them and logs it.
 */
public class DesktopShare implements IShare {
	@Override
	public void doShareText(int floor, int score, int lamps, double kwh, int mode) {
		Gdx.app.log("Share stand-in", "Floor " + floor + ", score " + score + ", " + lamps
				+ " lamps switched off, " + kwh + " kWh saved (mode " + mode + ")");
	}
}
