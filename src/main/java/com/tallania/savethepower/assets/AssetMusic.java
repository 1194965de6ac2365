/*
 * Queues the background music in load and fetches it in init, the reverse of the naming in
 * AssetAll and AssetSplash, so load must come first.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.tallania.savethepower.game.Settings;

public class AssetMusic {

    public Music bgm;

    public AssetMusic() {

    }

    public void load(AssetManager manager) {
        manager.load(Settings.FILE_BGM, Music.class);
    }

    public void init(AssetManager manager) {
        bgm = manager.get(Settings.FILE_BGM,Music.class);
    }
}
