// Stand-in for the scanning SDK's ID card frame handler: runs the ID card scanner on preview frames.
package io.gallero.sdk.idcardscanner;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Scans each preview frame for an ID card, without reading it, and reports the result to its
 * result handlers. A disabled handler reports nothing.
 */
public class IdCardScannerFrameHandler {

    private final IdCardScanner scanner;

    private final boolean recognize;

    private final List<ResultHandler> resultHandlers = new ArrayList<>();

    private boolean enabled = true;

    private IdCardScannerFrameHandler(IdCardScanner scanner, boolean recognize) {
        this.scanner = scanner;
        this.recognize = recognize;
    }

    /**
     * @param recognize whether each frame's MRZ is read too (false: only find the card)
     */
    public static IdCardScannerFrameHandler attach(GalleroCameraXView cameraView, IdCardScanner scanner, boolean recognize) {
        final IdCardScannerFrameHandler frameHandler = new IdCardScannerFrameHandler(scanner, recognize);
        cameraView.addFrameListener(new GalleroCameraXView.FrameListener() {
            @Override
            public void onFrame(Bitmap frame) {
                frameHandler.handleFrame(frame);
            }
        });
        return frameHandler;
    }

    private void handleFrame(Bitmap frame) {
        if (!enabled) {
            return;
        }
        FrameHandlerResult.Success<IdScanResult> result = new FrameHandlerResult.Success<>(scanner.scanBitmap(frame, recognize, 0));
        for (ResultHandler handler : new ArrayList<>(resultHandlers)) {
            handler.handle(result);
        }
    }

    public void addResultHandler(ResultHandler handler) {
        resultHandlers.add(handler);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Receives the scan result of each frame, in the order the handlers were added. The returned
     * flag is not used.
     */
    public interface ResultHandler {

        boolean handle(FrameHandlerResult<? extends IdScanResult, ? extends SdkLicenseError> result);
    }
}
