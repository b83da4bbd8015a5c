/*
 * Stand-in for the engine's game activity: makes the engine, shows the layout, forwards touches on
 * the surface view to the scene, creates resources, scene and populates it; loops while resumed.
 */
package org.andengine.d.a;

import android.app.Activity;
import android.os.Bundle;
import org.andengine.Engine;

public abstract class g extends Activity {
    public Engine aB;
    private boolean created;

    public abstract org.andengine.b.c.b a();
    public abstract void a(org.andengine.d.b callback);
    public abstract void a(org.andengine.d.c callback);
    public abstract void a(org.andengine.c.c.e scene, org.andengine.d.d callback);
    protected abstract int b();
    protected abstract int c();

    /** Vertex buffer manager: there are no buffers without a renderer. */
    public Object v() { return aB; }
    /** Sound manager: the stand-in sounds need none. */
    public Object x() { return aB; }
    /** Runs the task on the update thread. */
    public void a(Runnable task) { aB.post(task); }
    public void m() {}
    public void n() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
        aB = new Engine();
        setContentView(b());
        findViewById(c()).setOnTouchListener((view, event) -> aB.scene != null
                && aB.scene.touch(new org.andengine.input.a.a(event.getActionMasked(), event.getX(), event.getY())));
        // The resource, scene and populate steps run at once inside onCreate, each one only if the
        // previous one calls back, whereas AndEngine starts them when the render surface is
        // created.
        a((org.andengine.d.b) () -> a((org.andengine.d.c) scene -> {
            aB.scene = scene;
            a(scene, () -> created = true);
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            aB.start();
            m();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (created) {
            aB.stop();
            n();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aB.stop();
    }
}
