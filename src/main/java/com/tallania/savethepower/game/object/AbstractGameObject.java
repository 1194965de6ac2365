package com.tallania.savethepower.game.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A scene2d actor that also keeps its place and size in the game-object fields used by render.
 */
public abstract class AbstractGameObject extends Actor {
	public Vector2 position = new Vector2();
	public Vector2 dimension = new Vector2();
	public Rectangle bounds = new Rectangle();

	public abstract void render(SpriteBatch batch);
}
