/*
 * A camera with no behaviour beyond its base class, built from a position and a size.
 */
package com.game.display;

/** The camera of the game screen. */
public class GameCamera extends org.andengine.Camera {
    public GameCamera(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
