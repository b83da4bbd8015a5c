/* Stand-in for the engine's button: tile 1 while pressed, onClick() on release inside it. */
package org.andengine.c.e;

import android.view.MotionEvent;

import org.andengine.opengl.c.c.f;

public class a extends org.andengine.TiledSprite implements org.andengine.c.c.d {
    public a(float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
    }

    @Override
    public boolean contains(float x, float y) {
        float left = sceneX(), top = sceneY();
        return x >= left && y >= top && x < left + width && y < top + height;
    }

    @Override
    public boolean onAreaTouched(org.andengine.input.a.a event) {
        // A cancel event leaves tile 1 pressed here, unlike AndEngine's ButtonSprite, which resets
        // on cancel.
        if (event.e() == MotionEvent.ACTION_DOWN) {
            tile = 1;
        } else if (event.e() == MotionEvent.ACTION_UP && tile == 1) {
            tile = 0;
            onClick();
        }
        return true;
    }

    public void onClick() {}
}
