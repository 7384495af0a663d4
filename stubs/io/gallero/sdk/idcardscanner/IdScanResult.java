// Stand-in for the scanning SDK's ID card scan result.
package io.gallero.sdk.idcardscanner;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;

/**
 * Status, document type, fields and cropped card image of one ID card scan. The document type
 * and fields are never null.
 */
public class IdScanResult {

    private final RecognitionStatus status;

    private final DocumentType documentType;

    private final List<Field> fields;

    private final Bitmap croppedImage;

    public IdScanResult(RecognitionStatus status, DocumentType documentType, List<Field> fields, Bitmap croppedImage) {
        this.status = status;
        this.documentType = documentType == null ? DocumentType.Unknown : documentType;
        this.fields = fields == null ? Collections.<Field>emptyList() : fields;
        this.croppedImage = croppedImage;
    }

    public RecognitionStatus getStatus() {
        return status;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public List<Field> getFields() {
        return fields;
    }

    public Bitmap getCroppedImage() {
        return croppedImage;
    }

    public enum RecognitionStatus {
        Success,
        SuccessFound,
        ErrorBadCrop,
        ErrorTooBlurry,
        ErrorNothingFound
    }

    public enum DocumentType {
        DeIdBack,
        DePassport,
        Unknown
    }

    /**
     * One recognized field of the card.
     */
    public static class Field {

        private final Type type;

        private final String text;

        private final float textConfidence;

        public Field(Type type, String text, float textConfidence) {
            this.type = type;
            this.text = text;
            this.textConfidence = textConfidence;
        }

        public Type getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public float getTextConfidence() {
            return textConfidence;
        }

        /**
         * Each constant maps to ImageContentDataFieldType.ID_CARD_<NAME>. Only the MRZ is read.
         */
        public enum Type {
            MRZ
        }
    }
}
