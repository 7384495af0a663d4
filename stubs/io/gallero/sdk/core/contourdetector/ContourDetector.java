// Stand-in for the scanning SDK's contour detector: finds the document quad in a bitmap.
package io.gallero.sdk.core.contourdetector;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

import io.gallero.sdk.blob.BlobManager;

/**
 * Detects a document's four corners in an image.
 */
public class ContourDetector {

    private final BlobManager blobManager;

    public ContourDetector(BlobManager blobManager) {
        this.blobManager = blobManager;
    }

    /**
     * @param acceptedAngleScore   0..100
     * @param acceptedSizeScore    0..100
     * @param requiredAspectRatios accepted ratios; empty accepts any ratio
     */
    public Result detect(Bitmap image, double acceptedAngleScore, double acceptedSizeScore,
                         List<PageAspectRatio> requiredAspectRatios) {
        return new Result(DetectionResult.ERROR_NOTHING_DETECTED, Collections.<PointF>emptyList());
    }

    /**
     * The detection status and polygon: 4 corners in 0..1 image coordinates (TL, TR, BR, BL), empty when nothing was found.
     */
    public static final class Result {

        public final DetectionResult status;

        public final List<PointF> polygon;

        public Result(DetectionResult status, List<PointF> polygon) {
            this.status = status;
            this.polygon = polygon;
        }
    }
}
