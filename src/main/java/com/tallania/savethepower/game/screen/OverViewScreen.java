/*
 * Shows the prologue story with a start button, then a mode picker, and hands the chosen mode to a
 * new GameScreen. The first resize or resume after construction starts Loading; render then polls
 * Loading each frame and, once it reports finished, initAfterLoading builds every actor and moves
 * the screen to RUNNING, where only the stage is acted and drawn. Both views share one stage:
 * switchStateRunning cross-fades the two sets of actors, and every touch handler acts only when
 * its actor's own alpha is at least 1. Key input reaches this class before the stage, and all of
 * its handlers return false.
 */
package com.tallania.savethepower.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.Loading;
import com.tallania.savethepower.game.Settings;
import com.tallania.savethepower.game.object.GameParameter;

public class OverViewScreen implements Disposable, InputProcessor, Screen {
	
	/**
	 * Screen lifecycle: NOT_INIT until the first resize or resume, LOADING while Loading runs,
	 * RUNNING once the actors exist; render does nothing in the other two.
	 */
	enum STATE{
		NOT_INIT,
		LOADING,
		RUNNING,
		OVER
	}
	
	/**
	 * Which of the two views is showing; keyDown uses it to choose between leaving the screen and
	 * going back from the mode picker.
	 */
	enum STATE_RUNNING{
		INTRO,
		LEVEL_SELECT
	}
	/**
	 * Starts as INTRO, which matches the actors' initial alpha and also holds before loading ends,
	 * so a back press during loading goes to the main menu.
	 */
	STATE_RUNNING stateRunning = STATE_RUNNING.INTRO;
	
