// Stand-in for the scanning SDK's PDF renderer: writes a PDF of the pages' document images.
package io.gallero.sdk.process;

import android.content.Context;

import java.io.File;
import java.util.List;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Renders pages into one PDF file.
 */
public class PDFRenderer {

    private final Context context;

    private final PageFileStorage pageFileStorage;

    public PDFRenderer(Context context, PageFileStorage pageFileStorage) {
        this.context = context;
        this.pageFileStorage = pageFileStorage;
    }

    public File renderDocumentFromPages(List<Page> pages, PDFPageSize size) {
        throw new UnsupportedOperationException("not yet");
    }
}
