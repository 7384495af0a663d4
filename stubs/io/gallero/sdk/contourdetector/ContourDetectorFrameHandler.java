// Stand-in for the scanning SDK's contour detector frame handler: runs the detector on preview frames.
package io.gallero.sdk.contourdetector;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Detects the document on each preview frame and reports it to its result handlers.
 */
public class ContourDetectorFrameHandler {

    private final GalleroCameraXView cameraView;

    private final ContourDetector detector;

    private final List<ResultHandler> resultHandlers = new ArrayList<>();

    private List<PageAspectRatio> requiredAspectRatios = new ArrayList<>();

    private double acceptedAngleScore = 75;

    private double acceptedSizeScore = 70;

    private boolean enabled = true;

    private ContourDetectorFrameHandler(GalleroCameraXView cameraView, ContourDetector detector) {
        this.cameraView = cameraView;
        this.detector = detector;
    }

    public static ContourDetectorFrameHandler attach(GalleroCameraXView cameraView, ContourDetector detector) {
        return new ContourDetectorFrameHandler(cameraView, detector);
    }

    public void setAcceptedAngleScore(double acceptedAngleScore) {
        this.acceptedAngleScore = acceptedAngleScore;
    }

    public void setAcceptedSizeScore(double acceptedSizeScore) {
        this.acceptedSizeScore = acceptedSizeScore;
    }

    public void setRequiredAspectRatios(List<PageAspectRatio> requiredAspectRatios) {
        this.requiredAspectRatios = new ArrayList<>(requiredAspectRatios);
    }

    public void addResultHandler(ResultHandler handler) {
        resultHandlers.add(handler);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Receives the detection result of each frame. Returning true marks the result as consumed.
     */
    public interface ResultHandler {

        boolean handle(FrameHandlerResult<? extends DetectedFrame, ? extends SdkLicenseError> result);
    }

    /**
     * The detection on one frame.
     */
    public static class DetectedFrame {

        public final DetectionResult detectionResult;

        public DetectedFrame(DetectionResult detectionResult) {
            this.detectionResult = detectionResult;
        }
    }
}
