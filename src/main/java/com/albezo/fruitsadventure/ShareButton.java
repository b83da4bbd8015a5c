/*
 * A scene button that calls runUiTask() on click, which the tests show starting the share chooser.
 */
package com.albezo.fruitsadventure;

import org.andengine.opengl.c.c.f;

/** Shares the level and its score. */
class ShareButton extends org.andengine.c.e.a {
    private final FruitsAdventure game;

    ShareButton(FruitsAdventure game, float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
        this.game = game;
    }

    @Override
    public void onClick() {
        game.runUiTask();
    }
}
