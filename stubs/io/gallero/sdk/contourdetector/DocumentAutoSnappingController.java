// Stand-in for the scanning SDK's document auto-snapping controller.
package io.gallero.sdk.contourdetector;

import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Takes a picture once the frame handler has reported a found document on a short run of frames.
 * A disabled frame handler reports no frames, so no picture is taken while it is disabled.
 */
public class DocumentAutoSnappingController {

    /** Number of frames in a row on which the document must be found OK. */
    static final int REQUIRED_OK_FRAMES = 3;

    private final GalleroCameraXView cameraView;

    private int okFrames;

    private boolean enabled = true;

    private DocumentAutoSnappingController(GalleroCameraXView cameraView) {
        this.cameraView = cameraView;
    }

    public static DocumentAutoSnappingController attach(GalleroCameraXView cameraView, ContourDetectorFrameHandler frameHandler) {
        final DocumentAutoSnappingController controller = new DocumentAutoSnappingController(cameraView);
        frameHandler.addResultHandler(new ContourDetectorFrameHandler.ResultHandler() {
            @Override
            public boolean handle(FrameHandlerResult<? extends ContourDetectorFrameHandler.DetectedFrame, ? extends SdkLicenseError> result) {
                controller.onResult(result);
                return false;
            }
        });
        return controller;
    }

    private void onResult(FrameHandlerResult<? extends ContourDetectorFrameHandler.DetectedFrame, ? extends SdkLicenseError> result) {
        boolean found = result instanceof FrameHandlerResult.Success
                && ((ContourDetectorFrameHandler.DetectedFrame) ((FrameHandlerResult.Success<?>) result).getValue()).detectionResult == DetectionResult.OK;
        okFrames = found && enabled ? okFrames + 1 : 0;
        if (okFrames >= REQUIRED_OK_FRAMES) {
            okFrames = 0;
            cameraView.takePicture(false);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
