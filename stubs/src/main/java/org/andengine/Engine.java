/* Stand-in for the engine: no renderer; its update thread is a Handler on the main looper. */
package org.andengine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Engine implements Runnable {
    public org.andengine.c.c.e scene;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long last;
    private boolean running;

    /** Texture manager: no textures are uploaded without a renderer. */
    public Object h() { return this; }

    public void post(Runnable task) { handler.post(task); }

    public void start() {
        if (running) return;
        running = true;
        last = SystemClock.uptimeMillis();
        handler.postDelayed(this, 16);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        if (scene != null) scene.onUpdate((now - last) / 1000f);
        last = now;
        // Reschedules itself every 16 ms of the main looper's clock, whereas AndEngine's engine
        // runs its updates on a separate update thread.
        handler.postDelayed(this, 16);
    }
}
