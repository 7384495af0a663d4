// Stand-in for the scanning SDK's licence error carried by a failed frame result.
package io.gallero.sdk;

/**
 * A licence error reported by a frame handler instead of a result.
 */
public class SdkLicenseError {
}
