/*
 * Static hub that shares one AssetManager among per-kind asset holders. The required order is
 * setManager, which registers the FreeType loaders, then load, which only queues every asset, then
 * completion of loading, for example through loadLoadingOnly, and finally init, which fetches
 * assets, cuts sprites and compiles shaders. The group methods' names do not line up: load calls
 * load on sound and music but init on splash, font and all, and init does the reverse.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.tallania.savethepower.game.Settings;

public class Assets {

    /**
     * Null until setManager runs; the loading and fetching methods here all rely on it.
     */
    public static AssetManager manager;

    public static AssetAll assetAll = new AssetAll();
    public static AssetSplash assetSplash = new AssetSplash();
    public static AssetSound assetSound = new AssetSound();
    public static AssetMusic assetMusic = new AssetMusic();
    public static AssetShader assetShader = new AssetShader();
    public static AssetFont assetFont = new AssetFont();
    public static AssetColor assetColor = new AssetColor();


    public static void setManager(AssetManager pManager) {
        manager = pManager;
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // FreetypeFontLoader depends on a FreeTypeFontGenerator asset for each font file, so both
        // loaders are needed.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Only names ending in .ttf go to the FreeType loader; other BitmapFont files keep the
        // default loader.
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
    }

    private static void loadAllSound () {
        assetSound.load(manager);
    }

    private static void initAllSound () {
        assetSound.init(manager);
    }

    private static void loadAllMusic () {
        assetMusic.load(manager);
    }

    private static void initAllMusic () {
        assetMusic.init(manager);
    }

    public static void load () {

        loadAllSound();
        loadAllMusic();
        assetSplash.init(manager);
        assetFont.init(manager);
        assetAll.init(manager);

        switch(Settings.stateScreen) {
            default:
                break;
        }
    }

    public static void init() {

        initAllSound();
        initAllMusic();
        assetSplash.load(manager);
        assetFont.load(manager);
        assetAll.load(manager);
        assetShader.load();

        switch(Settings.stateScreen) {
            default:
                break;
        }
    }

    public static void dispose () {

        switch(Settings.stateScreen) {
            default:
                break;
        }
    }

    public static void loadLoadingOnly() {
        // Blocks the calling thread until every queued asset is loaded, after which init can run.
        manager.finishLoading();
    }
}
