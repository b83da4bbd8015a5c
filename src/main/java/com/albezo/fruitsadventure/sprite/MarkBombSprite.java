/*
 * Holds its bomb type for clearStep to read and counts as in use while visible.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** A bomb on a cell that goes off when its cell is cleared: type 0 the 3x3 around it, type 1 its row and column. */
public class MarkBombSprite extends TiledSprite {
    private int type;

    public MarkBombSprite(float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
    }

    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public boolean isInUse() { return visible; }
}
