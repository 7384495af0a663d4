// Stand-in for the scanning SDK's page file storage: PNG files under <filesDir>/gallero/pages/<pageId>/.
package io.gallero.sdk.persistence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Stores each page's images, one file per PageFileType plus a small preview.
 */
public class PageFileStorage {

    private static final int PREVIEW_SIZE = 800;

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
        String pageId = UUID.randomUUID().toString();
        setImageForId(image, pageId, PageFileType.ORIGINAL);
        return pageId;
    }

    public void setImageForId(Bitmap image, String pageId, PageFileType type) throws IOException {
        File dir = new File(root(), pageId);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        write(image, file(pageId, type, false));
        float scale = Math.min(1f, (float) PREVIEW_SIZE / Math.max(image.getWidth(), image.getHeight()));
        Bitmap preview = scale < 1f ? Bitmap.createScaledBitmap(image,
                Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true) : image;
        write(preview, file(pageId, type, true));
    }

    public Uri getImageURI(String pageId, PageFileType type) {
        return Uri.fromFile(file(pageId, type, false));
    }

    public Uri getPreviewImageURI(String pageId, PageFileType type) {
        return Uri.fromFile(file(pageId, type, true));
    }

    /**
     * @return the stored image decoded, or null when missing
     */
    public Bitmap getImage(String pageId, PageFileType type) {
        return BitmapFactory.decodeFile(file(pageId, type, false).getPath());
    }

    public void remove(String pageId) {
        delete(new File(root(), pageId));
    }

    public void removeAll() {
        delete(root());
    }

    private File root() {
        return new File(new File(context.getFilesDir(), "gallero"), "pages");
    }

    private File file(String pageId, PageFileType type, boolean preview) {
        String name = type.name().toLowerCase(Locale.ROOT) + (preview ? "_preview.png" : ".png");
        return new File(new File(root(), pageId), name);
    }

    private static void write(Bitmap image, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!image.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public enum PageFileType {
        ORIGINAL,
        UNFILTERED_DOCUMENT,
        DOCUMENT
    }
}
