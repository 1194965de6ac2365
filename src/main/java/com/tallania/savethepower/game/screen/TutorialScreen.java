/*
 * Shows a fixed tutorial layout once its assets are loaded: three switch buttons along the bottom
 * and a three-by-five grid of blocks of set types, faded in together. The constructor sends input
 * through a multiplexer, this screen first and the stage second. resize or resume starts loading
 * when the state is NOT_INIT or OVER. Each frame, render polls Loading while in LOADING and calls
 * initAfterLoading once it finishes; that call builds the actors and switches to RUNNING, after
 * which render acts and draws the stage. Back or Escape replaces the screen with OverViewScreen
 * and disposes this one's batch and stage.
 */
package com.tallania.savethepower.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.Loading;
import com.tallania.savethepower.game.Settings;
import com.tallania.savethepower.game.object.BlockObject;
import com.tallania.savethepower.game.object.ButtonSwitch;

public class TutorialScreen implements Disposable, InputProcessor, Screen
{
    //region <Enum>
    enum STATE
    {
        NOT_INIT,
        LOADING,
        RUNNING,
        OVER
    }
    //endregion

    //region <Var>
    //general
    STATE state = STATE.NOT_INIT;
    SpriteBatch batch = new SpriteBatch();
    OrthographicCamera cam = new OrthographicCamera();
    /**
     * FitViewport keeps the game's fixed world size and letterboxes on other aspect ratios; the
     * stage shares this viewport, so actor positions below are in game units.
     */
    Viewport viewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, cam);
    Stage stage = new Stage(viewport);
    //endregion

    //region <Constructor>
    public TutorialScreen()
    {
        // Catching the back key makes the Android Back button reach keyDown instead of leaving the
        // app.
        Gdx.input.setCatchBackKey(true);
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // This screen is added before the stage, so keyDown sees keys first; every handler here
        // returns false, so each event still passes on to the stage.
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Settings.iGPGSHandler.showAds(true);
    }
    //endregion

    //region <Render>
    @Override
    public void render(float delta)
    {
        // Limits GL drawing to the viewport's letterboxed area before clearing.
        Gdx.gl.glViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
        Gdx.gl.glClearColor(Assets.assetColor.BACKGROUND_COLOR.r, Assets.assetColor.BACKGROUND_COLOR.g, Assets.assetColor.BACKGROUND_COLOR.b, Assets.assetColor.BACKGROUND_COLOR.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        switch (state)
        {
            case LOADING:
                // Loading advances each frame; initAfterLoading runs on the first frame isFinish
                // is true, and the state then becomes RUNNING, so it runs only once.
                Loading.update(delta);
                if (Loading.isFinish)
                {
                    initAfterLoading();
                }
                break;
            case RUNNING:
                cam.update();
                stage.act();
                batch.setProjectionMatrix(cam.combined);
                batch.begin();
                batch.end();
                stage.draw();    //draw stage on top of batch
                batch.begin();
                batch.end();
                break;
            case OVER:
                break;
        }
    }

    private void initAfterLoading()
    {
        //play music after loaded
        try
        {
            // A track other than bgm is stopped. Any exception, such as nothing playing yet, is
            // swallowed so that the play call below still runs.
            if(!AudioManager.instance.getPlayingMusic().equals(Assets.assetMusic.bgm))
                AudioManager.instance.stopMusic();
        }
        catch (Exception e)
        {
            // nothing playing yet
        }
        // Starts the background music at 0.7 volume.
        AudioManager.instance.play(Assets.assetMusic.bgm, 0.7f);

        ButtonSwitch btnSwitch0 = new ButtonSwitch(0, 0);
        // Each switch starts at the previous switch's right edge, so the three sit side by side at
        // y = 0.
        ButtonSwitch btnSwitch1 = new ButtonSwitch(btnSwitch0.getX()+btnSwitch0.getWidth(), 0);
        ButtonSwitch btnSwitch2 = new ButtonSwitch(btnSwitch1.getX()+btnSwitch1.getWidth(), 0);

        stage.addActor(btnSwitch0);
        stage.addActor(btnSwitch1);
        stage.addActor(btnSwitch2);

        Array<BlockObject> blockObjects = new Array<BlockObject>();

        // Column c sits at x = c*WIDTH + 15*(c+1), a 15-unit gap before each column; e.g. c = 2
        // gives 2*WIDTH + 45.
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 0 + 0 + 15, 170, BlockObject.TYPE.NOT_TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 1 + 0 + 30, 170, BlockObject.TYPE.ALREADY_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 2 + 0 + 45, 170, BlockObject.TYPE.TO_BE_TURN_OFF));

        // Row n sits at y = n*HEIGHT + 10*(n+1) + 160, a 10-unit gap between rows; row 0 is 170
        // and row 1 is HEIGHT + 180.
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 0 + 0 + 15, BlockObject.HEIGHT * 1 + 20 + 160, BlockObject.TYPE.ALREADY_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 1 + 0 + 30, BlockObject.HEIGHT * 1 + 20 + 160, BlockObject.TYPE.TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 2 + 0 + 45, BlockObject.HEIGHT * 1 + 20 + 160, BlockObject.TYPE.NOT_TO_BE_TURN_OFF));

        blockObjects.add(new BlockObject(BlockObject.WIDTH * 0 + 0 + 15, BlockObject.HEIGHT * 2 + 30 + 160, BlockObject.TYPE.TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 1 + 0 + 30, BlockObject.HEIGHT * 2 + 30 + 160, BlockObject.TYPE.ALREADY_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 2 + 0 + 45, BlockObject.HEIGHT * 2 + 30 + 160, BlockObject.TYPE.ALREADY_TURN_OFF));

        blockObjects.add(new BlockObject(BlockObject.WIDTH * 0 + 0 + 15, BlockObject.HEIGHT * 3 + 40 + 160, BlockObject.TYPE.NOT_TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 1 + 0 + 30, BlockObject.HEIGHT * 3 + 40 + 160, BlockObject.TYPE.TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 2 + 0 + 45, BlockObject.HEIGHT * 3 + 40 + 160, BlockObject.TYPE.ALREADY_TURN_OFF));

        blockObjects.add(new BlockObject(BlockObject.WIDTH * 0 + 0 + 15, BlockObject.HEIGHT * 4 + 50 + 160, BlockObject.TYPE.TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 1 + 0 + 30, BlockObject.HEIGHT * 4 + 50 + 160, BlockObject.TYPE.TO_BE_TURN_OFF));
        blockObjects.add(new BlockObject(BlockObject.WIDTH * 2 + 0 + 45, BlockObject.HEIGHT * 4 + 50 + 160, BlockObject.TYPE.TO_BE_TURN_OFF));


        for (BlockObject bo : blockObjects)
        {
            stage.addActor(bo);
        }

        // The stage root drops to alpha 0 and then fades in over 0.3 seconds, so all actors appear
        // together.
        stage.addAction(new SequenceAction(Actions.alpha(0), Actions.fadeIn(0.3f)));

        switchState(STATE.RUNNING);
    }

    /**
     * Only assigns the new state; none of the branches does extra work.
     */
    private void switchState(STATE newState)
    {
        this.state = newState;
        switch (this.state)
        {
            case NOT_INIT:
                break;
            case RUNNING:
                break;
            case OVER:
                break;
        }
    }

    //endregion

    //region <Screen Implementation>
    @Override
    public void resize(int width, int height)
    {
        viewport.update(width, height);
        // Loading only starts from NOT_INIT or OVER, so later resizes during LOADING or RUNNING do
        // not restart it; libGDX calls resize after setScreen, which kicks off the first load.
        if(state != STATE.LOADING && state != STATE.RUNNING)
        {
            state = STATE.LOADING;
            Loading.load(Settings.SCREEN.TUTORIALSCREEN);
        }
    }

    @Override
    public void show()
    {

    }

    @Override
    public void hide()
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {
        // Uses the same guard as resize, so resuming while loading or running does nothing.
        if(state != STATE.LOADING && state != STATE.RUNNING)
        {
            state = STATE.LOADING;
            Loading.load(Settings.SCREEN.TUTORIALSCREEN);
        }
    }

    @Override
    public void dispose()
    {
        // Frees the batch and stage this screen owns; it is called from keyDown after the screen
        // is replaced.
        batch.dispose();
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode)
    {
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
        {
            // setScreen makes the game hide this screen and switch to OverViewScreen before this
            // one is disposed.
            SaveThePowerGame.game.setScreen(new OverViewScreen());
            dispose();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    /**
     * Touch events return false so that the stage and its switch actors receive them.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }
    //endregion
}
