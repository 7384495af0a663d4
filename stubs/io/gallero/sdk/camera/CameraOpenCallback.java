// Stand-in for the scanning SDK's camera-opened callback.
package io.gallero.sdk.camera;

public interface CameraOpenCallback {

    void onCameraOpened();
}
