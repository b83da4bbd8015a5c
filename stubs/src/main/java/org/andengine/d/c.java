/* Stand-in for the engine's create-scene callback. */
package org.andengine.d;

public interface c {
    void a(org.andengine.c.c.e scene);
}
