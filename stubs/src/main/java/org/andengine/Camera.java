/* Stand-in for the engine's camera: it only keeps the visible area. */
package org.andengine;

public class Camera {
    public final float x, y, width, height;
    public float near, far;

    public Camera(float x, float y, float width, float height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    /** Z clipping. */
    public void b(float near, float far) { this.near = near; this.far = far; }
}
