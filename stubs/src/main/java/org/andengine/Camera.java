/* Stand-in for the engine's camera: nothing is drawn here, so it keeps nothing. */
package org.andengine;

public class Camera {
    public Camera(float x, float y, float width, float height) {}

    /** Z clipping. */
    public void b(float near, float far) {}
}
