/*
 * Stand-in for the engine's scene. Each update runs its update handlers, its children and its child
 * scene. A touch goes to the child scene if there is one, else to a touch area it hits, else to the
 * listener.
 */
package org.andengine.c.c;

import java.util.ArrayList;
import org.andengine.UpdateHandler;

public class e extends org.andengine.Entity {
    public e child;
    private c listener;
    private final ArrayList<UpdateHandler> handlers = new ArrayList<>();
    private final ArrayList<d> areas = new ArrayList<>();

    public void a(UpdateHandler handler) { handlers.add(handler); }
    public void a(c listener) { this.listener = listener; }
    /** Touch area binding: every touch here is handed on as it comes. */
    public void b(boolean binding) {}
    public boolean b() { return child != null; }
    public void a(e scene) { child = scene; }
    public void a(d area) { areas.add(area); }

    @Override
    public void onUpdate(float seconds) {
        for (UpdateHandler handler : handlers) handler.onUpdate(seconds);
        super.onUpdate(seconds);
        if (child != null) child.onUpdate(seconds);
    }

    public boolean touch(org.andengine.input.a.a event) {
        if (child != null) return child.touch(event);
        for (d area : areas) {
            // The first area hit decides, even when it returns false, whereas AndEngine's scene
            // goes on to the next areas and then to the listener in that case.
            if (area.contains(event.b(), event.c())) return area.onAreaTouched(event);
        }
        return listener != null && listener.a(this, event);
    }
}
