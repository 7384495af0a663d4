// Stand-in for the scanning SDK's PDF page size options.
package io.gallero.sdk.process;

public enum PDFPageSize {
    AUTO
}
