// Stand-in for the scanning SDK's camera view: pictures and preview frames come from the JPEG named by the system property "gallero.camera.picture".
package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.camera.CameraOpenCallback;
import io.gallero.sdk.camera.CameraPreviewMode;
import io.gallero.sdk.camera.PictureCallback;

/**
 * A camera preview that shows its preview frame and delivers it to frame listeners, and pictures to picture callbacks.
 * The camera opens when the view is attached to a window and closes when it is detached.
 */
public class GalleroCameraXView extends FrameLayout {

    /** System property naming the JPEG used as the camera's picture and preview. */
    public static final String PICTURE_PROPERTY = "gallero.camera.picture";

    /** Time between two preview frames, in milliseconds. */
    static final long FRAME_INTERVAL_MS = 200;

    /** Longest side of a preview frame, in pixels. */
    private static final int MAX_PREVIEW_SIZE = 800;

    private static final String TAG = "GalleroCameraXView";

    private final List<PictureCallback> pictureCallbacks = new ArrayList<>();

    private final List<FrameListener> frameListeners = new ArrayList<>();

    private CameraOpenCallback cameraOpenCallback;

    /** The JPEG bytes of the picture, null while the camera is closed. */
    private byte[] picture;

    private Bitmap previewFrame;

    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (previewFrame == null) {
                return;
            }
            for (FrameListener listener : new ArrayList<>(frameListeners)) {
                listener.onFrame(previewFrame);
            }
            postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public GalleroCameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Shows the preview frame over the whole view, as the polygon view scales its 0..1 coordinates. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (previewFrame != null) {
            canvas.drawBitmap(previewFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        open();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameLoop);
        picture = null;
        previewFrame = null;
        super.onDetachedFromWindow();
    }

    private void open() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null || path.isEmpty()) {
            Log.w(TAG, "Camera not opened: system property " + PICTURE_PROPERTY + " names no picture");
            return;
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Log.w(TAG, "Camera not opened: cannot read " + path, e);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            Log.w(TAG, "Camera not opened: " + path + " is no image");
            return;
        }
        float scale = Math.min(1f, (float) MAX_PREVIEW_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        picture = bytes;
        previewFrame = bitmap;
        invalidate();
        if (cameraOpenCallback != null) {
            cameraOpenCallback.onCameraOpened();
        }
        postDelayed(frameLoop, FRAME_INTERVAL_MS);
    }

    /**
     * Hands the picture to every picture callback on the main thread.
     *
     * @param acquireFocus whether a real camera would focus first; the stand-in has nothing to focus
     */
    public void takePicture(boolean acquireFocus) {
        final byte[] image = picture;
        if (image == null) {
            Log.w(TAG, "No picture taken: the camera is not open");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (PictureCallback callback : new ArrayList<>(pictureCallbacks)) {
                    callback.onPictureTaken(image, 0);
                }
            }
        });
    }

    public void setCameraOpenCallback(CameraOpenCallback callback) {
        this.cameraOpenCallback = callback;
    }

    public void continuousFocus() {
    }

    public void useFlash(boolean flash) {
    }

    public void setPreviewMode(CameraPreviewMode previewMode) {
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
