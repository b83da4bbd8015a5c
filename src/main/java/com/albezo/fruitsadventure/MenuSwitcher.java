/*
 * A runnable that finishes the game activity, ending the game screen, when it runs.
 */
package com.albezo.fruitsadventure;

/** Goes back to the menu by finishing the game. */
class MenuSwitcher implements Runnable {
    private final FruitsAdventure game;

    MenuSwitcher(FruitsAdventure game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.finish();
    }
}
