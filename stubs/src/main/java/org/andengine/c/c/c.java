/* Stand-in for the engine's scene touch listener. */
package org.andengine.c.c;

public interface c {
    boolean a(e scene, org.andengine.input.a.a event);
}
