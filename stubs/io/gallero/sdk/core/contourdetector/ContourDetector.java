// Stand-in for the scanning SDK's contour detector: finds the document quad in a bitmap.
package io.gallero.sdk.core.contourdetector;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.process.ImageProcessor;

/**
 * Detects a document's four corners in an image: the document is the largest region brighter than
 * the Otsu threshold of a downscaled copy; its corners are the region's extreme points along the
 * diagonals.
 */
public class ContourDetector {

    private static final int WORK_SIZE = 160;

    private static final int DARK_LEVEL = 60;

    private static final int MIN_CONTRAST = 40;

    private static final double ASPECT_TOLERANCE = 0.15;

    /**
     * The blob manager argument is ignored; this stub loads nothing through it and finds the
     * corners from the bitmap's pixels alone.
     */
    public ContourDetector(BlobManager blobManager) {
    }

    /**
     * @param acceptedAngleScore   0..100
     * @param acceptedSizeScore    0..100
     * @param requiredAspectRatios accepted ratios; empty accepts any ratio
     */
    public Result detect(Bitmap image, double acceptedAngleScore, double acceptedSizeScore,
                         List<PageAspectRatio> requiredAspectRatios) {
        float scale = Math.min(1f, (float) WORK_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap small = scale < 1f ? Bitmap.createScaledBitmap(image, w, h, true) : image;
        int[] p = new int[w * h];
        small.getPixels(p, 0, w, 0, 0, w, h);
        int[] histogram = new int[256];
        long sum = 0;
        for (int i = 0; i < p.length; i++) {
            p[i] = ImageProcessor.luminance(p[i]);
            histogram[p[i]]++;
            sum += p[i];
        }
        // Too dark when even the brightest 1 % of the picture is dark.
        int brightest = 255;
        for (int count = histogram[255]; count <= p.length / 100 && brightest > 0; count += histogram[brightest]) {
            brightest--;
        }
        if (brightest < DARK_LEVEL) {
            return nothing(DetectionResult.ERROR_TOO_DARK);
        }
        // Otsu: the threshold that maximises the variance between the two classes.
        int threshold = 0;
        double best = -1;
        double contrast = 0;
        long countBelow = 0;
        long sumBelow = 0;
        for (int t = 0; t < 255; t++) {
            countBelow += histogram[t];
            sumBelow += (long) t * histogram[t];
            long countAbove = p.length - countBelow;
            if (countBelow == 0 || countAbove == 0) {
                continue;
            }
            double diff = (double) (sum - sumBelow) / countAbove - (double) sumBelow / countBelow;
            double variance = (double) countBelow * countAbove * diff * diff;
            if (variance > best) {
                best = variance;
                threshold = t;
                contrast = diff;
            }
        }
        if (contrast < MIN_CONTRAST) {
            return nothing(DetectionResult.ERROR_NOTHING_DETECTED);
        }
        // Label the bright regions (4-connected) and keep the largest.
        int[] label = new int[p.length];
        int[] stack = new int[p.length];
        int largest = 0;
        int largestSize = 0;
        int bright = 0;
        int regions = 0;
        for (int start = 0; start < p.length; start++) {
            if (p[start] <= threshold || label[start] != 0) {
                continue;
            }
            regions++;
            int size = 0;
            int top = 0;
            stack[top++] = start;
            label[start] = regions;
            while (top > 0) {
                int i = stack[--top];
                size++;
                int x = i % w;
                int[] neighbours = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
                for (int n : neighbours) {
                    if (n >= 0 && n < p.length && p[n] > threshold && label[n] == 0) {
                        label[n] = regions;
                        stack[top++] = n;
                    }
                }
            }
            bright += size;
            if (size > largestSize) {
                largestSize = size;
                largest = regions;
            }
        }
        if (largestSize < bright / 2) {
            return nothing(DetectionResult.ERROR_TOO_NOISY);
        }
        if (largestSize < p.length / 200) {
            return nothing(DetectionResult.ERROR_NOTHING_DETECTED);
        }
        // Corners: TL = min(x+y), TR = max(x-y), BR = max(x+y), BL = min(x-y).
        int[] extreme = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE};
        float[][] corners = new float[4][2];
        for (int i = 0; i < p.length; i++) {
            if (label[i] != largest) {
                continue;
            }
            int x = i % w;
            int y = i / w;
            int[] keys = {x + y, x - y, x + y, x - y};
            for (int c = 0; c < 4; c++) {
                boolean max = c == 1 || c == 2;
                if (max ? keys[c] > extreme[c] : keys[c] < extreme[c]) {
                    extreme[c] = keys[c];
                    corners[c][0] = x + (c == 1 || c == 2 ? 1 : 0);
                    corners[c][1] = y + (c >= 2 ? 1 : 0);
                }
            }
        }
        List<PointF> polygon = new ArrayList<>();
        for (float[] corner : corners) {
            polygon.add(new PointF(corner[0] / w, corner[1] / h));
        }
        return new Result(status(corners, w, h, acceptedAngleScore, acceptedSizeScore, requiredAspectRatios), polygon);
    }

    private static DetectionResult status(float[][] c, int w, int h, double acceptedAngleScore,
                                          double acceptedSizeScore, List<PageAspectRatio> requiredAspectRatios) {
        double area = 0;
        double maxDeviation = 0;
        double[] sides = new double[4];
        for (int i = 0; i < 4; i++) {
            float[] a = c[i];
            float[] b = c[(i + 1) % 4];
            float[] prev = c[(i + 3) % 4];
            area += a[0] * b[1] - b[0] * a[1];
            sides[i] = Math.hypot(b[0] - a[0], b[1] - a[1]);
            double angle = Math.toDegrees(Math.abs(Math.atan2(b[1] - a[1], b[0] - a[0])
                    - Math.atan2(prev[1] - a[1], prev[0] - a[0])));
            maxDeviation = Math.max(maxDeviation, Math.abs(Math.min(angle, 360 - angle) - 90));
        }
        double sizeScore = 100 * Math.abs(area) / 2 / (w * h);
        double angleScore = 100 * (1 - maxDeviation / 90);
        if (sizeScore < acceptedSizeScore) {
            return DetectionResult.OK_BUT_TOO_SMALL;
        }
        if (angleScore < acceptedAngleScore) {
            return DetectionResult.OK_BUT_BAD_ANGLES;
        }
        if (requiredAspectRatios.isEmpty()) {
            return DetectionResult.OK;
        }
        double ratio = (sides[0] + sides[2]) / (sides[1] + sides[3]);
        for (PageAspectRatio required : requiredAspectRatios) {
            double r = required.getRatio();
            if (Math.abs(ratio / r - 1) <= ASPECT_TOLERANCE || Math.abs(ratio * r - 1) <= ASPECT_TOLERANCE) {
                return DetectionResult.OK;
            }
        }
        return DetectionResult.OK_BUT_BAD_ASPECT_RATIO;
    }

    private static Result nothing(DetectionResult status) {
        return new Result(status, Collections.<PointF>emptyList());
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
