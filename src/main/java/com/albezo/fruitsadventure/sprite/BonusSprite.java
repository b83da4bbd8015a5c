/*
 * A tiled sprite whose only setup is the b(60L) call made as it is built; it has no state of its
 * own.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** The animated burst behind a star that was won. */
public class BonusSprite extends TiledSprite {
    public BonusSprite(float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
        b(60L);
    }
}
