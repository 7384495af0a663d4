// Stand-in for the scanning SDK's camera view: pictures and preview frames come from the JPEG named by the system property "gallero.camera.picture".
package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.camera.CameraOpenCallback;
import io.gallero.sdk.camera.CameraPreviewMode;
import io.gallero.sdk.camera.PictureCallback;

/**
 * A camera preview that delivers preview frames to frame listeners and pictures to picture callbacks.
 */
public class GalleroCameraXView extends FrameLayout {

    /** System property naming the JPEG used as the camera's picture and preview. */
    public static final String PICTURE_PROPERTY = "gallero.camera.picture";

    private final List<PictureCallback> pictureCallbacks = new ArrayList<>();

    private final List<FrameListener> frameListeners = new ArrayList<>();

    private CameraOpenCallback cameraOpenCallback;

    private CameraPreviewMode previewMode = CameraPreviewMode.FIT_IN;

    private boolean flash;

    public GalleroCameraXView(Context context) {
        this(context, null);
    }

    public GalleroCameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void takePicture(boolean acquireFocus) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setCameraOpenCallback(CameraOpenCallback callback) {
        this.cameraOpenCallback = callback;
    }

    public void continuousFocus() {
    }

    public void useFlash(boolean flash) {
        this.flash = flash;
    }

    public void setPreviewMode(CameraPreviewMode previewMode) {
        this.previewMode = previewMode;
    }

    public void addPictureCallback(PictureCallback callback) {
        pictureCallbacks.add(callback);
    }

    public void addFrameListener(FrameListener listener) {
        frameListeners.add(listener);
    }

    /**
     * Receives preview frames on the main thread.
     */
    public interface FrameListener {

        void onFrame(Bitmap frame);
    }
}
