/*
 * Represents one fixed-size room tile that is lit and empty, lit with people inside, or switched
 * off. The constructor picks a random lit image for the type and keeps a dark image aside. draw
 * shows the dark image only for ALREADY_TURN_OFF and the lit one otherwise. turnOff, turnOn and
 * flip change only the type, so the lit image chosen at construction stays.
 */
package com.tallania.savethepower.game.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.tallania.savethepower.assets.Assets;
import com.tallania.savethepower.game.Util;

public class BlockObject extends AbstractGameObject{
	
	public enum TYPE {
		TO_BE_TURN_OFF(1),//nyala, tapi tidak ada orang sama sekali
		ALREADY_TURN_OFF(1),//mati, tidak ada orang sama sekali
		NOT_TO_BE_TURN_OFF(3);//nyala, ada orang didalamnya
		/**
		 * Number of lit image variants for the type. The constructor draws a number from 1 up to
		 * this value.
		 */
		int jumlahAsset = 0;
		private TYPE(int jmlAsset) {
			jumlahAsset = jmlAsset;
		}
	}
	
	public static float WIDTH = 140;
	public static float HEIGHT = 140;
	public static final Color BACKGROUND_COLOR_TURN_OFF = Util.colorFromHex(0xff333453L);
	Sprite sprite;
	public TYPE type = TYPE.TO_BE_TURN_OFF;
	Sprite spriteOff;
	
	public BlockObject(float x, float y, TYPE pType) {
		// Math.random is in [0,1), so the result runs from 1 to jumlahAsset. With 3 variants, a
		// draw of 0.7 gives 3.1, which is cast to 3.
		int random = (int)((Math.random() * pType.jumlahAsset) + 1);
		type = pType;
		spriteOff = new Sprite(Assets.assetAll.bg_black_room);
		applyTexture(pType, random);
		// Position and size are set twice: in position, dimension and bounds, which render uses,
		// and through setPosition, setSize and setBounds, which draw reads via getX and getWidth.
		position.set(x, y);
		dimension.set(WIDTH, HEIGHT);
		bounds = new Rectangle(position.x, position.y, dimension.x, dimension.y);
		setPosition(x, y);
		setSize(WIDTH, HEIGHT);
		setBounds(x, y, WIDTH, HEIGHT);
	}
	
	public BlockObject(float x, float y) {
		this(x,y,TYPE.TO_BE_TURN_OFF);
	}
	
	/**
	 * For the empty types, any random value other than 1 leaves sprite unchanged. For the occupied
	 * type, any value outside 1 to 3 also leaves it unchanged.
	 */
	public void applyTexture(TYPE pType, int random) {
		switch (pType) {
		case ALREADY_TURN_OFF:
		case TO_BE_TURN_OFF:
			switch (random) {
			case 1:
				sprite = new Sprite(Assets.assetAll.bg_yellow_room_with_empty_asset);
				break;
			default:
				break;
			}
			break;
		case NOT_TO_BE_TURN_OFF:
			switch (random) {
			case 1:
				sprite = new Sprite(Assets.assetAll.bg_yellow_room_people_inside);
				break;
			case 2:
				sprite = new Sprite(Assets.assetAll.bg_yellow_room_people_inside_blue);
				break;
			case 3:
				sprite = new Sprite(Assets.assetAll.bg_yellow_room_people_inside_red);
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (type == TYPE.ALREADY_TURN_OFF) {
			Color color = getColor();
			// Alpha is scaled by parentAlpha for this draw and set back to 1 afterwards, so later
			// draws on the same batch are not faded.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(spriteOff, getX(), getY(), getWidth(), getHeight());
			batch.setColor(color.r, color.g, color.b, 1);
		}else {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(sprite, getX(), getY(), getWidth(), getHeight());
			batch.setColor(color.r, color.g, color.b, 1);
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		// Always draws the lit sprite at position and dimension, whatever the type.
		batch.draw(sprite, position.x, position.y, dimension.x, dimension.y);
	}
	
	public void turnOff() {
		type = TYPE.ALREADY_TURN_OFF;
	}
	
	public void turnOn() {
		type = TYPE.TO_BE_TURN_OFF;
	}
	
	/**
	 * Any type other than ALREADY_TURN_OFF, including NOT_TO_BE_TURN_OFF, is switched off.
	 * Switching back on always gives TO_BE_TURN_OFF.
	 */
	public void flip() {
		if (type == TYPE.ALREADY_TURN_OFF) {
			turnOn();
		}else {
			turnOff();
		}
	}
}
