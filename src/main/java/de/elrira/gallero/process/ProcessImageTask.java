/*
 * Turns a captured image into a stored page off the UI thread. doInBackground takes or decodes the
 * bitmap, optionally runs ID card and MRZ scanning on the unrotated image, rotates it, and hands
 * it to DataHandler to append, insert or replace a page as ImageProcessingParams says. The new
 * page id is stored on the onDone runnable before success is returned, so onPostExecute can run
 * onDone with it. A storage failure or a cancellation of the task runs the onCancelled runnable
 * instead.
 */
package de.elrira.gallero.process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import de.elrira.gallero.DataHandler;
import de.elrira.gallero.IdCardData;

import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.idcardscanner.IdScanResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessImageTask extends AsyncTask<Object, Long, Boolean> {

    private final DataHandler dataHandler;
    private final GalleroSDK galleroSDK;
    private final ProcessImageTaskResultRunnable onDone;
    /**
     * Not final, but assigned only in the constructor; it runs on storage failure as well as on
     * cancellation.
     */
    private Runnable onCancelled;
    /**
     * Shadowed inside doInBackground by its varargs of the same name, so that method reads it as
     * this.params.
     */
    private ImageProcessingParams params;

    public ProcessImageTask(GalleroSDK galleroSDK, ProcessImageTaskResultRunnable onDone,
                            Runnable onCancelled, DataHandler dataHandler,
                            ImageProcessingParams params) {
        super();
        this.galleroSDK = galleroSDK;
        this.onDone = onDone;
        this.onCancelled = onCancelled;
        this.params = params;
        this.dataHandler = dataHandler;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        Log.i("task", "start doInBackground");
        Bitmap originalBitmap;
        // params[0] is a Bitmap or encoded image bytes and params[1] is the rotation in degrees
        // boxed as an Integer; any other type throws ClassCastException.
        final int rotationDegrees = (int) params[1];
        if (params[0] instanceof Bitmap) {
            originalBitmap = (Bitmap) params[0];
        } else {
            byte[] bytes = (byte[]) params[0];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, so a 4000x3000 image becomes 2000x1500, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }

        IdCardData idCardData = null;
        // Scanning gets the unrotated bitmap together with the rotation, so it must run before the
        // rotation below replaces originalBitmap.
        if (dataHandler.getOptions().getEnableIdCardDetection()) {
            idCardData = scanIdCardData(originalBitmap, rotationDegrees);
        }

        // Only positive angles rotate; zero or negative values leave the bitmap as it was.
        if (rotationDegrees > 0) {
            Matrix matrix = new Matrix();
            // createBitmap sizes its output to the rotated bounds, so for 90 degrees a 2000x1500
            // bitmap becomes 1500x2000 with nothing cut off.
            matrix.setRotate(rotationDegrees, originalBitmap.getWidth() / 2f, originalBitmap.getHeight() / 2f);
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
        }

        try {
            String pageId;

            // A non-negative insertAfterIndex is checked first, so it wins when both indices are
            // set; outside edit mode both indices are ignored and the page is appended.
            if (this.params.isEditScanMode && this.params.insertAfterIndex >= 0) {
                pageId = dataHandler.addImage(originalBitmap, this.params.insertAfterIndex, idCardData);
            } else if (this.params.isEditScanMode && this.params.replaceAtIndex >= 0) {
                pageId = dataHandler.replaceImage(originalBitmap, this.params.replaceAtIndex, idCardData);
            } else {
                pageId = dataHandler.addImage(originalBitmap, idCardData);
            }

            // Set before returning true so that onPostExecute, which runs onDone on the UI thread,
            // finds the id.
            onDone.setResultPageId(pageId);
            return true;
        } catch (IOException e) {
            Log.e("Error", e.getMessage());
            return false;
        }
    }

    /**
     * Always returns an IdCardData; its MRZ part stays null unless the scan succeeded on a
     * DeIdBack or DePassport document that has an MRZ field.
     */
    private IdCardData scanIdCardData(Bitmap originalBitmap, int rotationDegrees) {
        IdScanResult idScanResult = galleroSDK.idCardScanner().scanBitmap(
                originalBitmap, true, rotationDegrees);

        MRZRecognitionResult mrzResult = null;
        if (idScanResult.getStatus() == IdScanResult.RecognitionStatus.Success &&
                (idScanResult.getDocumentType() == IdScanResult.DocumentType.DeIdBack || idScanResult.getDocumentType() == IdScanResult.DocumentType.DePassport)) {

            // Only the first MRZ field is parsed; the break below ends the search.
            for (IdScanResult.Field field : idScanResult.getFields()) {
                if (field.getType() == IdScanResult.Field.Type.MRZ) {

                    MRZRecognitionResult recognitionResult = galleroSDK.mrzScanner().parseString(field.getText());

                    List<MRZField> mrzFields = new ArrayList<>();
                    for (MRZField mrzField : recognitionResult.fields) {
                        // Each parsed field keeps its value and name but takes the text confidence
                        // of the whole scanned MRZ field, so all parsed fields share one
                        // confidence value.
                        mrzFields.add(new MRZField(mrzField.value, field.getTextConfidence(), mrzField.name));
                    }

                    // Apart from the rebuilt field list, every part of the parse result is copied
                    // unchanged.
                    mrzResult = new MRZRecognitionResult(mrzFields,
                            recognitionResult.validCheckDigitsCount,
                            recognitionResult.checkDigitsCount,
                            recognitionResult.recognitionSuccessful,
                            recognitionResult.travelDocType,
                            recognitionResult.recognizedMRZLines,
                            recognitionResult.checkDigits);
                    break;
                }
            }
        }
        return new IdCardData(idScanResult, mrzResult);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            onDone.run();
        } else {
            // Calls the onCancelled() method below, not the Runnable field, so a failure follows
            // the same path as a real cancellation.
            onCancelled();
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask's default onCancelled(Boolean) also calls this method when the task is
        // cancelled, so the runnable runs in that case too.
        super.onCancelled();
        onCancelled.run();
    }
}
