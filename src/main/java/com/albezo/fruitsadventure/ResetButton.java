/*
 * A scene button that restarts the current level; startLevel() is shared with NextButton.
 */
package com.albezo.fruitsadventure;

import android.content.Intent;

import org.andengine.opengl.c.c.f;

/** Starts the level anew. */
class ResetButton extends org.andengine.c.e.a {
    private final FruitsAdventure game;

    ResetButton(FruitsAdventure game, float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
        this.game = game;
    }

    /** Starts a new game screen on the level and finishes this one. */
    static void startLevel(FruitsAdventure game, int level) {
        // The level travels in the "level" extra, and finishing afterwards closes the old screen
        // as the new one opens.
        game.startActivity(new Intent(game, FruitsAdventure.class).putExtra("level", level));
        game.finish();
    }

    @Override
    public void onClick() {
        startLevel(game, game.levelNumber);
    }
}
