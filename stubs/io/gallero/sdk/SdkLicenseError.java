// Stand-in for the scanning SDK's licence error carried by a failed frame result.
package io.gallero.sdk;

/**
 * The error type of a failed frame result; the stand-in's frame handlers report none.
 */
public class SdkLicenseError {
}