	STATE state = STATE.NOT_INIT;
	SpriteBatch batch = new SpriteBatch();
	OrthographicCamera cam = new OrthographicCamera();
	/**
	 * FitViewport keeps the Settings world size and letterboxes it; every position set below is in
	 * these world units.
	 */
	Viewport viewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, cam);
	Stage stage = new Stage(viewport);
	
	
	Image backgroundImage;
	Label titleSelectMode;
	Label storyText;
	
	Image startButton;
	Image panelStory;
	Image l1Button;
	Image l2Button;
	Image l3Button;
	
	Label titlePrologue;

	public OverViewScreen(){
		// Lets the Android back key reach keyDown instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// This screen sits before the stage, so keyDown sees BACK and ESCAPE first; because it
		// returns false, the stage still receives every event.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		Settings.iGPGSHandler.showAds(true);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
		Gdx.gl.glClearColor(Assets.assetColor.BACKGROUND_COLOR.r, Assets.assetColor.BACKGROUND_COLOR.g, Assets.assetColor.BACKGROUND_COLOR.b, Assets.assetColor.BACKGROUND_COLOR.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		
        // Nothing beyond the clear is drawn until loading has finished.
        switch (state) {
		case LOADING:
			// initAfterLoading runs once, because it moves state to RUNNING and this branch is not
			// reached again.
			Loading.update(delta);
			if(Loading.isFinish){
				initAfterLoading();
			}
			break;
		case RUNNING:
	        cam.update();
	        // act with no argument advances actions by the frame's delta time, which drives all
	        // the fades and the delayed screen change in playGame.
	        stage.act();
	        batch.setProjectionMatrix(cam.combined);
	        batch.begin();
	        batch.end();
	        stage.draw();
	        batch.begin();
	        batch.end();
			break;

		default:
			break;
		}
	}
	
	private void initAfterLoading(){
		// Music other than bgm is stopped first; any exception from this check is swallowed so
		// that bgm is still played at volume 0.7.
		try {
			if (!AudioManager.instance.getPlayingMusic().equals(Assets.assetMusic.bgm)) {
				AudioManager.instance.stopMusic();
			}
		} catch (Exception e) {
		}
		AudioManager.instance.play(Assets.assetMusic.bgm, 0.7f);
		
		backgroundImage = new Image(Assets.assetAll.bg_prologue);
		backgroundImage.setPosition(0,0);
		backgroundImage.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		
		stage.addActor(backgroundImage);
		
		titlePrologue = new Label("Prologue Story", new LabelStyle(Assets.assetFont.bold24,Assets.assetColor.FOREGROUND_COLOR_YELLOW));
		titlePrologue.setPosition(viewport.getWorldWidth()/2, viewport.getWorldHeight() - 230);
		titlePrologue.setAlignment(Align.center);
		
		stage.addActor(titlePrologue);
		
		titleSelectMode = new Label("Select Mode", new LabelStyle(Assets.assetFont.bold24,Assets.assetColor.FOREGROUND_COLOR_YELLOW));
		// Both titles share one height and are centred on their points; Select Mode sits 25 units
		// further right and starts transparent so the two can cross-fade.
		titleSelectMode.setPosition(viewport.getWorldWidth()/2 + 25, viewport.getWorldHeight() - 230);
		titleSelectMode.setAlignment(Align.center);
		// A zero-length alpha action, applied on the first stage act, which comes before the first
		// draw.
		titleSelectMode.addAction(Actions.alpha(0));
		
		stage.addActor(titleSelectMode);
		
		panelStory = new Image(Assets.assetAll.panel_story);
		// The panel's left edge sits 5 units left of the world's centre line, so it fills the
		// right side; its middle is 40 units below the vertical centre.
		panelStory.setPosition(viewport.getWorldWidth()/2 - 5,viewport.getWorldHeight()/2 - panelStory.getHeight()/2 -40);
		
		
		stage.addActor(panelStory);
		
		String text = 	"Now is 8.30 PM"+"\n\n"
							+ "The Worker is Done Working."+"\n\n"
							+ "But.."+"\n\n"
							+ "There are some people still working until work hour end."+ "\n\n"
							+ "Your job is switch off the Light of empty rooms so the power not wasted vainly."+"\n\n"
							+ "Good Luck Buddy!";
		storyText = new Label(text, new LabelStyle(Assets.assetFont.regular18,Assets.assetColor.FOREGROUND_COLOR_YELLOW));
		storyText.setWrap(true);
		
		Table table = new Table();
		// Wrapping needs a width, which the cell's fixed 220 units supply; the 500-unit height
		// with bottom-left alignment sets where the text lands in the cell.
		table.add(storyText).width(220).height(500).align(Align.bottomLeft);
		table.setPosition(cam.position.x + viewport.getWorldWidth()/4 - 5, cam.position.y -40);
		stage.addActor(table);
		
		// A touch on the story panel opens the tutorial. It is found by place, because the hidden
		// mode buttons lie over the panel and take the hit; the alpha rule of startButton keeps it
		// from reacting while the mode buttons show.
		stage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (panelStory.getColor().a >= 1 && panelStory.hit(x - panelStory.getX(), y - panelStory.getY(), true) != null) {
					SaveThePowerGame.game.setScreen(new TutorialScreen());
					dispose();
				}
				return false;
			}
		});
		
		// The fade acts on the stage root, whose alpha multiplies into each child's draw but not
		// into their own colors, so the alpha checks in the touch handlers ignore it.
		stage.addAction(new SequenceAction(Actions.alpha(0, 0), Actions.fadeIn(0.3f)));
		
		startButton = new Image(Assets.assetAll.button_start);
		startButton.setScale(0.25f);
		// getWidth returns the unscaled width, so it is multiplied by the 0.25 scale to centre the
		// drawn image on a point a quarter world width right of the camera, less 10: a 400-wide
		// texture draws 100 wide and its left edge moves 50 further left.
		startButton.setPosition(cam.position.x + viewport.getWorldWidth()/4 - startButton.getWidth()*startButton.getScaleX()/2 - 10, 
				cam.position.y - viewport.getWorldHeight()/2 + 75);
		stage.addActor(startButton);
		
		startButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only reacts once fully shown; in LEVEL_SELECT the button is faded out but still
				// on the stage and still hit.
				if (startButton.getColor().a >= 1)
					switchStateRunning(STATE_RUNNING.LEVEL_SELECT);
				return false;
			}
		});
		
		l1Button = new Image(Assets.assetAll.button_mode_1);
		l1Button.setScale(0.25f);
		l1Button.setPosition(cam.position.x + viewport.getWorldWidth()/4 - l1Button.getWidth()*l1Button.getScaleX()/2 - 10, 
				cam.position.y + 25);
		
		l2Button = new Image(Assets.assetAll.button_mode_2);
		l2Button.setScale(0.25f);
		// Each mode button sits its scaled height plus a 25-unit gap below the one above: with a
		// scaled height of 60, l1 is at camera y + 25, l2 at y − 60 and l3 at y − 145.
		l2Button.setPosition(cam.position.x + viewport.getWorldWidth()/4 - l2Button.getWidth()*l2Button.getScaleX()/2 - 10, 
				l1Button.getY() - l2Button.getHeight()*l2Button.getScaleY() - 25);
		
		l3Button = new Image(Assets.assetAll.button_mode_3);
		l3Button.setScale(0.25f);
		l3Button.setPosition(cam.position.x + viewport.getWorldWidth()/4 - l3Button.getWidth()*l3Button.getScaleX()/2 - 10, 
				l2Button.getY() - l3Button.getHeight()*l3Button.getScaleY() - 25);
		
		// The mode buttons start transparent so only the intro view shows.
		l1Button.addAction(Actions.alpha(0));
		l2Button.addAction(Actions.alpha(0));
		l3Button.addAction(Actions.alpha(0));
		
		l1Button.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (l1Button.getColor().a >= 1)
					playGame(GameParameter.MODE_SINGLE_THUMB);
				return false;
			}
		});
		
		l2Button.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (l2Button.getColor().a >= 1)
					playGame(GameParameter.MODE_DOUBLE_THUMB);
				return false;
			}
		});
		
		l3Button.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (l3Button.getColor().a >= 1)
					playGame(GameParameter.MODE_TYPING);
				return false;
			}
		});
		
		stage.addActor(l1Button);
		stage.addActor(l2Button);
		stage.addActor(l3Button);
		
		// From the next frame render takes the RUNNING branch.
		switchState(STATE.RUNNING);
	}
	
	
	/**
	 * Fades the whole stage out over 0.25 s; the following TemporalAction has the default zero
	 * duration, so its end runs on the next act after the fade, opening GameScreen with the chosen
	 * mode and then disposing this screen.
	 */
	private void playGame(final int _mode){
		stage.addAction(new SequenceAction(Actions.fadeOut(0.25f), new TemporalAction() {
			
			@Override
			protected void update(float percent) {
				
			}
			
			@Override
			protected void end() {
				GameParameter gameParameter = new GameParameter();
				gameParameter.mode = _mode;
				SaveThePowerGame.game.setScreen(new GameScreen(gameParameter));
				dispose();
			}
		}));
		
	}
	
	/**
	 * Only records the state; no state needs extra work on entry.
	 */
	private void switchState(STATE _state) {
        this.state = _state;
        switch (this.state) {
        
        default:
            break;
        }
    }
	/**
	 * Cross-fades the views over 0.25 s: INTRO shows the start button, story text, panel and
	 * prologue title and hides the mode buttons and Select Mode title, and LEVEL_SELECT does the
	 * reverse; hidden actors stay on the stage, which is why the touch handlers test alpha.
	 */
	private void switchStateRunning(STATE_RUNNING _state) {
        this.stateRunning = _state;
        switch (this.stateRunning) {
        case INTRO:
        	startButton.addAction(Actions.fadeIn(0.25f));
        	storyText.addAction(Actions.fadeIn(0.25f));
        	l1Button.addAction(Actions.fadeOut(0.25f));
        	l2Button.addAction(Actions.fadeOut(0.25f));
        	l3Button.addAction(Actions.fadeOut(0.25f));
        	panelStory.addAction(Actions.fadeIn(0.25f));
        	titlePrologue.addAction(Actions.fadeIn(0.25f));
        	titleSelectMode.addAction(Actions.fadeOut(0.25f));
        	break;
        case LEVEL_SELECT:
        	startButton.addAction(Actions.fadeOut(0.25f));
        	storyText.addAction(Actions.fadeOut(0.25f));
        	l1Button.addAction(Actions.fadeIn(0.25f));
        	l2Button.addAction(Actions.fadeIn(0.25f));
        	l3Button.addAction(Actions.fadeIn(0.25f));
        	panelStory.addAction(Actions.fadeOut(0.25f));
        	titlePrologue.addAction(Actions.fadeOut(0.25f));
        	titleSelectMode.addAction(Actions.fadeIn(0.25f));
        	break;

        default:
            break;
        }
    }

	@Override
	public void resize(int width, int height) {
		// The viewport is updated on every resize, but loading starts only when the screen is in
		// NOT_INIT or OVER, so later resizes don't reload.
		viewport.update(width, height);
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
		// Same guard as resize: a resume while loading or running keeps the current state.
		if (state == STATE.LOADING || state == STATE.RUNNING)
			return;
		state = STATE.LOADING;
		Loading.load(Settings.SCREEN.GAMESCREEN);
	}

	@Override
	public boolean keyDown(int keycode) {
        // BACK and ESCAPE step back one view: from INTRO to the main menu, disposing this screen,
        // and from LEVEL_SELECT to INTRO.
        if((keycode == Keys.BACK) || (keycode == Keys.ESCAPE)){
        	if (stateRunning == STATE_RUNNING.INTRO){
        		SaveThePowerGame.game.setScreen(new MainMenuScreen());
        		dispose();
        	}else if (stateRunning == STATE_RUNNING.LEVEL_SELECT){
        		switchStateRunning(STATE_RUNNING.INTRO);
        	}
	    }
		return false;
	}

	@Override
	public boolean keyUp(int keycode){

		return false;
	}

	@Override
	public boolean keyTyped(char character){
		
		return false;
	}

	/**
	 * These handlers do nothing and return false, so touch, scroll and mouse input goes on to the
	 * stage and its listeners.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button){
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer){
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY){
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY){
		
		return false;
	}
	
}
