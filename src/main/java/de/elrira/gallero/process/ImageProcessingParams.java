/*
 * Carries the storage choice ProcessImageTask reads: in edit mode a non-negative insert index is
 * tried first; negatives mean unset.
 */
package de.elrira.gallero.process;

public class ImageProcessingParams {

    boolean isEditScanMode;

    int insertAfterIndex;

    int replaceAtIndex;

    public ImageProcessingParams(boolean isEditScanMode, int insertAfterIndex, int replaceAtIndex) {
        this.isEditScanMode = isEditScanMode;
        this.insertAfterIndex = insertAfterIndex;
        this.replaceAtIndex = replaceAtIndex;
    }
}
