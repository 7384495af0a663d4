// Stand-in for the scanning SDK's page: id, polygon, filter and detection status of a stored page.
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

    public Page(String pageId, List<PointF> polygon, DetectionResult detectionResult) {
        this(pageId, polygon, detectionResult, ImageFilterType.NONE);
    }

    public Page(String pageId, List<PointF> polygon, DetectionResult detectionResult, ImageFilterType filter) {
        this.pageId = pageId;
        this.polygon = polygon;
        this.detectionResult = detectionResult;
        this.filter = filter;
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
}
