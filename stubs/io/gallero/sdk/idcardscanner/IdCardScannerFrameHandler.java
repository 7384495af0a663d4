// Stand-in for the scanning SDK's ID card frame handler: runs the ID card scanner on preview frames.
package io.gallero.sdk.idcardscanner;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Scans each preview frame for an ID card and reports it to its result handlers.
 */
public class IdCardScannerFrameHandler {

    private final GalleroCameraXView cameraView;

    private final IdCardScanner scanner;

    private final boolean flag;

    private final List<ResultHandler> resultHandlers = new ArrayList<>();

    private boolean enabled = true;

    private IdCardScannerFrameHandler(GalleroCameraXView cameraView, IdCardScanner scanner, boolean flag) {
        this.cameraView = cameraView;
        this.scanner = scanner;
        this.flag = flag;
    }

    public static IdCardScannerFrameHandler attach(GalleroCameraXView cameraView, IdCardScanner scanner, boolean flag) {
        return new IdCardScannerFrameHandler(cameraView, scanner, flag);
    }

    public void addResultHandler(ResultHandler handler) {
        resultHandlers.add(handler);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Receives the scan result of each frame. Returning true marks the result as consumed.
     */
    public interface ResultHandler {

        boolean handle(FrameHandlerResult<? extends IdScanResult, ? extends SdkLicenseError> result);
    }
}
