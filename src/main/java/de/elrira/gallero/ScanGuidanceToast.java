/*
 * Shows a centered short toast with the translated guidance for each detection or ID scan result,
 * reusing a single Toast. Both entry points map their result to a translation and pass it to
 * showGuidance, which shows the toast only when the text changes and cancels it otherwise. stop
 * hides it at any time.
 */
package de.elrira.gallero;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.idcardscanner.IdScanResult;

class ScanGuidanceToast {
    private final Toast toast;
    private final GalleroStatusTranslations galleroStatusTranslations;
    /**
     * Last text shown; compared in showGuidance to suppress repeats.
     */
    private String lastText = new String();

    ScanGuidanceToast(Context context, GalleroStatusTranslations galleroStatusTranslations) {
        // Created once with empty text; setText later replaces the message on this same instance.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        this.galleroStatusTranslations = galleroStatusTranslations;
    }

    void showGuidanceForIDScan(IdScanResult idScanResult) {
        String userGuidanceText = getUserGuidanceText(idScanResult.getStatus());
        showGuidance(userGuidanceText);
    }

    private String getUserGuidanceText(IdScanResult.RecognitionStatus status) {
        switch (status) {
            case Success:
                return galleroStatusTranslations.ok;
            case SuccessFound:
                return galleroStatusTranslations.ok;
            case ErrorBadCrop:
                return galleroStatusTranslations.errorBadCrop;
            case ErrorTooBlurry:
                return galleroStatusTranslations.errorTooBlurry;
            case ErrorNothingFound:
                return galleroStatusTranslations.errorNothingDetected;
        }
        // Any status not listed above lands here, and the null makes showGuidance cancel the
        // toast.
        return null;
    }

    private void showGuidance(String text) {
        // Example: results giving A, then null, then A show A, cancel, then cancel again, because
        // lastText still holds A after a cancel; a steady status therefore hides the toast from
        // its second report on.
        if (text == null || lastText.equals(text)) {
            toast.cancel();
        } else {
            toast.setText(text);
            toast.show();
            lastText = text;
        }
    }

    void showGuidanceForDocumentDetection(DetectionResult result) {
        showGuidance(getUserGuidanceText(result));
    }

    /**
     * lastText is kept, so if the next result gives the text shown last, it stays hidden.
     */
    void stop() {
        toast.cancel();
    }

    private String getUserGuidanceText(DetectionResult result) {
        switch (result) {
            case OK:
                return galleroStatusTranslations.ok;
            case OK_BUT_TOO_SMALL:
                return galleroStatusTranslations.okSmallSize;
            case OK_BUT_BAD_ASPECT_RATIO:
                return galleroStatusTranslations.okBadAspectRatio;
            case OK_BUT_BAD_ANGLES:
                return galleroStatusTranslations.okBadAngles;
            case ERROR_TOO_NOISY:
                return galleroStatusTranslations.errorNoise;
            case ERROR_NOTHING_DETECTED:
                return galleroStatusTranslations.errorNothingDetected;
            case ERROR_TOO_DARK:
                return galleroStatusTranslations.errorBrightness;
        }
        // Statuses without a case return null, so the toast is cancelled for them.
        return null;
    }
}
