// Stand-in for the scanning SDK's licence error carried by a failed frame result.
package io.gallero.sdk;

/**
 * A licence error reported by a frame handler instead of a result.
 */
public class SdkLicenseError {

    private final String message;

    public SdkLicenseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SdkLicenseError(" + message + ")";
    }
}
