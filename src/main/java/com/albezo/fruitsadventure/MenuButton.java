/*
 * A scene button that asks the game to switch to the menu when clicked; it holds the game only to
 * make that call.
 */
package com.albezo.fruitsadventure;

import org.andengine.opengl.c.c.f;

/** Goes back to the menu. */
class MenuButton extends org.andengine.c.e.a {
    private final FruitsAdventure game;

    MenuButton(FruitsAdventure game, float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
        this.game = game;
    }

    @Override
    public void onClick() {
        game.switchToMenu();
    }
}
