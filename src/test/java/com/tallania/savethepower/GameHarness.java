package com.tallania.savethepower;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tallania.savethepower.game.Settings;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

/**
 * Runs the real game headless: GL, graphics (480 x 854, 1/30 s a frame), audio and input are
 * mocks, so shaders compile, sounds and music are Mockito mocks, and touches and keys reach the
 * input processor that the current screen set.
 */
public class GameHarness {
	public static InputProcessor input;
	private static boolean booted;

	public static SaveThePowerGame start(IGPGSHandler handler, IShare share) {
		if (!booted) {
			booted = true;
			new HeadlessApplication(new ApplicationAdapter() {});
			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			Gdx.gl = Gdx.gl20 = gl;
			Graphics graphics = mock(Graphics.class);
			when(graphics.getDeltaTime()).thenReturn(1 / 30f);
			when(graphics.getWidth()).thenReturn(480);
			when(graphics.getHeight()).thenReturn(854);
			when(graphics.getBackBufferWidth()).thenReturn(480);
			when(graphics.getBackBufferHeight()).thenReturn(854);
			Gdx.graphics = graphics;
			Gdx.input = mock(Input.class);
			doAnswer(i -> input = i.getArgument(0)).when(Gdx.input).setInputProcessor(any());
		}
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Settings.soundEnabled = true;
		SaveThePowerGame game = new SaveThePowerGame(handler, share);
		game.create();
		return game;
	}

	/** Renders frames until the condition holds; fails after a generous wall-clock bound. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			SaveThePowerGame.game.render();
		}
	}

	public static void key(int keycode) {
		input.keyDown(keycode);
		input.keyUp(keycode);
	}

	/** A touch at a point of the 480 x 854 world, as the window would send it. */
	public static void touch(float x, float y) {
		input.touchDown((int) x, (int) (854 - y), 0, Input.Buttons.LEFT);
	}

	/** A touch on the middle of an actor of a stage whose camera shows the whole world. */
	public static void touch(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(p.x, p.y);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setField(Object owner, String name, Object value) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
