/*
 * Draws a bar as a scene2d actor from two nine-patch images. The background is stretched over the
 * actor's scaled size, and a fill is centred inside it with a width of progress times the inner
 * width. setProgress clamps the value. The inverted flag anchors the fill at the right, so it
 * shrinks toward that edge.
 */
package com.tallania.savethepower.game.object;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class ProgressBar extends Actor {
	float progress = 1f;
	private NinePatchDrawable loadingBarBackground;
	private NinePatchDrawable loadingBar;
	Vector2 sizeIn = new Vector2();
	boolean inverted = false;
	
	/**
	 * wbg and hbg size the actor and its background. w and h size the fill at full progress, which
	 * is centred in the background.
	 */
	public ProgressBar(Sprite bgBar, Sprite bar, float wbg, float hbg, float w, float h, boolean inverted) {
		NinePatch loadingBarPatch = new NinePatch(bar);
		NinePatch loadingBarBackgroundPatch = new NinePatch(bgBar);
		loadingBarBackground = new NinePatchDrawable(loadingBarBackgroundPatch);
	    loadingBar = new NinePatchDrawable(loadingBarPatch);
	    this.inverted = inverted;
	    sizeIn .set(w,h);
	    super.setSize(wbg, hbg);
	}
	
	public ProgressBar(Sprite bgBar, Sprite bar,float wbg, float hbg, boolean reverse) {
		// Uses the background size for the fill as well, so the fill has no margin.
		this(bgBar, bar, wbg, hbg, wbg, hbg, reverse);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		loadingBarBackground.draw(batch, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
		if (inverted) {
			// The fill is shifted right by the empty part. With width 200, inner width 180, scale
			// 1 and progress 0.25, it starts at x + 10 + 135 = x + 145 with width 45, so it ends
			// at x + 190, the same as at full progress.
			loadingBar.draw(batch, getX() + ((getWidth() - sizeIn.x) / 2 ) + ((1 - progress) * sizeIn.x * getScaleX()), getY() + ((getHeight() - sizeIn.y) / 2), progress * sizeIn.x * getScaleX(), sizeIn.y * getScaleY());
		}else {
			loadingBar.draw(batch, getX() + ((getWidth() - sizeIn.x) / 2 ), getY() + ((getHeight() - sizeIn.y) / 2), progress * sizeIn.x * getScaleX(), sizeIn.y * getScaleY());
		}
	}
	
	public void setProgress(float f) {
		// Values are clamped to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
		if (f > 1) f = 1;
		progress = (f < 0 ? 0 : f);
	}
	
	public float getProgress() {
		return progress;
	}
}
