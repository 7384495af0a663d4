// Stand-in for the scanning SDK's parsed MRZ field.
package io.gallero.mrzscanner.model;

/**
 * One field of a parsed MRZ.
 */
public class MRZField {

    public final String value;

    public final double averageRecognitionConfidence;

    public final MRZFieldName name;

    public MRZField(String value, double averageRecognitionConfidence, MRZFieldName name) {
        this.value = value;
        this.averageRecognitionConfidence = averageRecognitionConfidence;
        this.name = name;
    }
}
