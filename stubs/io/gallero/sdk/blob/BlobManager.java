// Stand-in for the scanning SDK's blob manager: locates the SDK's model files.
package io.gallero.sdk.blob;

import java.io.File;
import java.io.IOException;

import io.gallero.sdk.persistence.BlobStoreStrategy;

/**
 * Gives the paths of the SDK's model blobs under <filesDir>/gallero/blobs.
 */
public class BlobManager {

    private final BlobStoreStrategy blobStoreStrategy;

    public BlobManager(BlobStoreStrategy blobStoreStrategy) {
        this.blobStoreStrategy = blobStoreStrategy;
    }

    /**
     * @return <filesDir>/gallero/blobs/blur_estimator.model (the directories are made; the file need not exist)
     */
    public File getBlurEstimatorModelFile() throws IOException {
        File dir = blobStoreStrategy.getBlobsDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new File(dir, "blur_estimator.model");
    }
}
