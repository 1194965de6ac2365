/*
 * Queues three sound effects in load and fetches them in init once the AssetManager has finished,
 * matching AssetMusic's naming rather than AssetAll's.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.tallania.savethepower.game.Settings;

public class AssetSound {
    public Sound correct, wrong, time_out;

    public void init(AssetManager manager) {
        // Throws if the sounds are still pending, so this requires loading to be complete.
        correct = manager.get(Settings.FILE_SOUND_CORRECT, Sound.class);
        time_out = manager.get(Settings.FILE_SOUND_TIME_OUT, Sound.class);
        wrong = manager.get(Settings.FILE_SOUND_WRONG, Sound.class);
    }

    public void load(AssetManager manager) {
        manager.load(Settings.FILE_SOUND_CORRECT, Sound.class);
        manager.load(Settings.FILE_SOUND_WRONG, Sound.class);
        manager.load(Settings.FILE_SOUND_TIME_OUT, Sound.class);
    }
}
