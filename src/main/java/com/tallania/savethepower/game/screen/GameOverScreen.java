/*
 * Shows the end-of-round results taken from a GameOverParameter. It waits for assets through
 * Loading, fades the stage in and counts the score up, then fades in a kWh summary and three
 * buttons one after another. The first resize or a resume moves state from NOT_INIT to LOADING;
 * render polls Loading until it finishes, and initAfterLoading builds the actors and moves to
 * RUNNING. The kWh figure derived from the lamp count is shown, shared, submitted to a leaderboard
 * and checked against achievement thresholds. Keys reach this screen before the stage, and leaving
 * sets a new screen first and then disposes the batch and stage.
 */
package com.tallania.savethepower.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.GpGsCollection;
import com.tallania.savethepower.game.Loading;
import com.tallania.savethepower.game.Settings;
import com.tallania.savethepower.game.object.GameOverParameter;

public class GameOverScreen implements Disposable, InputProcessor, Screen {

    /**
     * Top-level phase that render switches on: LOADING polls Loading, RUNNING acts and draws the
     * stage, and the other phases only clear the screen.
     */
    enum STATE {
        NOT_INIT,
        LOADING,
        RUNNING,
        OVER
    }

    /**
     * Sub-phase of RUNNING. ANIMATION covers the fade-in and the score count-up; END is set when
     * the count-up finishes and enables the back and escape keys.
     */
    enum STATE_RUNNING {
        ANIMATION,
        END
    }

    STATE state = STATE.NOT_INIT;
    STATE_RUNNING stateRunning = STATE_RUNNING.ANIMATION;

    /**
     * Round results supplied by the caller, read for the score count-up, the kWh value, sharing
     * and the leaderboard submission.
     */
    GameOverParameter parameter;

    SpriteBatch batch;

    OrthographicCamera cam;
    Viewport viewport;
    Stage stage;

    Image
            shareButton,
            tryAgainButton,
            backToMainMenuButton;

    Label
            scoreLabel,
            infoSaveKwh,
            valueKwh;

    /**
     * Sets up the camera, a FitViewport of Settings.WIDTH_GAME by HEIGHT_GAME and a stage on it;
     * the actors are built later, once loading finishes.
     */
    public GameOverScreen (GameOverParameter gop) {
        parameter = gop;

        batch = new SpriteBatch();
        cam = new OrthographicCamera();
        viewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, cam);

        stage = new Stage(viewport);
        // Catching the back key keeps the platform from handling it itself, so keyDown can route
        // it to OverViewScreen.
        Gdx.input.setCatchBackKey(true);

