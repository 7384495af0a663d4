// Stand-in for the scanning SDK's licence status codes (io.gallero.sap.Status).
package io.gallero.sap;

/**
 * Licence status as reported by the licence check. Codes of unknown statuses map to StatusFailureNotSet.
 */
public enum Status {
    StatusOkay(0),
    StatusTrial(1),
    StatusFailureNotSet(2),
    StatusFailureCorrupted(3),
    StatusFailureWrongOS(4),
    StatusFailureAppIDMismatch(5),
    StatusFailureExpired(6);

    private final int code;

    Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return the status with this code; StatusFailureNotSet for an unknown code (never null).
     */
    public static Status getByCode(int code) {
        for (Status status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return StatusFailureNotSet;
    }
}
