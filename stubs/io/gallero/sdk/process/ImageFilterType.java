// Stand-in for the scanning SDK's image filter types.
package io.gallero.sdk.process;

public enum ImageFilterType {
    NONE,
    COLOR_ENHANCED
}
