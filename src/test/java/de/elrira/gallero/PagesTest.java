package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.process.ImageFilterType;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final int DARK = 0xff1e1e1e;
    private static final int PAPER = 0xffc8c8c8;
    private static final int MARK = 0xff646464;

    private final Application app = RuntimeEnvironment.getApplication();

    /** A w x h picture: PAPER quad (top edge tl..tr at y0, bottom edge bl..br at y1) with a MARK in its top-left, on DARK. */
    private static Bitmap picture(int w, int h, int y0, int y1, int tl, int tr, int bl, int br) {
        int[] p = new int[w * h];
        Arrays.fill(p, DARK);
        for (int y = y0; y < y1; y++) {
            double f = (y - y0) / (double) (y1 - y0);
            int left = (int) (tl + (bl - tl) * f);
            int right = (int) (tr + (br - tr) * f);
            for (int x = left; x < right; x++) {
                double fx = (x - left) / (double) (right - left);
                boolean mark = f > 0.1 && f < 0.3 && fx > 0.1 && fx < 0.3;
                p[y * w + x] = mark ? MARK : PAPER;
            }
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(p, 0, w, 0, 0, w, h);
        return b;
    }

    private static Bitmap rect(int w, int h, int left, int top, int right, int bottom) {
        return picture(w, h, top, bottom, left, right, left, right);
    }

    private static Bitmap load(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }

    private static int grey(Bitmap b, float fx, float fy) {
        return b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1))) & 0xff;
    }

    @Test
    public void addedPagesStoreTheFoundDocumentOrTheWholePicture() throws Exception {
        DataHandler detecting = DataHandler.createInstance("doc-detect", app, Fixtures.options(0, true, false, true, false));
        // Halved on storing: 400x300 with a slightly trapezoid document of about 200x200.
        String pageId = detecting.addImage(picture(800, 600, 100, 500, 220, 580, 200, 600), null);

        Bitmap document = load(detecting.getDocumentImageURI(pageId));
        assertEquals(200, document.getWidth(), 6);
        assertEquals(200, document.getHeight(), 6);
        for (float[] at : new float[][] {{0.02f, 0.3f}, {0.98f, 0.02f}, {0.98f, 0.98f}, {0.02f, 0.98f}, {0.5f, 0.5f}}) {
            assertEquals(PAPER & 0xff, grey(document, at[0], at[1]), 20);
        }
        assertEquals(MARK & 0xff, grey(document, 0.2f, 0.2f), 20);
        assertEquals(400, load(detecting.getOriginalImageURI(pageId)).getWidth());

        DataHandler plain = DataHandler.createInstance("doc-plain", app, Fixtures.options(0, true, false, false, false));
        Bitmap whole = load(plain.getDocumentImageURI(plain.addImage(rect(800, 600, 200, 100, 600, 500), null)));
        assertEquals(800, whole.getWidth());
        assertEquals(DARK & 0xff, grey(whole, 0f, 0f));
        DataHandler.removeInstance("doc-detect");
        DataHandler.removeInstance("doc-plain");
    }

    @Test
    public void rotateFilterAndCropChangeTheDocumentImage() throws Exception {
        DataHandler handler = DataHandler.createInstance("doc-edit", app, Fixtures.options(0, true, false, false, false));
        String pageId = handler.addImage(rect(300, 200, 0, 0, 300, 200), null);

        handler.rotateClockwise(pageId);
        Bitmap rotated = load(handler.getDocumentImageURI(pageId));
        assertEquals(200, rotated.getWidth());
        assertEquals(300, rotated.getHeight());
        // The mark near the top-left is now near the top-right; the original's preview turned with it.
        assertEquals(MARK & 0xff, grey(rotated, 0.8f, 0.2f), 20);
        assertEquals(PAPER & 0xff, grey(rotated, 0.2f, 0.2f), 20);
        Bitmap preview = load(handler.getOriginalPreviewImageURI(pageId));
        assertEquals(100, preview.getWidth());
        assertEquals(MARK & 0xff, grey(preview, 0.8f, 0.2f), 20);

        handler.applyFilter(pageId, true);
        assertEquals(255, grey(load(handler.getDocumentImageURI(pageId)), 0.2f, 0.2f));
        assertEquals(ImageFilterType.COLOR_ENHANCED, handler.getPage(pageId).getFilter());
        handler.applyFilter(pageId, false);
        assertEquals(PAPER & 0xff, grey(load(handler.getDocumentImageURI(pageId)), 0.2f, 0.2f));
        // A page of one brightness has no range to stretch and keeps it.
        String blankId = handler.addImage(picture(100, 100, 0, 0, 0, 0, 0, 0), null);
        handler.applyFilter(blankId, true);
        assertEquals(DARK & 0xff, grey(load(handler.getDocumentImageURI(blankId)), 0.5f, 0.5f), 1);

        // The crop is chosen on the turned original: its right half holds the mark.
        List<PointF> rightHalf = Arrays.asList(new PointF(0.5f, 0f), new PointF(1f, 0f), new PointF(1f, 1f), new PointF(0.5f, 1f));
        handler.applyCropPolygonToPage(pageId, rightHalf);
        Bitmap cropped = load(handler.getDocumentImageURI(pageId));
        assertEquals(50, cropped.getWidth(), 1);
        assertEquals(150, cropped.getHeight(), 1);
        assertEquals(MARK & 0xff, grey(cropped, 0.6f, 0.2f), 20);
        assertEquals(0.5f, handler.getPage(pageId).getPolygon().get(0).x, 0.001f);
        DataHandler.removeInstance("doc-edit");
    }

    @Test
    public void pdfHasOnePagePerPageAndRemoveInstanceDeletesItWithThePages() throws Exception {
        DataHandler handler = DataHandler.createInstance("doc-pdf", app, Fixtures.options(0, true, false, false, false));
        String first = handler.addImage(rect(120, 80, 10, 10, 110, 70), null);
        handler.addImage(rect(60, 90, 10, 10, 50, 80), null);

        File pdf = new File(handler.getPdfPathForDocument());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(2, document.getNumberOfPages());
            assertEquals(120, document.getPage(0).getMediaBox().getWidth(), 0.01);
            assertEquals(90, document.getPage(1).getMediaBox().getHeight(), 0.01);
        }
        File pageFile = new File(handler.getDocumentImageURI(first).getPath());
        assertTrue(pageFile.exists());

        DataHandler.removeInstance("doc-pdf");
        assertFalse(pdf.exists());
        assertFalse(pdf.getParentFile().exists());
        assertFalse(pageFile.getParentFile().exists());
    }

    @Test
    public void detectorJudgesBrightnessSizeAnglesAndAspectRatio() {
        ContourDetector detector = new io.gallero.sdk.GalleroSDK(app).contourDetector();
        List<PageAspectRatio> any = Collections.emptyList();

        ContourDetector.Result clear = detector.detect(rect(400, 300, 40, 30, 360, 270), 75, 60, any);
        assertEquals(DetectionResult.OK, clear.status);
        assertEquals(0.1f, clear.polygon.get(0).x, 0.02f);
        assertEquals(0.9f, clear.polygon.get(2).y, 0.02f);

        assertEquals(DetectionResult.ERROR_TOO_DARK, detector.detect(rect(400, 300, 0, 0, 0, 0), 75, 60, any).status);
        assertTrue(detector.detect(rect(400, 300, 0, 0, 0, 0), 75, 60, any).polygon.isEmpty());
        assertEquals(DetectionResult.OK_BUT_TOO_SMALL, detector.detect(rect(400, 300, 150, 100, 250, 200), 75, 60, any).status);
        assertEquals(DetectionResult.OK_BUT_BAD_ANGLES,
                detector.detect(picture(400, 300, 30, 270, 150, 250, 20, 380), 75, 40, any).status);
        List<PageAspectRatio> card = Collections.singletonList(new PageAspectRatio(8.56, 5.4));
        assertEquals(DetectionResult.OK_BUT_BAD_ASPECT_RATIO, detector.detect(rect(400, 300, 60, 20, 340, 280), 75, 60, card).status);
        assertEquals(DetectionResult.OK, detector.detect(rect(400, 300, 30, 50, 370, 264), 75, 60, card).status);

        int[] noise = new int[200 * 200];
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextBoolean() ? PAPER : DARK;
        }
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.setPixels(noise, 0, 200, 0, 0, 200, 200);
        assertEquals(DetectionResult.ERROR_TOO_NOISY, detector.detect(picture, 75, 60, any).status);
        Arrays.fill(noise, PAPER);
        picture.setPixels(noise, 0, 200, 0, 0, 200, 200);
        assertEquals(DetectionResult.ERROR_NOTHING_DETECTED, detector.detect(picture, 75, 60, any).status);
    }
}
