// Stand-in for the scanning SDK's PDF renderer: writes a PDF of the pages' document images.
package io.gallero.sdk.process;

import android.content.Context;
import android.graphics.Bitmap;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.UUID;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Renders pages into one PDF file: one PDF page per page, sized to its document image (AUTO).
 */
public class PDFRenderer {

    private final Context context;

    private final PageFileStorage pageFileStorage;

    public PDFRenderer(Context context, PageFileStorage pageFileStorage) {
        this.context = context;
        this.pageFileStorage = pageFileStorage;
    }

    /**
     * @return a new PDF file in its own directory under <filesDir>/gallero/pdfs
     */
    public File renderDocumentFromPages(List<Page> pages, PDFPageSize size) {
        PDFBoxResourceLoader.init(context);
        File dir = new File(new File(new File(context.getFilesDir(), "gallero"), "pdfs"), UUID.randomUUID().toString());
        File pdf = new File(dir, "document.pdf");
        try (PDDocument document = new PDDocument()) {
            if (!dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            for (Page page : pages) {
                Bitmap image = pageFileStorage.getImage(page.getPageId(), PageFileStorage.PageFileType.DOCUMENT);
                if (image == null) {
                    throw new IOException("No document image for page " + page.getPageId());
                }
                PDPage pdfPage = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                document.addPage(pdfPage);
                PDImageXObject xObject = LosslessFactory.createFromImage(document, image);
                try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                    content.drawImage(xObject, 0, 0, image.getWidth(), image.getHeight());
                }
            }
            document.save(pdf);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return pdf;
    }
}
