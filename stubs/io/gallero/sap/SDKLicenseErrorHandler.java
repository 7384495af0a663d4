// Stand-in for the scanning SDK's licence error dispatcher (io.gallero.sap.SDKLicenseErrorHandler).
package io.gallero.sap;

import android.util.Log;

/**
 * Decodes licence error codes and passes them to the host's handler; with no handler the error is
 * only logged.
 */
public class SDKLicenseErrorHandler {

    private final IGalleroSDKLicenseErrorHandler delegate;

    public SDKLicenseErrorHandler(IGalleroSDKLicenseErrorHandler delegate) {
        this.delegate = delegate;
    }

    public void handle(int statusCode, int featureCode) {
        Status status = Status.getByCode(statusCode);
        SdkFeature feature = SdkFeature.getByCode(featureCode);
        if (delegate != null) {
            delegate.handleLicenceStatusError(status, feature);
        } else {
            Log.w("GalleroSDK", "Licence error: " + status + " for feature " + feature);
        }
    }
}
