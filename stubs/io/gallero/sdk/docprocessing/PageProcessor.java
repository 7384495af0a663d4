// Stand-in for the scanning SDK's page processor: detection, rotation, crop and filters on stored pages.
package io.gallero.sdk.docprocessing;

import android.content.Context;
import android.graphics.PointF;

import java.io.IOException;
import java.util.List;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.ImageProcessor;

/**
 * Turns a page's original image into its document images.
 */
public class PageProcessor {

    private final Context context;

    private final PageFileStorage pageFileStorage;

    private final ContourDetector contourDetector;

    private final ImageProcessor imageProcessor;

    public PageProcessor(Context context, PageFileStorage pageFileStorage, ContourDetector contourDetector,
                         ImageProcessor imageProcessor) {
        this.context = context;
        this.pageFileStorage = pageFileStorage;
        this.contourDetector = contourDetector;
        this.imageProcessor = imageProcessor;
    }

    public Page detectDocument(Page page) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * @param rotations quarter turns; -1 turns the page 90 degrees clockwise
     */
    public Page rotate(Page page, int rotations) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }

    public Page cropAndRotate(Page page, int rotations, List<PointF> polygon) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }

    public Page applyFilter(Page page, ImageFilterType filter) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }
}
