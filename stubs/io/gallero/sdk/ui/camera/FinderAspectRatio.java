// Stand-in for the scanning SDK's finder overlay aspect ratio.
package io.gallero.sdk.ui.camera;

/**
 * An aspect ratio of the finder, width to height.
 */
public class FinderAspectRatio {

    private final double width;

    private final double height;

    public FinderAspectRatio(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
