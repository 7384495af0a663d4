package io.gallero.sdk.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.gallero.sdk.core.contourdetector.Line2D;

@RunWith(RobolectricTestRunner.class)
public class PolygonHelperTest {

    @Test
    public void drawingAndNormalisedPolygonsAreWrittenIntoTheGivenPoints() {
        PolygonHelper helper = new PolygonHelper();
        helper.setImageSize(200, 100);
        List<PointF> polygon = Collections.unmodifiableList(Arrays.asList(
                new PointF(0.1f, 0.2f), new PointF(0.9f, 0f), new PointF(1f, 1f), new PointF(0f, 0.5f)));
        PointF corner = new PointF();
        List<PointF> drawing = Arrays.asList(corner, new PointF(), new PointF(), new PointF());

        helper.getDrawingPolygon(polygon, drawing);
        assertSame(corner, drawing.get(0));
        assertEquals(20f, corner.x, 1e-4f);
        assertEquals(20f, corner.y, 1e-4f);
        assertEquals(50f, drawing.get(3).y, 1e-4f);

        corner.set(50f, 25f);
        PointF first = polygon.get(0);
        helper.getPolygonFromDrawingPolygon(drawing, polygon);
        assertSame(first, polygon.get(0));
        assertEquals(0.25f, first.x, 1e-6f);
        assertEquals(0.25f, first.y, 1e-6f);
        assertEquals(0.9f, polygon.get(1).x, 1e-6f);

        Line2D line = new Line2D(new PointF(0.5f, 0f), new PointF(0.5f, 1f));
        List<Line2D> lines = Collections.singletonList(line);
        assertSame(lines, helper.scaleLines(lines));
        assertEquals(100f, line.start.x, 1e-4f);
        assertEquals(100f, line.end.y, 1e-4f);
    }

    @Test
    public void linesAreInfiniteAndParallelLinesDoNotCross() {
        PolygonHelper.Line horizontal = new PolygonHelper.Line();
        horizontal.calculateLine(new PointF(0f, 10f), new PointF(10f, 10f));
        PolygonHelper.Line slanted = new PolygonHelper.Line();
        slanted.calculateLine(new PointF(0f, 0f), new PointF(3f, 4f));

        // Perpendicular distance, also beyond the two points.
        assertEquals(4.0, horizontal.getDistanceToPoint(new PointF(50f, 6f)), 1e-9);
        assertEquals(5.0, slanted.getDistanceToPoint(new PointF(4f, -3f)), 1e-6);

        PointF crossing = horizontal.getIntersectionPoint(slanted);
        assertEquals(7.5f, crossing.x, 1e-4f);
        assertEquals(10f, crossing.y, 1e-4f);

        PolygonHelper.Line parallel = new PolygonHelper.Line();
        parallel.calculateLine(new PointF(5f, -2f), new PointF(-5f, -2f));
        PointF none = horizontal.getIntersectionPoint(parallel);
        assertTrue(Float.isNaN(none.x) && Float.isNaN(none.y));
    }
}
