package io.gallero.sap;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Date;

public class SapManager {

    private SDKLicenseErrorHandler handler = new SDKLicenseErrorHandler(null);

    public SapManager() {
    }

    /**
     * Installs the license key (if given) and registers the license failure handler.
     */
    public void install(final Context context, String licenseKey) {
        if (!TextUtils.isEmpty(licenseKey)) {
            install(context, (licenseKey + '\u0000').getBytes(Charset.forName("ASCII")));
        }
        setLicenseFailureHandler(handler);
    }


    /**
     * @return whether the license is active.
     */
    public boolean isLicenseActive() {
        return active();
    }

    /**
     * Method to check if a feature is enabled by license, without calling the error handler.
     *
     * @param feature the feature you want to check the license for
     * @return the validity of the license.
     */
    public boolean checkLicenseStatusSilently(final SdkFeature feature) {
        return isFeatureActive(feature, getLicenseStatus());
    }

    private boolean isFeatureActive(final SdkFeature feature, final SdkLicenseInfo sdkLicenseInfo) {
        return sdkLicenseInfo.isValid() && (feature == SdkFeature.NoSdkFeature || enabled(feature.getCode()));
    }

    /**
     * @param feature the feature you want to check the license for
     * @return true if the feature may be used, otherwise the error handler is called and false is returned.
     */
    public Boolean checkLicenseStatus(final SdkFeature feature) {
        final SdkLicenseInfo licInfo = getLicenseStatus();
        final boolean active = isFeatureActive(feature, licInfo);
        if (!active) {
            handleLicenceStatusError(licInfo.getStatus(), feature);
        }
        return active;
    }

    private void handleLicenceStatusError(final Status status, final SdkFeature feature) {
        handler.handle(status.getCode(), feature.getCode());
    }

    /**
     * Custom licence error handling
     * In case of errors this callback is being called.
     *
     * @param licenseErrorHandler Your implementation of {@link IGalleroSDKLicenseErrorHandler}.
     */
    public void setLicenceErrorHandler(IGalleroSDKLicenseErrorHandler licenseErrorHandler) {
        handler = new SDKLicenseErrorHandler(licenseErrorHandler);
        setLicenseFailureHandler(handler);
    }

    /**
     * Check the license status.
     *
     * @return the license status and, for okay or trial licenses with a known expiration, its expiration date.
     */
    public SdkLicenseInfo getLicenseStatus() {

        final int statusOfLicense = getStatusOfLicense();
        final long licenseExpiration = getLicenseExpiration();
        final Status status = Status.getByCode(statusOfLicense);
        // expiration is given in seconds
        final Date expirationDate = (status == Status.StatusOkay || status == Status.StatusTrial) && licenseExpiration != 0 ? new Date(licenseExpiration * 1000) : null;
        return new SdkLicenseInfo(status, expirationDate);
    }

    private native void install(Object context, byte[] data);

    private native boolean active();

    private native int getStatusOfLicense();

    private native long getLicenseExpiration();

    private native void setLicenseFailureHandler(SDKLicenseErrorHandler handler);

    private native boolean enabled(int featureCode);

}
