// Stand-in for the scanning SDK's blob store strategy: where the SDK's model blobs are kept.
package io.gallero.sdk.persistence;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Keeps the application to locate the blobs directory.
 */
public class BlobStoreStrategy {

    private final Application application;

    public BlobStoreStrategy(Application application, SharedPreferences sharedPreferences) {
        this.application = application;
    }

    /**
     * @return <filesDir>/gallero/blobs (not created here)
     */
    public File getBlobsDir() {
        return new File(new File(application.getFilesDir(), "gallero"), "blobs");
    }
}
