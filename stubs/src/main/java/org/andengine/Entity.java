/* Stand-in for the engine's entity, the base of every shape: no renderer, it only keeps its state. */
package org.andengine;

import java.util.ArrayList;

public class Entity {
    public float x, y, width, height, scale = 1;
    public boolean visible = true;
    public Entity parent;
    public final ArrayList<Entity> children = new ArrayList<>();

    public void b(float x, float y) { this.x = x; this.y = y; }
    public float d_() { return x; }
    public float o() { return y; }
    public float n() { return width; }
    public float D() { return height; }
    public void a_(float width, float height) { this.width = width; this.height = height; }
    /**
     * A child that already has a parent is added again without a check, whereas AndEngine's
     * attachChild throws IllegalStateException for it.
     */
    public void b(Entity child) { child.parent = this; children.add(child); }
    public void d(float scale) { this.scale = scale; }
    /** Rotation, alpha, colour and blend function: nothing is drawn here. */
    public void c(float rotation) {}
    public void e(float alpha) {}
    public void a(float red, float green, float blue) {}
    public void b(int source, int destination) {}
    public void a(boolean visible) { this.visible = visible; }
    public void r() { scale = 1; }

    /** x and y on the scene: the positions of the parents added up (scale is not applied). */
    public float sceneX() { return parent == null ? x : parent.sceneX() + x; }
    public float sceneY() { return parent == null ? y : parent.sceneY() + y; }

    public void onUpdate(float seconds) {
        for (int i = 0; i < children.size(); i++) children.get(i).onUpdate(seconds);
    }
}
