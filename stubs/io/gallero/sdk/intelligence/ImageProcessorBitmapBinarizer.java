// Stand-in: DI-only part of the scanning SDK; nothing in this library uses its members.
package io.gallero.sdk.intelligence;

import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;

public class ImageProcessorBitmapBinarizer implements OcrPdfRenderer.BitmapBinarizer {
}
