// Stand-in for the scanning SDK's MRZ scanner: parses ICAO 9303 machine readable zones.
package io.gallero.sdk.mrzscanner;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;

/**
 * Parses MRZ text (TD1, TD2, TD3) into fields and check digits.
 */
public class MRZScanner {

    private final SapManager sapManager;

    private final BlobManager blobManager;

    public MRZScanner(SapManager sapManager, BlobManager blobManager) {
        this.sapManager = sapManager;
        this.blobManager = blobManager;
    }

    /**
     * @return the parsed result, never null
     */
    public MRZRecognitionResult parseString(String mrzText) {
        throw new UnsupportedOperationException("not yet");
    }
}
