/*
 * Runs one level as a timed state machine. init() builds the board from the level's block and
 * overlay layouts, and selectCell() and dragTo() turn touches into a swap. update(), called each
 * frame, counts down the 60 s clock and acts once every STEP_SECONDS. A swap that makes no run is
 * undone; otherwise clearStep() repeats, clearing runs, setting off bombs, breaking obstacles and
 * refilling through fall(), until no run is left and rest() judges a win or reshuffles. The
 * parallel 8x8 arrays must stay in step, so every move of a jewel updates both types and jewels.
 */
package com.albezo.fruitsadventure;

import android.view.KeyEvent;

import com.albezo.fruitsadventure.sprite.JewelSprite;
import com.albezo.fruitsadventure.sprite.MarkBombSprite;
import com.albezo.fruitsadventure.sprite.MarkSprite;
import com.game.display.NumberDisplay;

import org.andengine.Entity;
import org.andengine.a.c.a;
import org.andengine.c.e.e;

import java.util.Random;

/**
 * The game: the screen and board of the level and its rules. States: 0 start, 1 swapping, 2 clearing
 * and refilling, 3 waiting for the player, 4 over; each step of 1 and 2 lasts STEP_SECONDS.
 */
public class GameController {
    /**
     * At this pace a swap is judged one step after it is made, and each cascade step shows for a
     * quarter second before the next.
     */
    static final float STEP_SECONDS = 0.25f;
    public final org.andengine.c.c.e scene;
    /**
     * boardTop is the y of row 0; touchX and touchY hold where the current touch began, and dragTo
     * measures against them.
     */
    public int state, boardTop, touchX, touchY;
    public boolean paused;
    /**
     * selectedRow -1 means nothing is selected. swapRow and swapCol keep the other cell of the
     * last swap so update() can undo it. step counts cascade steps since the last rest and
     * multiplies the points for each cleared cell.
     */
    int score, target, step, selectedRow = -1, selectedCol, swapRow, swapCol;
    /**
     * time is the seconds left on the clock; timer is the time spent since the last step, reset at
     * each step and each swap.
     */
    float time = 60f, timer;
    /** Per cell: whether it exists, its type (0-5 a jewel, 7-10 an obstacle, -1 none), the clears its mark needs. */
    final boolean[][] cells = new boolean[8][8];
    final int[][] types = new int[8][8], marks = new int[8][8];
    final JewelSprite[][] jewels = new JewelSprite[8][8];
    final MarkSprite[][] markSprites = new MarkSprite[8][8];
    final MarkBombSprite[][] bombs = new MarkBombSprite[8][8];
    private final FruitsAdventure game;
    private final Random random = new Random();
    private e selected, timeBar;
    private NumberDisplay scoreDisplay;

    public GameController(org.andengine.c.c.e scene, FruitsAdventure game) {
        this.scene = scene;
        this.game = game;
    }

