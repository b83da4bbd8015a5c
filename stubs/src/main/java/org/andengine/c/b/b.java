/* Stand-in for the engine's rectangle. */
package org.andengine.c.b;

public class b extends org.andengine.Entity {
    public b(float x, float y, float width, float height, Object vbom) {
        b(x, y);
        a_(width, height);
    }
}
