package de.elrira.gallero;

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
}
