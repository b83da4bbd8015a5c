/* Stand-in for the engine's tiled texture region: cols x rows tiles of equal size. */
package org.andengine.opengl.c.c;

public class f extends d {
    public final int cols, rows;

    public f(float width, float height, int cols, int rows) {
        super(width, height);
        this.cols = cols; this.rows = rows;
    }

    public f k() { return new f(width, height, cols, rows); }
}