        // This screen is added first, so keyDown sees keys before the stage; every handler here
        // returns false, so events still go on to the stage.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        Settings.iGPGSHandler.showAds(true);
    }

    @Override
    public void render(float delta) {
        // Sets the GL viewport to the screen rectangle that the FitViewport computed in its last
        // update, so drawing lands in the fitted area.
        Gdx.gl.glViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
        Gdx.gl.glClearColor(Assets.assetColor.BACKGROUND_COLOR.r, Assets.assetColor.BACKGROUND_COLOR.g, Assets.assetColor.BACKGROUND_COLOR.b, Assets.assetColor.BACKGROUND_COLOR.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        switch (state) {
            case LOADING:
                // State stays LOADING across frames until Loading.isFinish is true;
                // initAfterLoading then switches to RUNNING, so it runs once per load.
                Loading.update(delta);
                if (Loading.isFinish)
                    initAfterLoading();
                break;
            case RUNNING:
                cam.update();

                // stage.act advances the fade, count-up and reveal actions; without it no button
                // would ever reach full alpha and become pressable.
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
     * Builds every actor once assets are loaded, submits the result to the game services, queues
     * the intro animation and switches to RUNNING. It must run only after Loading has finished,
     * since it reads fonts, sprites and sounds from Assets.
     */
    private void initAfterLoading () {
        // Stops any other music before the background track starts; an exception thrown by the
        // check is swallowed, so the play call below still runs.
        try {
            if (!AudioManager.instance.getPlayingMusic().equals(Assets.assetMusic.bgm))
                AudioManager.instance.stopMusic();
        } catch (Exception e) {}
        AudioManager.instance.play(Assets.assetMusic.bgm, 0.7f);

        Label.LabelStyle labelStyle;

        labelStyle = new Label.LabelStyle(Assets.assetFont.bold48, Assets.assetColor.FOREGROUND_COLOR_YELLOW);
        scoreLabel = new Label("Score : 0", labelStyle);
            scoreLabel.setAlignment(Align.center);
            // Centred on the preferred width of the initial "Score : 0" text, 175 units above the
            // camera centre.
            scoreLabel.setPosition(cam.position.x - (scoreLabel.getPrefWidth() / 2), cam.position.y + 175);
        stage.addActor(scoreLabel);

        labelStyle = new Label.LabelStyle(Assets.assetFont.regular28, Color.WHITE);
        infoSaveKwh = new Label("You just save the power", labelStyle);
            infoSaveKwh.setAlignment(Align.center);
            infoSaveKwh.setWidth(viewport.getWorldWidth());
            infoSaveKwh.setWrap(true);
        // The info text sits in a Table cell 100 units narrower than the world width, with its
        // height capped at 100, so long text wraps inside that cell; the table is placed 115 units
        // above centre.
        Table table = new Table();
            table.add(infoSaveKwh).width(viewport.getWorldWidth() - 100).maxHeight(100f);
            table.setPosition(cam.position.x, cam.position.y+115);
            // Starts fully transparent; switchStateRunning fades it in after the count-up.
            infoSaveKwh.addAction(Actions.alpha(0f));
        stage.addActor(table);

        // Worked example: lamp = 10 gives 10 * 15 * 12 / 1000 = 1.8, lkwh = 180, and the text
        // reads "1.8  kWh". Rounding to hundredths drops the floating-point error that a cast
        // would keep (23 lamps would read 4.13). Dividing back by 100.0 prints a double, so
        // trailing zeros are dropped.
        double kwh = parameter.lamp * 15.0 * 12.0 / 1000.0;
        long lkwh = Math.round(kwh * 100.0);
        String kwhText = lkwh / 100.0 + "  kWh";
        labelStyle = new Label.LabelStyle(Assets.assetFont.bold24, Color.WHITE);
        valueKwh = new Label(kwhText, labelStyle);
            valueKwh.setAlignment(Align.center);
            table = new Table();
                table.add(valueKwh).width(viewport.getWorldWidth() - 100).maxHeight(100f);
                table.setPosition(cam.position.x, cam.position.y+65);
                // Hidden and revealed in the same way as the info label, one line lower at 65
                // units above centre.
                valueKwh.addAction(Actions.alpha(0f));
        stage.addActor(table);

        Sprite sprite = Assets.assetAll.button_share;
        shareButton = new Image(sprite);
            // At scale 0.25 the drawn size is a quarter of the preferred size, but the position
            // stays the unscaled lower-left corner, so centring uses preferred width times scale.
            // For example, a 400-unit-wide sprite draws 100 wide and sits at camera x minus 50.
            shareButton.setScale(.25f);
            shareButton.setPosition(
                    cam.position.x - (shareButton.getPrefWidth() * shareButton.getScaleX() / 2),
                    (cam.position.y - (shareButton.getPrefHeight() * shareButton.getScaleY() / 2)) - 25
            );
            shareButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The buttons start fully transparent and react only once their fade-in
                    // reaches alpha 1. Returning false leaves the event unhandled, so the action
                    // fires on press. The unrounded kwh is shared, not the rounded display
                    // value.
                    if (shareButton.getColor().a >= 1.0f) {
                        Settings.iShare.doShareText(
                                parameter.floor,
                                parameter.score,
                                parameter.lamp,
                                kwh,
                                parameter.mode
                        );
                    }
                    return false;
                }
            });
            // Hidden until the staggered reveal in switchStateRunning.
            shareButton.addAction(Actions.alpha(0f));
        sprite = Assets.assetAll.button_try_again;
        tryAgainButton = new Image(sprite);
            tryAgainButton.setScale(.25f);
            // Centred the same way as the share button, 175 units below centre.
            tryAgainButton.setPosition(
                    cam.position.x - (tryAgainButton.getPrefWidth() * tryAgainButton.getScaleX() / 2),
                    (cam.position.y - (tryAgainButton.getPrefHeight() * tryAgainButton.getScaleY() / 2)) - 175
            );
            tryAgainButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (tryAgainButton.getColor().a >= 1.0f) {
                        // Opens OverViewScreen, then frees this screen's batch and stage.
                        SaveThePowerGame.game.setScreen(new OverViewScreen());
                        dispose();
                    }
                    return false;
                }
            });
            tryAgainButton.addAction(Actions.alpha(0f));
        sprite = Assets.assetAll.button_back_to_menu;
        backToMainMenuButton = new Image(sprite);
            backToMainMenuButton.setScale(.25f);
            // The lowest of the three buttons, 255 units below centre.
            backToMainMenuButton.setPosition(
                    cam.position.x - (backToMainMenuButton.getPrefWidth() * backToMainMenuButton.getScaleX() / 2),
                    (cam.position.y - (backToMainMenuButton.getPrefHeight() * backToMainMenuButton.getScaleY() / 2)) - 255
            );
            backToMainMenuButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (backToMainMenuButton.getColor().a >= 1.0f) {
                        SaveThePowerGame.game.setScreen(new MainMenuScreen());
                        dispose();
                    }
                    return false;
                }
            });
            backToMainMenuButton.addAction(Actions.alpha(0f));
        stage.addActor(shareButton);
        stage.addActor(tryAgainButton);
        stage.addActor(backToMainMenuButton);

        // Runs once per initAfterLoading, so the result is sent each time loading completes.
        sendNewGPGS(parameter, kwh);

        // fade in, then count the score up
        stage.addAction(new SequenceAction(
                Actions.alpha(0f, 0f),
                Actions.fadeIn(0.3f),
                new TemporalAction() {
                    @Override
                    protected void update(float percent) {

                    }

                    // This TemporalAction has the default duration of zero, so its end() runs as
                    // soon as the 0.3 s fade-in completes and works as a callback that starts the
                    // count-up.
                    @Override
                    protected void end() {
                        scoreLabel.addAction(new TemporalAction(1.5f) {
                            // f holds the progress at which the tick sound last played.
                            long id = -1; float f = 0f;

                            @Override
                            protected void begin() {
                                if (Settings.soundEnabled) {
                                }
                            }

                            @Override
                            protected void update(float percent) {
                                // The sound plays only when progress has moved more than 0.05 past
                                // the last tick, which gives at most about 20 ticks over the 1.5 s
                                // whatever the frame rate.
                                if (percent > f + .05f) {
                                    AudioManager.instance.play(Assets.assetSound.correct);
                                    f = percent;
                                }
                                // The cast truncates, so a score of 250 shows 125 at percent 0.5
                                // and 75 at 0.3. TemporalAction passes percent 1 on its last step,
                                // so the final text shows the full score.
                                scoreLabel.setText("Score : "+((int) (parameter.score * percent)));
                            }

                            @Override
                            protected void end() {
                                if (id != -1) Assets.assetSound.correct.stop(id);
                                // Ending the count-up moves to END, which queues the staggered
                                // reveal and enables the back key.
                                switchStateRunning(STATE_RUNNING.END);
                            }
                        });
                    }
                }
        ));

        switchState(STATE.RUNNING);
    }

    /**
     * Submits the kWh in hundredths as a whole number, so 1.8 becomes 180. It then unlocks each
     * achievement whose threshold kwh reaches; the checks are independent, so 1500 unlocks the
     * first two. Since kwh is lamp times 0.18, the first threshold of 100 needs at least 556
     * lamps.
     */
    private void sendNewGPGS (GameOverParameter gop, double kwh) {
        Settings.iGPGSHandler.submitScoreGPGS(Math.round(kwh*100), GpGsCollection.LEADERBOARD_KWH_HIGHSCORE);

        if (kwh >= 100)     Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_TURN_OFF_THE_LAMP);
        if (kwh >= 1000)    Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_ENERGY_SAVER);
        if (kwh >= 10000)   Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_POWER_SAVER);
    }

    /**
     * Records the phase that render dispatches on; none of the cases does any further work.
     */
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

    /**
     * On END, waits one second, then starts the info label, kWh value and three buttons at 0, 0.5,
     * 1.0, 1.25 and 1.5 s, each with a 0.25 s fade. The main menu button therefore becomes
     * pressable 2.75 s after the count-up ends.
     */
    private void switchStateRunning (STATE_RUNNING newState) {
        stateRunning = newState;

        switch (stateRunning) {
            case ANIMATION:
                break;
            case END:
                // reveal the info and the buttons one after another
                stage.addAction(Actions.sequence(
                        Actions.delay(1),
                        new TemporalAction() {
                            @Override protected void update(float percent) {
                            }

                            @Override
                            protected void end() {
                                infoSaveKwh.addAction(Actions.sequence(Actions.delay(0.00f), Actions.fadeIn(0.25f)));
                                valueKwh.addAction(Actions.sequence(Actions.delay(0.50f), Actions.fadeIn(0.25f)));
                                shareButton.addAction(Actions.sequence(Actions.delay(1.00f), Actions.fadeIn(0.25f)));
                                tryAgainButton.addAction(Actions.sequence(Actions.delay(1.25f), Actions.fadeIn(0.25f)));
                                backToMainMenuButton.addAction(Actions.sequence(Actions.delay(1.50f), Actions.fadeIn(0.25f)));
                            }
                        }
                ));
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Game.setScreen calls show and then resize, so the first resize moves NOT_INIT to LOADING
        // and starts loading this screen's assets; later resizes only update the viewport.
        viewport.update(width, height);

        if (state != STATE.LOADING && state != STATE.RUNNING) {
            state = STATE.LOADING;
            Loading.load(Settings.SCREEN.GAMEOVERSCREEN);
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
            Loading.load(Settings.SCREEN.GAMEOVERSCREEN);
        }
    }

    @Override
    public void dispose() {
        // Frees the GL resources this screen created; it is called right after setScreen when the
        // screen is left.
        batch.dispose();
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and escape lead to OverViewScreen only once the count-up has finished; returning
        // false lets the stage see the key too.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            if (stateRunning == STATE_RUNNING.END) {
                SaveThePowerGame.game.setScreen(new OverViewScreen());
                dispose();
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
