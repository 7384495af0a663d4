// Stand-in for the scanning SDK's picture callback.
package io.gallero.sdk.camera;

public interface PictureCallback {

    /**
     * @param image            the picture as JPEG bytes
     * @param imageOrientation clockwise rotation of the picture in degrees
     */
    void onPictureTaken(byte[] image, int imageOrientation);
}
