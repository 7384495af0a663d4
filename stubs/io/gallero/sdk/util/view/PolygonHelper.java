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

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /**
     * Writes the drawing coordinates of polygon into the existing points of drawingPolygon.
     */
    public void getDrawingPolygon(List<PointF> polygon, List<PointF> drawingPolygon) {
        for (int i = 0; i < polygon.size(); i++) {
            PointF point = polygon.get(i);
            drawingPolygon.get(i).set(point.x * imageWidth, point.y * imageHeight);
        }
    }

    /**
     * Writes the 0..1 coordinates of drawingPolygon into the existing points of polygon.
     */
    public void getPolygonFromDrawingPolygon(List<PointF> drawingPolygon, List<PointF> polygon) {
        for (int i = 0; i < drawingPolygon.size(); i++) {
            PointF point = drawingPolygon.get(i);
            polygon.get(i).set(point.x / imageWidth, point.y / imageHeight);
        }
    }

    /**
     * Scales 0..1 lines to drawing coordinates in place.
     *
     * @return the same list
     */
    public List<Line2D> scaleLines(List<Line2D> lines) {
        for (Line2D line : lines) {
            line.start.set(line.start.x * imageWidth, line.start.y * imageHeight);
            line.end.set(line.end.x * imageWidth, line.end.y * imageHeight);
        }
        return lines;
    }

    /**
     * An infinite line through two points, kept as a * x + b * y + c = 0.
     */
    public static class Line {

        private double a;

        private double b;

        private double c;

        public void calculateLine(PointF start, PointF end) {
            a = end.y - start.y;
            b = start.x - end.x;
            c = -(a * start.x + b * start.y);
        }

        /**
         * @return the perpendicular distance of the point from this line
         */
        public double getDistanceToPoint(PointF point) {
            return Math.abs(a * point.x + b * point.y + c) / Math.hypot(a, b);
        }

        /**
         * @return the intersection; NaN coordinates for parallel lines
         */
        public PointF getIntersectionPoint(Line other) {
            double det = a * other.b - other.a * b;
            if (det == 0) {
                return new PointF(Float.NaN, Float.NaN);
            }
            return new PointF((float) ((b * other.c - other.b * c) / det), (float) ((other.a * c - a * other.c) / det));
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

        public boolean isHorizontal() {
            return Math.abs(pointB.x - pointA.x) >= Math.abs(pointB.y - pointA.y);
        }

        /**
         * @return the midpoint of pointA and pointB
         */
        public PointF getHandle() {
            return new PointF((pointA.x + pointB.x) / 2f, (pointA.y + pointB.y) / 2f);
        }

        public float getAngleInDegrees() {
            return (float) Math.toDegrees(Math.atan2(pointB.y - pointA.y, pointB.x - pointA.x));
        }
    }
}
