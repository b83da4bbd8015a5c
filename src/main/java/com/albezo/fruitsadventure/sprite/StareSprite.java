/*
 * Keeps its praise type and a timer that resets whenever its visibility is set, and hides itself
 * once a second of updates has passed while visible.
 */
package com.albezo.fruitsadventure.sprite;

import android.content.Context;
import org.andengine.opengl.c.c.d;

/** Praise for a cascade, one of five types; it hides 1 s after it is shown. */
public class StareSprite extends org.andengine.c.e.e {
    private int type;
    private float shown;

    public StareSprite(float x, float y, d region, Object vbom, Context activity) {
        super(x, y, region, vbom);
    }

    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public boolean isInUse() { return visible; }

    @Override
    public void a(boolean visible) {
        super.a(visible);
        shown = 0;
    }

    @Override
    public void onUpdate(float seconds) {
        // Time counts only while it is visible.
        if (visible && (shown += seconds) >= 1f) a(false);
    }
}
