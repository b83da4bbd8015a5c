/*
 * Shows or hides the view with id adView. The handler is bound to the main looper, so messages
 * sent from any thread are handled on the UI thread. Any what other than 0 hides the view and
 * frees its space.
 */
package com.albezo.fruitsadventure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Message 0, sent when the game pauses, shows the banner; message 1, sent before an interstitial, hides it. */
class GameHandler extends Handler {
    private final FruitsAdventure game;

    GameHandler(FruitsAdventure game) {
        super(Looper.getMainLooper());
        this.game = game;
    }

    @Override
    public void handleMessage(Message msg) {
        game.findViewById(R.id.adView).setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
    }
}
