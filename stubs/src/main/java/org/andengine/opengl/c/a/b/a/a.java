/* Stand-in for the engine's atlas builder (source padding, source spacing, texture padding). */
package org.andengine.opengl.c.a.b.a;

public class a {
    public a(int sourcePadding, int sourceSpacing, int texturePadding) {}
}
