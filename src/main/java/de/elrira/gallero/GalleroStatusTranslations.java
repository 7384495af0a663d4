/*
 * Holds nine user-facing messages, one per detection or recognition outcome, fixed at
 * construction. ScanGuidanceToast uses ok and errorNothingDetected for both scan kinds,
 * errorBadCrop and errorTooBlurry for ID scans, and the rest for document detection.
 */
package de.elrira.gallero;

public class GalleroStatusTranslations {
    /**
     * Shown for every success status, so both ID scan successes produce this same text.
     */
    public final String ok;
    public final String okSmallSize;
    public final String okBadAngles;
    public final String okBadAspectRatio;
    public final String errorNothingDetected;
    public final String errorBrightness;
    public final String errorNoise;
    public final String errorBadCrop;
    public final String errorTooBlurry;

    /**
     * Arguments are stored unchecked; a null message makes ScanGuidanceToast hide the toast
     * instead of showing text.
     */
    public GalleroStatusTranslations(String ok, String okSmallSize, String okBadAngles, String okBadAspectRatio, String errorNothingDetected, String errorBrightness, String errorNoise, String errorBadCrop, String errorTooBlurry) {
        this.ok = ok;
        this.okSmallSize = okSmallSize;
        this.okBadAngles = okBadAngles;
        this.okBadAspectRatio = okBadAspectRatio;
        this.errorNothingDetected = errorNothingDetected;
        this.errorBrightness = errorBrightness;
        this.errorNoise = errorNoise;
        this.errorBadCrop = errorBadCrop;
        this.errorTooBlurry = errorTooBlurry;
    }

    @Override
    public String toString() {
        return "GalleroStatusTranslations{" +
            "ok='" + ok + '\'' +
            ", okSmallSize='" + okSmallSize + '\'' +
            ", okBadAngles='" + okBadAngles + '\'' +
            ", okBadAspectRatio='" + okBadAspectRatio + '\'' +
            ", errorNothingDetected='" + errorNothingDetected + '\'' +
            ", errorBrightness='" + errorBrightness + '\'' +
            ", errorNoise='" + errorNoise + '\'' +
            ", errorBadCrop='" + errorBadCrop + '\'' +
            ", errorTooBlurry='" + errorTooBlurry + '\'' +
            '}';
    }
}
