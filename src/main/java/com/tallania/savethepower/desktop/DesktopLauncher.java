package com.tallania.savethepower.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.game.Settings;

/**
 * Desktop start: a window of the device size, with the stand-ins from stubs/ handed in for the
 * platform's game services and share sheet.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode((int) Settings.WIDTH_DEVICE, (int) Settings.HEIGHT_DEVICE);
		new Lwjgl3Application(new SaveThePowerGame(new DesktopGPGSHandler(), new DesktopShare()), config);
	}
}
