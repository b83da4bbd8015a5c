/* Stand-in for the engine's touch area. */
package org.andengine.c.c;

public interface d {
    boolean contains(float x, float y);
    boolean onAreaTouched(org.andengine.input.a.a event);
}
