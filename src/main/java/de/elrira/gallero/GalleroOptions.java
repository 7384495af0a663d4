/*
 * Holds the settings for one scan session: a title, a page count, feature flags and the shared
 * base options. The constructor takes primitives and boxes them into wrapper fields, so only title
 * and baseOptions can hold null. The fields are package-private and final, so a configured
 * instance cannot change afterwards.
 */
package de.elrira.gallero;

public class GalleroOptions
{
    /**
     * Boxed from the int parameter, so never null.
     */
    final Integer                pages;
    final String                 title;
    final Boolean                unlimitedPages;
    final Boolean                showConfirmView;
    final Boolean                enableDocumentDetection;
    final Boolean                blurrinessCheckEnabled;
    final Boolean                enableIdCardDetection;
    final GalleroBaseOptions     baseOptions;

    /**
     * enableIdCardDetection comes before blurrinessCheckEnabled here, unlike the field order, so
     * positional callers must follow this signature and not the field list.
     */
    public GalleroOptions(
            String             title,
            int                pages,
            boolean            unlimitedPages,
            boolean            showConfirmView,
            boolean            enableDocumentDetection,
            boolean            enableIdCardDetection,
            boolean            blurrinessCheckEnabled,
                   GalleroBaseOptions  baseOptions)
    {
        this.title                  = title;
        this.pages                  = pages;
        this.unlimitedPages         = unlimitedPages;
        this.showConfirmView        = showConfirmView;
        this.enableDocumentDetection= enableDocumentDetection;
        this.enableIdCardDetection  = enableIdCardDetection;
        this.blurrinessCheckEnabled = blurrinessCheckEnabled;
        this.baseOptions            = baseOptions;
    }

    @Override
    public String toString() {
        return "GalleroOptions{" +
            "title='" + title + '\'' +
            ", pages=" + pages +
            ", unlimitedPages=" + unlimitedPages +
            ", showConfirmView=" + showConfirmView +
            ", enableDocumentDetection=" + enableDocumentDetection +
            ", blurrinessCheckEnabled=" + blurrinessCheckEnabled +
            ", baseOptions=" + baseOptions +
            '}';
    }

    /**
     * This is the only getter. The other fields are package-private and read directly from inside
     * de.elrira.gallero.
     */
    public Boolean getEnableIdCardDetection() {
        // Boxed from a primitive in the constructor, so this never returns null.
        return enableIdCardDetection;
    }
}
