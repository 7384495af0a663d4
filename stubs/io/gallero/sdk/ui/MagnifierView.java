// Stand-in for the scanning SDK's magnifier shown while a crop handle is dragged.
package io.gallero.sdk.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an enlarged part of the crop view around the finger.
 */
public class MagnifierView extends View {

    private EditPolygonImageView polygonView;

    private PointF point;

    private float imageRotation;

    public MagnifierView(Context context) {
        this(context, null);
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Links this magnifier to the crop view (and calls its setMagnifier).
     */
    public void setupMagnifier(EditPolygonImageView view) {
        this.polygonView = view;
        view.setMagnifier(this);
    }

    public void drawMagnifier(PointF point) {
        this.point = point;
        invalidate();
    }

    public void eraseMagnifier() {
        this.point = null;
        invalidate();
    }

    public void setImageRotation(float rotation) {
        this.imageRotation = rotation;
    }
}
