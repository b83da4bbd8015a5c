/*
 * Shows a jewel or an obstacle by its tile and counts as in use while visible. In the appear state
 * it passes 0 to d() and then grows its scale back to 1 through d() on each update.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** A jewel of type 0-5, or an obstacle: a locked jewel showing tile 7-10. Appearing, it grows in 0.2 s. */
public class JewelSprite extends TiledSprite {
    public static final int STATE_APPEAR = 1;
    public int state;
    public boolean locked;

    public JewelSprite(float x, float y, float width, float height, f region, Object vbom) {
        super(x, y, width, height, region, vbom);
    }

    public void setType(int type) {
        // The tile index is the type itself.
        tile = type;
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_APPEAR) d(0f);
    }

    public void setLocked(boolean locked) { this.locked = locked; }

    public boolean isInUse() { return visible; }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (state == STATE_APPEAR) {
            // Grows by seconds / 0.2 per frame, clamped at 1: about 12 frames at 60 per second,
            // after which the state returns to 0.
            d(Math.min(1f, scale + seconds / 0.2f));
            if (scale == 1f) state = 0;
        }
    }
}