    public void init() {
        Object vbom = game.v();
        int width = FruitsAdventure.cameraWidth, height = FruitsAdventure.cameraHeight;
        // Centres the board vertically: 8 rows at a 58-pixel pitch take 464 pixels, so a camera
        // 800 pixels high gives boardTop 168.
        boardTop = (height - 464) / 2;
        scene.b(new e(0f, 0f, width, height, game.gameBgTexture, vbom));
        scene.b(new e(0f, 0f, game.topTexture, vbom));
        e bottom = new e(0f, 0f, game.bottomTexture, vbom);
        bottom.b(0f, height - bottom.D());
        scene.b(bottom);
        e timeBg = new e(0f, 0f, game.timeBgTexture, vbom);
        timeBg.b((width - timeBg.n()) / 2f, boardTop + 474f);
        scene.b(timeBg);
        timeBar = new e(5f, 5f, game.timeBarTexture, vbom);
        timeBg.b(timeBar);
        scoreDisplay = new NumberDisplay(6, 20f, 30f, false, game.fontTextures[0], scene, game);
        scoreDisplay.attachTo(scene);
        // The pause button replays a back-key press, so it pauses by the same path as the hardware
        // back key.
        org.andengine.c.e.a pause = new org.andengine.c.e.a(width - 80f, 20f, game.pauseTexture, vbom) {
            @Override
            public void onClick() {
                game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        };
        scene.b(pause);
        scene.a(pause);

        // Layout values: 0 is no cell, 1 is a cell to fill with a random jewel, above 10 is a
        // fixed jewel of type value - 11 (13 gives type 2), and any other value is kept as the
        // type, such as 7-10 for obstacles.
        int[][] layout = game.getBlockLayout(game.levelNumber);
        boolean[][] free = new boolean[8][8];
        for (int i = 0; i < 64; i++) {
            int r = i / 8, c = i % 8, value = layout[r][c];
            cells[r][c] = value != 0;
            free[r][c] = value == 1;
            types[r][c] = value == 0 ? -1 : value > 10 ? value - 11 : value;
        }
        // Rerolls every free cell until the board has no run; fixed jewels and obstacles are never
        // rerolled.
        do {
            for (int i = 0; i < 64; i++) {
                if (free[i / 8][i % 8]) types[i / 8][i % 8] = random.nextInt(6);
            }
        } while (findRuns(new boolean[8][8], false) > 0);
        // Overlay values: 1 or 2 is a mark needing that many clears, 3 or more is a bomb of type
        // value - 3. Missing cells get nothing, not even a block.
        int[][] overlay = game.getOverlayLayout(game.levelNumber);
        for (int i = 0; i < 64; i++) {
            int r = i / 8, c = i % 8, value = overlay[r][c];
            if (!cells[r][c]) continue;
            org.andengine.TiledSprite block = game.obtainBlock();
            // Alternates the two block shades in a checkerboard.
            block.tile = (r + c) % 2;
            show(block, x(c), y(r));
            put(r, c, types[r][c]);
            if (value == 1 || value == 2) {
                marks[r][c] = value;
                markSprites[r][c] = game.obtainMark();
                // The mark's tile is its clears needed minus one, and clearStep keeps it that way
                // as the marks count down.
                markSprites[r][c].tile = value - 1;
                show(markSprites[r][c], x(c), y(r));
            } else if (value >= 3) {
                bombs[r][c] = game.obtainMarkBomb(value - 3);
                show(bombs[r][c], x(c), y(r));
            }
        }
        // Added after the board and kept hidden until selectCell places it.
        selected = new e(0f, 0f, game.selectedTexture, vbom);
        selected.a(false);
        scene.b(selected);
        target = game.getLevelTarget(game.levelNumber);
    }

    /** Selects a movable jewel; touching a neighbour of the selected jewel swaps them. */
    public void selectCell(int row, int col) {
        if (!movable(row, col)) return;
        // A row distance plus column distance of 1 means an orthogonal neighbour; a diagonal cell
        // or the same cell moves the selection instead.
        if (selectedRow >= 0 && Math.abs(row - selectedRow) + Math.abs(col - selectedCol) == 1) {
            swap(row, col);
            return;
        }
        selectedRow = row;
        selectedCol = col;
        show(selected, x(col), y(row));
    }

    /** A move of half a cell or more from the touch swaps the selected jewel with its neighbour that way. */
    public void dragTo(float x, float y) {
        float dx = x - touchX, dy = y - touchY;
        // 29 pixels is half the 58-pixel cell pitch; shorter moves, or any move with nothing
        // selected, do nothing.
        if (selectedRow < 0 || Math.max(Math.abs(dx), Math.abs(dy)) < 29f) return;
        int row = selectedRow, col = selectedCol;
        // The larger axis decides: dx 40, dy -10 targets the cell to the right. movable() then
        // rejects a target off the board or one holding an obstacle.
        if (Math.abs(dx) > Math.abs(dy)) col += dx > 0 ? 1 : -1;
        else row += dy > 0 ? 1 : -1;
        if (movable(row, col)) swap(row, col);
    }

    public void update(float seconds) {
        // Nothing advances while paused or after the game has ended, so the clock freezes too.
        if (paused || state == 4) return;
        timer += seconds;
        // State 0 is a one-second lead-in; the first rest() then opens play.
        if (state == 0) {
            if (timer >= 1f) {
                play(game.gameStartSound);
                rest();
            }
            return;
        }
        // Comparing whole seconds, rounded up, before and after fires the tick once per second in
        // the last five. Going from 5.1 to 4.95 moves from 6 to 5 and ticks; going from 0.95 to
        // -0.05 reaches 0 and does not tick.
        int before = (int) Math.ceil(time);
        time -= seconds;
        int left = (int) Math.ceil(time);
        if (left < before && left <= 5 && left > 0) play(game.countSound);
        // The bar width is the texture width times the share of 60 s left, clamped to 0..1, so
        // time bonuses above 60 s still show a full bar.
        timeBar.a_(game.timeBarTexture.width * Math.max(0f, Math.min(1f, time / 60f)), timeBar.D());
        if (time <= 0f) {
            end(game.loseSound, game.loseScene);
            return;
        }
        // State 3 only runs the clock; states 1 and 2 wait a full step before acting.
        if (state == 3 || timer < STEP_SECONDS) return;
        timer = 0f;
        if (state == 2) {
            clearStep();
        } else if (findRuns(new boolean[8][8], false) > 0) {
            play(game.swapSound);
            state = 2;
            selectedRow = -1;
        } else {
            // With no run, swaps back using the selection and the swapRow and swapCol stored by
            // swap(), then drops the selection.
            exchange(selectedRow, selectedCol, swapRow, swapCol);
            play(game.swapBackSound);
            state = 3;
            selectedRow = -1;
        }
    }

    private void swap(int row, int col) {
        swapRow = row;
        swapCol = col;
        // Types and sprites change at once; update() decides a step later whether the swap stands.
        exchange(selectedRow, selectedCol, row, col);
        selected.a(false);
        state = 1;
        timer = 0f;
    }

    /**
     * Swaps both the types and the sprites of two cells and moves each sprite to its new cell with
     * the 2-pixel inset used by put(). Both cells must hold jewels.
     */
    private void exchange(int r1, int c1, int r2, int c2) {
        swapTypes(r1, c1, r2, c2);
        JewelSprite jewel = jewels[r1][c1];
        jewels[r1][c1] = jewels[r2][c2];
        jewels[r2][c2] = jewel;
        jewels[r1][c1].b(x(c1) + 2f, y(r1) + 2f);
        jewels[r2][c2].b(x(c2) + 2f, y(r2) + 2f);
    }

    private void swapTypes(int r1, int c1, int r2, int c2) {
        int type = types[r1][c1];
        types[r1][c1] = types[r2][c2];
        types[r2][c2] = type;
    }

    /**
     * Marks in hit every cell of a run of three or more jewels of one type and returns the number of
     * runs. With act, a run of 4 also marks its row or column, one of 5 or more every jewel of its
     * type, and one of 4 or more adds 5 s.
     */
    int findRuns(boolean[][] hit, boolean act) {
        int runs = 0;
        for (int d = 0; d < 2; d++) {
            for (int i = 0; i < 8; i++) {
                // Scans each row (d 0), then each column (d 1). k ends the run that starts at j
                // and becomes the next start, so each run is counted once.
                for (int j = 0, k; j < 8; j = k) {
                    int type = d == 0 ? types[i][j] : types[j][i];
                    // Only jewel types 0-5 extend a run, so empty cells (-1) and obstacles (7-10)
                    // always stand alone.
                    for (k = j + 1; k < 8 && type >= 0 && type < 6 && (d == 0 ? types[i][k] : types[k][i]) == type; k++);
                    if (k - j < 3) continue;
                    runs++;
                    for (int m = j; m < k; m++) hit[d == 0 ? i : m][d == 0 ? m : i] = true;
                    // (j + k - 1) / 2 is the run's middle, where its effects are shown: cells 2 to
                    // 5 give j 2, k 6 and middle 3.
                    if (act) special(hit, d == 0, i, (j + k - 1) / 2, k - j, type);
                }
            }
        }
        return runs;
    }

    private void special(boolean[][] hit, boolean horizontal, int line, int middle, int length, int type) {
        // Turns the run's line and middle back into a cell: for a row, line is the row and middle
        // the column.
        int row = horizontal ? line : middle, col = horizontal ? middle : line;
        if (length == 4) {
            // A run of 4 marks its whole row or column, but hit() skips obstacles and empty cells.
            for (int m = 0; m < 8; m++) hit(hit, horizontal ? line : m, horizontal ? m : line);
            if (horizontal) show(game.obtainFireH(), 8f, y(line) - 41f);
            else show(game.obtainFireV(), x(line) - 41f, boardTop);
        } else if (length >= 5) {
            // A run of 5 or more marks every cell of its type anywhere on the board.
            for (int i = 0; i < 64; i++) hit[i / 8][i % 8] |= types[i / 8][i % 8] == type;
            show(game.obtainEnergyBomb(), x(col), y(row));
            play(game.takeEnergySound);
        }
        if (length >= 4) {
            time += 5f;
            show(game.obtainTimeBonus(), x(col), y(row));
            play(game.timeBonusSound);
        }
    }

    private void hit(boolean[][] hit, int r, int c) {
        // Marks only in-board cells holding a jewel; out-of-range indexes from bomb areas are
        // dropped here.
        if (movable(r, c)) hit[r][c] = true;
    }

    /** One cascade step: clears the runs, sets off the bombs on cleared cells, breaks obstacles, refills. */
    private void clearStep() {
        boolean[][] hit = new boolean[8][8];
        // With no run left, the cascade ends and the board rests.
        if (findRuns(hit, true) == 0) {
            rest();
            return;
        }
        // The first step after a swap is 1, so each cleared cell is worth 10, then 20 and 30 on
        // later cascade steps.
        step++;
        for (int i = 0; i < 64; i++) {
            int r = i / 8, c = i % 8;
            // Only a bomb on a marked cell goes off. Cells marked by a bomb can set off a bomb
            // later in row-major order in the same step, but not one the scan has already passed.
            if (!hit[r][c] || bombs[r][c] == null) continue;
            int bombType = bombs[r][c].getType();
            // Hidden and dropped so it cannot go off twice.
            bombs[r][c].a(false);
            bombs[r][c] = null;
            for (int m = 0; m < 9; m++) {
                // For type 0, m 0..8 walks row and column offsets -1..1, and m 4 is the bomb's own
                // cell.
                if (bombType == 0) {
                    hit(hit, r + m / 3 - 1, c + m % 3 - 1);
                } else {
                    // For type 1, m runs along the bomb's row and column; m 8 is off the board and
                    // hit() ignores it.
                    hit(hit, r, m);
                    hit(hit, m, c);
                }
            }
            if (bombType == 0) show(game.obtainBomb(), x(c) - 121f, y(r) - 121f);
            else show(game.obtainBombRay(), x(c), y(r));
            play(bombType == 0 ? game.bombSound : game.raySound);
        }
        for (int i = 0; i < 64; i++) {
            int r = i / 8, c = i % 8;
            if (!hit[r][c]) continue;
            // Three cells cleared in the first step give 30.
            score += 10 * step;
            remove(r, c);
            if (marks[r][c] > 0) {
                // Decrements the mark and keeps its tile at clears left minus one, hiding the
                // sprite at 0; a mark of 2 shows tile 0 after one clear.
                markSprites[r][c].tile = --marks[r][c] - 1;
                markSprites[r][c].a(marks[r][c] > 0);
            }
            // A cleared cell breaks any obstacle beside it. Breaking sets that cell's type to -1,
            // so a second cleared neighbour finds nothing more to break.
            breakObstacle(r - 1, c);
            breakObstacle(r + 1, c);
            breakObstacle(r, c - 1);
            breakObstacle(r, c + 1);
        }
        scoreDisplay.setValue(score);
        // The match sound rises with the cascade step, up to the sixth sound.
        play(game.jewelSounds[Math.min(step - 1, 5)]);
        // Praise and its sound start from the second step, and both indexes are capped at the last
        // entry.
        if (step >= 2) {
            show(game.obtainStare(Math.min(step - 2, 4)), (FruitsAdventure.cameraWidth - 131f) / 2f, boardTop + 209f);
            play(game.starokSounds[Math.min(step - 2, 2)]);
        }
        fall();
    }

    private void breakObstacle(int r, int c) {
        if (r < 0 || r > 7 || c < 0 || c > 7 || types[r][c] < 7) return;
        play(new a[] {game.iceSound, game.lockSound, game.stoneSound, game.forkSound}[types[r][c] - 7]);
        remove(r, c);
    }

    private void remove(int r, int c) {
        jewels[r][c].a(false);
        jewels[r][c] = null;
        types[r][c] = -1;
    }

    /** Jewels and obstacles fall into the empty cells below them, skipping missing cells; new jewels fill the top. */
    private void fall() {
        for (int c = 0; c < 8; c++) {
            int to = 8;
            // Values of r below 0 stand for up to 8 new jewels above the board, enough to refill a
            // whole column.
            for (int r = 7; r >= -8; r--) {
                if (r >= 0 && (!cells[r][c] || types[r][c] < 0)) continue;
                // to walks up to the next existing cell, so pieces drop past missing cells. With
                // row 5 missing and rows 6 and 7 cleared, row 4 moves to 7, row 3 to 6 and row 2
                // to 4.
                do to--; while (to >= 0 && !cells[to][c]);
                // Every existing cell of the column is filled, so the column is done.
                if (to < 0) break;
                if (r < 0) {
                    put(to, c, random.nextInt(6));
                } else if (to != r) {
                    // Moves the type and the sprite together and empties the old cell.
                    types[to][c] = types[r][c];
                    jewels[to][c] = jewels[r][c];
                    types[r][c] = -1;
                    jewels[r][c] = null;
                    jewels[to][c].b(x(c) + 2f, y(to) + 2f);
                }
            }
        }
    }

    /** The board rests: won when the target is reached with no mark left; with no move left it reshuffles. */
    private void rest() {
        step = 0;
        state = 3;
        boolean marked = false;
        // Any mark with clears left blocks the win, whatever the score.
        for (int i = 0; i < 64; i++) marked |= marks[i / 8][i % 8] > 0;
        if (score >= target && !marked) {
            Entity[] stars = {game.starSprite1, game.starSprite2, game.starSprite3};
            Entity[] bursts = {game.starBonus1, game.starBonus2, game.starBonus3};
            for (int i = 0; i < 3; i++) {
                // Star i needs target × (1 + i/2): with a target of 600 that is 600, 900 and 1200.
                boolean earned = score >= target * (1f + i / 2f);
                stars[i].a(earned);
                bursts[i].a(earned);
            }
            game.scoreCounter1.setValue(score);
            // Exactly one counter shows: the first below 10000, the second from 10000 up.
            game.scoreCounter1.setVisible(score < 10000);
            game.scoreCounter2.setValue(score);
            game.scoreCounter2.setVisible(score >= 10000);
            end(game.winSound, game.winScene);
        } else if (findMove() == null) {
            play(game.noMoveSound);
            // Swaps each movable cell with a random cell, repeating until the board has no run and
            // a move exists. Obstacles and empty cells stay in place.
            do {
                for (int i = 0; i < 64; i++) {
                    int r = random.nextInt(8), c = random.nextInt(8);
                    if (movable(i / 8, i % 8) && movable(r, c)) swapTypes(i / 8, i % 8, r, c);
                }
            } while (findRuns(new boolean[8][8], false) > 0 || findMove() == null);
            // The reshuffle swapped only types, so each jewel's tile is set to match its cell's
            // new type.
            for (int i = 0; i < 64; i++) {
                if (movable(i / 8, i % 8)) jewels[i / 8][i % 8].setType(types[i / 8][i % 8]);
            }
        }
    }

    private void end(a sound, org.andengine.c.c.e endScene) {
        // State 4 stops update(), so the clock and the steps halt behind the end scene.
        state = 4;
        play(sound);
        game.showInterstitial();
        scene.a(endScene);
    }

    /** A swap of two neighbouring jewels that makes a run, as {row, col, row, col}, or null. */
    int[] findMove() {
        for (int i = 0; i < 128; i++) {
            // Pairs each cell with its right neighbour (even i) or the one below (odd i): i 5
            // gives (0,2) with (1,2). Pairs that run off the board fail movable().
            int r = i / 16, c = i / 2 % 8, r2 = r + i % 2, c2 = c + 1 - i % 2;
            if (!movable(r, c) || !movable(r2, c2)) continue;
            // Trial swap of types only, undone at once, so the sprites are untouched.
            swapTypes(r, c, r2, c2);
            boolean run = findRuns(new boolean[8][8], false) > 0;
            swapTypes(r, c, r2, c2);
            if (run) return new int[] {r, c, r2, c2};
        }
        return null;
    }

    private boolean movable(int r, int c) {
        // True only for an in-board cell holding a jewel of type 0-5.
        return r >= 0 && r < 8 && c >= 0 && c < 8 && types[r][c] >= 0 && types[r][c] < 6;
    }

    private void put(int r, int c, int type) {
        JewelSprite jewel = game.obtainJewel(type);
        // Types above 6 are obstacles and are marked locked.
        jewel.setLocked(type > 6);
        jewels[r][c] = jewel;
        types[r][c] = type;
        show(jewel, x(c) + 2f, y(r) + 2f);
    }

    private void show(Entity sprite, float x, float y) {
        // Pooled sprites are attached to the scene only the first time they are shown.
        if (sprite.parent == null) scene.b(sprite);
        sprite.b(x, y);
        sprite.a(true);
    }

    private float x(int col) {
        // Columns start 8 pixels from the left at a 58-pixel pitch, so column 2 is at 124.
        return 8f + 58f * col;
    }

    private float y(int row) {
        return boardTop + 58f * row;
    }

    private void play(a sound) {
        // Sound effects follow the menu setting, and null sounds are skipped.
        if (FruitsAdventure.effectsEnabled && sound != null) sound.play();
    }
}
