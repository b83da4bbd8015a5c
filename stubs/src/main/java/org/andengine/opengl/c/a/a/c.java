/* Stand-in for the engine's buildable texture atlas: without a renderer there is nothing to pack. */
package org.andengine.opengl.c.a.a;

import org.andengine.opengl.c.a.b.a.a;

public class c {
    public c(Object textureManager, int width, int height, org.andengine.opengl.c.f options) {}

    public void a(a builder) throws org.andengine.opengl.c.a.b.a.f {}
    public void f() {}
}
