// Stand-in for the scanning SDK's polygon constants (default and full-image polygons).
package io.gallero.sdk.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Polygons in 0..1 image coordinates, TL, TR, BR, BL.
 */
public final class PolygonHelper {

    /** The whole image. */
    public static final List<PointF> fullPolygon = Collections.unmodifiableList(Arrays.asList(
            new PointF(0f, 0f), new PointF(1f, 0f), new PointF(1f, 1f), new PointF(0f, 1f)));

    private PolygonHelper() {
    }

    /**
     * @return a fresh, mutable list of fresh points: the whole image
     */
    public static List<PointF> DefaultPolygon() {
        List<PointF> polygon = new ArrayList<>();
        for (PointF point : fullPolygon) {
            polygon.add(new PointF(point.x, point.y));
        }
        return polygon;
    }
}
