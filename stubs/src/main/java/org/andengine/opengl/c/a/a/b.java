/* Stand-in for the engine's texture region factory: regions take the real size of their asset. */
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.c.c.d;
import org.andengine.opengl.c.c.f;

public class b {
    private static String base = "";

    public static void a(String path) { base = path; }

    /**
     * The atlas is ignored and nothing is added to it, whereas AndEngine's factory adds the
     * region's source to the atlas for its later build.
     */
    public static d a(c atlas, Context context, String asset) {
        BitmapFactory.Options size = size(context, asset);
        return new d(size.outWidth, size.outHeight);
    }

    public static f a(c atlas, Context context, String asset, int cols, int rows) {
        BitmapFactory.Options size = size(context, asset);
        return new f(size.outWidth, size.outHeight, cols, rows);
    }

    private static BitmapFactory.Options size(Context context, String asset) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(base + asset)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalStateException("missing texture " + base + asset, e);
        }
        return options;
    }
}
