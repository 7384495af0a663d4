// Stand-in for the scanning SDK's page file storage: PNG files under <filesDir>/gallero/pages/<pageId>/.
package io.gallero.sdk.persistence;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * Stores each page's images, one file per PageFileType plus a small preview.
 */
public class PageFileStorage {

    private final Context context;

    public PageFileStorage(Context context) {
        this.context = context;
    }

    /**
     * Stores the image as a new page's original.
     *
     * @return the new page id
     */
    public String add(Bitmap image) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }

    public void setImageForId(Bitmap image, String pageId, PageFileType type) throws IOException {
        throw new UnsupportedOperationException("not yet");
    }

    public Uri getImageURI(String pageId, PageFileType type) {
        throw new UnsupportedOperationException("not yet");
    }

    public Uri getPreviewImageURI(String pageId, PageFileType type) {
        throw new UnsupportedOperationException("not yet");
    }

    /**
     * @return the stored image decoded, or null when missing
     */
    public Bitmap getImage(String pageId, PageFileType type) {
        throw new UnsupportedOperationException("not yet");
    }

    public void remove(String pageId) {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeAll() {
        throw new UnsupportedOperationException("not yet");
    }

    public enum PageFileType {
        ORIGINAL,
        UNFILTERED_DOCUMENT,
        DOCUMENT
    }
}
