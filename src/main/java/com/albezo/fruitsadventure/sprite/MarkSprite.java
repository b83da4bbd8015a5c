/*
 * A tiled sprite built with an explicit size; it counts as in use while visible.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** A mark on a cell; its tile shows the clears it still needs, less one. */
public class MarkSprite extends TiledSprite {
    public MarkSprite(float x, float y, float width, float height, f region, Object vbom) {
        super(x, y, width, height, region, vbom);
    }

    public boolean isInUse() { return visible; }
}
