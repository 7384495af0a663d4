/*
 * Pairs an ID card scan result with an MRZ recognition result; both are set only in the
 * constructor and returned unchanged.
 */
package de.elrira.gallero;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.idcardscanner.IdScanResult;

public class IdCardData {

    private IdScanResult idScanResult;

    private MRZRecognitionResult mrzRecognitionResult;

    public IdCardData(final IdScanResult idScanResult, final MRZRecognitionResult mrzRecognitionResult) {
        this.idScanResult = idScanResult;
        this.mrzRecognitionResult = mrzRecognitionResult;
    }

    public IdScanResult getIdScanResult() {
        return this.idScanResult;
    }

    public MRZRecognitionResult getMrzRecognitionResult() {
        return this.mrzRecognitionResult;
    }

}
