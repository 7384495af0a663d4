// Stand-in for the scanning SDK's finder overlay that adapts to the detected card.
package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler;
import io.gallero.sdk.core.contourdetector.DetectionResult;

/**
 * Darkens the preview outside a finder of the required aspect ratios. The finder takes the ratio
 * nearest to the view's own; its frame turns green while the frames' detections fit it (the
 * detector that feeds this view is given the same ratios).
 */
public class AdaptiveFinderOverlayView extends View {

    /** Share of the view's width or height that the finder fills. */
    private static final float FINDER_SIZE = 0.9f;

    private final Paint shade = new Paint();

    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<FinderAspectRatio> requiredAspectRatios = new ArrayList<>();

    private boolean fits;

    private final ContourDetectorFrameHandler.ResultHandler contourDetectorFrameHandler = result -> {
        boolean found = result instanceof FrameHandlerResult.Success
                && ((ContourDetectorFrameHandler.DetectedFrame) ((FrameHandlerResult.Success<?>) result).getValue()).detectionResult == DetectionResult.OK;
        if (found != fits) {
            fits = found;
            postInvalidate();
        }
        return false;
    };

    public AdaptiveFinderOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setRequiredAspectRatios(List<FinderAspectRatio> requiredAspectRatios) {
        this.requiredAspectRatios = new ArrayList<>(requiredAspectRatios);
        invalidate();
    }

    /**
     * @return the result handler that feeds this overlay with detections
     */
    public ContourDetectorFrameHandler.ResultHandler getContourDetectorFrameHandler() {
        return contourDetectorFrameHandler;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (requiredAspectRatios.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float viewRatio = (float) getWidth() / getHeight();
        double ratio = 0;
        for (FinderAspectRatio aspect : requiredAspectRatios) {
            double r = aspect.getWidth() / aspect.getHeight();
            if (ratio == 0 || Math.abs(Math.log(r / viewRatio)) < Math.abs(Math.log(ratio / viewRatio))) {
                ratio = r;
            }
        }
        float width = getWidth() * FINDER_SIZE;
        float height = (float) (width / ratio);
        if (height > getHeight() * FINDER_SIZE) {
            height = getHeight() * FINDER_SIZE;
            width = (float) (height * ratio);
        }
        RectF finder = new RectF((getWidth() - width) / 2, (getHeight() - height) / 2,
                (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawRect(0, 0, getWidth(), finder.top, shade);
        canvas.drawRect(0, finder.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, finder.top, finder.left, finder.bottom, shade);
        canvas.drawRect(finder.right, finder.top, getWidth(), finder.bottom, shade);
        frame.setColor(fits ? Color.GREEN : Color.WHITE);
        canvas.drawRect(finder, frame);
    }
}
