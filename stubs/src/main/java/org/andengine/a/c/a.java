/* Stand-in for the engine's sound: no real audio, it counts its plays. */
package org.andengine.a.c;

public class a {
    public int plays;

    public void play() { plays++; }
}
