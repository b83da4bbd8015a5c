/*
 * Plays its tiles at 20 per second and hides itself after the last one. Setting its visibility
 * either way restarts it at tile 0, and it counts as in use while visible.
 */
package com.albezo.fruitsadventure.sprite;

import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** An effect that, once shown, plays its tiles once and hides. */
public class EffectSprite extends TiledSprite {
    private float elapsed;

    public EffectSprite(float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
    }

    public EffectSprite(float x, float y, float width, float height, f region, Object vbom) {
        super(x, y, width, height, region, vbom);
    }

    public boolean isInUse() { return visible; }

    @Override
    public void a(boolean visible) {
        super.a(visible);
        // Showing or hiding restarts the animation at tile 0.
        elapsed = 0;
        tile = 0;
    }

    @Override
    public void onUpdate(float seconds) {
        if (!visible) return;
        elapsed += seconds;
        // One tile every 0.05 s, so an 8-tile effect hides after 0.4 s.
        tile = (int) (elapsed / 0.05f);
        if (tile >= tiles) a(false);
    }
}
