// Stand-in for the scanning SDK's bitmap helpers.
package io.gallero.sdk.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * @return a new bitmap of the drawable (the caller may recycle it)
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        throw new UnsupportedOperationException("not yet");
    }
}
