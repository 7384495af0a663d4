// Stand-in for the scanning SDK's detected 2D line segment.
package io.gallero.sdk.core.contourdetector;

import android.graphics.PointF;

/**
 * A line segment from start to end.
 */
public class Line2D {

    public final PointF start;

    public final PointF end;

    public Line2D(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }
}
