/*
 * Drives the asset loading screen through static state. load queues the assets and resets
 * progress. update is then called each frame to advance Assets.manager; once the manager reports
 * completion, update runs Assets.init and sets isFinish for the caller to poll. render builds the
 * animated progress text into message instead of drawing it.
 */
package com.tallania.savethepower.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.tallania.savethepower.assets.Assets;

public class Loading{
	
	public static SpriteBatch batch = new SpriteBatch();
	public static OrthographicCamera cam;
	public static Animation animLoading;
	private static float percent;
	public static float stateTime ;
	public static boolean isFinish;
	private static float timeDelay=0;
	private static int counterLoadingText = 0;
	private static String loadingText[]={".","..","..."};
	public static String message = "";
	public Game game;
	private static BitmapFont font;
	
	public Loading(Game pGame) {
		game = pGame;
	}
	
	public static void load() {
		load(Settings.stateScreen);
	}
	
	/**
	 * Records the target screen first so the caller knows where to go after loading. isFinish is
	 * cleared so that an earlier finished load does not end this one at once.
	 */
	public static void load(Settings.SCREEN pType) {
		Settings.stateScreen = pType;
		isFinish = false;
		Assets.loadLoadingOnly();
		Assets.load();
		init();
	}
	
	public static void init() {
		percent = 0;
		stateTime = 0;
		cam = new OrthographicCamera();
		cam.position.set(0,0,0);
	}
	
	public static void update(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (Assets.manager.update()) {
			Gdx.app.log("Loading", "Success : "+stateTime);
			Assets.init();
			isFinish = true;
		}
		// Eases the shown percentage a tenth of the way toward real progress on each frame.
		// Starting from 0 with progress 0.5, it becomes 0.05 and then 0.095, so the number climbs
		// smoothly instead of jumping.
		percent = Interpolation.linear.apply(percent, Assets.manager.getProgress(), 0.1f);
		stateTime += delta;
	}
	
	public static void render(float delta) {
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		timeDelay += delta;
		// Advances the dot count about once per second, cycling through one, two and three dots
		// and back to one after the third.
		if (timeDelay > 1) {
			timeDelay = 0;
			counterLoadingText ++;
			if (counterLoadingText > 2) {
				counterLoadingText = 0;
			}
		}
		// For example, percent 0.427 with two dots gives "Loading .. 42%", because the cast
		// truncates.
		message = "Loading " +loadingText[counterLoadingText]+" " + (int)(percent * 100) + "%";
		batch.end();
	}
}
