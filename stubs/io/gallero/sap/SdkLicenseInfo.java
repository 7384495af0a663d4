// Stand-in for the scanning SDK's licence info (io.gallero.sap.SdkLicenseInfo).
package io.gallero.sap;

import java.util.Date;

/**
 * A licence status and, when known, its expiration date.
 */
public class SdkLicenseInfo {

    private final Status status;

    private final Date expirationDate;

    public SdkLicenseInfo(Status status, Date expirationDate) {
        this.status = status;
        this.expirationDate = expirationDate;
    }

    /**
     * @return true only for StatusOkay and StatusTrial.
     */
    public boolean isValid() {
        return status == Status.StatusOkay || status == Status.StatusTrial;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * @return the expiration date, or null when unknown.
     */
    public Date getExpirationDate() {
        return expirationDate;
    }
}
