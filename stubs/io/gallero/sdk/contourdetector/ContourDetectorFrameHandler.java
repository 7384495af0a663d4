// Stand-in for the scanning SDK's contour detector frame handler: runs the detector on preview frames.
package io.gallero.sdk.contourdetector;

import android.graphics.Bitmap;
import android.graphics.PointF;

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

    private final ContourDetector detector;

    private final List<ResultHandler> resultHandlers = new ArrayList<>();

    private List<PageAspectRatio> requiredAspectRatios = new ArrayList<>();

    private double acceptedAngleScore = 75;

    private double acceptedSizeScore = 70;

    private boolean enabled = true;

    private ContourDetectorFrameHandler(ContourDetector detector) {
        this.detector = detector;
    }

    /**
     * Creates a frame handler that runs the detector on every preview frame of the camera.
     */
    public static ContourDetectorFrameHandler attach(GalleroCameraXView cameraView, ContourDetector detector) {
        final ContourDetectorFrameHandler frameHandler = new ContourDetectorFrameHandler(detector);
        cameraView.addFrameListener(new GalleroCameraXView.FrameListener() {
            @Override
            public void onFrame(Bitmap frame) {
                frameHandler.handleFrame(frame);
            }
        });
        return frameHandler;
    }

    @SuppressWarnings("unchecked")
    private void handleFrame(Bitmap frame) {
        if (!enabled) {
            return;
        }
        ContourDetector.Result result = detector.detect(frame, acceptedAngleScore, acceptedSizeScore, requiredAspectRatios);
        FrameHandlerResult.Success<DetectedFrame> frameResult =
                new FrameHandlerResult.Success<>(new DetectedFrame(result.status, result.polygon));
        for (ResultHandler handler : new ArrayList<>(resultHandlers)) {
            handler.handle(frameResult);
        }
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
     * Receives the detection result of each frame, in the order the handlers were added. The
     * returned flag is not used.
     */
    public interface ResultHandler {

        boolean handle(FrameHandlerResult<? extends DetectedFrame, ? extends SdkLicenseError> result);
    }

    /**
     * The detection on one frame.
     */
    public static class DetectedFrame {

        public final DetectionResult detectionResult;

        /** The document's corners in 0..1 frame coordinates (TL, TR, BR, BL); empty when none was found. */
        public final List<PointF> polygon;

        public DetectedFrame(DetectionResult detectionResult, List<PointF> polygon) {
            this.detectionResult = detectionResult;
            this.polygon = polygon;
        }
    }
}
