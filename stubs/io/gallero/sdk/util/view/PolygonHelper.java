// Stand-in for the scanning SDK's crop-view geometry helper (drawing coordinates, lines, edges).
package io.gallero.sdk.util.view;

import android.graphics.PointF;

import java.util.List;

import io.gallero.sdk.core.contourdetector.Line2D;

/**
 * Converts polygons between 0..1 image coordinates and view drawing coordinates.
 */
public class PolygonHelper {

    private int imageWidth;

    private int imageHeight;

    public PolygonHelper() {
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /**
     * Writes the drawing coordinates of polygon into the existing points of drawingPolygon.
     */
    public void getDrawingPolygon(List<PointF> polygon, List<PointF> drawingPolygon) {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * Writes the 0..1 coordinates of drawingPolygon into the existing points of polygon.
     */
    public void getPolygonFromDrawingPolygon(List<PointF> drawingPolygon, List<PointF> polygon) {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * Scales 0..1 lines to drawing coordinates in place.
     *
     * @return the same list
     */
    public List<Line2D> scaleLines(List<Line2D> lines) {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * An infinite line through two points.
     */
    public static class Line {

        public Line() {
        }

        public void calculateLine(PointF a, PointF b) {
            throw new UnsupportedOperationException("not yet");
        }

        public double getDistanceToPoint(PointF point) {
            throw new UnsupportedOperationException("not yet");
        }

        /**
         * @return the intersection; NaN coordinates for parallel lines
         */
        public PointF getIntersectionPoint(Line other) {
            throw new UnsupportedOperationException("not yet");
        }
    }

    /**
     * An edge of the crop polygon from pointA to pointB, with the far corners of its neighbouring edges.
     */
    public static class Edge {

        public PointF pointA;

        public PointF pointB;

        public PointF pointFarA;

        public PointF pointFarB;

        public final Line lineA = new Line();

        public final Line lineB = new Line();

        public final Line edgeLine = new Line();

        public float prevX;

        public float prevY;

        public boolean isDetectedLine;

        public Edge() {
        }

        public boolean isHorizontal() {
            throw new UnsupportedOperationException("not yet");
        }

        /**
         * @return the midpoint of pointA and pointB
         */
        public PointF getHandle() {
            throw new UnsupportedOperationException("not yet");
        }

        public float getAngleInDegrees() {
            throw new UnsupportedOperationException("not yet");
        }
    }
}
