// Stand-in for the scanning SDK's view helpers.
package io.gallero.sdk.utils;

import android.graphics.RectF;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * @return the scale that fits the rect, rotated by rotationDegrees, into the view
     */
    public static float fitRectToView(View view, float rotationDegrees, RectF rect) {
        boolean quarterTurned = Math.abs(rotationDegrees / 90f) % 2f == 1f;
        float rectWidth = quarterTurned ? rect.height() : rect.width();
        float rectHeight = quarterTurned ? rect.width() : rect.height();
        return Math.min(view.getWidth() / rectWidth, view.getHeight() / rectHeight);
    }
}
