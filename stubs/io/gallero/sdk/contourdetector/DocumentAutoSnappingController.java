// Stand-in for the scanning SDK's document auto-snapping controller.
package io.gallero.sdk.contourdetector;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Takes a picture once the frame handler reports a found document.
 */
public class DocumentAutoSnappingController {

    private final GalleroCameraXView cameraView;

    private final ContourDetectorFrameHandler frameHandler;

    private boolean enabled = true;

    private DocumentAutoSnappingController(GalleroCameraXView cameraView, ContourDetectorFrameHandler frameHandler) {
        this.cameraView = cameraView;
        this.frameHandler = frameHandler;
    }

    public static DocumentAutoSnappingController attach(GalleroCameraXView cameraView, ContourDetectorFrameHandler frameHandler) {
        return new DocumentAutoSnappingController(cameraView, frameHandler);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
