/* Stand-in for the engine's sound factory: a sound for each asset that exists. */
package org.andengine.a.c;

import android.content.Context;
import java.io.IOException;

public class b {
    private static String base = "";

    public static void a(String path) { base = path; }

    public static a a(Object soundManager, Context context, String asset) throws IOException {
        context.getAssets().open(base + asset).close();
        return new a();
    }
}
