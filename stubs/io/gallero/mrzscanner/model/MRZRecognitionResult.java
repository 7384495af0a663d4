// Stand-in for the scanning SDK's MRZ recognition result.
package io.gallero.mrzscanner.model;

import java.util.List;

/**
 * The fields and check digits of a parsed MRZ. fields and checkDigits are never null.
 */
public class MRZRecognitionResult {

    public final List<MRZField> fields;

    public final int validCheckDigitsCount;

    public final int checkDigitsCount;

    public final boolean recognitionSuccessful;

    public final MRZTravelDocType travelDocType;

    public final String recognizedMRZLines;

    public final List<MRZCheckDigit> checkDigits;

    public MRZRecognitionResult(List<MRZField> fields, int validCheckDigitsCount, int checkDigitsCount,
                                boolean recognitionSuccessful, MRZTravelDocType travelDocType,
                                String recognizedMRZLines, List<MRZCheckDigit> checkDigits) {
        this.fields = fields;
        this.validCheckDigitsCount = validCheckDigitsCount;
        this.checkDigitsCount = checkDigitsCount;
        this.recognitionSuccessful = recognitionSuccessful;
        this.travelDocType = travelDocType;
        this.recognizedMRZLines = recognizedMRZLines;
        this.checkDigits = checkDigits;
    }
}
