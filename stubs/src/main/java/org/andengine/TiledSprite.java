/* Stand-in for the engine's tiled sprite: a sprite showing one tile of a tiled region. */
package org.andengine;

import org.andengine.opengl.c.c.f;

public class TiledSprite extends org.andengine.c.e.e {
    public int tile;
    public final int tiles;
    private long frameMillis;
    private float elapsed;

    public TiledSprite(float x, float y, f region, Object vbom) {
        this(x, y, region.width / region.cols, region.height / region.rows, region, vbom);
    }

    public TiledSprite(float x, float y, float width, float height, f region, Object vbom) {
        super(x, y, width, height, region, vbom);
        tiles = region.cols * region.rows;
    }

    /** Animates, looping, one tile every frameMillis. */
    public void b(long frameMillis) {
        this.frameMillis = frameMillis;
        elapsed = 0;
    }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (frameMillis > 0) {
            elapsed += seconds;
            tile = (int) (elapsed * 1000 / frameMillis) % tiles;
        }
    }
}
