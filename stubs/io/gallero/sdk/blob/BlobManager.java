// Stand-in for the scanning SDK's blob manager: locates the SDK's model files.
package io.gallero.sdk.blob;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import io.gallero.sdk.persistence.BlobStoreStrategy;

/**
 * Gives the paths of the SDK's model blobs under <filesDir>/gallero/blobs.
 */
public class BlobManager {

    private final Context context;

    private final BlobStoreStrategy blobStoreStrategy;

    public BlobManager(Context context) {
        this.context = context;
        this.blobStoreStrategy = null;
    }

    public BlobManager(BlobStoreStrategy blobStoreStrategy) {
        this.context = null;
        this.blobStoreStrategy = blobStoreStrategy;
    }

    /**
     * @return <filesDir>/gallero/blobs/blur_estimator.model (the directories are made; the file need not exist)
     */
    public File getBlurEstimatorModelFile() throws IOException {
        File dir = blobStoreStrategy != null ? blobStoreStrategy.getBlobsDir()
                : new File(new File(context.getFilesDir(), "gallero"), "blobs");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new File(dir, "blur_estimator.model");
    }
}
