/*
 * Entry point of the libGDX game: the constructor stores the platform handlers in Settings, then
 * create() builds the shared AssetManager, gives it to Assets and opens the splash screen.
 */
package com.tallania.savethepower;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.Settings;
import com.tallania.savethepower.game.screen.SplashScreen;

public class SaveThePowerGame extends Game {

	AssetManager manager;
	public static Game game;

	public SaveThePowerGame(IGPGSHandler iGPGSHandler, IShare ishare){
		super();
		Settings.iGPGSHandler = iGPGSHandler;
		Settings.iShare = ishare;
	}

	@Override
	public void create () {
		game = this;
		manager = new AssetManager();
		Assets.setManager(manager);
		// Lets textures loaded through this manager be reloaded by it after the GL context is
		// lost.
		Texture.setAssetManager(Assets.manager);
		setScreen(new SplashScreen());
	}
}
