// Stand-in for the scanning SDK's live polygon view that outlines the detected document.
package io.gallero.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler;

/**
 * Draws the polygon of the document found on the preview.
 */
public class PolygonView extends View {

    /** Add this to the contour detector frame handler to feed the view. */
    public final ContourDetectorFrameHandler.ResultHandler contourDetectorResultHandler = result -> false;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
