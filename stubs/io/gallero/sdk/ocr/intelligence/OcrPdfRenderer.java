// Stand-in: DI-only part of the scanning SDK; nothing in this library uses its members.
package io.gallero.sdk.ocr.intelligence;

public class OcrPdfRenderer {

    /**
     * Binarizes bitmaps for OCR.
     */
    public interface BitmapBinarizer {
    }
}
