package de.elrira.gallero;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Robolectric's legacy BitmapFactory answers inSampleSize > 1 with the picture's top-left part
 * instead of the whole picture scaled down (ProcessImageTask decodes the camera's JPEG that way):
 * this decodes the whole picture and scales it down by inSampleSize. Registered for all tests in
 * robolectric.properties.
 */
@Implements(BitmapFactory.class)
public class ShadowSampledBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        int sampleSize = opts == null ? 1 : opts.inSampleSize;
        if (sampleSize <= 1) {
            return ShadowBitmapFactory.decodeByteArray(data, offset, length, opts);
        }
        opts.inSampleSize = 1;
        Bitmap whole = ShadowBitmapFactory.decodeByteArray(data, offset, length, opts);
        opts.inSampleSize = sampleSize;
        if (whole == null) {
            return null;
        }
        Bitmap sampled = Bitmap.createScaledBitmap(whole, whole.getWidth() / sampleSize, whole.getHeight() / sampleSize, true);
        opts.outWidth = sampled.getWidth();
        opts.outHeight = sampled.getHeight();
        return sampled;
    }
}
