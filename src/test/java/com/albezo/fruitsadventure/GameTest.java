/*
 * Drives the game under Robolectric. start() opens the menu and then the game on a level, and the
 * main looper is idled so the scene's updates run the controller's steps in virtual time. Tests
 * act by dispatching touches on the engine surface or by setting controller fields directly. They
 * then check the board arrays, the score, sound play counts, end scenes and started intents.
 */
package com.albezo.fruitsadventure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.chartboost.sdk.Chartboost;
import com.fourlogiclabs.revmodule.AdView;
import com.wf.api.WFTracking;
import java.time.Duration;
import org.andengine.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private FruitsAdventure game;
    private GameController controller;

    /**
     * Advances the main looper's clock, which drives the game updates and any posted UI work.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<FruitsAdventure> start(int level) {
        // Sets up the menu first so its static music and settings exist before the game reads
        // them.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<FruitsAdventure> activity = Robolectric.buildActivity(FruitsAdventure.class,
                new Intent().putExtra("level", level)).setup();
        game = activity.get();
        controller = game.controller;
        // 1100 ms passes the 1 s start state, so play is open (state 3).
        idle(1100);
        return activity;
    }

    /**
     * Actions follow MotionEvent: 0 down, 1 up, 2 move.
     */
    private void touch(int action, float x, float y) {
        game.findViewById(R.id.andengine_surface).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(Entity button) {
        touch(0, button.sceneX() + 1, button.sceneY() + 1);
        touch(1, button.sceneX() + 1, button.sceneY() + 1);
        idle(20);
    }

    private void swap(int r1, int c1, int r2, int c2) {
        // 37 is 8 + 29, the centre of column 0 at a 58-pixel pitch. Two downs select the first
        // cell and then swap it with the second.
        touch(0, 37 + 58 * c1, controller.boardTop + 29 + 58 * r1);
        touch(0, 37 + 58 * c2, controller.boardTop + 29 + 58 * r2);
    }

    /** Swaps on level 3 and returns the score after the first clearing step. */
    private int scoreAfterSwap(int r1, int c1, int r2, int c2) {
        start(3);
        swap(r1, c1, r2, c2);
        // 560 ms covers the swap step at 250 ms and the first clearing step at 500 ms, but not the
        // next step at 750 ms.
        idle(560);
        return controller.score;
    }

    private void pressBack() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(20);
    }

    private Entity pauseButton(int index) {
        // The pause scene's second child holds its buttons; the tests use 0 to resume, 1 for the
        // menu and 2 to restart.
        return game.pauseScene.children.get(1).children.get(index);
    }

    @Test
    public void playOpensLevelOneWithItsArtSoundsAndData() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.play).performClick();
        game = Robolectric.buildActivity(FruitsAdventure.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle(1100);
        assertEquals(1, game.levelNumber);
        assertEquals(3, game.controller.state);
        assertEquals(600, game.getLevelTarget(1));
        // 54 fits a 58-pixel cell with the 2-pixel inset on each side.
        assertEquals(54f, game.jewelTexture.width, 0f);
        assertEquals(1, game.gameStartSound.plays);
        assertNotNull(game.swapBackSound);
    }

    @Test
    public void levelTwoHoldsItsLayersWithoutARun() {
        start(2);
        assertFalse(controller.cells[0][0]);
        // Obstacles and fixed jewels keep their layout types through the random fill.
        assertArrayEquals(new int[] {7, 8, 9, 10, 0, 1},
                new int[] {controller.types[2][2], controller.types[3][3], controller.types[4][4],
                        controller.types[5][2], controller.types[1][1], controller.types[1][6]});
        assertEquals(1, controller.marks[6][3]);
        assertEquals(2, controller.marks[6][4]);
        assertEquals(0, controller.bombs[3][1].getType());
        assertEquals(1, controller.bombs[3][6].getType());
        assertEquals(0, controller.findRuns(new boolean[8][8], false));
    }

    @Test
    public void backPausesAndThePauseSceneResumesResetsAndLeaves() {
        start(1);
        pressBack();
        // Back shows the pause scene as the game scene's child and stops the music; i() reports
        // whether the music plays.
        assertSame(game.pauseScene, controller.scene.child);
        assertTrue(controller.paused);
        assertFalse(MainActivity.backgroundMusic.i());
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
        tap(pauseButton(0));
        assertNull(controller.scene.child);
        assertFalse(controller.paused);
        assertTrue(MainActivity.backgroundMusic.i());
        pressBack();
        tap(pauseButton(2));
        // Restart starts a fresh game on the same level and finishes this one.
        assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("level", 0));
        assertTrue(game.isFinishing());
        start(1);
        pressBack();
        tap(pauseButton(1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void musicAndEffectsBoxesAreStoredAndFollowed() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click turns a setting that defaults to on off.
        menu.findViewById(R.id.music).performClick();
        menu.findViewById(R.id.effect).performClick();
        assertFalse(menu.getSharedPreferences("data", 0).getBoolean("music", true));
        assertFalse(menu.getSharedPreferences("data", 0).getBoolean("effect", true));
        assertFalse(MainActivity.backgroundMusic.i());
        start(1);
        assertFalse(game.musicEnabled);
        // With effects off, the start sound is skipped.
        assertEquals(0, game.gameStartSound.plays);
        assertFalse(MainActivity.backgroundMusic.i());
    }

    @Test
    public void backgroundPausesMusicAndTrackingAndLeavingStopsTheBanner() {
        ActivityController<FruitsAdventure> activity = start(1);
        // Leaving the foreground pauses the music and the tracking, and coming back resumes both.
        activity.pause().stop();
        assertFalse(MainActivity.backgroundMusic.i());
        assertFalse(WFTracking.tracking);
        activity.restart().resume();
        assertTrue(MainActivity.backgroundMusic.i());
        assertTrue(WFTracking.tracking);
        AdView banner = (AdView) ((ViewGroup) game.findViewById(R.id.adView)).getChildAt(0);
        activity.pause().stop().destroy();
        // Destroying the game stops the banner view.
        assertTrue(banner.stopped);
    }

    @Test
    public void aSwapWithARunClearsScoresBreaksIceAndFallsPastHoles() {
        start(3);
        Entity above = controller.jewels[4][4];
        swap(7, 1, 7, 2);
        idle(560);
        // Three cells at 10 points in step 1.
        assertEquals(30, controller.score);
        assertEquals(1, game.iceSound.plays);
        // (5,4) stays -1 after the refill, so it is a missing cell, and the jewel from (4,4) fell
        // past it to row 6.
        assertEquals(-1, controller.types[5][4]);
        assertSame(above, controller.jewels[6][4]);
        assertEquals(controller.boardTop + 58 * 6 + 2, above.y, 0f);
        assertEquals(1, game.jewelSounds[0].plays);
    }

    @Test
    public void aSwapWithoutARunSwapsBack() {
        start(3);
        // Row 2 and column 0 at its centre; moving to x 70 is 33 pixels right, over the 29-pixel
        // threshold, so the drag swaps with column 1.
        touch(0, 37, controller.boardTop + 29 + 116);
        touch(2, 70, controller.boardTop + 29 + 116);
        // The swap is made at once; after 300 ms the check finds no run and undoes it.
        assertEquals(1, controller.state);
        idle(300);
        assertEquals(4, controller.types[2][0]);
        assertEquals(3, controller.state);
        assertEquals(1, game.swapBackSound.plays);
    }

    @Test
    public void aRunOfFourClearsItsRowAndAddsTime() {
        // 80 points is eight cells at 10 in step 1, and the mark at (0,1) still needs one clear.
        assertEquals(80, scoreAfterSwap(0, 2, 1, 2));
        // Above 60 s because the run of 4 added 5 s.
        assertTrue(controller.time > 60f);
        assertEquals(1, controller.marks[0][1]);
        assertEquals(1, game.timeBonusSound.plays);
    }

    @Test
    public void aRunOfFiveClearsEveryJewelOfItsType() {
        // 120 points is twelve cells at 10.
        assertEquals(120, scoreAfterSwap(6, 2, 7, 2));
        assertEquals(1, game.takeEnergySound.plays);
    }

    @Test
    public void markBombsClearTheSquareAroundThemOrTheirRowAndColumn() {
        // A type 0 bomb yields 8 cells; the type 1 bomb below yields 20.
        assertEquals(80, scoreAfterSwap(3, 5, 4, 5));
        assertEquals(1, game.bombSound.plays);
        assertEquals(200, scoreAfterSwap(0, 4, 0, 5));
        assertEquals(1, game.raySound.plays);
    }

    @Test
    public void cascadeStepsScoreMoreAndPraise() {
        start(1);
        // The diagonal pattern (r + c) % 6 has no run; the two changed cells set up a swap whose
        // refill cascades.
        for (int r = 0; r < 8; r++) for (int c = 0; c < 8; c++) controller.types[r][c] = (r + c) % 6;
        controller.types[0][2] = 1;
        controller.types[1][1] = 3;
        swap(0, 3, 1, 3);
        idle(560);
        // Step 1 scores 30 by 560 ms; 250 ms later, step 2 adds at least three cells at 20, so the
        // score reaches 90 or more.
        assertEquals(30, controller.score);
        idle(250);
        assertEquals(2, controller.step);
        assertTrue(controller.score >= 90);
        assertEquals(1, game.jewelSounds[1].plays);
        assertEquals(1, game.starokSounds[0].plays);
    }

    @Test
    public void aRunAtTheBoardsEdgeClears() {
        assertEquals(30, scoreAfterSwap(6, 1, 6, 2));
    }

    @Test
    public void aBoardWithNoMoveReshuffles() {
        start(1);
        // This pattern has no run and no move. Forcing state 2 runs a clearing step that finds
        // nothing and rests, which reshuffles.
        for (int r = 0; r < 8; r++) for (int c = 0; c < 8; c++) controller.types[r][c] = (r + c) % 6;
        controller.state = 2;
        idle(300);
        assertEquals(1, game.noMoveSound.plays);
        assertNotNull(controller.findMove());
        assertEquals(0, controller.findRuns(new boolean[8][8], false));
        // The sprites follow the reshuffled types.
        assertEquals(controller.types[5][5], controller.jewels[5][5].tile);
    }

    @Test
    public void aLevelLeftAloneIsLostWhenTheTimeRunsOut() {
        start(1);
        // 60 s runs the clock out; the countdown ticks at 5, 4, 3, 2 and 1, and the ad library
        // records an interstitial request.
        idle(60_000);
        assertSame(game.loseScene, controller.scene.child);
        assertEquals(1, game.loseSound.plays);
        assertEquals(5, game.countSound.plays);
        assertTrue(Chartboost.calls.contains("interstitial Default"));
    }

    @Test
    public void aLevelPlayedToItsTargetIsWonWithItsStars() {
        start(1);
        // 890 sits above the 600 target, so further points decide stars 2 (900) and 3 (1200).
        controller.score = 890;
        int[] move = controller.findMove();
        swap(move[0], move[1], move[2], move[3]);
        // 4 s lets the whole cascade finish and the board rest.
        idle(4000);
        assertSame(game.winScene, controller.scene.child);
        assertTrue(game.starSprite1.visible);
        assertEquals(controller.score >= 900, game.starSprite2.visible);
        assertEquals(controller.score >= 1200, game.starBonus3.visible);
        assertEquals(controller.score, game.scoreCounter1.value);
        assertEquals(1, game.winSound.plays);
    }

    @Test
    public void theEndScenesPlayOnShareAndLeave() {
        start(1);
        controller.score = 600;
        // Forcing state 2 with no run makes the next step rest, which wins at 600 because level 1
        // has no marks left.
        controller.state = 2;
        idle(300);
        tap(game.winShareButton);
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("level 1: 600 points"));
        tap(game.winNextButton);
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("level", 0));
        start(3);
        controller.score = 3000;
        // Clearing level 3's last mark allows the win.
        controller.marks[0][1] = 0;
        controller.state = 2;
        idle(300);
        tap(game.winNextButton);
        // With no level after 3, Next finishes the game and starts nothing.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }
}
