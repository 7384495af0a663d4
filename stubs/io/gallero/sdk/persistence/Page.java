// Stand-in for the scanning SDK's page: id, polygon, filter, detection status and rotation of a stored page.
package io.gallero.sdk.persistence;

import android.graphics.PointF;

import java.util.List;

import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.process.ImageFilterType;

/**
 * A page whose images are kept by PageFileStorage under its id.
 */
public class Page {

    private final String pageId;

    private final List<PointF> polygon;

    private final DetectionResult detectionResult;

    private final ImageFilterType filter;

    private final int rotations;

    public Page(String pageId, List<PointF> polygon, DetectionResult detectionResult) {
        this(pageId, polygon, detectionResult, ImageFilterType.NONE, 0);
    }

    public Page(String pageId, List<PointF> polygon, DetectionResult detectionResult, ImageFilterType filter,
                int rotations) {
        this.pageId = pageId;
        this.polygon = polygon;
        this.detectionResult = detectionResult;
        this.filter = filter;
        this.rotations = rotations;
    }

    public String getPageId() {
        return pageId;
    }

    public List<PointF> getPolygon() {
        return polygon;
    }

    public ImageFilterType getFilter() {
        return filter;
    }

    public DetectionResult getDetectionResult() {
        return detectionResult;
    }

    /**
     * @return quarter turns, clockwise positive
     */
    public int getRotations() {
        return rotations;
    }
}
