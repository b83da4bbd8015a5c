/*
 * A scene button that ends the pause by removing the pause scene, clearing the controller's paused
 * flag and restarting the music.
 */
package com.albezo.fruitsadventure;

import org.andengine.opengl.c.c.f;

/** Leaves the pause scene and plays on. */
class ResumeButton extends org.andengine.c.e.a {
    private final FruitsAdventure game;

    ResumeButton(FruitsAdventure game, float x, float y, f region, Object vbom) {
        super(x, y, region, vbom);
        this.game = game;
    }

    @Override
    public void onClick() {
        // Clearing the child scene removes the pause scene from over the game.
        game.controller.scene.a((org.andengine.c.c.e) null);
        game.controller.paused = false;
        // Music restarts only if it is enabled and was loaded.
        if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
            MainActivity.backgroundMusic.d();
        }
    }
}
