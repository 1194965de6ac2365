/*
 * Plays a timed logo splash once assets are loaded and then opens MainMenuScreen. The first resize
 * or resume starts Loading, render polls it each frame, and initAfterLoading builds the backdrops
 * and logos and queues the whole timeline as stage actions before switching to RUNNING. From then
 * on render only acts and draws the stage, so the timeline advances with frame time; its last
 * action signs in through iGPGSHandler, changes screen and disposes this one.
 */
package com.tallania.savethepower.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.Loading;
import com.tallania.savethepower.game.Settings;

/**
 * Splash sequence in seconds from the end of loading. eixenBlack fades in over 0.1–0.6 and fades
 * out over 1.1–1.6. Over 1.1–1.6 the white backdrop turns black and eixenWhite fades in;
 * eixenWhite fades out over 2.1–2.6. tallaNia then fades in and out, ending at 4.1, when the
 * main menu is opened.
 */
public class SplashScreen implements Screen{

	/**
	 * render does work only in LOADING and RUNNING; NOT_INIT waits for resize or resume.
	 */
	enum STATE{
		NOT_INIT,
		LOADING,
		RUNNING,
		OVER
	}
	STATE state = STATE.NOT_INIT;
	
	float stateTime = 0f;
	SpriteBatch batch = new SpriteBatch();
	OrthographicCamera cam = new OrthographicCamera();
	Viewport viewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, cam);
	Stage stage = new Stage(viewport);
	
	Image tallaNia;
	Image eixenBlack;
	Image eixenWhite;
	
	Image whiteScreen;
	Image blackScreen;
	
	
	
	/**
	 * Only the stage takes input, and no back key is caught here.
	 */
	public SplashScreen(){
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
		Gdx.gl.glClearColor(Assets.assetColor.BACKGROUND_COLOR.r, Assets.assetColor.BACKGROUND_COLOR.g, Assets.assetColor.BACKGROUND_COLOR.b, Assets.assetColor.BACKGROUND_COLOR.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		
        switch (state) {
		case LOADING:
			Loading.update(delta);
			// Polled each frame until Loading reports finished; initAfterLoading then runs once
			// since it leaves LOADING.
			if(Loading.isFinish)
				initAfterLoading();
			break;
		case RUNNING:
	        cam.update();
	        stage.act();
	        stage.draw();
			break;

		default:
			break;
		}
	}
		
	private void initAfterLoading(){
		blackScreen = new Image(Assets.assetAll.blackTexture);
		blackScreen.setPosition(0,0);
		blackScreen.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		
		whiteScreen = new Image(Assets.assetAll.whiteTexture);
		whiteScreen.setPosition(0,0);
		whiteScreen.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		
		// Draw order follows add order: whiteScreen is added after blackScreen so the backdrop
		// starts white, and the logos added later draw over both.
		stage.addActor(blackScreen);
		stage.addActor(whiteScreen);
		blackScreen.addAction(Actions.alpha(1,0f));
		whiteScreen.addAction(Actions.alpha(1,0f));
		
		eixenBlack = new Image(Assets.assetSplash.eixenBlack);
		// Each of these logos is drawn at 1/2.2 of its texture size, e.g. 440×220 becomes 200×100,
		// then centred on the camera using the reduced size; tallaNia keeps its texture size.
		eixenBlack.setSize(eixenBlack.getWidth()/2.2f, eixenBlack.getHeight()/2.2f);
		eixenBlack.setPosition(cam.position.x - eixenBlack.getWidth()/2, cam.position.y - eixenBlack.getHeight()/2);
		
		eixenWhite = new Image(Assets.assetSplash.eixenWhite);
		eixenWhite.setSize(eixenWhite.getWidth()/2.2f, eixenWhite.getHeight()/2.2f);
		eixenWhite.setPosition(cam.position.x - eixenWhite.getWidth()/2, cam.position.y - eixenWhite.getHeight()/2);
		
		tallaNia = new Image(Assets.assetSplash.tallaNia);
		tallaNia.setPosition(cam.position.x - tallaNia.getWidth()/2, cam.position.y - tallaNia.getHeight()/2);
		
		stage.addActor(eixenBlack);
		stage.addActor(eixenWhite);
		stage.addActor(tallaNia);
		
		// These zero-length alpha actions are queued before the timelines below, so each logo is
		// transparent from the first act and every fade-in starts from 0.
		tallaNia.addAction(Actions.alpha(0,0f));
		eixenBlack.addAction(Actions.alpha(0,0f));
		eixenWhite.addAction(Actions.alpha(0,0f));
		
		eixenBlack.addAction(new SequenceAction(Actions.delay(0.1f),Actions.fadeIn(0.5f),Actions.delay(0.5f),Actions.fadeOut(0.5f)));
		// Color.BLACK has alpha 1, so the white backdrop turns opaque black and stays over
		// blackScreen.
		whiteScreen.addAction(new SequenceAction(Actions.delay(1.1f),Actions.color(Color.BLACK,0.5f)));
		// The trailing zero-length TemporalAction serves as a callback: its end starts the
		// tallaNia chain only when this whole sequence finishes.
		eixenWhite.addAction(new SequenceAction(Actions.delay(1.1f),Actions.fadeIn(0.5f),Actions.delay(0.5f),Actions.fadeOut(0.5f),
				new TemporalAction() {
					
					@Override
					protected void update(float percent) {
					}
					
					@Override
					protected void end() {
						tallaNia.addAction(new SequenceAction(Actions.fadeIn(0.5f),Actions.delay(0.5f),Actions.fadeOut(0.5f),
								new TemporalAction() {
									
									@Override
									protected void update(float percent) {
									}
									
									@Override
									protected void end() {
										// Sign-in is requested before leaving; dispose follows
										// setScreen and frees this screen's batch and stage.
										Settings.iGPGSHandler.loginGPGS();
										SaveThePowerGame.game.setScreen(new MainMenuScreen());
										dispose();
									}
								}));
					}
				}));
		
		switchState(STATE.RUNNING);
	}
	
	private void switchState(STATE _state) {
        this.state = _state;
        switch (this.state) {
        
        default:
            break;
        }
    }

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
		// Loading starts on the first resize that finds the screen in NOT_INIT or OVER; later
		// resizes only update the viewport.
		if (state == STATE.LOADING || state == STATE.RUNNING)
			return;

		state = STATE.LOADING;
		Loading.load(Settings.SCREEN.GAMESCREEN);
	}
	
	@Override
	public void show(){
		
	}
	
	@Override
	public void hide(){
		
	}
	
	@Override
	public void pause(){
		
	}
	
	@Override
	public void dispose(){
		batch.dispose();
		stage.dispose();
	}
	
	@Override
	public void resume(){
		// A resume during loading or running keeps the current state.
		if (state == STATE.LOADING || state == STATE.RUNNING)
			return;
		state = STATE.LOADING;
		Loading.load(Settings.SCREEN.GAMESCREEN);
	}
	
}
