/* Stand-in for the engine's menu scene. */
package org.andengine.c.c.b;

public class a extends org.andengine.c.c.e {
    public a(org.andengine.Camera camera) {}

    /** Background enabled: there is no background to draw here. */
    @Override
    public void a(boolean backgroundEnabled) {}
}
