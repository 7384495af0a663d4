/*
 * Runs one camera scanning session that adds pages to a document named by an intent extra, then
 * returns that document id as the activity result. onCreate reads the extras and the per-document
 * options from DataHandler, builds the layout and attaches SDK frame handlers for document contour
 * detection, ID card detection or both, each feeding live hints into a ScanGuidanceToast. Pictures
 * from the camera view reach one PictureCallback chosen by the showConfirmView option. The confirm
 * path processes one image, opens ConfirmActivity and resumes in onActivityResult; the async path
 * processes in the background and resumes at once. The shared counter imagesTaken drives the page
 * label, the finish button and the end check, and closeActivity waits for tracked background tasks
 * before finishing.
 */
package de.elrira.gallero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import de.elrira.gallero.process.ImageProcessingParams;
import de.elrira.gallero.process.ProcessImageTask;
import de.elrira.gallero.process.ProcessImageTaskResultRunnable;

import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.CameraOpenCallback;
import io.gallero.sdk.camera.CameraPreviewMode;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.camera.PictureCallback;
import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler;
import io.gallero.sdk.contourdetector.DocumentAutoSnappingController;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.idcardscanner.IdCardAutoSnappingController;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.idcardscanner.IdCardScannerFrameHandler;
import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.ui.PolygonView;
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView;
import io.gallero.sdk.ui.camera.FinderAspectRatio;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate; the two index extras fall back to -1 when absent.
     */
    public static final String IS_EDIT_SCAN = "IS_EDIT_SCAN_FLAG";
    public static final String DOCUMENT_ID_KEY = "documentId";

    public static final String EDIT_ADD_SCAN_AFTER_INDEX = "EDIT_ADD_SCAN_AFTER_INDEX";
    public static final String EDIT_REPLACE_AT_INDEX = "EDIT_REPLACE_AT_INDEX";

    /**
     * Created in onCreate only after the layout is set, so it is still null on the early exits;
     * closeActivity checks for that.
     */
    ScanGuidanceToast guidanceToast;

    //Class that holds all options provided by users
    private DataHandler dataHandler;

    //Special SDK Class
    private GalleroSDK galleroSDK;

    //The document-ID that is given as Intent parameter to this Activity
    private String documentId;

    /**
     * Pages accepted in this session. It goes up by one for each processed picture and down by one
     * when processing is cancelled or ConfirmActivity rejects the page. The label, the finish
     * button and allRequiredImagesTaken all read it.
     */
    private int imagesTaken;

    private GalleroCameraXView cameraView;
    private ImageButton snapButton;
    private Button abortButton, finishButton;
    private ProgressBar progressBar;
    private TextView progressBarText;
    private View curtainLayer;

    /**
     * Holds only tasks started by AsyncPictureTakenCallback; closeActivity blocks on each of them
     * before returning the result.
     */
    private ArrayList<ProcessImageTask> runningProcessingTasks;

    /**
     * Request code for ConfirmActivity; onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_CODE_CONFIRM_PAGE = 901;

    private AdaptiveFinderOverlayView idCardFinderView;

    private IdCardScanner idCardScanner;

    private IdCardScannerFrameHandler idCardScannerFrameHandler;

    private IdCardAutoSnappingController idCardAutoSnappingController;

    private ContourDetectorFrameHandler documentContourDetectorFrameHandler;

    private PolygonView polygonView;

    /**
     * Width and height pairs shown in the ID card finder and passed to the contour detector as
     * required page ratios, for example 8.56 / 5.4 ≈ 1.59 and 10.5 / 7.4 ≈ 1.42.
     */
    private final FinderAspectRatio[] requiredFinderAspectRatios = {
            new FinderAspectRatio(8.56, 5.4),
            new FinderAspectRatio(10.5, 7.4)
    };

    private boolean isEditScanMode = false;

    /**
     * Both indexes stay -1 unless the launching intent sets them. They are copied into the
     * ImageProcessingParams built in initializeCameraView, so every picture in the session uses
     * the same values.
     */
    private int insertAfterIndex = -1;

    private int replaceAtIndex = -1;

    /**
     * Sets up the whole session. The order of steps matters: the page counter and the task list
     * are set before any exit path can reach closeActivity. DataHandler and the layout must exist
     * before initializeCameraView, and the detection handlers need the camera view found first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);

        //Initialize Scandot SDK
        galleroSDK = new GalleroSDK(this);
        try {
            // Only logs the path of a model file from the SDK blob manager; a missing file is
            // logged and setup continues.
            Log.e("galleroSDK.blobManager", "galleroSDK.blobManager().getBlurEstimatorModelFile(): " + galleroSDK.blobManager().getBlurEstimatorModelFile().getPath());
        } catch (IOException e) {
            Log.e("File not found", "file not found ", e);
        }

        idCardScanner = galleroSDK.idCardScanner();
        // Sets the minimum sharpness score the ID card scanner accepts.
        idCardScanner.setAcceptedSharpnessScore(80f);

        //Counter for taken pictures
        imagesTaken = 0;

        // Must come before the extras check, because closeActivity on the no-extras path iterates
        // this list.
        runningProcessingTasks = new ArrayList<>();

        //Check if intent that launch this program has extras
        Bundle extras = getIntent().getExtras();

        // Without extras there is no document id, so the session ends cancelled right away;
        // returning stops the rest of setup from running without a layout.
        if (extras != null) {
            this.documentId = extras.getString(DOCUMENT_ID_KEY);
            this.isEditScanMode = extras.getBoolean(IS_EDIT_SCAN);
            this.insertAfterIndex = extras.getInt(EDIT_ADD_SCAN_AFTER_INDEX, -1);
            this.replaceAtIndex = extras.getInt(EDIT_REPLACE_AT_INDEX, -1);
        } else {
            Log.e("Error", "Error initializing ScanActivity: no extras found in intent");
            this.closeActivity(Activity.RESULT_CANCELED);
            return;
        }

        try {
            // Initialize DataHandler for current document
            this.dataHandler = DataHandler.getInstance(documentId);

            GalleroOptions options = this.dataHandler.getOptions();
            Log.i("Options", "options:" + options.toString());

            setContentView(R.layout.scan_view);
            Toolbar toolbar = findViewById(R.id.top_bar);
            toolbar.setTitle(options.title);
            setSupportActionBar(toolbar);

            guidanceToast = new ScanGuidanceToast(ScanActivity.this, options.baseOptions.statusTranslations);

            this.cameraView = findViewById(R.id.camera);

            this.abortButton = findViewById(R.id.abortButton);
            this.progressBar = findViewById(R.id.progressBar);
            this.progressBarText = findViewById(R.id.progressBarText);
            this.finishButton = findViewById(R.id.finishButton);
            this.snapButton = findViewById(R.id.snap);
            this.curtainLayer = findViewById(R.id.curtainLayer);

            // Runs after setContentView and after the DataHandler lookup, because it sets the page
            // label and reads showConfirmView from the options.
            initializeCameraView(this.cameraView);

            this.abortButton.setText(options.baseOptions.cancelLabel);
            this.progressBarText.setText(options.baseOptions.progressImageLabel);

            // The two detection modes are independent. Either, both or neither can be enabled, and
            // each attaches its own frame handlers to the camera view.
            if (options.enableDocumentDetection) {
                this.polygonView = findViewById(R.id.polygonView);
                // The polygon view's handler is registered on the same contour detector, so the
                // outline overlay and the guidance hints come from one detection stream.
                this.documentContourDetectorFrameHandler = createContourDetectorFrameHandler(guidanceToast, this.polygonView.contourDetectorResultHandler);
            }

            if (options.enableIdCardDetection) {
                this.idCardScannerFrameHandler = createIdCardScannerFrameHandler();
            }

            this.snapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("ScanActivity", "Take manual snapping picture");
                    // A manual snap goes through the same picture callback as an automatic one;
                    // the flag passed is the inverse of enableDocumentDetection.
                    cameraView.takePicture(!options.enableDocumentDetection);
                }
            });

            this.abortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeActivity(Activity.RESULT_CANCELED);
                }
            });

            this.finishButton.setText(options.baseOptions.saveLabel);
            // The progress bar is made visible first, and closeActivity is posted to run later on
            // the view's queue. closeActivity can block on pending tasks, so this gives the
            // visibility change a chance to be handled before that wait.
            this.finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            closeActivity(Activity.RESULT_OK);
                        }
                    });
                }
            });

            // Enable Finish Button to allow for document scans with multiple pages in one session
            if (options.unlimitedPages && !isEditScanMode) {
                this.finishButton.setVisibility(View.VISIBLE);
                this.finishButton.setAlpha(0.4f);
            } else {
                this.finishButton.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            Log.e("Error", "Error initializing ScanActivity: " + ex.getMessage(), ex);
            this.closeActivity(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Attaches a contour detector and a document auto-snapping controller to the camera view.
     * Frames must reach at least angle score 75 and size score 70 to be accepted. The handlers
     * passed as varargs are registered before the guidance handler, which shows a hint for every
     * successful detection. Frames that are not successful are ignored.
     */
    private ContourDetectorFrameHandler createContourDetectorFrameHandler(ScanGuidanceToast guidanceToast, ContourDetectorFrameHandler.ResultHandler... resultHandlers) {

        ContourDetectorFrameHandler contourDetectorFrameHandler = ContourDetectorFrameHandler.attach(this.cameraView, galleroSDK.contourDetector());

        // The `AutoSnappingController` is responsible for snapping single images as soon as the document has been detected for a specific time (and the other required conditions are fulfilled, too).
        DocumentAutoSnappingController.attach(this.cameraView, contourDetectorFrameHandler);

        // minimum angle and size scores for accepting a detected document
        contourDetectorFrameHandler.setAcceptedAngleScore(75);
        contourDetectorFrameHandler.setAcceptedSizeScore(70);

        for (ContourDetectorFrameHandler.ResultHandler handler : resultHandlers) {
            contourDetectorFrameHandler.addResultHandler(handler);
        }

        contourDetectorFrameHandler.addResultHandler(new ContourDetectorFrameHandler.ResultHandler() {
            @Override
            public boolean handle(FrameHandlerResult<? extends ContourDetectorFrameHandler.DetectedFrame, ? extends SdkLicenseError> newResult) {
                if (newResult instanceof FrameHandlerResult.Success<?>) {
                    FrameHandlerResult.Success success = (FrameHandlerResult.Success<?>) newResult;
                    // The success value is checked at runtime because the generic type is erased.
                    // The hint is shown through runOnUiThread, which runs it at once when already
                    // on the UI thread and otherwise posts it.
                    if (success.getValue() instanceof ContourDetectorFrameHandler.DetectedFrame)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                guidanceToast.showGuidanceForDocumentDetection(((ContourDetectorFrameHandler.DetectedFrame) success.getValue()).detectionResult);
                            }
                        });
                    else {
                        Log.e("ScanActivity", "FrameHandlerResult: " + success.getValue() + " is not a type of Success<DetectedFrame>");
                    }
                }
                // Every added handler returns false here, whatever the frame result was.
                return false;
            }
        });

        return contourDetectorFrameHandler;
    }

    /**
     * Shows the finder overlay and wires a second contour detector to it, limited to the same
     * ratios converted to PageAspectRatio. It then attaches the ID card scanner with a result
     * handler that shows scan hints. The auto-snapping controller is kept in a field so it can be
     * paused and resumed with the rest of detection.
     */
    private IdCardScannerFrameHandler createIdCardScannerFrameHandler() {

        Log.i("ScanActivity", "createIdCardScannerFrameHandler");

        this.idCardFinderView = findViewById(R.id.finder_Overlay);
        this.idCardFinderView.setVisibility(View.VISIBLE);

        this.idCardFinderView.setRequiredAspectRatios(Arrays.asList(requiredFinderAspectRatios));

        final ContourDetectorFrameHandler contourDetectorFrameHandler = ContourDetectorFrameHandler.attach(cameraView, galleroSDK.contourDetector());
        contourDetectorFrameHandler.addResultHandler(this.idCardFinderView.getContourDetectorFrameHandler());

        final List<PageAspectRatio> requiredPageAspectRatios = new ArrayList<>();
        // Each FinderAspectRatio becomes a PageAspectRatio with the same width and height, so the
        // finder shape and the detector's accepted shapes stay in step.
        for (FinderAspectRatio aspect : requiredFinderAspectRatios) {
            requiredPageAspectRatios.add(new PageAspectRatio(aspect.getWidth(), aspect.getHeight()));
        }
        contourDetectorFrameHandler.setRequiredAspectRatios(requiredPageAspectRatios);

        IdCardScannerFrameHandler idCardScannerFrameHandler = IdCardScannerFrameHandler.attach(cameraView, this.idCardScanner, false);
        idCardScannerFrameHandler.addResultHandler(result -> {
            if (result instanceof FrameHandlerResult.Success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IdScanResult value = (IdScanResult) ((FrameHandlerResult.Success<?>) result).getValue();
                        guidanceToast.showGuidanceForIDScan(value);
                    }
                });
            } else {
                // Any result that is not a Success is cast to Failure and only its error is
                // logged.
                Log.i("ScanActivity", "FrameHandlerResult not instance of success: " + ((FrameHandlerResult.Failure<?>)result).getError());
            }
            return false;
        });

        this.idCardAutoSnappingController = IdCardAutoSnappingController.attach(cameraView, idCardScannerFrameHandler);
        // Auto snapping also uses shake detection, sensitivity 1, and forces autofocus before each
        // snap.
        idCardAutoSnappingController.setShakeDetectionEnabled(true);
        idCardAutoSnappingController.setSensitivity(1);
        idCardAutoSnappingController.setForceAutofocusBeforeSnap(true);

        return idCardScannerFrameHandler;
    }

    /**
     * Configures the camera once it opens. It sets the fit-in preview, the first page label and
     * the single picture callback for the session. The confirm or async callback is chosen once
     * here from showConfirmView, with one shared ImageProcessingParams built from the intent
     * values.
     */
    private void initializeCameraView(GalleroCameraXView cameraView) {
        cameraView.setCameraOpenCallback(new CameraOpenCallback() {
            @Override
            public void onCameraOpened() {

                // Sound effects, continuous focus and flash-off are applied 700 ms after the open
                // callback rather than inside it.
                cameraView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.setSoundEffectsEnabled(false);
                        cameraView.continuousFocus();
                        cameraView.useFlash(false);
                    }
                }, 700);
            }
        });
        // Preview mode defines how the camera preview is displayed inside the
        // camera view frame.
        cameraView.setPreviewMode(CameraPreviewMode.FIT_IN);

        this.setRemainingPagesLabel();

        ImageProcessingParams imgParams = new ImageProcessingParams(isEditScanMode, insertAfterIndex, replaceAtIndex);
        if (this.dataHandler.getOptions().showConfirmView) {
            cameraView.addPictureCallback(new ConfirmPictureTakenCallback(imgParams));
        } else {
            cameraView.addPictureCallback(new AsyncPictureTakenCallback(imgParams));
        }
    }

    /**
     * Handles a picture when each page must be confirmed. It shows the decoded image as a preview,
     * enforces the page limit, and processes the unrotated bitmap through ProcessImageTask on its
     * default executor. The task's result runnable either ends the session or opens
     * ConfirmActivity for that page. The task is not added to runningProcessingTasks, and
     * closeActivity is reached here only from the result runnable, after processing.
     */
    private class ConfirmPictureTakenCallback implements PictureCallback {

        private final ImageProcessingParams imgParams;

        ConfirmPictureTakenCallback(ImageProcessingParams imgParams) {
            super();
            this.imgParams = imgParams;
        }

        @Override
        public void onPictureTaken(byte[] image, final int imageOrientation) {
            //Block all ButtonsUI wise
            disableButtonsAndShowProgressBar();

            // Decoding and showing the preview comes before the limit check, so even a dropped
            // picture briefly appears before continueScanning hides it again.
            final Bitmap unrotatedImage = showImageAsPreviewAndGetUnrotatedImage(image, imageOrientation);
            Log.i("ScanActivity", "ConfirmPictureTakenCallback.onPicTaken: " + ScanActivity.this.imagesTaken + " -> " + (ScanActivity.this.imagesTaken + 1));

            // does sdk config allow for more images to be taken?
            GalleroOptions options = ScanActivity.this.dataHandler.getOptions();
            // With a fixed page count, a picture beyond the limit is dropped here, and so is every
            // picture when no page count is set at all. Scanning then resumes.
            if (!options.unlimitedPages && (options.pages == null || ScanActivity.this.imagesTaken >= options.pages)) {
                Log.i("ScanActivity", "Tried to take additional image although all required images are taken.");
                continueScanning();
                return;
            }

            // add one "page" and process the newly added image
            ScanActivity.this.imagesTaken++;

            ProcessImageTaskResultRunnable resultRunnable = new ProcessImageTaskResultRunnable() {
                @Override
                public void run() {
                    // take snap confirmation implementation
                    if (allRequiredImagesTaken()) {
                        Log.i("ScanActivity processImg", "Last image. Finalize Acitivity..");
                        closeActivity(Activity.RESULT_OK);
                    } else {
                        //Let the user confirm the processed page
                        Intent i = new Intent(ScanActivity.this, ConfirmActivity.class);
                        // Add document id to the new activity launch intent
                        i.putExtra("documentId", documentId);
                        // The page id comes from the result runnable after processing.
                        // ConfirmActivity can send it back on cancel so onActivityResult removes
                        // that page.
                        i.putExtra("PAGE_ID", getResultPageId());
                        startActivityForResult(i, REQUEST_CODE_CONFIRM_PAGE);
                    }
                }
            };
            Runnable cancelRunnable = new Runnable() {
                @Override
                public void run() {
                    // Undoes the earlier increment when the task is cancelled, so the counter
                    // matches the stored pages.
                    ScanActivity.this.imagesTaken--;
                }
            };

            ProcessImageTask processImageTask = new ProcessImageTask(ScanActivity.this.galleroSDK, resultRunnable, cancelRunnable, dataHandler, this.imgParams);
            processImageTask.execute(unrotatedImage, imageOrientation);
        }
    }

    /**
     * Handles a picture without confirmation. It counts the page, starts processing in the
     * background, records the task, and then either closes the session or resumes scanning at
     * once. Unlike the confirm path, there is no check against the page limit before counting.
     */
    private class AsyncPictureTakenCallback implements PictureCallback {

        private final ImageProcessingParams imgParams;

        AsyncPictureTakenCallback(ImageProcessingParams imgParams) {
            super();
            this.imgParams = imgParams;
        }

        @Override
        public void onPictureTaken(final byte[] image, final int imageOrientation) {
            //Block all Buttons UI wise
            disableButtonsAndShowProgressBar();

            Log.i("ScanActivity", "AsyncPictureTakenCallback.onPicTaken: " + ScanActivity.this.imagesTaken + " -> " + (ScanActivity.this.imagesTaken + 1));
            ScanActivity.this.imagesTaken++;

            // Nothing to do when one background task finishes; ending the session is decided right
            // after the task starts.
            ProcessImageTaskResultRunnable resultRunnable = new ProcessImageTaskResultRunnable() {
                @Override
                public void run() {
                    Log.i("ScanActivity processImg", "ProcessImage Done");
                }
            };
            Runnable cancelRunnable = new Runnable() {
                @Override
                public void run() {
                    ScanActivity.this.imagesTaken--;
                }
            };
            ProcessImageTask processImageTask = new ProcessImageTask(ScanActivity.this.galleroSDK, resultRunnable, cancelRunnable, dataHandler, this.imgParams);
            ScanActivity.this.runningProcessingTasks.add(processImageTask);
            // Each picture gets its own new single-thread executor, so processing of consecutive
            // pictures can run in parallel; it is shut down at once, so its thread ends with the
            // task. The raw JPEG bytes are handed over here, while the confirm path hands over a
            // decoded bitmap.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            processImageTask.executeOnExecutor(executor, image, imageOrientation);
            executor.shutdown();

            // Example: with pages = 2, the first picture leaves imagesTaken at 1 and scanning
            // continues. The second makes it 2, and closeActivity waits for both tasks before
            // finishing.
            if (allRequiredImagesTaken()) {
                Log.i("ScanActivity processImg", "Last image. Finalizing ScanActivity..");
                closeActivity(Activity.RESULT_OK);
            } else {
                Log.i("ScanActivity processImg", "Continue, process in background..");
                continueScanning();
            }
        }
    }

    /**
     * Pauses scanning while a picture is handled. Detection and auto-snapping are disabled
     * directly, so no further auto snaps are triggered. The view changes hide the camera and
     * overlays, disable snap and cancel, and raise the curtain and progress above everything else.
     * They run through runOnUiThread because the callbacks may call this off the UI thread.
     */
    private void disableButtonsAndShowProgressBar() {

        if (this.idCardAutoSnappingController != null) {
            this.idCardAutoSnappingController.setEnabled(false);
        }
        if (this.idCardScannerFrameHandler != null) {
            this.idCardScannerFrameHandler.setEnabled(false);
        }
        if (this.documentContourDetectorFrameHandler != null) {
            this.documentContourDetectorFrameHandler.setEnabled(false);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraView.setVisibility(View.INVISIBLE);
                if (ScanActivity.this.idCardFinderView != null) {
                    ScanActivity.this.idCardFinderView.setVisibility(View.INVISIBLE);
                }

                snapButton.setEnabled(false);
                abortButton.setEnabled(false);

                if (ScanActivity.this.polygonView != null)
                    ScanActivity.this.polygonView.setVisibility(View.GONE);

                curtainLayer.setVisibility(View.VISIBLE);
                // bringToFront on the curtain, then the progress bar, then its text, stacks them
                // in that order, with the text ending on top.
                curtainLayer.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.bringToFront();
                progressBarText.setVisibility(View.VISIBLE);
                progressBarText.bringToFront();
            }
        });
    }

    /**
     * Reverses disableButtonsAndShowProgressBar on the UI thread. It also refreshes the page label
     * and finish button from the current imagesTaken, restarts continuous focus, and clears the
     * preview image so the bitmap is no longer held by the view.
     */
    private void continueScanning() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cameraView.setVisibility(View.VISIBLE);
                if (ScanActivity.this.idCardFinderView != null)
                    ScanActivity.this.idCardFinderView.setVisibility(View.VISIBLE);
                if (ScanActivity.this.polygonView != null)
                    ScanActivity.this.polygonView.setVisibility(View.VISIBLE);
                cameraView.continuousFocus();
                setRemainingPagesLabel();
                evaluateFinishButtonState();

                if (snapButton != null)
                    snapButton.setEnabled(true);

                if (abortButton != null)
                    abortButton.setEnabled(true);

                curtainLayer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressBarText.setVisibility(View.GONE);

                // The frame handlers are enabled again only after the curtain is gone, in the same
                // UI-thread run.
                if (documentContourDetectorFrameHandler != null)
                    documentContourDetectorFrameHandler.setEnabled(true);
                if (idCardScannerFrameHandler != null)
                    idCardScannerFrameHandler.setEnabled(true);
                if (idCardAutoSnappingController != null)
                    idCardAutoSnappingController.setEnabled(true);


                // Hide Preview
                ((ImageView) findViewById(R.id.previewImage)).setImageBitmap(null);
                findViewById(R.id.previewImageLayout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ends the session with the given result code. It blocks the calling thread on get() for every
     * tracked background task, so pages are stored before the caller gets the result. A failed or
     * interrupted task is only logged and the loop moves on. The returned intent always carries
     * the action string and the document id, which is null when the extras were missing.
     */
    private void closeActivity(int resultCode) {
        // Show progress while waiting for pending processing tasks (on the early exits of onCreate
        // no layout is set yet, so there is no progress bar)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers the early exits in onCreate, which happen before the
                // layout is set.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }
        });
        Log.i("Tasks", "in queue:" + runningProcessingTasks.size());
        for (ProcessImageTask task : runningProcessingTasks) {
            try {
                Log.i("Wait.", "Waiting for task to finish");
                task.get();
                Log.i("Wait.", "Task finished");
            } catch (ExecutionException | InterruptedException e) {
                Log.e("Error processing images", e.getMessage());
            }
        }

        Intent returnIntent = new Intent();
        returnIntent.setAction("de.elrira.gallero.scan.result");
        returnIntent.putExtra(DOCUMENT_ID_KEY, documentId);
        this.setResult(resultCode, returnIntent);

        // The toast is created only after the layout is set, so it may be null here.
        if (this.guidanceToast != null) {
            this.guidanceToast.stop();
        }
        finish();
    }

    /**
     * Resumes scanning after ConfirmActivity. On OK the page stays. On cancel, a returned PAGE_ID
     * removes that page from DataHandler and takes it off the counter; if no extras come back, the
     * counter is left as is, but scanning still resumes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CONFIRM_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("Confirmation Result", "Confirmed, continue...");
                continueScanning();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // when canceled, it is possible to get an ID extra back that was examined before this cancelation, in order to delete the already taken image
                Log.i("Confirmation Result", "Canceled, removing page and continue...");
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String deleteId = extras.getString("PAGE_ID");
                        this.dataHandler.removePage(deleteId);
                        this.imagesTaken--;
                    }
                }
                continueScanning();
            }
        }
    }

    /**
     * Labels the page about to be taken, which is imagesTaken + 1. Unlimited sessions show just
     * that number. Fixed sessions use the picXofY string, so with pages = 3 and imagesTaken = 1 it
     * shows page 2 of 3.
     */
    private void setRemainingPagesLabel() {
        GalleroOptions options = this.dataHandler.getOptions();
        if (options.unlimitedPages) {
            setRemainingPagesLabel(String.format(Locale.GERMANY, "%d", this.imagesTaken + 1));
        } else {
            setRemainingPagesLabel(getString(R.string.picXofY, this.imagesTaken + 1, options.pages));
        }
    }

    /**
     * The button turns enabled and full alpha once at least one page exists. At zero pages it is
     * disabled, but its alpha is left as it was.
     */
    private void evaluateFinishButtonState() {
        boolean actionable = false;
        if (imagesTaken > 0)
            actionable = true;


        Log.d("ScanActivity", "evaluate finish button: actionable? " + actionable);

        finishButton.setClickable(actionable);
        finishButton.setEnabled(actionable);
        if (actionable)
            finishButton.setAlpha(1);
    }

    /**
     * In edit mode, or with exactly one fixed page, the label is hidden and the text is ignored;
     * otherwise the text replaces the label.
     */
    private void setRemainingPagesLabel(String text) {
        GalleroOptions options = this.dataHandler.getOptions();

        TextView pagesText = findViewById(R.id.remainingPagesLabel);

        if (isEditScanMode || (!options.unlimitedPages && options.pages == 1)) {
            Log.d("ScanActivity", "Label set to invisible, isEditScanMode is " + isEditScanMode);
            pagesText.setVisibility(View.INVISIBLE);
        } else {
            pagesText.setText(text);
        }
    }

    /**
     * Decides whether the session is complete. Edit mode is complete after any one picture, and
     * unlimited sessions never are. A fixed session is complete only when imagesTaken exactly
     * equals pages, compared with equals on the boxed value. A null page count also counts as
     * complete.
     */
    private boolean allRequiredImagesTaken() {
        // imagesTaken is incremented before this function is called.

        GalleroOptions options = this.dataHandler.getOptions();
        boolean allImagesTaken = true;

        // In edit scan mode a single image is always enough
        if (!isEditScanMode) {
            // unlimited pages or required page count not reached yet
            if (options.unlimitedPages || (options.pages != null && !options.pages.equals(this.imagesTaken))) {
                allImagesTaken = false;
            }
        }

        String message = "allRequiredImagesTaken returns [ " + allImagesTaken + " ] "
                + "from Parameters:"
                + "isEditScanMode: [ " + this.isEditScanMode + " ]"
                + "unlimitedPages: [ " + options.unlimitedPages + " ]"
                + "pages required: [ " + options.pages + " ]"
                + "imagesTaken: [ " + this.imagesTaken + " ]";
        Log.d("", message);

        return allImagesTaken;
    }

    /**
     * Decodes the JPEG bytes and keeps a mutable copy in decoded orientation to return for
     * processing. When imageOrientation is above 0, a separate bitmap rotated by that many degrees
     * around the centre is shown as the preview; a 90 degree rotation swaps its width and height.
     * The preview is set through runOnUiThread, and the caller sends the unrotated copy together
     * with the orientation to ProcessImageTask.
     */
    private Bitmap showImageAsPreviewAndGetUnrotatedImage(byte[] image, int imageOrientation) {

        BitmapFactory.Options bFactoryOptions = new BitmapFactory.Options();
        final Bitmap unrotatedBitmap;
        final Bitmap imageBitmapForImageView;
        Bitmap imageBitmap = BitmapFactory.decodeByteArray(image, 0, image.length, bFactoryOptions);
        unrotatedBitmap = imageBitmap.copy(imageBitmap.getConfig(), true);

        if (imageOrientation > 0) {
            final Matrix matrix = new Matrix();
            matrix.setRotate(imageOrientation, imageBitmap.getWidth() / 2.0f,
                    imageBitmap.getHeight() / 2.0f);
            imageBitmapForImageView = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, false);
        } else {
            imageBitmapForImageView = imageBitmap;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show preview
                ((ImageView) findViewById(R.id.previewImage)).setImageBitmap(imageBitmapForImageView);

                findViewById(R.id.previewImageLayout).setVisibility(View.VISIBLE);
            }
        });
        return unrotatedBitmap;
    }
}
