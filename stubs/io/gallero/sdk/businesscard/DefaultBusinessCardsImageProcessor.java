// Stand-in: DI-only part of the scanning SDK; nothing in this library uses its members.
package io.gallero.sdk.businesscard;

import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.textorientation.TextOrientationScanner;

public class DefaultBusinessCardsImageProcessor implements BusinessCardsImageProcessor {

    public DefaultBusinessCardsImageProcessor(OpticalCharacterRecognizer recognizer, PageFileStorage storage,
                                              PageProcessor processor, TextOrientationScanner scanner) {
    }
}
