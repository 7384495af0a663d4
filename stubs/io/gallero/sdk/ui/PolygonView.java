// Stand-in for the scanning SDK's live polygon view that outlines the detected document.
package io.gallero.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler;

/**
 * Draws the polygon of the document found on the last preview frame, scaled to the view.
 */
public class PolygonView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<PointF> polygon = new ArrayList<>();

    /** Add this to the contour detector frame handler to feed the view. */
    public final ContourDetectorFrameHandler.ResultHandler contourDetectorResultHandler = result -> {
        if (result instanceof FrameHandlerResult.Success) {
            polygon = new ArrayList<>(((ContourDetectorFrameHandler.DetectedFrame) ((FrameHandlerResult.Success<?>) result).getValue()).polygon);
            postInvalidate();
        }
        return false;
    };

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (polygon.size() != 4) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            float x = polygon.get(i).x * getWidth();
            float y = polygon.get(i).y * getHeight();
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
