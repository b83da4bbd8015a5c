/* Stand-in for the engine's touch event: action 0 down, 1 up, 2 move; x and y on the scene. */
package org.andengine.input.a;

public class a {
    private final int action;
    private final float x, y;

    public a(int action, float x, float y) {
        this.action = action; this.x = x; this.y = y;
    }

    public int e() { return action; }
    public float b() { return x; }
    public float c() { return y; }
}
