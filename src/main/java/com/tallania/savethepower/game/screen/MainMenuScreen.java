/*
 * Shows the main menu. Once Loading finishes, it starts the background music, lays out a
 * full-screen background, a play button and three game-services buttons, and fades the whole stage
 * in over 0.3 s. The first resize or a resume starts Loading, render polls it, and initRunning
 * builds the actors once and switches to RUNNING. Play fades the stage out and then replaces this
 * screen with OverViewScreen, while the other buttons open achievements or leaderboards.
 */
package com.tallania.savethepower.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.GpGsCollection;
import com.tallania.savethepower.game.Loading;
import com.tallania.savethepower.game.Settings;

public class MainMenuScreen implements Disposable, Screen {

    float   stateTime;
    enum STATE {
        NOT_INIT,
        LOADING,
        RUNNING,
        OVER
    }
    /**
     * render dispatches on this field; only LOADING and RUNNING do any work beyond clearing the
     * screen.
     */
    STATE state = STATE.NOT_INIT;

    SpriteBatch batch;

    OrthographicCamera cam;
    Viewport viewport;
    Stage stage;

    Image
            backgroundImage,
            playButton,
            gpgsAchievement,
            gpgsLeaderboard,
            gpgsLeaderboardKwh
                                    ;

    public MainMenuScreen () {
        stateTime = 0f;

        batch = new SpriteBatch();
        cam = new OrthographicCamera();
        viewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, cam);

        stage = new Stage(viewport);
        // The back key is not caught here, so the platform handles it in its usual way.
        Gdx.input.setCatchBackKey(false);

        // Only the stage receives input, so this screen has no key handling of its own.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        Settings.iGPGSHandler.showAds(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
        Gdx.gl.glClearColor(Assets.assetColor.BACKGROUND_COLOR.r, Assets.assetColor.BACKGROUND_COLOR.g, Assets.assetColor.BACKGROUND_COLOR.b, Assets.assetColor.BACKGROUND_COLOR.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        switch (state) {
            case LOADING:
                // Polls Loading every frame until it reports finished; initRunning then leaves
                // LOADING, so the menu is built once per load.
                Loading.update(delta);
                if (Loading.isFinish)
                    initRunning();
                break;
            case RUNNING:
                cam.update();

                stage.act();

                batch.setProjectionMatrix(cam.combined);
                batch.begin();
                batch.end();

                stage.draw();

                batch.begin();
                batch.end();
                break;
            case OVER:
                break;
        }
    }

    /**
     * Requires finished assets, since every image and the music come from Assets.
     */
    private void initRunning () {
        try {
            if (!AudioManager.instance.getPlayingMusic().equals(Assets.assetMusic.bgm))
                AudioManager.instance.stopMusic();
        } catch (Exception e) {}
        AudioManager.instance.play(Assets.assetMusic.bgm, 0.7f);

        // Stretched to the full world size of the FitViewport, so it covers the whole fitted area.
        backgroundImage = new Image(Assets.assetAll.bg_home_menu);
            backgroundImage.setPosition(0, 0);
            backgroundImage.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        stage.addActor(backgroundImage);

        playButton = new Image(Assets.assetAll.button_play);
            playButton.setScale(.25f);
            // Centred using width times scale, because scaling grows from the unscaled lower-left
            // corner; the button sits 100 units above centre.
            playButton.setPosition(cam.position.x - ((playButton.getWidth() * playButton.getScaleX()) / 2), cam.position.y + 100);
        stage.addActor(playButton);
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Checks the button's own alpha. On a press, the whole stage fades out over 0.25
                // s, and then the zero-length TemporalAction's end() switches to OverViewScreen
                // and frees this screen's batch and stage.
                if (playButton.getColor().a >= 1.0f) {
                    stage.addAction(new SequenceAction(
                            Actions.fadeOut(0.25f),
                            new TemporalAction() {
                                @Override protected void update(float percent) {
                                }

                                @Override protected void end() {
                                    SaveThePowerGame.game.setScreen(new OverViewScreen());
                                    dispose();
                                }
                            }
                    ));
                }
                return false;
            }
        });
        gpgsAchievement = new Image(Assets.assetAll.gpgs_achievement);
            gpgsAchievement.setScale(.125f);
            // Bottom-left corner, 25 units in from each edge.
            gpgsAchievement.setPosition(25, 25);
            gpgsAchievement.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Settings.iGPGSHandler.getAchievementsGPGS();
                    return false;
                }
            });
        stage.addActor(gpgsAchievement);

        gpgsLeaderboard = new Image(Assets.assetAll.gpgs_leaderboard);
            gpgsLeaderboard.setScale(.125f);
            // Right-aligned 10 units from the world's right edge at height 35, using the scaled
            // width.
            gpgsLeaderboard.setPosition(Settings.WIDTH_GAME - ((gpgsLeaderboard.getWidth() * gpgsLeaderboard.getScaleX())) - 10, 35);
            gpgsLeaderboard.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Settings.iGPGSHandler.getLeaderboardGPGS();
                    return false;
                }
            });
        stage.addActor(gpgsLeaderboard);

        gpgsLeaderboardKwh = new Image(Assets.assetAll.gpgs_leaderboard_kwh);
            gpgsLeaderboardKwh.setScale(.125f);
            // Placed 25 units left of the leaderboard icon, so it depends on gpgsLeaderboard being
            // positioned first.
            gpgsLeaderboardKwh.setPosition(gpgsLeaderboard.getX() - ((gpgsLeaderboardKwh.getWidth() * gpgsLeaderboardKwh.getScaleX())) - 25, 35);
            gpgsLeaderboardKwh.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Settings.iGPGSHandler.getLeaderboardGPGS(GpGsCollection.LEADERBOARD_KWH_HIGHSCORE);
                    return false;
                }
            });
        stage.addActor(gpgsLeaderboardKwh);

        // Alpha on the stage root is applied to every child when drawing, so the whole menu starts
        // invisible and fades in together.
        stage.addAction(new SequenceAction(
                Actions.alpha(0f, 0f),
                Actions.fadeIn(0.3f)
        ));

        switchState(STATE.RUNNING);
    }

    private void switchState (STATE newState) {
        state = newState;

        switch (state) {
            case NOT_INIT:
                break;
            case LOADING:
                break;
            case RUNNING:
                break;
            case OVER:
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Game.setScreen calls show and then resize, so the first resize starts loading with
        // Settings.SCREEN.GAMESCREEN; once the screen is loading or running, resizes only update
        // the viewport.
        viewport.update(width, height);

        if (state != STATE.LOADING && state != STATE.RUNNING) {
            state = STATE.LOADING;
            Loading.load(Settings.SCREEN.GAMESCREEN);
        }
    }

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {
        // After a resume, loading restarts only when the screen is neither loading nor running.
        if (state != STATE.LOADING && state != STATE.RUNNING) {
            state = STATE.LOADING;
            Loading.load(Settings.SCREEN.GAMESCREEN);
        }
    }

    @Override
    public void dispose() {
        // Called from the play button's action right after setScreen.
        batch.dispose();
        stage.dispose();
    }
}
