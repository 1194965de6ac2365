/*
 * Loads the main atlas and three standalone images in two steps. init only queues them on the
 * AssetManager. load may run only after the manager has finished; it fetches them, cuts named
 * sprites out of the atlas and builds three 1x1 solid-colour textures in code. Assets.load calls
 * init here and Assets.init calls load, so the names run opposite to the Assets calls. unload
 * releases just the atlas.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.tallania.savethepower.game.Settings;

public class AssetAll {

    /**
     * Sprites cut from the atlas; each stays null until load runs.
     */
    public Sprite switcher, bg_black_room, bg_yellow_room_people_inside, bg_yellow_room_people_inside_blue, bg_yellow_room_people_inside_red, bg_yellow_room_with_empty_asset, bg_game_play, bg_home_menu, bg_prologue, panel_floor, panel_story, bg_timer, bar_timer, button_play, button_back_to_menu, button_start, button_try_again, button_share, button_mode_1, button_mode_2, button_mode_3;
    public Sprite gpgs_achievement, gpgs_leaderboard, gpgs_leaderboard_kwh;
    /**
     * One-pixel solid textures; drawn scaled, a single pixel covers any rectangle in a flat
     * colour.
     */
    public Texture blackTexture, whiteTexture, redTexture;

    public void init(AssetManager manager) {
        manager.load(Settings.FILE_ATLAS_ASSETS, TextureAtlas.class);
        manager.load(Settings.FILE_IMAGE_GPGS_ACHIEVEMENT, Texture.class);
        manager.load(Settings.FILE_IMAGE_GPGS_LEADERBOARD, Texture.class);
        manager.load(Settings.FILE_IMAGE_GPGS_LEADERBOARD_KWH, Texture.class);
    }

    public void load(AssetManager manager) {
        // manager.get throws if the asset is not loaded yet, so everything queued in init must
        // already be finished.
        TextureAtlas ta = manager.get(Settings.FILE_ATLAS_ASSETS, TextureAtlas.class);
        gpgs_achievement = new Sprite(manager.get(Settings.FILE_IMAGE_GPGS_ACHIEVEMENT, Texture.class));
        gpgs_leaderboard = new Sprite(manager.get(Settings.FILE_IMAGE_GPGS_LEADERBOARD, Texture.class));
        gpgs_leaderboard_kwh = new Sprite(manager.get(Settings.FILE_IMAGE_GPGS_LEADERBOARD_KWH, Texture.class));

        // createSprite returns null when the atlas has no region by that name, so a misspelt name
        // surfaces later as a NullPointerException when the sprite is used.
        bg_black_room = ta.createSprite("bg-black-room");
        bg_yellow_room_people_inside = ta.createSprite("bg-yellow-room-people-inside");
        bg_yellow_room_people_inside_blue = ta.createSprite("bg-yellow-room-people-inside-blue");
        bg_yellow_room_people_inside_red = ta.createSprite("bg-yellow-room-people-inside-red");
        bg_yellow_room_with_empty_asset = ta.createSprite("bg-yellow-room-with-empty-asset");
        bg_game_play = ta.createSprite("bg-game-play");
        bg_home_menu = ta.createSprite("bg-home-menu");
        bg_prologue = ta.createSprite("bg-prologue");

        panel_story = ta.createSprite("panel-story");
        panel_floor = ta.createSprite("panel-floor");
        bg_timer = ta.createSprite("bg-timer");
        bar_timer = ta.createSprite("bar-timer");
        // Tints the timer bar red; the colour multiplies the region's pixels whenever the sprite
        // is drawn.
        bar_timer.setColor(Color.RED);

        button_back_to_menu = ta.createSprite("button-back-to-menu");
        button_play = ta.createSprite("button-play");
        button_start = ta.createSprite("button-start");
        button_try_again = ta.createSprite("button-try-again");
        button_share = ta.createSprite("button-share");

        // Modes 1, 2 and 3 map to the lazy, serious and insane regions.
        button_mode_1 = ta.createSprite("button-mode-lazy");
        button_mode_2 = ta.createSprite("button-mode-serious");
        button_mode_3 = ta.createSprite("button-mode-insane");

        switcher = ta.createSprite("switcher");

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fillRectangle(0, 0, 1, 1);
        blackTexture = new Texture(pixmap);
        // The texture already holds its own copy of the pixel data, so the pixmap is freed at
        // once; the red and white blocks below repeat the same pattern.
        pixmap.dispose();

        Pixmap pixmap1 = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap1.setColor(Color.RED);
        pixmap1.fillRectangle(0, 0, 1, 1);
        redTexture = new Texture(pixmap1);
        pixmap1.dispose();

        Pixmap pixmap2 = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap2.setColor(Color.WHITE);
        pixmap2.fillRectangle(0, 0, 1, 1);
        whiteTexture = new Texture(pixmap2);
        pixmap2.dispose();
    }

    public void unload(AssetManager manager){
        // Only the atlas is released; the three standalone textures stay loaded, and sprites cut
        // from the atlas refer to its freed texture, so they must not be drawn after this.
        manager.unload(Settings.FILE_ATLAS_ASSETS);
    }
}
