// Stand-in for the scanning SDK's ID card engine: finds and crops the card, reads its MRZ.
package io.gallero.sdk.idcardscanner;

import android.graphics.Bitmap;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;

/**
 * Scans a bitmap for an ID card.
 */
public class IdCardScanner {

    private final SapManager sapManager;

    private final BlobManager blobManager;

    private float acceptedSharpnessScore = 80f;

    public IdCardScanner(SapManager sapManager, BlobManager blobManager) {
        this.sapManager = sapManager;
        this.blobManager = blobManager;
    }

    public void setAcceptedSharpnessScore(float acceptedSharpnessScore) {
        this.acceptedSharpnessScore = acceptedSharpnessScore;
    }

    /**
     * @return the scan result, never null
     */
    public IdScanResult scanBitmap(Bitmap bitmap, boolean b, int rotationDegrees) {
        throw new UnsupportedOperationException("not yet");
    }
}
