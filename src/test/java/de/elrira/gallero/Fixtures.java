package de.elrira.gallero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Options and pictures shared by the tests.
 */
public final class Fixtures {

    public static final GalleroStatusTranslations TRANSLATIONS = new GalleroStatusTranslations(
            "ok", "too small", "bad angles", "bad aspect ratio", "nothing detected", "too dark", "too noisy", "bad crop", "too blurry");

    /** Brightness of the picture's background, the document's paper and the mark in the document. */
    public static final int DARK = 40, PAPER = 255, MARK = 130;

    private Fixtures() {
    }

    public static GalleroOptions options(int pages, boolean unlimitedPages, boolean showConfirmView,
                                         boolean enableDocumentDetection, boolean enableIdCardDetection) {
        return new GalleroOptions("Scan title", pages, unlimitedPages, showConfirmView, enableDocumentDetection,
                enableIdCardDetection, false,
                new GalleroBaseOptions("Back", "Save", "Cancel", "Repeat", "Continue", "Processing", TRANSLATIONS));
    }

    /**
     * Sets a w x h JPEG as the camera's picture: a DARK background with a PAPER document from
     * (left, top) to (right, bottom), which holds a MARK over the lower right of its bottom-right quarter.
     */
    public static void cameraPicture(int w, int h, int left, int top, int right, int bottom) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(DARK, DARK, DARK));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(PAPER, PAPER, PAPER));
        g.fillRect(left, top, right - left, bottom - top);
        g.setColor(new Color(MARK, MARK, MARK));
        g.fillRect(left + (right - left) * 3 / 4, top + (bottom - top) * 3 / 4, (right - left) / 6, (bottom - top) / 6);
        File file = File.createTempFile("camera", ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        System.setProperty(GalleroCameraXView.PICTURE_PROPERTY, file.getPath());
    }

    /** Runs the main looper in small steps, letting background tasks go on, until done. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
