/*
 * Queues the splash atlas in init, and once it has finished loading, load cuts three named sprites
 * from it; as in AssetAll, a sprite is null if its region name is absent.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.tallania.savethepower.game.Settings;

public class AssetSplash {

    public Sprite tallaNia, eixenWhite, eixenBlack;

    public void init(AssetManager manager) {
        manager.load(Settings.FILE_ATLAS_SPLASH, TextureAtlas.class);
    }

    public void load(AssetManager manager) {
        TextureAtlas ta = manager.get(Settings.FILE_ATLAS_SPLASH, TextureAtlas.class);
        tallaNia = ta.createSprite("the-flavare");
        eixenWhite = ta.createSprite("eixen-white");
        eixenBlack = ta.createSprite("eixen-black");
    }
}
