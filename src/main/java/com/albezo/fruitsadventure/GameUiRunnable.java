/*
 * Builds a plain-text send intent with the level number and the controller's current score and
 * opens the system chooser for it. It calls startActivity, so it is run on the UI thread.
 */
package com.albezo.fruitsadventure;

import android.content.Intent;

/** Shares the result of the level, on the UI thread. */
class GameUiRunnable implements Runnable {
    private final FruitsAdventure game;

    GameUiRunnable(FruitsAdventure game) {
        this.game = game;
    }

    @Override
    public void run() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "Fruits Adventure level " + game.levelNumber + ": " + game.controller.score + " points");
        game.startActivity(Intent.createChooser(send, null));
    }
}
