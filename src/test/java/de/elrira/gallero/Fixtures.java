package de.elrira.gallero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Options and pictures shared by the tests.
 */
public final class Fixtures {

    public static final GalleroStatusTranslations TRANSLATIONS = new GalleroStatusTranslations(
            "ok", "too small", "bad angles", "bad aspect ratio", "nothing detected", "too dark", "too noisy", "bad crop", "too blurry");

    private Fixtures() {
    }

    public static GalleroOptions options(int pages, boolean unlimitedPages, boolean showConfirmView,
                                         boolean enableDocumentDetection, boolean enableIdCardDetection) {
        return new GalleroOptions("Scan title", pages, unlimitedPages, showConfirmView, enableDocumentDetection,
                enableIdCardDetection, false,
                new GalleroBaseOptions("Back", "Save", "Cancel", "Repeat", "Continue", "Processing", TRANSLATIONS));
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
