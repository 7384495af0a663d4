// Stand-in for the scanning SDK's page processor: detection, rotation, crop and filters on stored pages.
package io.gallero.sdk.docprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageFileStorage.PageFileType;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.ImageProcessor;

/**
 * Turns a page's original image into its document images.
 */
public class PageProcessor {

    private static final double ACCEPTED_ANGLE_SCORE = 75;

    private static final double ACCEPTED_SIZE_SCORE = 70;

    private final PageFileStorage pageFileStorage;

    private final ContourDetector contourDetector;

    private final ImageProcessor imageProcessor;

    public PageProcessor(Context context, PageFileStorage pageFileStorage, ContourDetector contourDetector,
                         ImageProcessor imageProcessor) {
        this.pageFileStorage = pageFileStorage;
        this.contourDetector = contourDetector;
        this.imageProcessor = imageProcessor;
    }

    /**
     * Detects the document on the original and stores it cropped (the whole picture when nothing was found).
     */
    public Page detectDocument(Page page) throws IOException {
        Bitmap original = image(page, PageFileType.ORIGINAL);
        ContourDetector.Result result = contourDetector.detect(original, ACCEPTED_ANGLE_SCORE, ACCEPTED_SIZE_SCORE,
                Collections.<PageAspectRatio>emptyList());
        Bitmap document = result.polygon.isEmpty() ? original : imageProcessor.crop(original, result.polygon);
        Page detected = new Page(page.getPageId(), result.polygon, result.status, page.getFilter());
        storeDocument(detected, document);
        return detected;
    }

    /**
     * Turns all images and the polygon of the page.
     *
     * @param rotations quarter turns; -1 turns the page 90 degrees clockwise
     */
    public Page rotate(Page page, int rotations) throws IOException {
        int clockwise = ((-rotations % 4) + 4) % 4;
        for (PageFileType type : PageFileType.values()) {
            Bitmap image = pageFileStorage.getImage(page.getPageId(), type);
            if (image != null) {
                pageFileStorage.setImageForId(imageProcessor.rotate(image, clockwise), page.getPageId(), type);
            }
        }
        List<PointF> polygon = new ArrayList<>(page.getPolygon());
        for (int turn = 0; turn < clockwise && !polygon.isEmpty(); turn++) {
            // (x, y) -> (1 - y, x); the former bottom-left corner becomes the top-left one.
            List<PointF> turned = new ArrayList<>();
            for (PointF point : polygon) {
                turned.add(new PointF(1 - point.y, point.x));
            }
            turned.add(0, turned.remove(3));
            polygon = turned;
        }
        return new Page(page.getPageId(), polygon, page.getDetectionResult(), page.getFilter());
    }

    /**
     * Crops the original to the polygon (0..1 coordinates, TL, TR, BR, BL), then turns the page.
     */
    public Page cropAndRotate(Page page, int rotations, List<PointF> polygon) throws IOException {
        List<PointF> kept = new ArrayList<>();
        for (PointF point : polygon) {
            kept.add(new PointF(point.x, point.y));
        }
        Page cropped = new Page(page.getPageId(), kept, page.getDetectionResult(), page.getFilter());
        storeDocument(cropped, imageProcessor.crop(image(page, PageFileType.ORIGINAL), kept));
        return rotations == 0 ? cropped : rotate(cropped, rotations);
    }

    /**
     * Makes the document image from the unfiltered one with the filter.
     */
    public Page applyFilter(Page page, ImageFilterType filter) throws IOException {
        Bitmap unfiltered = image(page, PageFileType.UNFILTERED_DOCUMENT);
        pageFileStorage.setImageForId(imageProcessor.applyFilter(unfiltered, filter), page.getPageId(),
                PageFileType.DOCUMENT);
        return new Page(page.getPageId(), page.getPolygon(), page.getDetectionResult(), filter);
    }

    private void storeDocument(Page page, Bitmap document) throws IOException {
        pageFileStorage.setImageForId(document, page.getPageId(), PageFileType.UNFILTERED_DOCUMENT);
        pageFileStorage.setImageForId(page.getFilter() == ImageFilterType.NONE ? document
                : imageProcessor.applyFilter(document, page.getFilter()), page.getPageId(), PageFileType.DOCUMENT);
    }

    private Bitmap image(Page page, PageFileType type) throws IOException {
        Bitmap image = pageFileStorage.getImage(page.getPageId(), type);
        if (image == null) {
            throw new IOException("No " + type + " image for page " + page.getPageId());
        }
        return image;
    }
}
