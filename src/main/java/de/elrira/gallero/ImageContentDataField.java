/*
 * Holds one recognized value with its field key and a confidence score. Equality and hashing use
 * only the key, so fields with the same key but different values or scores count as equal.
 */
package de.elrira.gallero;

import java.util.Objects;

public class ImageContentDataField {

    private String value;

    private Double textConfidence;

    private ImageContentDataFieldType key;

    public ImageContentDataField(ImageContentDataFieldType key, String value, Float textConfidence) {
        // Widens the Float to double: 0.9f becomes about 0.8999999761581421, not exactly 0.9. A
        // null Float throws here.
        this(key, value, Double.valueOf(textConfidence.floatValue()));
    }

    public ImageContentDataField(ImageContentDataFieldType key, String value, Double textConfidence) {
        this.key = key;
        this.value = value;
        // The double is boxed back into a Double, so the field always holds a non-null value.
        this.textConfidence = textConfidence.doubleValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageContentDataField that = (ImageContentDataField) o;
        // Only the key is compared; value and confidence are ignored, matching hashCode.
        return this.key == that.key;
    }

    public ImageContentDataFieldType getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public Double getTextConfidence() {
        return this.textConfidence;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }

}
