// Stand-in for the scanning SDK's ID card auto-snapping controller.
package io.gallero.sdk.idcardscanner;

import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Takes a picture once the frame handler has found the card on a short run of frames. Shake
 * detection and sensitivity are ignored: the stand-in camera neither shakes nor varies.
 */
public class IdCardAutoSnappingController {

    /** Number of frames in a row on which the card must be found. */
    static final int REQUIRED_FOUND_FRAMES = 3;

    private final GalleroCameraXView cameraView;

    private int foundFrames;

    private boolean enabled = true;

    private boolean forceAutofocusBeforeSnap;

    private IdCardAutoSnappingController(GalleroCameraXView cameraView) {
        this.cameraView = cameraView;
    }

    public static IdCardAutoSnappingController attach(GalleroCameraXView cameraView, IdCardScannerFrameHandler frameHandler) {
        final IdCardAutoSnappingController controller = new IdCardAutoSnappingController(cameraView);
        frameHandler.addResultHandler(result -> {
            controller.onResult(result);
            return false;
        });
        return controller;
    }

    private void onResult(FrameHandlerResult<? extends IdScanResult, ?> result) {
        IdScanResult.RecognitionStatus status = result instanceof FrameHandlerResult.Success
                ? ((IdScanResult) ((FrameHandlerResult.Success<?>) result).getValue()).getStatus() : null;
        boolean found = status == IdScanResult.RecognitionStatus.SuccessFound || status == IdScanResult.RecognitionStatus.Success;
        foundFrames = found && enabled ? foundFrames + 1 : 0;
        if (foundFrames >= REQUIRED_FOUND_FRAMES) {
            foundFrames = 0;
            cameraView.takePicture(forceAutofocusBeforeSnap);
        }
    }

    public void setShakeDetectionEnabled(boolean shakeDetectionEnabled) {
    }

    public void setSensitivity(float sensitivity) {
    }

    public void setForceAutofocusBeforeSnap(boolean forceAutofocusBeforeSnap) {
        this.forceAutofocusBeforeSnap = forceAutofocusBeforeSnap;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
