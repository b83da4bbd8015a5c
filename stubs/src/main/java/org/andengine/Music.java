/* Stand-in for the engine's music: no real audio, it keeps whether it plays. */
package org.andengine;

import android.content.Context;
import java.io.IOException;

public class Music {
    private boolean playing;

    public Music(Context context, String asset) throws IOException {
        context.getAssets().open(asset).close();
    }

    public boolean i() { return playing; }
    public void d() { playing = true; }
    public void e() { playing = false; }
}
