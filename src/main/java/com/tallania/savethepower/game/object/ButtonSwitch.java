package com.tallania.savethepower.game.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tallania.savethepower.assets.Assets;

/**
 * One of the three switches under the rows of rooms. Three of them side by side fill the 480-wide
 * world, and bounds is what GameScreen hit-tests touches and keys against.
 */
public class ButtonSwitch extends AbstractGameObject {

	public static float WIDTH = 160;
	public static float HEIGHT = 160;

	public ButtonSwitch(float x, float y) {
		position.set(x, y);
		dimension.set(WIDTH, HEIGHT);
		bounds.set(x, y, WIDTH, HEIGHT);
		setBounds(x, y, WIDTH, HEIGHT);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(Assets.assetAll.switcher, getX(), getY(), getWidth(), getHeight());
		batch.setColor(color.r, color.g, color.b, 1);
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.draw(Assets.assetAll.switcher, position.x, position.y, dimension.x, dimension.y);
	}
}
