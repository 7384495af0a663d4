// Stand-in for the scanning SDK's camera preview mode.
package io.gallero.sdk.camera;

public enum CameraPreviewMode {
    FIT_IN
}
