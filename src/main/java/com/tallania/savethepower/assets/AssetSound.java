package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class AssetSound {
    public Sound correct, wrong, time_out;

    /**
     * Fetches the queued sounds. Run only after load and after the manager has finished, or get
     * throws.
     */
    public void init(AssetManager manager) {
        correct = manager.get("sound/correct_room.mp3", Sound.class);
        time_out = manager.get("sound/timeout.mp3", Sound.class);
        wrong = manager.get("sound/no.mp3", Sound.class);
    }

    public void load(AssetManager manager) {
        manager.load("sound/correct_room.mp3", Sound.class);
        manager.load("sound/no.mp3", Sound.class);
        manager.load("sound/timeout.mp3", Sound.class);
    }
}
