/* Stand-in for the engine's options; d() gives the audio options, here the options themselves. */
package org.andengine.b.c;

public class b {
    /**
     * Every argument is dropped here, whereas AndEngine's EngineOptions keeps them.
     */
    public b(boolean fullscreen, e orientation, org.andengine.b.c.a.b policy, org.andengine.Camera camera) {}

    public b d() { return this; }
    /** Sound needed. */
    public b a(boolean sound) { return this; }
    /** Music needed. */
    public b b(boolean music) { return this; }
}
