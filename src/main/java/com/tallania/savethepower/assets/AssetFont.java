/*
 * Generates ten bitmap fonts, regular and bold in several pixel sizes, from two TrueType files
 * through the FreeType loader that Assets.setManager registers. init queues each font on the
 * AssetManager with its own parameters. load runs after loading has finished and copies the
 * generated fonts into the public fields. Each queued entry is keyed by a made-up name ending in
 * .ttf: the suffix is what routes it to the FreeType loader, and the real font file comes from
 * fontFileName.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.tallania.savethepower.game.Settings;

public class AssetFont {
    /**
     * Filled by load; each name gives weight and pixel size, so bold48 is the bold file rendered
     * at 48 pixels.
     */
    public BitmapFont regular18, regular20, regular28, regular32, bold18, bold20, bold24, bold32, bold72, bold48;
    /**
     * AssetManager keys for the generated fonts, not real files on disk; each font needs its own
     * key because load looks every font up by exactly these names.
     */
    String REGULAR18 = "regular18.ttf", REGULAR20 = "regular20.ttf", REGULAR28 = "regular28.ttf", REGULAR32 = "regular32.ttf",
    BOLD18 = "bold18.ttf", BOLD20 = "bold20.ttf", BOLD24 = "bold24.ttf", BOLD32 = "bold32.ttf", BOLD72 = "bold72.ttf", BOLD48 = "bold48.ttf";

    /**
     * Must run after Assets.setManager, since without the .ttf loader the manager has no way to
     * load these names as BitmapFont.
     */
    public void init(AssetManager manager) {
        // Each block builds a fresh parameter object; sharing one would let later size changes
        // overwrite earlier ones before the manager reads them.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size18Parameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size18Parameters.fontFileName = Settings.FILE_FONT_REGULAR;
        size18Parameters.fontParameters.size = 18;
        // Mipmaps with MipMapLinearLinear keep glyphs smooth when text is drawn smaller than its
        // generated size, and Linear magnification softens it when drawn larger.
        size18Parameters.fontParameters.genMipMaps = true;
        size18Parameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size18Parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // Only queues the font; it is actually rendered when the manager next updates or finishes
        // loading.
        manager.load(REGULAR18, BitmapFont.class, size18Parameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size20Parameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size20Parameters.fontFileName = Settings.FILE_FONT_REGULAR;
        size20Parameters.fontParameters.size = 20;
        size20Parameters.fontParameters.genMipMaps = true;
        size20Parameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size20Parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(REGULAR20, BitmapFont.class, size20Parameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size28Parameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size28Parameters.fontFileName = Settings.FILE_FONT_REGULAR;
        size28Parameters.fontParameters.size = 28;
        size28Parameters.fontParameters.genMipMaps = true;
        size28Parameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size28Parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(REGULAR28, BitmapFont.class, size28Parameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size32Parameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size32Parameters.fontFileName = Settings.FILE_FONT_REGULAR;
        size32Parameters.fontParameters.size = 32;
        size32Parameters.fontParameters.genMipMaps = true;
        size32Parameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size32Parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(REGULAR32, BitmapFont.class, size32Parameters);

        // From here on the blocks use the bold file instead of the regular one, with the same
        // filtering.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size18bParameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size18bParameters.fontFileName = Settings.FILE_FONT_BOLD;
        size18bParameters.fontParameters.size = 18;
        size18bParameters.fontParameters.genMipMaps = true;
        size18bParameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size18bParameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(BOLD18, BitmapFont.class, size18bParameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size20bParameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size20bParameters.fontFileName = Settings.FILE_FONT_BOLD;
        size20bParameters.fontParameters.size = 20;
        size20bParameters.fontParameters.genMipMaps = true;
        size20bParameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size20bParameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(BOLD20, BitmapFont.class, size20bParameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size24bParameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size24bParameters.fontFileName = Settings.FILE_FONT_BOLD;
        size24bParameters.fontParameters.size = 24;
        size24bParameters.fontParameters.genMipMaps = true;
        size24bParameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size24bParameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(BOLD24, BitmapFont.class, size24bParameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size32bParameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size32bParameters.fontFileName = Settings.FILE_FONT_BOLD;
        size32bParameters.fontParameters.size = 32;
        size32bParameters.fontParameters.genMipMaps = true;
        size32bParameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size32bParameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(BOLD32, BitmapFont.class, size32bParameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size72bParameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size72bParameters.fontFileName = Settings.FILE_FONT_BOLD;
        size72bParameters.fontParameters.size = 72;
        size72bParameters.fontParameters.genMipMaps = true;
        size72bParameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size72bParameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(BOLD72, BitmapFont.class, size72bParameters);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size48bParameters = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size48bParameters.fontFileName = Settings.FILE_FONT_BOLD;
        size48bParameters.fontParameters.size = 48;
        size48bParameters.fontParameters.genMipMaps = true;
        size48bParameters.fontParameters.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        size48bParameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(BOLD48, BitmapFont.class, size48bParameters);
    }

    /**
     * Needs every font from init to be fully loaded, because manager.get throws for assets that
     * are missing or still pending.
     */
    public void load(AssetManager manager) {
        regular18 = manager.get(REGULAR18, BitmapFont.class);
        regular20 = manager.get(REGULAR20, BitmapFont.class);
        regular28 = manager.get(REGULAR28, BitmapFont.class);
        regular32 = manager.get(REGULAR32, BitmapFont.class);
        bold18 = manager.get(BOLD18, BitmapFont.class);
        bold20 = manager.get(BOLD20, BitmapFont.class);
        bold24 = manager.get(BOLD24, BitmapFont.class);
        bold32 = manager.get(BOLD32, BitmapFont.class);
        bold72 = manager.get(BOLD72, BitmapFont.class);
        bold48 = manager.get(BOLD48, BitmapFont.class);
    }
}
