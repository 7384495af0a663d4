// Stand-in for the scanning SDK's required page aspect ratio.
package io.gallero.sdk.core.contourdetector;

/**
 * A page aspect ratio, width to height.
 */
public class PageAspectRatio {

    private final double width;

    private final double height;

    public PageAspectRatio(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getRatio() {
        return width / height;
    }
}
