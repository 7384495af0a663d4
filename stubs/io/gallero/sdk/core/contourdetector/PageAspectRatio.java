// Stand-in for the scanning SDK's required page aspect ratio.
package io.gallero.sdk.core.contourdetector;

/**
 * A page aspect ratio, width to height.
 */
public class PageAspectRatio {

    private final double ratio;

    public PageAspectRatio(double width, double height) {
        this.ratio = width / height;
    }

    public double getRatio() {
        return ratio;
    }
}
