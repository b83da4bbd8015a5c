/* Stand-in for the engine's sprite: an entity sized by its texture region. */
package org.andengine.c.e;

import org.andengine.opengl.c.c.d;

public class e extends org.andengine.Entity {
    public e(float x, float y, d region, Object vbom) {
        this(x, y, region.width, region.height, region, vbom);
    }

    /**
     * No texture region is kept here, unlike AndEngine's Sprite, which holds its region.
     */
    public e(float x, float y, float width, float height, d region, Object vbom) {
        b(x, y);
        a_(width, height);
    }
}
