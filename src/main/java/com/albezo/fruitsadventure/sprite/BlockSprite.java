/*
 * A tiled sprite built with an explicit size; its tile picks the shade, and it counts as in use
 * while visible.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** The cell under a jewel, in one of two shades. */
public class BlockSprite extends TiledSprite {
    public BlockSprite(float x, float y, float width, float height, f region, Object vbom) {
        super(x, y, width, height, region, vbom);
    }

    public boolean isInUse() { return visible; }
}
