// Stand-in for the scanning SDK's licensed feature codes (io.gallero.sap.SdkFeature).
package io.gallero.sap;

/**
 * Features a licence may enable; NoSdkFeature needs just a valid licence.
 */
public enum SdkFeature {
    NoSdkFeature(0);

    private final int code;

    SdkFeature(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return the feature with this code; NoSdkFeature for an unknown code (never null).
     */
    public static SdkFeature getByCode(int code) {
        for (SdkFeature feature : values()) {
            if (feature.code == code) {
                return feature;
            }
        }
        return NoSdkFeature;
    }
}
