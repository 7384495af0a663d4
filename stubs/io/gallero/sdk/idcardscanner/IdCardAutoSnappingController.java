// Stand-in for the scanning SDK's ID card auto-snapping controller.
package io.gallero.sdk.idcardscanner;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Takes a picture once the frame handler reports a found card.
 */
public class IdCardAutoSnappingController {

    private final GalleroCameraXView cameraView;

    private final IdCardScannerFrameHandler frameHandler;

    private boolean enabled = true;

    private boolean shakeDetectionEnabled;

    private float sensitivity = 1f;

    private boolean forceAutofocusBeforeSnap;

    private IdCardAutoSnappingController(GalleroCameraXView cameraView, IdCardScannerFrameHandler frameHandler) {
        this.cameraView = cameraView;
        this.frameHandler = frameHandler;
    }

    public static IdCardAutoSnappingController attach(GalleroCameraXView cameraView, IdCardScannerFrameHandler frameHandler) {
        return new IdCardAutoSnappingController(cameraView, frameHandler);
    }

    public void setShakeDetectionEnabled(boolean shakeDetectionEnabled) {
        this.shakeDetectionEnabled = shakeDetectionEnabled;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setForceAutofocusBeforeSnap(boolean forceAutofocusBeforeSnap) {
        this.forceAutofocusBeforeSnap = forceAutofocusBeforeSnap;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
