// Stand-in for the scanning SDK's magnifier shown while a crop handle is dragged.
package io.gallero.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an enlarged part of the crop view's image around the dragged point, in a circle in a top
 * corner (top-left, or top-right while the point lies in the image's top-left quarter).
 */
public class MagnifierView extends View {

    private static final float ZOOM = 2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path circle = new Path();

    private final float[] matrixValues = new float[9];

    private EditPolygonImageView polygonView;

    /** The dragged point in 0..1 image coordinates, null when nothing is shown. */
    private PointF point;

    private float imageRotation;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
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
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = polygonView == null ? null : polygonView.getDrawable();
        if (point == null || drawable == null) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float centerX = point.x < 0.5f && point.y < 0.5f ? getWidth() - 2 * radius : 2 * radius;
        float centerY = 2 * radius;
        polygonView.getImageMatrix().getValues(matrixValues);
        float scale = matrixValues[Matrix.MSCALE_X] * polygonView.getScaleX() * ZOOM;

        canvas.save();
        circle.reset();
        circle.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        // The image point goes to the circle's centre, turned like the crop view.
        canvas.translate(centerX, centerY);
        canvas.rotate(imageRotation);
        canvas.scale(scale, scale);
        canvas.translate(-point.x * drawable.getIntrinsicWidth(), -point.y * drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        canvas.restore();

        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.drawLine(centerX - radius / 4, centerY, centerX + radius / 4, centerY, paint);
        canvas.drawLine(centerX, centerY - radius / 4, centerX, centerY + radius / 4, paint);
    }
}
