/*
 * Resets a timer whenever its visibility is set and hides itself after a second of updates while
 * visible; unlike StareSprite, it also runs the base update.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** The "+5 s" sign; it hides 1 s after it is shown. */
public class TimeBonusSprite extends TiledSprite {
    private float shown;

    public TimeBonusSprite(float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
    }

    public boolean isInUse() { return visible; }

    @Override
    public void a(boolean visible) {
        super.a(visible);
        shown = 0;
    }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (visible && (shown += seconds) >= 1f) a(false);
    }
}
