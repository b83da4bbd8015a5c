/*
 * Draws a number as a row of tiled sprites held in one layer entity, so the whole number moves and
 * shows as one. setValue picks each digit's tile and, when leading zeros are hidden, its
 * visibility.
 */
package com.game.display;

import org.andengine.Entity;
import org.andengine.TiledSprite;
import org.andengine.opengl.c.c.f;

/** A number of a fixed count of digits, each one tile of a 1x10 digit font. */
public class NumberDisplay {
    public int value;
    private final Entity layer = new Entity();
    private final TiledSprite[] digits;
    private final boolean hideLeadingZeros;

    public NumberDisplay(int count, float x, float y, boolean hideLeadingZeros, f font,
            org.andengine.c.c.e scene, org.andengine.d.a.g activity) {
        this.hideLeadingZeros = hideLeadingZeros;
        layer.b(x, y);
        digits = new TiledSprite[count];
        for (int i = 0; i < count; i++) {
            digits[i] = new TiledSprite(0f, 0f, font, activity.v());
            // Digits sit side by side, each offset by its own width n().
            digits[i].b(i * digits[i].n(), 0f);
            layer.b(digits[i]);
        }
        setValue(0);
    }

    public void attachTo(Entity parent) { parent.b(layer); }

    public void setPosition(float x, float y) { layer.b(x, y); }

    public void setVisible(boolean visible) { layer.a(visible); }

    public void setValue(int value) {
        this.value = value;
        int rest = value;
        // Fills from the last digit, dividing the rest by 10 each time; digits beyond the count
        // are dropped, so 1234567 in six digits shows 234567.
        for (int i = digits.length - 1; i >= 0; i--, rest /= 10) {
            digits[i].tile = rest % 10;
            // With hiding on, a digit shows while the rest is above 0, and the last digit always
            // shows: 42 in six digits shows only its two digits, and 0 shows a single 0.
            digits[i].a(!hideLeadingZeros || rest > 0 || i == digits.length - 1);
        }
    }
}
