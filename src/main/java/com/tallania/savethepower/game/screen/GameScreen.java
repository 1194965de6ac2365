/*
 * Runs one play session of a lamp-switching game: rows of three blocks scroll upward, and the
 * player must tap or key exactly the switches whose block in the front row is marked
 * TO_BE_TURN_OFF before a shrinking timer runs out. The first resize or resume after construction
 * starts asset loading; render polls Loading and then builds the HUD and the first rows in
 * initGame. After that, render drives the STATE_RUNNING machine every frame. switchStateRunning
 * starts the animations tied to each state, checkTouch judges the front row, and gameOver and
 * initGameOver run the ending chain. Input reaches the game through touchDown and keyDown, which
 * record presses in buttonAnswerTouched for render to judge later.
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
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
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tallania.savethepower.SaveThePowerGame;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.AudioManager;
import com.tallania.savethepower.game.GpGsCollection;
import com.tallania.savethepower.game.Loading;
import com.tallania.savethepower.game.Settings;
import com.tallania.savethepower.game.actions.OrthographicCameraMoveToAction;
import com.tallania.savethepower.game.object.BlockObject;
import com.tallania.savethepower.game.object.ButtonSwitch;
import com.tallania.savethepower.game.object.GameOverParameter;
import com.tallania.savethepower.game.object.GameParameter;
import com.tallania.savethepower.game.object.ProgressBar;

import java.util.ArrayList;

public class GameScreen implements Disposable, GestureDetector.GestureListener, InputProcessor, Screen {

	//region CONST
	public static final float CAMERA_MOVE_TO_ANIMATION_DURATION_STEP = 0.0025f;
	/**
	 * Camera glide time per correct row starts at 0.30 s and drops by STEP times a mode multiplier
	 * while it is above 0.20 s. With multiplier 1.0 it reaches the floor after 40 correct rows:
	 * (0.30 - 0.20) / 0.0025 = 40.
	 */
	public static final float CAMERA_MOVE_TO_ANIMATION_DURATION_MAX = 0.20f;
	public static final float CAMERA_MOVE_TO_ANIMATION_DURATION = 0.30f;
	/**
	 * The answer time limit starts at 3.0 s and drops by 0.01 s times a mode multiplier per
	 * correct row while it is above 0.3 s. At multiplier 1.0 that takes 270 rows; in typing mode
	 * (2.0) it takes 135.
	 */
	public static final float WAITING_INPUT_TIMER_DURATION = 3.0f;
	public static final float WAITING_INPUT_TIMER_DURATION_STEP = 0.01f;
	public static final float WAITING_INPUT_TIMER_DURATION_MAX = 0.3f;
	
	/**
	 * Grace period after the first press of a row, so that presses which land a little later still
	 * count toward the same answer.
	 */
	public static final float MARGIN_MULTITOUCH_DURATION = 0.15f;

	/**
	 * Layout of the first row: it sits 160 units above the bottom, with 10 units between rows and
	 * 15 between columns.
	 */
	public static final int BLOCK_START_Y = 160;
	public static final int BLOCK_START_X = 0;
	public static final int BLOCK_GAP_Y = 10;
	public static final int BLOCK_GAP_X = 15;
	/**
	 * Points per correctly switched lamp, before the mode multiplier.
	 */
	private final int POINT_SCORE_TURN_OFF = 1;
	//endregion

	//region POINT MULTIPLIER
	private double POINT_SCORE_MULTIPLY = 1.0d;
	/**
	 * These stay at 1.0 for any mode that initParameter does not match. For the modes it does
	 * match they scale the score and the speed-up steps.
	 */
	private double POINT_WAITING_INPUT_TIMER_DURATION_STEP_MULTIPLY = 1.0d;
	private double POINT_CAMERA_MOVE_TO_ANIMATION_DURATION_STEP_MULTIPLY = 1.0d;
	//endregion

	//region ENUM
	enum GAME_OVER {
		/**
		 * Picks the sound and the message that gameOver shows.
		 */
		TIME_OUT,
		WRONG_CHOICE,
		NOT_TURN_OFF_ALL
	}
	/**
	 * Top-level screen life cycle. Render only loads assets in LOADING and only plays the game in
	 * RUNNING.
	 */
	enum STATE {
		NOT_INIT,
		LOADING,
		READY,
		RUNNING,
		PAUSED,
		OVER
	}
	/**
	 * Sub-states inside RUNNING. Only WAITING_INPUT accepts taps and counts the timer down, and
	 * switchStateRunning starts the animation tied to each state.
	 */
	enum STATE_RUNNING {
		READY,
		WAITING_INPUT,
		TRANSITION, // IF CORRECT ANSWER
		CHECK,
		END,
		END_RUNNING
	}
	//endregion

	//region OBJECTS
	OrthographicCamera cam, hudCam;
	/**
	 * The game world and the HUD each have their own camera and FitViewport of the same world
	 * size, so the world can scroll while the HUD stays put.
	 */
	Viewport viewport, hudViewport;
	SpriteBatch batch;
	Stage stage, hudStage;
	GameParameter parameter;

	/**
	 * Holds the row that checkTouch just judged and removed, so that moveCameraUp can use its
	 * height afterwards.
	 */
	BlockObject[] removedBlocksForControl;
	ButtonSwitch switchLeft;
	ButtonSwitch switchMiddle;
	ButtonSwitch switchRight;
	//endregion

	Group hudGroupOverlayA, hudGroupOverlayB, hudGroupAfterOverlay;
	/**
	 * blackScreen covers the view until the READY countdown ends and is dimmed again at game over.
	 * redScreen flashes when the round ends.
	 */
	Image blackScreen, redScreen;

	// region end/game over UI
	Label gameOverText;
	/**
	 * These labels and buttons start fully transparent and are faded in only by initGameOver.
	 */
	Label endGameScoreText, endGameMessageText;
	Image retryButton, mainMenuButton;
	//endregion

	//region GAME
	//region TIMER - absolute stage time
	float stateTime = 0.0f;
	//endregion

	//region GAME PARAMETER
	private int score = 0;
	/**
	 * floor counts correct rows, and lamp counts the lamps switched off over the whole round. Both
	 * go into GameOverParameter and decide which achievements unlock.
	 */
	private int floor = 0;
	private int lamp = 0;
	//endregion

	//region TIMER - DURATION
	private float cameraMoveToAnimationDuration = CAMERA_MOVE_TO_ANIMATION_DURATION;
	/**
	 * Current time limit per row, shrinking as the game speeds up. The remaining time is reset to
	 * this value after each correct row.
	 */
	private float waitingInputTimerDuration = WAITING_INPUT_TIMER_DURATION;
	private float waitingInputTimerDurationRemaining = WAITING_INPUT_TIMER_DURATION;
	/**
	 * Counts down only after multiTouchOne is set. Once it reaches zero, the recorded presses are
	 * judged.
	 */
	private float waitingMultiTouchDuration = MARGIN_MULTITOUCH_DURATION;
	//endregion

	private boolean multiTouchOne = false;
	/**
	 * blocks holds every block still on stage, for scrolling, culling and the final turn-off.
	 * blocksForControl holds the unanswered rows in order, and index 0 is always the row being
	 * judged.
	 */
	ArrayList<BlockObject> blocks = new ArrayList<BlockObject>();
	ArrayList<BlockObject[]> blocksForControl = new ArrayList<BlockObject[]>();

	/**
	 * stateRunning starts as WAITING_INPUT even before the game is built, so handlers that read it
	 * must also check that state is RUNNING.
	 */
	STATE state = STATE.NOT_INIT;
	STATE_RUNNING stateRunning = STATE_RUNNING.WAITING_INPUT;
	//endregion

	//region HUDGROUP IN STAGE
	Group hudGroup;
	Label floorText, floorText2, timerText, centerText;
	Image panelScore;
	ProgressBar timerBar;
	//endregion

	//region OTHERS
	Pool<OrthographicCameraMoveToAction> poolOrthographicCameraMoveToAction = new Pool<OrthographicCameraMoveToAction>() {
		@Override
		protected OrthographicCameraMoveToAction newObject() {
			// Pooled camera-move actions are bound to the world camera, and their end() is
			// overridden with an empty body.
			return new OrthographicCameraMoveToAction(cam){
				@Override
				public void end() {
				}
			};
		}
	};

	/**
	 * One flag per switch (left, middle, right): 1 once that switch has been pressed for the
	 * current row. checkTouch clears all three.
	 */
	int[] buttonAnswerTouched = {0,0,0};

	//endregion

	public GameScreen(GameParameter parameter) {
		// Sets up only the renderers, cameras and stages here. Assets and actors come later, in
		// initGame, once loading has finished.
		this.parameter = parameter;
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		hudCam = new OrthographicCamera();
		viewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, cam);
		hudViewport = new FitViewport(Settings.WIDTH_GAME, Settings.HEIGHT_GAME, hudCam);
		stage = new Stage(viewport);
		hudStage = new Stage(hudViewport);

		// keyboard
		Gdx.input.setCatchBackKey(true);
		// The order matters: this screen sees each event first, then the gesture detector, then
		// hudStage. Because touchDown returns false, taps still reach the retry and menu buttons
		// on hudStage.
		GestureDetector gd = new GestureDetector(this);
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(gd);
		inputMultiplexer.addProcessor(hudStage);
		Gdx.input.setInputProcessor(inputMultiplexer);

		// Asks the platform handler to hide ads during play.
		Settings.iGPGSHandler.showAds(false);

		initParameter();
	}

	/**
	 * Sets the mode multipliers once, from the constructor. For example, typing mode triples the
	 * score per lamp and doubles both speed-up steps.
	 */
	public void initParameter() {
		if (parameter.mode == GameParameter.MODE_DOUBLE_THUMB) {
			POINT_SCORE_MULTIPLY = 2.0d;
			POINT_WAITING_INPUT_TIMER_DURATION_STEP_MULTIPLY = 1.5d;
			POINT_CAMERA_MOVE_TO_ANIMATION_DURATION_STEP_MULTIPLY = 1.5d;
		} else if (parameter.mode == GameParameter.MODE_TYPING) {
			POINT_SCORE_MULTIPLY = 3.0d;
			POINT_WAITING_INPUT_TIMER_DURATION_STEP_MULTIPLY = 2.0d;
			POINT_CAMERA_MOVE_TO_ANIMATION_DURATION_STEP_MULTIPLY = 2.0d;
		}
	}

	@Override
	public void render(float delta) {
		// region RENDER DELTA + SCREEN
		Gdx.gl.glViewport(hudViewport.getScreenX(), hudViewport.getScreenY(), hudViewport.getScreenWidth(), hudViewport.getScreenHeight());
		// The GL viewport is set to the HUD viewport's screen area before clearing, so the clear
		// applies to that area.
		Gdx.gl.glClearColor(Assets.assetColor.BACKGROUND_COLOR.r, Assets.assetColor.BACKGROUND_COLOR.g,
				Assets.assetColor.BACKGROUND_COLOR.b, Assets.assetColor.BACKGROUND_COLOR.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// endregion

		switch(state) {
			// While loading, this polls Loading each frame. When it finishes, initGame builds the
			// scene, and initGame itself moves state on to RUNNING.
			case LOADING:
				Loading.update(delta);
				if(Loading.isFinish) {
					// finish loading
					state = STATE.READY;

					// init game
					initGame();
				}
				break;
			// In every state other than LOADING and RUNNING, the frame is only cleared.
			case RUNNING:
				// region RUNNING STATE
				//region PREPARE CAMERA
				cam.update();

				hudCam.update();
				//endregion

				//region DEBUG - for timer
				timerText.setText(((int)(waitingInputTimerDurationRemaining*1000))+"ms");
				// The bar shows the fraction of time left. For example, 1.5 s left of a 3.0 s
				// limit gives 0.5, and the label shows "1500ms".
				timerBar.setProgress(waitingInputTimerDurationRemaining/waitingInputTimerDuration);
				//endregion

				//region ACTIONS / ACT UPDATE
				stage.act();
				//endregion

				//region STATE RUNNING UPDATE
				switch(stateRunning) {
					// TRANSITION lasts one frame. The camera move queued by switchStateRunning
					// keeps running on stage while input is accepted again.
					case TRANSITION:
						switchStateRunning(STATE_RUNNING.WAITING_INPUT);
						break;
					// Each frame, this culls rows that have scrolled out of view and tops up new
					// rows above before judging any input.
					case WAITING_INPUT:
						destroyBlock();
						generateBlock();

						// After the first press, judging waits for the grace period.
						// checkTouchAlreadyAll can end the wait at once when the press count
						// matches the row's lamp count.
						if(multiTouchOne) { // checking_answer_touched
							waitingMultiTouchDuration -= delta;
							int[] checkTouchAlreadyAllReturn = checkTouchAlreadyAll();
							if(waitingMultiTouchDuration <= 0f){ // done
								checkTouch(checkTouchAlreadyAllReturn);
							}
						}

						// The timer is not reset by presses, only by a correct row in checkTouch.
						waitingInputTimerDurationRemaining -= delta;
						// A row judged wrong in this frame has already ended the round.
						if(waitingInputTimerDurationRemaining <= 0 && stateRunning == STATE_RUNNING.WAITING_INPUT) {
							waitingInputTimerDurationRemaining = 0;

							// game over
							gameOver(GAME_OVER.TIME_OUT);
						}
						break;
					default:
						break;
				}
				//endregion

				//region DRAW GAME OBJECTS
				batch.setProjectionMatrix(cam.combined);
				batch.begin();
				batch.end();
				stage.draw();
				//endregion

				//region HUD_STAGE UPDATE/ACT
				hudStage.act();
					switch(stateRunning) {
						default:
							//region HUD_STAGE DRAW BATCH
							batch.begin();
							batch.end();
							//endregion

							//region HUD_STAGE DRAW
							hudStage.draw();
							//endregion
							break;
					}
				//endregion

				//region OVERLAY / PANEL / BATCH UX
				switch(stateRunning) {
					case TRANSITION:
						break;
					default:
						break;
				}
				//endregion
				break;
		}
	}

	/**
	 * Plays the ending sound and sets the message, reports the score and floor-based achievements,
	 * then enters END. END starts the red flash and, through it, initGameOver.
	 */
	private void gameOver(GAME_OVER gameOverType)
	{
		switch (gameOverType) {
			case TIME_OUT:
				AudioManager.instance.play(Assets.assetSound.time_out);
				endGameMessageText.setText("Turn off the Lamp!\nWe got our bills inflame!");
				break;
			case WRONG_CHOICE:
				AudioManager.instance.play(Assets.assetSound.wrong);
				endGameMessageText.setText("Nooo!\nYou tap the wrong room!");
				break;
			case NOT_TURN_OFF_ALL:
				AudioManager.instance.play(Assets.assetSound.wrong);
				endGameMessageText.setText("Nooo!\nturn off all the lights right now!");
				break;
		}

		// gpgs
		Settings.iGPGSHandler.submitScoreGPGS(score, GpGsCollection.LEADERBOARD_HIGHSCORE);
		// Each threshold is checked on its own, so one game over can unlock several achievements.
		// For example, floor 42 in typing mode unlocks the five general ones plus ENDURANCE, while
		// floor 42 in another mode unlocks only the five general ones.
		if(floor >= 1){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_FIRST_TIME);
		}
		if(floor >= 5){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_WARMING_UP);
		}
		if(floor >= 10){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_READY_TO_GO);
		}
		if(floor >= 15){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_NICE_START);
		}
		if(floor >= 25){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_STAMINA);
		}
		if(floor >= 40 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_ENDURANCE);
		}
		if(floor >= 65 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_DETERMINATION);
		}
		if(floor >= 100 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_OVER_THE_SKY);
		}
		if(floor >= 150 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_STILL_MORE);
		}
		if(floor >= 250 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_ABOVE_THE_SKY);
		}
		if(floor >= 400 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_REACHING_THE_HORIZON);
		}
		// The 1000 and 10000 milestones have a separate achievement for each mode.
		if(floor >= 1000 && parameter.mode == GameParameter.MODE_SINGLE_THUMB){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.achievement_using_1_thumb_is_easy);
		}
		if(floor >= 1000 && parameter.mode == GameParameter.MODE_DOUBLE_THUMB){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.achievement_using_2_thumbs_is_easy);
		}
		if(floor >= 1000 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.ACHIEVEMENT_WHERE_ARE_YOU_GOING);
		}
		if(floor >= 10000 && parameter.mode == GameParameter.MODE_SINGLE_THUMB){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.achievement_single_thumb_master);
		}
		if(floor >= 10000 && parameter.mode == GameParameter.MODE_DOUBLE_THUMB){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.achievement_double_thumbs_master);
		}
		if(floor >= 10000 && parameter.mode == GameParameter.MODE_TYPING){
			Settings.iGPGSHandler.unlockAchievementGPGS(GpGsCollection.achievement_typing_master);
		}

		// stop animation
		switchStateRunning(STATE_RUNNING.END);
	}

	//region INIT GAME
	private void initGame()
	{
		// play music
		try { if(!AudioManager.instance.getPlayingMusic().equals(Assets.assetMusic.bgm)) { AudioManager.instance.stopMusic(); }} catch(Exception e) {}
        // Any exception from the check above is swallowed, so this play call still runs.
        AudioManager.instance.play(Assets.assetMusic.bgm, 0.5f);

		//region HVUI
		hudGroup = new Group();
		// hudGroup holds the always-visible HUD: the floor panel, the timer and the three
		// switches.
		hudStage.addActor(hudGroup);

		// region BATCH_UI ON TOP OF STAGE_UI
		panelScore = new Image(Assets.assetAll.panel_floor);
		// The panel is placed relative to the HUD camera's top-left corner, 10 units in and 80
		// units down.
		panelScore.setPosition(hudCam.position.x - hudCam.viewportWidth / 2 + 10, hudCam.position.y + hudCam.viewportHeight / 2 - 80);
		hudGroup.addActor(panelScore);

		floorText = new Label("G", new Label.LabelStyle(Assets.assetFont.bold32, Color.WHITE));
		floorText.setPosition(panelScore.getX() + 15, hudCam.position.y + hudCam.viewportHeight / 2 - 75);
		floorText.setAlignment(Align.left);
		hudGroup.addActor(floorText);

		floorText2 = new Label("", new Label.LabelStyle(Assets.assetFont.bold20, Color.WHITE));
		floorText2.setPosition(floorText.getX() + floorText.getPrefWidth() + 2.5f, floorText.getY() + 25);
		floorText2.setAlignment(Align.left);
		hudGroup.addActor(floorText2);


		// Placed against the top-right corner, with its right edge 10 units in.
		timerBar = new ProgressBar(Assets.assetAll.bg_timer, Assets.assetAll.bar_timer, 170f, 30f, 160f, 24f, true);
		timerBar.setPosition(hudCam.position.x + hudCam.viewportWidth / 2 - 10 - timerBar.getWidth(), hudCam.position.y + hudCam.viewportHeight / 2 - 70);
		hudGroup.addActor(timerBar);

		timerText = new Label("0 ms", new Label.LabelStyle(Assets.assetFont.regular20, Color.WHITE));
        timerText.setAlignment(Align.right);
        timerText.setPosition(hudCam.position.x + hudCam.viewportWidth / 2 - 20 - timerText.getPrefWidth(), timerBar.getY() + 2);
        hudGroup.addActor(timerText);

		//region BelowMenu UI
		switchLeft = new ButtonSwitch(0, 0);
		// The three switches are laid side by side along the bottom edge, each starting where the
		// previous one ends. whatButtonTouched hit-tests against them.
		switchMiddle = new ButtonSwitch(switchLeft.getX() + switchLeft.getWidth(), 0);
		switchRight = new ButtonSwitch(switchMiddle.getX() + switchMiddle.getWidth(), 0);
		hudGroup.addActor(switchLeft);
		hudGroup.addActor(switchMiddle);
		hudGroup.addActor(switchRight);
		//endregion

		// overlay
        hudGroupOverlayA = new Group();
        // Overlay groups are created here, and their full-screen images are attached below.
        hudStage.addActor(hudGroupOverlayA);
		hudGroupOverlayB = new Group();
		hudStage.addActor(hudGroupOverlayB);

		blackScreen = new Image(Assets.assetAll.blackTexture);
		blackScreen.setPosition(0, 0);
		blackScreen.setSize(hudViewport.getWorldWidth(), hudViewport.getWorldHeight());
		hudStage.addActor(hudGroupOverlayB);
		hudGroupOverlayB.addActor(blackScreen);

		redScreen = new Image(Assets.assetAll.redTexture);
		redScreen.setPosition(0, 0);
		redScreen.setSize(hudViewport.getWorldWidth(), hudViewport.getWorldHeight());
		hudStage.addActor(hudGroupOverlayA);
		hudGroupOverlayA.addActor(redScreen);
		// The red overlay starts invisible and is only faded in briefly when the game ends.
		hudGroupOverlayA.addAction(Actions.alpha(0, 0));

		// after overlay UI
		hudGroupAfterOverlay = new Group();
		// Added after the overlays, so the game-over texts and buttons draw above the black and
		// red screens.
		hudStage.addActor(hudGroupAfterOverlay);
		hudGroupAfterOverlay.setWidth(hudViewport.getWorldWidth());

		gameOverText = new Label("GAME OVER", new Label.LabelStyle(Assets.assetFont.bold48, Color.RED));
        gameOverText.setAlignment(Align.center);
        gameOverText.setPosition(hudCam.position.x - gameOverText.getPrefWidth() / 2, hudCam.position.y + 75);
        gameOverText.addAction(Actions.alpha(0, 0));
		hudGroupAfterOverlay.addActor(gameOverText);

		endGameScoreText = new Label("", new Label.LabelStyle(Assets.assetFont.regular32, Assets.assetColor.FOREGROUND_COLOR_YELLOW));
        endGameScoreText.setAlignment(Align.center);
        endGameScoreText.setPosition(hudCam.position.x, hudCam.position.y + 25);
        endGameScoreText.addAction(Actions.alpha(0, 0));
		hudGroupAfterOverlay.addActor(endGameScoreText);

		endGameMessageText = new Label("", new Label.LabelStyle(Assets.assetFont.regular32, Assets.assetColor.FOREGROUND_COLOR_YELLOW));
        endGameMessageText.setAlignment(Align.center);
        endGameMessageText.addAction(Actions.alpha(0, 0));
        endGameMessageText.setWidth(hudViewport.getWorldWidth());
		endGameMessageText.setWrap(true);

		// The message is wrapped inside a table cell 100 units narrower than the world, capped at
		// 200 units high.
		Table table = new Table();
		table.add(endGameMessageText).width(hudViewport.getWorldWidth() - 100).maxHeight(200);
		table.setPosition(hudCam.position.x, hudCam.position.y - 50);
		hudGroupAfterOverlay.addActor(table);

        centerText = new Label("READY", new Label.LabelStyle(Assets.assetFont.bold72, Color.WHITE));
        centerText.setAlignment(Align.center);
        centerText.setPosition(hudCam.position.x - centerText.getPrefWidth() / 2, hudCam.position.y + 25);
        centerText.addAction(Actions.alpha(0, 0));
		hudGroupAfterOverlay.addActor(centerText);

		// Scaled to a quarter size and centred horizontally 175 units below the HUD centre. The
		// menu button below sits 250 units below it.
		retryButton = new Image(Assets.assetAll.button_try_again);
		retryButton.setScale(0.25f);
		retryButton.setPosition(hudCam.position.x - (retryButton.getPrefWidth()*retryButton.getScaleX()) / 2, hudCam.position.y - (retryButton.getPrefHeight()*retryButton.getScaleY()) / 2 - 175);
		retryButton.addAction(Actions.alpha(0, 0));
		retryButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Clicks are ignored until the fade-in has brought the button to full opacity, so
				// the hidden button cannot be pressed during play.
				if(retryButton.getColor().a >= 1.0f) {
					SaveThePowerGame.game.setScreen(new OverViewScreen());
					dispose();
				}
				return false;
			}
		});
		hudGroupAfterOverlay.addActor(retryButton);

		mainMenuButton = new Image(Assets.assetAll.button_back_to_menu);
		mainMenuButton.setScale(0.25f);
		mainMenuButton.setPosition(hudCam.position.x - (mainMenuButton.getPrefWidth()*mainMenuButton.getScaleX()) / 2, hudCam.position.y - (mainMenuButton.getPrefHeight()*mainMenuButton.getScaleY()) / 2 - 250);
		mainMenuButton.addAction(Actions.alpha(0, 0));
		mainMenuButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Same opacity check as the retry button.
				if(mainMenuButton.getColor().a >= 1.0f) {
					SaveThePowerGame.game.setScreen(new MainMenuScreen());
					dispose();
				}
				return false;
			}
		});
		hudGroupAfterOverlay.addActor(mainMenuButton);
		//endregion

		//region STAGE ADD ACTOR - BLOCKS
		generateBlock();
		//endregion

		// init
		state = STATE.RUNNING;
		// The READY countdown begins here, and input is judged only once it hands over to
		// WAITING_INPUT.
		switchStateRunning(STATE_RUNNING.READY);
	} // end initgame
	//endregion

	//region GENERATE/DESTROY BLOCK
	private void generateBlock()
	{
		// The first row is placed from the fixed start offsets. A throwaway block supplies the
		// block width.
		if(blocks.size() == 0) {
			BlockObject tempBlock = new BlockObject(0,0);
			generateBlockInner(tempBlock.getWidth(), 0, BLOCK_GAP_X, BLOCK_GAP_Y, BLOCK_START_X, BLOCK_START_Y);
		}
		// fill rows until the top of the camera view is covered
		while(blocks.get(blocks.size()-1).getY() + blocks.get(blocks.size()-1).getHeight()  <= cam.position.y + cam.viewportHeight) {
			// Each new row is placed directly above the top of the last block in the list, and
			// rows are added until a row's top passes above cam.position.y + cam.viewportHeight.
			generateBlockInner(
					blocks.get(blocks.size()-1).getWidth(),
					blocks.get(blocks.size()-1).getY() + blocks.get(blocks.size()-1).getHeight(),
					BLOCK_GAP_X, BLOCK_GAP_Y,
					0, 0);
		} // end while
	}

	/**
	 * Builds one row of three blocks with randomly chosen roles and adds it to blocks,
	 * blocksForControl and the stage. Block i is placed at x = startX + i*blockW + gapX*(i+1) and
	 * y = gapY + blockH + startY; the blockH argument carries the top of the row below. For
	 * example, the first row gets y = 10 + 0 + 160 = 170, and x values 15, w+30 and 2w+45 for
	 * block width w.
	 */
	public void generateBlockInner(float blockW, float blockH, int gapX, int gapY, int startX, int startY) {
		BlockObject.TYPE block1 = BlockObject.TYPE.NOT_TO_BE_TURN_OFF;
		BlockObject.TYPE block2 = BlockObject.TYPE.NOT_TO_BE_TURN_OFF;
		BlockObject.TYPE block3 = BlockObject.TYPE.NOT_TO_BE_TURN_OFF;
		// One lamp index from 1 to 3 is always picked, so every row has at least one lamp to
		// switch off.
		int randomTurnOff1 = (int)(Math.random() * 3)+1;
		int randomTurnOff2 = randomTurnOff1;
		// A single draw from 1 to 50 feeds two exclusive rules: values 46 to 50 (10%) allow a
		// second lamp, and values 1 to 4 (8%) turn on every lamp.
		int randomTurnOffMoreThanOne = (int)(Math.random() * 50)+1;
		boolean turnOffAll = false;

		// turn off second lamp (could be)
		if((parameter.mode == GameParameter.MODE_DOUBLE_THUMB || parameter.mode == GameParameter.MODE_TYPING) && floor > 30 && randomTurnOffMoreThanOne > 45) {
			// This redraws until the second index differs from the first, so a row never gets the
			// same lamp twice.
			do {
				randomTurnOff2 = (int)(Math.random() * 3)+1;
			} while(randomTurnOff2 == randomTurnOff1);
		}

		// turn off all
		if(parameter.mode == GameParameter.MODE_TYPING && floor > 50 && randomTurnOffMoreThanOne < 5) {
			// Only in typing mode past floor 50. It overrides both picks, so all three blocks must
			// be switched off.
			turnOffAll = true;
		}

		// When the second rule did not fire, randomTurnOff2 equals randomTurnOff1 and this second
		// switch just sets the same block again.
		switch (randomTurnOff1) {
			case 1:
				block1 = BlockObject.TYPE.TO_BE_TURN_OFF;
				break;
			case 2:
				block2 = BlockObject.TYPE.TO_BE_TURN_OFF;
				break;
			case 3:
				block3 = BlockObject.TYPE.TO_BE_TURN_OFF;
				break;
		}
		switch (randomTurnOff2) {
			case 1:
				block1 = BlockObject.TYPE.TO_BE_TURN_OFF;
				break;
			case 2:
				block2 = BlockObject.TYPE.TO_BE_TURN_OFF;
				break;
			case 3:
				block3 = BlockObject.TYPE.TO_BE_TURN_OFF;
				break;
		}

		// Must come after both switches so that it overrides them.
		if (turnOffAll) {
			block1 = BlockObject.TYPE.TO_BE_TURN_OFF;
			block2 = BlockObject.TYPE.TO_BE_TURN_OFF;
			block3 = BlockObject.TYPE.TO_BE_TURN_OFF;
		}

		// already dead block
		if(block1 == BlockObject.TYPE.NOT_TO_BE_TURN_OFF) {
			// Each remaining block may be shown as already off, with a chance that shrinks with
			// floor: always below 10, 8 in 10 below 20, 7 in 10 below 35, 5 in 10 below 100, then
			// 1 in 10. The draw is from 1 to 10, so "< 9" means 8 of 10 values.
			int randomChance1 = (int)(Math.random() * 10)+1;

			if (
					(floor < 10)
					||
					(randomChance1 < 9 && floor >= 10 && floor < 20) // 80
					||
					(randomChance1 < 8 && floor >= 20 && floor < 35) // 70
					||
					(randomChance1 < 6 && floor >= 35 && floor < 100) // 50
					||
					(randomChance1 < 2 && floor >= 100)// 10
					) {
				block1 = BlockObject.TYPE.ALREADY_TURN_OFF;
			}
		}

		if(block2 == BlockObject.TYPE.NOT_TO_BE_TURN_OFF) {
			int randomChance2 = (int)(Math.random() * 10)+1;

			if (
				(floor < 10)
				||
				(randomChance2 < 9 && floor >= 10 && floor < 20)
				||
				(randomChance2 < 8 && floor >= 20 && floor < 35)
				||
				(randomChance2 < 6 && floor >= 35 && floor < 100) // 50
				||
				(randomChance2 < 2 && floor >= 100) // 10
				) {
				block2 = BlockObject.TYPE.ALREADY_TURN_OFF;
			}
		}

		if(block3 == BlockObject.TYPE.NOT_TO_BE_TURN_OFF) {
			int randomChance3 = (int)(Math.random() * 10)+1;
			
			if (
				(floor < 10)
				||
				(randomChance3 < 9 && floor >= 10 && floor < 20)
				||
				(randomChance3 < 8 && floor >= 20 && floor < 35)
				|| (randomChance3 < 6 && floor >= 35 && floor < 100) // 50
				|| (randomChance3 < 2 && floor >= 100) // 10
				) {
				block3 = BlockObject.TYPE.ALREADY_TURN_OFF;
			}
		}

			// All three share one y. Only x steps by block width plus one more gap per column.
			BlockObject bo1 = new BlockObject(startX + 0*blockW + gapX*1, gapY + blockH + startY, block1);
			BlockObject bo2 = new BlockObject(startX + 1*blockW + gapX*2, gapY + blockH + startY, block2);
			BlockObject bo3 = new BlockObject(startX + 2*blockW + gapX*3, gapY + blockH + startY, block3);
			blocks.add(bo1);
			blocks.add(bo2);
			blocks.add(bo3);
			// The row is queued here for judging in the order it was generated, which is bottom to
			// top.
			blocksForControl.add(new BlockObject[]{bo1, bo2, bo3});

			stage.addActor(bo1);
			stage.addActor(bo2);
			stage.addActor(bo3);
	}

	private void destroyBlock()
	{
		// remove object
		ArrayList<BlockObject> blocksCopy = (ArrayList<BlockObject>)blocks.clone();
		// It loops over a copy because removing from the list being iterated would throw
		// ConcurrentModificationException.
		for(BlockObject one : blocksCopy) {
			if (one.getY()+one.getHeight() <= cam.position.y - viewport.getWorldHeight()/2 + BLOCK_START_Y + BLOCK_GAP_Y) {
				one.remove();
				blocks.remove(one);
			}
		}

	}
	//endregion

	//region WHATBUTTONCODE
	private int whatButtonTouched(float x, float y) {
		// Returns 0, 1 or 2 for the left, middle or right switch under the point, or -1 if the
		// point misses all three. The point is in HUD world coordinates.
		int buttonTouched = -1;
		if(switchLeft.bounds.contains(x,y)) {
			buttonTouched = 0;
		}else if(switchMiddle.bounds.contains(x,y)) {
			buttonTouched = 1;
		}else if(switchRight.bounds.contains(x,y)) {
			buttonTouched = 2;
		}
		return buttonTouched;
	}
	//endregion

	private int[] checkTouchAlreadyAll()
	{
		// Compares the number of lamps to switch off in the front row with the number of distinct
		// switches pressed. It returns both counts as {turnOffCount, touchCount} for checkTouch.
		int turnOffCount = 0;
		int touchCount = 0;
		for(int i=0;i<3;i++){
			boolean blockIsTurnOff = blocksForControl.get(0)[i].type == BlockObject.TYPE.TO_BE_TURN_OFF;
			if(blockIsTurnOff == true) {
				turnOffCount++;
			}
			if(buttonAnswerTouched[i] == 1) {
				touchCount++;
			}
		}

		// When the counts match, the grace period ends at once so the row is judged this frame.
		// For example, a two-lamp row with one press keeps waiting until the 0.15 s margin runs
		// out.
		if (turnOffCount == touchCount && turnOffCount != 0 && touchCount != 0) {
			waitingMultiTouchDuration = 0.0f;
		}

		return new int[]{turnOffCount, touchCount};
	}

	private void touch(int button)
	{
		// A -1 miss is ignored. Pressing the same switch twice still leaves a single 1, so
		// duplicates count once.
		if(button == 0 || button == 1 || button == 2) {
			buttonAnswerTouched[button] = 1;
		}
	}

	/**
	 * Judges the front row against the recorded presses, pops that row, clears the press state,
	 * and then either advances the game or ends it. The CHECK state is entered first, so render's
	 * timeout test sees the row was already handled this frame.
	 */
	private void checkTouch(int[] checkTouchAlreadyAllReturn)
	{
		switchStateRunning(STATE_RUNNING.CHECK);

		// This is the same array as the field, not a copy, so it must be read before the reset
		// loop below clears it.
		int[] touchAnswers = buttonAnswerTouched;

		// benarSemua stays true only if every switch's pressed flag equals whether its block is
		// TO_BE_TURN_OFF.
		boolean benarSemua = true;
		int countTurnOff = 0;

		// Pressed blocks are flipped even when the answer is wrong, so the player sees what they
		// switched.
		for(int i=0;i<3;i++) {
			// switch off and see the right
			if(touchAnswers[i] != ((blocksForControl.get(0)[i].type == BlockObject.TYPE.TO_BE_TURN_OFF) ? 1:0)) {
				benarSemua = false;
			}

			// count lamp
			if(touchAnswers[i] == 1) {
				if(blocksForControl.get(0)[i].type == BlockObject.TYPE.TO_BE_TURN_OFF) {
					countTurnOff++;
				}
			}

			// is already tapped ? flip
			if(touchAnswers[i] == 1) {
				blocksForControl.get(0)[i].flip();
			}
		}

		// pair of lamp on scene
		// store first
		removedBlocksForControl = blocksForControl.get(0);
		// remove first
		blocksForControl.remove(0);

		// update answer button touched
		for(int i=0;i<buttonAnswerTouched.length;i++) {
			// Clears the presses so the next row starts with none recorded.
			buttonAnswerTouched[i] = 0;
		}

		// update multitouch status
		multiTouchOne = false;

		// result of check
		if (benarSemua) {
			// On a correct row, the floor, lamp total and score rise, the timers shrink, and the
			// camera moves up. For example, two lamps in typing mode give 1 * 2 * 3.0 = 6 points,
			// and the compound assignment narrows the double back to int.
			AudioManager.instance.play(Assets.assetSound.correct);
			floor++;
			lamp+=countTurnOff;
			score += (POINT_SCORE_TURN_OFF * countTurnOff) * POINT_SCORE_MULTIPLY;

			// game parameter
			if(cameraMoveToAnimationDuration > CAMERA_MOVE_TO_ANIMATION_DURATION_MAX) { // stop at CAMERA_MOVE_TO_ANIMATION_DURATION_MAX = 0.2f sec
				// The check runs before subtracting, so the value can step once past the limit.
				cameraMoveToAnimationDuration -= CAMERA_MOVE_TO_ANIMATION_DURATION_STEP*POINT_CAMERA_MOVE_TO_ANIMATION_DURATION_STEP_MULTIPLY;
			}
			if(waitingInputTimerDuration > WAITING_INPUT_TIMER_DURATION_MAX) {
				waitingInputTimerDuration -= WAITING_INPUT_TIMER_DURATION_STEP*POINT_WAITING_INPUT_TIMER_DURATION_STEP_MULTIPLY;
			}
			// The new, shorter limit takes effect immediately for the next row.
			waitingInputTimerDurationRemaining = waitingInputTimerDuration;
			// Restores the grace period that checkTouchAlreadyAll may have set to zero.
			waitingMultiTouchDuration = MARGIN_MULTITOUCH_DURATION;

			// region update scoreText / labelText
			floorText.setText(""+floor);
			// The suffix label is moved after the number changes width, so it stays right after
			// the digits.
			floorText2.setText(""+floorSuffix(floor));
			floorText2.setPosition(floorText.getX() + floorText.getPrefWidth() + 2.5f, floorText.getY() + 25);
			//endregion

			switchStateRunning(STATE_RUNNING.TRANSITION);
		} else {
			// Fewer presses than lamps means the player missed some lamps. Any other mismatch,
			// including pressing a wrong switch, counts as a wrong choice. For example, one wrong
			// press on a one-lamp row gives counts 1 and 1, which is judged a wrong choice.
			if(checkTouchAlreadyAllReturn[1] < checkTouchAlreadyAllReturn[0]) {
				gameOver(GAME_OVER.NOT_TURN_OFF_ALL);
			} else {
				gameOver(GAME_OVER.WRONG_CHOICE);
			}
		}

	}

	//region CAMERA
	//region MOVE CAMERA UP/DOWN
	private void moveCameraUp()
	{
		// Takes a pooled action and points it back at the pool, so the action can be returned
		// there when it finishes.
		final OrthographicCameraMoveToAction action = poolOrthographicCameraMoveToAction.obtain();
		action.setPool(poolOrthographicCameraMoveToAction);
		// The target y is the new front row's top plus the judged row's height, minus 20. This
		// must run after checkTouch has removed the judged row, because index 0 then refers to the
		// next row.
		action.setPosition(cam.position.x, blocksForControl.get(0)[0].getY() + blocksForControl.get(0)[0].getHeight() + removedBlocksForControl[0].getHeight() - 20);
		action.setCamera(cam);
		action.setDuration(cameraMoveToAnimationDuration);

		stage.addAction(action);
	}
	//endregion

	//region ROOT STATERUNNING BRANCH (for control all animation, actions etc.)
	private void switchStateRunning(STATE_RUNNING newStateRunning)
	{
		// The state is stored before its entry action is started, so code triggered from the
		// actions sees the new state.
		stateRunning = newStateRunning;
		switch(stateRunning)
		{
			// Entering WAITING_INPUT also culls rows straight away, before the next frame does it
			// again.
			case TRANSITION:
				moveCameraUp();
				break;
			case WAITING_INPUT:
				destroyBlock();
				break;
			// Fades the red overlay in for 0.05 s and out for 0.15 s. Only after that does the
			// ending UI appear, through END_RUNNING and initGameOver.
			case END: {
				// red flash, then show the game over UI
				TemporalAction endAction = new TemporalAction()
				{
					@Override
					protected void update(float percent) {

					}
					protected void end() {
						switchStateRunning(STATE_RUNNING.END_RUNNING);
						initGameOver();
					}
				};
				// endAction has no duration, so its end runs as soon as the fade-out finishes.
				hudGroupOverlayA.addAction(new SequenceAction(Actions.fadeIn(0.05f), Actions.fadeOut(0.15f), endAction));
				break;
			}
			// The countdown shows "READY" for about 1.1 s (0.2 + 0.2 + 0.5 + 0.2), then a red "GO
			// !" for 0.6 s. After that the black cover fades for 0.2 s and WAITING_INPUT begins,
			// about 1.9 s in total.
			case READY:
				centerText.addAction(new SequenceAction(
						Actions.delay(0.2f),
						Actions.fadeIn(0.2f),
						Actions.delay(0.50f),
						Actions.fadeOut(0.2f),
						new TemporalAction() {
					@Override
					protected void update(float percent) {
						// none
					}
					@Override
					protected void end() {
						super.end();
						// go!
						centerText.setText("GO !");
						centerText.setColor(Color.RED);
						centerText.addAction(new SequenceAction(
								Actions.delay(0.1f),
								Actions.fadeIn(0.1f),
								Actions.delay(0.3f),
								Actions.fadeOut(0.1f),
								new TemporalAction() {
									@Override
									protected void update(float percent) {
										// none
									}
									@Override
									protected void end() {
										super.end();
										// Only once the black cover has faded does play begin,
										// which is why touches before this point are not recorded.
										hudGroupOverlayB.addAction(new SequenceAction(Actions.fadeOut(0.2f), new TemporalAction() {
											@Override
											protected void update(float percent) {
												// none
											}
											@Override
											protected void end() {
												super.end();
												switchStateRunning(STATE_RUNNING.WAITING_INPUT);
											}
										}));
									}
								})
						) ;
					}
				})
				); // addAction
				break;
		}
	}
	//endregion
	public String floorSuffix(int f) {
		// Returns the English ordinal suffix. 11, 12 and 13 in the last two digits always take
		// "th", so 21 gives "st", 112 gives "th" and 0 gives an empty string.
		if (!(f % 100 == 11 || f % 100 == 12 || f % 100 == 13)) {
			switch (f % 10) {
				case 1: return "st";
				case 2: return "nd";
				case 3: return "rd";
			}
		}
		// Zero gets no suffix, so the label shows just "0".
		return f == 0 ? "" : "th";
	}

	private void initGameOver()
	{
		// Builds the game-over display and chains the hand-off to GameOverScreen: the texts fade
		// in for 1 s, the world fades after 2 s, and the HUD fades from 2.75 s.
		endGameScoreText.setText("YOUR SCORE : " + score);

		// turn off all block
		for(BlockObject o : blocks) {
			// Every block still on stage is turned off, including rows not yet answered.
			o.turnOff();
		}

		// Dims the black cover to 75% rather than hiding the final scene completely.
		hudGroupOverlayB.addAction(Actions.alpha(0.75f, 1f));
		gameOverText.addAction(Actions.alpha(1f, 1f));
		endGameScoreText.addAction(Actions.alpha(1f, 1f));
		endGameMessageText.addAction(new SequenceAction(Actions.alpha(1f, 1f), new TemporalAction() {
			@Override
			protected void update(float percent) {
				// NONE
			}
			@Override
			protected void end() {
				// These delays start when the message has finished fading in, so the results stay
				// readable for about 2 s before anything fades.
				stage.addAction(new SequenceAction(Actions.delay(2.0f), Actions.fadeOut(1f)));
				// The last TemporalAction has no duration, so it completes on its first act and
				// its update body runs once.
				hudStage.addAction(new SequenceAction(Actions.delay(2.75f), Actions.fadeOut(0.5f), new TemporalAction() {
					@Override
					protected void update(float percent) {
						int min = 1;
						int max = 2;
						// Draws 1 or 2 with equal odds, so an interstitial is shown after about
						// half of the games.
						int ads = (int)(Math.random() * ((max-min)+1))+min;
						if(ads == 1){
							Settings.iGPGSHandler.displayInterstitial();
						}

						// Copies the round's results into the parameter object for the next
						// screen.
						GameOverParameter gop = new GameOverParameter();
						gop.score = score;
						gop.floor = floor;
						gop.lamp = lamp;
						gop.mode = parameter.mode;
						SaveThePowerGame.game.setScreen(new GameOverScreen(gop));
						dispose();
					}
				}) );
			}
		} ) );
	}

	// end game
	//endregion

	//region OVERRIDE
	//region OVERRIDE MAIN
	@Override
	public void resize(int width, int height) {
		// viewport must update with new var
		viewport.update(width, height);
		// Both viewports must be updated on every resize, or the drawing and the touch
		// unprojection drift apart.
		hudViewport.update(width, height);

		// load game again
		if(state != STATE.LOADING && state != STATE.RUNNING) {
			// Loading is started here rather than in the constructor. The first resize moves state
			// from NOT_INIT to LOADING, and the LOADING and RUNNING checks stop a later resize
			// from reloading mid-game.
			state = STATE.LOADING;

			// init loading
			Loading.load(Settings.SCREEN.GAMESCREEN);
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Uses the same guard as resize, so resuming mid-game does not restart loading.
		if(state != STATE.LOADING && state != STATE.RUNNING) {
			state = STATE.LOADING;

			// init loading
			Loading.load(Settings.SCREEN.GAMESCREEN);
		}
	}

	@Override
	public void dispose() {
		// Frees the batch and both stages, including the actors on them.
		batch.dispose();
		stage.dispose();
		hudStage.dispose();
	}
	//endregion

	//region OVERRIDE GESTURE DETECTOR
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// All gesture callbacks return false, so events pass on to hudStage.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
	//endregion

	//region OVERRIDE KEYBOARD INPUT
	@Override
	public boolean keyDown(int keycode)
	{
		// Back or Escape quits to the main menu only while the round is still playing. During END
		// and END_RUNNING it is ignored, so the ending sequence always finishes.
		boolean keyProcessed = false;
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			// This check reads only stateRunning, and its initial value is WAITING_INPUT, so Back
			// also leaves before loading has finished.
			if(stateRunning == STATE_RUNNING.READY ||
					stateRunning == STATE_RUNNING.WAITING_INPUT ||
					stateRunning == STATE_RUNNING.TRANSITION ||
					stateRunning == STATE_RUNNING.CHECK) {
				SaveThePowerGame.game.setScreen(new MainMenuScreen());
				dispose();
			}
		}

		// button: the switches exist only once the game is built
		if(state != STATE.RUNNING) return keyProcessed;
		// Z, X and C stand for the left, middle and right switches. These checks read state but
		// not stateRunning, so a press during the READY countdown is recorded and judged once
		// WAITING_INPUT starts.
		if(keycode == Input.Keys.Z) {
			multiTouchOne = true;
			// Each key is mapped by hit-testing its switch's centre, so it takes the same path as
			// a real tap.
			touch(whatButtonTouched(switchLeft.getX() + switchLeft.getWidth() / 2, switchLeft.getY() + switchLeft.getHeight() / 2));
			keyProcessed = true;
		} else if(keycode == Input.Keys.X) {
			multiTouchOne = true;
			touch(whatButtonTouched(switchMiddle.getX() + switchMiddle.getWidth() / 2, switchMiddle.getY() + switchMiddle.getHeight() / 2));
			keyProcessed = true;
		} else if(keycode == Input.Keys.C) {
			multiTouchOne = true;
			touch(whatButtonTouched(switchRight.getX() + switchRight.getWidth() / 2, switchRight.getY() + switchRight.getHeight() / 2));
			keyProcessed = true;
		}

		return keyProcessed;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	//endregion

	//region OVERRIDE TOUCHPAD
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Both guards are needed because stateRunning starts as WAITING_INPUT before the switches
		// exist.
		if(stateRunning == STATE_RUNNING.WAITING_INPUT) {
			if(state == STATE.RUNNING) {
				Vector3 tP = new Vector3().set(screenX, screenY, 0);
				// Converts screen pixels to HUD world coordinates within the letterboxed HUD
				// viewport, matching the space the switch bounds use.
				hudCam.unproject(tP, hudViewport.getScreenX(), hudViewport.getScreenY(), hudViewport.getScreenWidth(), hudViewport.getScreenHeight());
				multiTouchOne = true;
				touch(whatButtonTouched(tP.x, tP.y));
			} // END GAME RUNNING
		}

		// Returning false lets the same touch also reach the gesture detector and hudStage.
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
	//endregion
	//endregion

}
