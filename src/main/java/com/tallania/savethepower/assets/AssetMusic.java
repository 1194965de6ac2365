package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class AssetMusic {

    public Music bgm;

    public AssetMusic() {

    }

    /**
     * Here load queues and init fetches, the reverse of the naming used in AssetAll.
     */
    public void load(AssetManager manager) {
        manager.load("sound/bgm_game_save_the_power.mp3", Music.class);
    }

    public void init(AssetManager manager) {
        bgm = manager.get("sound/bgm_game_save_the_power.mp3",Music.class);
    }
}
