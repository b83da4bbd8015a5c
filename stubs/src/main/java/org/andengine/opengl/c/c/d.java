/* Stand-in for the engine's texture region: only its size. */
package org.andengine.opengl.c.c;

public class d {
    public final float width, height;

    public d(float width, float height) {
        this.width = width; this.height = height;
    }

    public d j() { return new d(width, height); }
}
