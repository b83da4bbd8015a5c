/*
 * A scene button that plays the level after the current one.
 */
package com.albezo.fruitsadventure;

import org.andengine.opengl.c.c.f;

/** Plays the next level, or goes back to the menu after the last one. */
class NextButton extends org.andengine.c.e.a {
    private final FruitsAdventure game;

    NextButton(FruitsAdventure game, float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
        this.game = game;
    }

    @Override
    public void onClick() {
        // A target of 0 for the next level is taken as no such level, so the last level leads to
        // the menu.
        if (game.getLevelTarget(game.levelNumber + 1) == 0) {
            game.switchToMenu();
        } else {
            ResetButton.startLevel(game, game.levelNumber + 1);
        }
    }
}
