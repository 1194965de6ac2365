/*
 * A scene2d move action that pans a camera instead of an actor. begin records the camera's start
 * position, and each update interpolates toward the target x and y held by MoveToAction.
 */
package com.tallania.savethepower.game.actions;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class OrthographicCameraMoveToAction extends MoveToAction {
	OrthographicCamera cam;
    private float startX, startY;

    @Override
    protected void begin () {
            startX = cam.position.x;
            startY = cam.position.y;
    }

    @Override
    protected void update (float percent) {
            // percent runs from 0 to 1, so at 0.5 a move from x 0 to 100 gives 50. z is kept, and
            // cam.update recomputes the matrices so the move shows on the next render.
            cam.position.set(startX + (getX() - startX) * percent, startY + (getY() - startY) * percent, cam.position.z);
            cam.update();
    }
    
    public void setCamera(OrthographicCamera cam) {
    	this.cam = cam;
    }
    
    /**
     * The camera must be set before the action starts, because begin reads it.
     */
    public OrthographicCameraMoveToAction(OrthographicCamera cam) {
    	setCamera(cam);
    }
}
