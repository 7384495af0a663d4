/*
 * Immutable bundle of button and progress labels plus the status translations, all set once by the
 * constructor and read through public final fields; GalleroOptions carries one as its baseOptions.
 */
package de.elrira.gallero;

public class GalleroBaseOptions
{
    public final String backLabel;
    public final String saveLabel;
    public final String cancelLabel;
    public final String repeatLabel;
    public final String continueLabel;
    public final String progressImageLabel;
    /**
     * Supplies the guidance texts that ScanGuidanceToast shows for document detection and ID scan
     * results.
     */
    public final GalleroStatusTranslations statusTranslations;

    /**
     * Stores each argument as given with no checks, so any label may be null.
     */
    public GalleroBaseOptions(String backLabel, String saveLabel, String cancelLabel, String repeatLabel, String continueLabel, String progressImageLabel, GalleroStatusTranslations statusTranslations)
    {
        this.backLabel = backLabel;
        this.saveLabel = saveLabel;
        this.cancelLabel = cancelLabel;
        this.repeatLabel = repeatLabel;
        this.continueLabel = continueLabel;
        this.progressImageLabel = progressImageLabel;
        this.statusTranslations = statusTranslations;
    }


    @Override
    public String toString() {
        return "GalleroBaseOptions{" +
            "backLabel='" + backLabel + '\'' +
            ", saveLabel='" + saveLabel + '\'' +
            ", cancelLabel='" + cancelLabel + '\'' +
            ", repeatLabel='" + repeatLabel + '\'' +
            ", continueLabel='" + continueLabel + '\'' +
            ", statusTranslations=" + statusTranslations +
            '}';
    }
}
