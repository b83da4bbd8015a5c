/* Stand-in for the engine's fill resolution policy: the surface fills the screen. */
package org.andengine.b.c.a;

public class b {
}
