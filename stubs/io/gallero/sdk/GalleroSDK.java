// Stand-in for the scanning SDK's entry point: hands out the SDK parts built through the DI factories.
package io.gallero.sdk;

import android.content.Context;

import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.PDFRenderer;

/**
 * Entry point of the SDK: each accessor returns a part of the SDK.
 */
public class GalleroSDK {

    private final Context context;

    public GalleroSDK(Context context) {
        this.context = context;
    }

    public PageFileStorage pageFileStorage() {
        throw new UnsupportedOperationException("not yet");
    }

    public PageProcessor pageProcessor() {
        throw new UnsupportedOperationException("not yet");
    }

    public PDFRenderer pdfRenderer() {
        throw new UnsupportedOperationException("not yet");
    }

    public BlobManager blobManager() {
        throw new UnsupportedOperationException("not yet");
    }

    public IdCardScanner idCardScanner() {
        throw new UnsupportedOperationException("not yet");
    }

    public ContourDetector contourDetector() {
        throw new UnsupportedOperationException("not yet");
    }

    public MRZScanner mrzScanner() {
        throw new UnsupportedOperationException("not yet");
    }
}
