/*
 * Drives the app under Robolectric from the menu into a few seconds of play, then prints the
 * game's state, time left and board, with the app's log on standard output.
 */
package com.albezo.fruitsadventure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its host would: the menu, Play, a few seconds of the game; prints the app's log. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.play).performClick();
        // Robolectric only records the intent that the Play click started, so the game activity is
        // built from that intent here.
        GameController game = Robolectric.buildActivity(FruitsAdventure.class,
                shadowOf(menu).getNextStartedActivity()).setup().get().controller;
        // Only tasks that fall due within three seconds of the main looper's clock run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("state " + game.state + ", " + (int) game.time + " s left, board:");
        for (int[] row : game.types) System.out.println(Arrays.toString(row));
    }
}
