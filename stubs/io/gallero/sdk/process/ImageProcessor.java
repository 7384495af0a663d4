// Stand-in for the scanning SDK's image processor: quarter turns, perspective crop and filters on pixel arrays.
package io.gallero.sdk.process;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

import io.gallero.sdk.blob.BlobManager;

/**
 * Image operations done on pixel arrays.
 */
public class ImageProcessor {

    private final BlobManager blobManager;

    public ImageProcessor(BlobManager blobManager) {
        this.blobManager = blobManager;
    }

    /**
     * @param quarterTurns +1 = 90 degrees clockwise
     */
    public Bitmap rotate(Bitmap image, int quarterTurns) {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * Perspective crop of a 0..1 polygon (TL, TR, BR, BL) into a rectangle.
     */
    public Bitmap crop(Bitmap image, List<PointF> polygon) {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * NONE returns an unchanged copy.
     */
    public Bitmap applyFilter(Bitmap image, ImageFilterType filter) {
        throw new UnsupportedOperationException("not yet");
    }
}
