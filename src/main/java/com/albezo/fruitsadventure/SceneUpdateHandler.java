/*
 * Passes each frame's elapsed seconds to the controller's update(), which runs the clock and the
 * board steps; it keeps no state of its own.
 */
package com.albezo.fruitsadventure;

/** Hands each update of the scene to the game controller. */
class SceneUpdateHandler implements org.andengine.UpdateHandler {
    private final FruitsAdventure game;

    SceneUpdateHandler(FruitsAdventure game) {
        this.game = game;
    }

    @Override
    public void onUpdate(float seconds) {
        game.controller.update(seconds);
    }
}
