// Stand-in for the scanning SDK's finder overlay that adapts to the detected card.
package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler;

/**
 * Darkens the preview outside a finder of the required aspect ratios.
 */
public class AdaptiveFinderOverlayView extends View {

    private List<FinderAspectRatio> requiredAspectRatios = new ArrayList<>();

    private final ContourDetectorFrameHandler.ResultHandler contourDetectorFrameHandler = result -> false;

    public AdaptiveFinderOverlayView(Context context) {
        this(context, null);
    }

    public AdaptiveFinderOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequiredAspectRatios(List<FinderAspectRatio> requiredAspectRatios) {
        this.requiredAspectRatios = new ArrayList<>(requiredAspectRatios);
    }

    /**
     * @return the result handler that feeds this overlay with detections
     */
    public ContourDetectorFrameHandler.ResultHandler getContourDetectorFrameHandler() {
        return contourDetectorFrameHandler;
    }
}
