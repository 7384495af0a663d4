/*
 * Tests DataHandler directly, without activities. It covers storing a page with and without
 * document detection, the PDF built from the pages, the files removeInstance deletes, and how
 * ID-card content data stays lined up with the pages through insert, replace and remove. picture
 * draws a trapezoid of paper with a mark at its top-left on a dark ground, rect is its rectangular
 * case, and grey samples one channel at a position given as fractions.
 */
package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZFieldName;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.idcardscanner.IdScanResult;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The three colours are pure greys, 30, 200 and 100 in every channel, so any one channel gives
     * the grey level.
     */
    private static final int DARK = 0xff1e1e1e;
    private static final int PAPER = 0xffc8c8c8;
    private static final int MARK = 0xff646464;

    private final Application app = RuntimeEnvironment.getApplication();

    /** A w x h picture: PAPER quad (top edge tl..tr at y0, bottom edge bl..br at y1) with a MARK in its top-left, on DARK. */
    private static Bitmap picture(int w, int h, int y0, int y1, int tl, int tr, int bl, int br) {
        int[] p = new int[w * h];
        Arrays.fill(p, DARK);
        for (int y = y0; y < y1; y++) {
            // f is how far down the quad row y lies, and the left and right ends are interpolated
            // between the top and bottom edges. For example, picture(800, 600, 100, 500, 220, 580,
            // 200, 600) at y 300 gives f 0.5, left 210 and right 590.
            double f = (y - y0) / (double) (y1 - y0);
            int left = (int) (tl + (bl - tl) * f);
            int right = (int) (tr + (br - tr) * f);
            for (int x = left; x < right; x++) {
                double fx = (x - left) / (double) (right - left);
                // The mark is where both fractions lie between 0.1 and 0.3, a patch near the
                // quad's top-left, so a stored page that was mirrored or turned would show it in
                // the wrong place.
                boolean mark = f > 0.1 && f < 0.3 && fx > 0.1 && fx < 0.3;
                p[y * w + x] = mark ? MARK : PAPER;
            }
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(p, 0, w, 0, 0, w, h);
        return b;
    }

    private static Bitmap rect(int w, int h, int left, int top, int right, int bottom) {
        // Passing the same left and right for both edges makes the quad an axis-aligned rectangle.
        return picture(w, h, top, bottom, left, right, left, right);
    }

    private static Bitmap load(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }

    private static int grey(Bitmap b, float fx, float fy) {
        // Fractions from 0 to 1 are scaled to the last pixel index, and & 0xff keeps the blue
        // channel.
        return b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1))) & 0xff;
    }

    @Test
    public void addedPagesStoreTheFoundDocumentOrTheWholePicture() throws Exception {
        // Zero pages with unlimited pages on, and document detection enabled.
        DataHandler detecting = DataHandler.createInstance("doc-detect", app, Fixtures.options(0, true, false, true, false));
        // Halved on storing: 400x300 with a slightly trapezoid document of about 200x200.
        String pageId = detecting.addImage(picture(800, 600, 100, 500, 220, 580, 200, 600), null);

        Bitmap document = load(detecting.getDocumentImageURI(pageId));
        assertEquals(200, document.getWidth(), 6);
        assertEquals(200, document.getHeight(), 6);
        for (float[] at : new float[][] {{0.02f, 0.3f}, {0.98f, 0.02f}, {0.98f, 0.98f}, {0.02f, 0.98f}, {0.5f, 0.5f}}) {
            assertEquals(PAPER & 0xff, grey(document, at[0], at[1]), 20);
        }
        // The centre of the mark region must still read as MARK, which shows the cut page keeps
        // its orientation.
        assertEquals(MARK & 0xff, grey(document, 0.2f, 0.2f), 20);
        // The original is kept as well, halved from 800 to 400 wide.
        assertEquals(400, load(detecting.getOriginalImageURI(pageId)).getWidth());

        DataHandler plain = DataHandler.createInstance("doc-plain", app, Fixtures.options(0, true, false, false, false));
        // Without detection the whole picture is stored: it stays 800 wide, and its corner shows
        // the dark ground.
        Bitmap whole = load(plain.getDocumentImageURI(plain.addImage(rect(800, 600, 200, 100, 600, 500), null)));
        assertEquals(800, whole.getWidth());
        assertEquals(DARK & 0xff, grey(whole, 0f, 0f));
        DataHandler.removeInstance("doc-detect");
        DataHandler.removeInstance("doc-plain");
    }

    @Test
    public void pdfHasOnePagePerPageAndRemoveInstanceDeletesItWithThePages() throws Exception {
        DataHandler handler = DataHandler.createInstance("doc-pdf", app, Fixtures.options(0, true, false, false, false));
        String first = handler.addImage(rect(120, 80, 10, 10, 110, 70), null);
        handler.addImage(rect(60, 90, 10, 10, 50, 80), null);

        File pdf = new File(handler.getPdfPathForDocument());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(2, document.getNumberOfPages());
            // Each PDF page's media box equals its page's pixel size, one unit per pixel: 120 wide
            // for the first page and 90 tall for the second.
            assertEquals(120, document.getPage(0).getMediaBox().getWidth(), 0.01);
            assertEquals(90, document.getPage(1).getMediaBox().getHeight(), 0.01);
        }
        File pageFile = new File(handler.getDocumentImageURI(first).getPath());
        assertTrue(pageFile.exists());

        // Removal deletes the PDF, its folder and the folder holding the page images.
        DataHandler.removeInstance("doc-pdf");
        assertFalse(pdf.exists());
        assertFalse(pdf.getParentFile().exists());
        assertFalse(pageFile.getParentFile().exists());
    }

    /** ID data of a German ID back whose only field holds the given MRZ text. */
    private static IdCardData card(String mrz) {
        // Wraps one MRZ field with confidence 1 in a successful German ID back result, with no
        // separate MRZ result.
        return new IdCardData(new IdScanResult(IdScanResult.RecognitionStatus.Success, IdScanResult.DocumentType.DeIdBack,
                Collections.singletonList(new IdScanResult.Field(IdScanResult.Field.Type.MRZ, mrz, 1f)), null), null);
    }

    @Test
    public void idCardDataFollowsThePagesOnInsertReplaceAndRemoveAndMayHoldTheMrzAlone() throws Exception {
        DataHandler handler = DataHandler.createInstance("doc-id", app, Fixtures.options(0, true, false, false, true));
        Bitmap picture = rect(120, 80, 10, 10, 110, 70);
        handler.addImage(picture, card("A"));
        handler.addImage(picture, card("B"));
        // Index -1 inserts at the front. The steps give [A, B], then [C, A, B]; replacing index 1
        // gives [C, D, B], and removing the first page gives [D, B].
        handler.addImage(picture, -1, card("C"));
        handler.replaceImage(picture, 1, card("D"));
        handler.removePage(handler.getStoredPagesIds().get(0));
        MRZRecognitionResult mrz = new MRZRecognitionResult(Collections.singletonList(new MRZField("ERIKA", 1, MRZFieldName.FIRSTNAME)),
                0, 0, true, null, "", Collections.emptyList());
        // MRZ-only data has no IdScanResult; it is reported with type "Unknown" and the first name
        // as its field.
        handler.addImage(picture, new IdCardData(null, mrz));

        List<String> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (ImageContentData data : handler.getImageContentDataList()) {
            ids.add(data.getId());
            values.add(data.getType() + " " + data.getFields().get(0).getValue());
        }
        // The content data must come back with the same ids, in the same order, as the stored
        // pages.
        assertEquals(handler.getStoredPagesIds(), ids);
        assertEquals(Arrays.asList("DeIdBack D", "DeIdBack B", "Unknown ERIKA"), values);
        DataHandler.removeInstance("doc-id");
    }
}
