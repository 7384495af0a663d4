// Stand-in for the scanning SDK's licence error callback (io.gallero.sap.IGalleroSDKLicenseErrorHandler).
package io.gallero.sap;

/**
 * Implemented by the host to be told about licence errors.
 */
public interface IGalleroSDKLicenseErrorHandler {

    void handleLicenceStatusError(Status status, SdkFeature feature);
}
