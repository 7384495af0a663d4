/*
 * Runs the scan screen under Robolectric with a generated camera picture. Each test places a
 * document picture through Fixtures, creates a DataHandler instance under DOC and starts
 * ScanActivity with that id. It then clicks buttons or runs the main looper until the activity
 * finishes or reaches a state, and checks the result code, the page label, the stored page count
 * and page pixels. Robolectric does not launch the activities a test's activity asks to start. So
 * ConfirmActivity is built by hand from the requested intent, and its result is handed back with
 * receiveResult. tearDown clears the picture property and the DataHandler instance so no test sees
 * another test's pages.
 */
package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Scanning through ScanActivity and ConfirmActivity, with a generated JPEG as the camera's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * The same id is used to register the DataHandler instance and as the intent extra, so
     * ScanActivity finds the instance the test inspects.
     */
    private static final String DOC = "doc-scan";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so a picture set by one test would otherwise
        // stay set for the next test.
        System.clearProperty(GalleroCameraXView.PICTURE_PROPERTY);
        // Removes the document registered by startScan, so that a later createInstance and its
        // page counts start from an empty document.
        DataHandler.removeInstance(DOC);
    }

    /** Sets a 1000x750 camera picture with a document of the given share of its width and height in the middle. */
    private static void cameraPicture(double share) throws Exception {
        // Example for share 0.9: w = 900 and h = 675. The document then spans from (50, 37) to
        // (950, 712), because integer division turns 75/2 into 37.
        int w = (int) (1000 * share), h = (int) (750 * share);
        Fixtures.cameraPicture(1000, 750, (1000 - w) / 2, (750 - h) / 2, (1000 + w) / 2, (750 + h) / 2);
    }

    /**
     * The DataHandler instance must exist before setup() runs the activity's onCreate. For an id
     * with no instance, the scan is cancelled, as the last test shows. setup() takes the activity
     * through create, start and resume.
     */
    private ActivityController<ScanActivity> startScan(GalleroOptions options) {
        DataHandler.createInstance(DOC, app, options);
        Intent intent = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, DOC);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup();
    }

    private static int grey(Bitmap page, double fx, double fy) {
        // Reads the pixel at the given fraction of the width and height, and masks it with & 0xff
        // to keep the lowest colour byte. For a grey pixel, that byte is its brightness. On a
        // 230-wide page, fx = 0.05 gives column 11.
        return page.getPixel((int) (fx * page.getWidth()), (int) (fy * page.getHeight())) & 0xff;
    }

    private static String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.remainingPagesLabel)).getText().toString();
    }

    private static int pages() throws Exception {
        return DataHandler.getInstance(DOC).numberOfImages();
    }

    @Test
    public void twoPageScanStoresBothPagesAndEndsOk() throws Exception {
        cameraPicture(0.9);
        ActivityController<ScanActivity> scan = startScan(Fixtures.options(2, false, false, false, false));
        ScanActivity activity = scan.get();

        activity.findViewById(R.id.snap).performClick();
        // Processing a snap is asynchronous. Waiting for the label to read page 2 of 2 ensures the
        // first page is handled before the second click.
        Fixtures.runUntil(() -> label(activity).equals(activity.getString(R.string.picXofY, 2, 2)));
        activity.findViewById(R.id.snap).performClick();
        Fixtures.runUntil(activity::isFinishing);
        // The activity is already finishing; driving the remaining lifecycle steps ends it the way
        // the system would.
        scan.pause().stop().destroy();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(DOC, shadow.getResultIntent().getStringExtra(ScanActivity.DOCUMENT_ID_KEY));
        assertEquals(2, pages());
        assertEquals(2, DataHandler.getInstance(DOC).getStoredPagesIds().size());
    }

    @Test
    public void autoSnapStoresTheWholeDocumentOfThePicture() throws Exception {
        Fixtures.cameraPicture(1000, 750, 40, 20, 960, 740);
        ActivityController<ScanActivity> scan = startScan(Fixtures.options(1, false, false, true, false));

        // No click here: these options let the activity snap by itself once the document fills
        // enough of the picture.
        Fixtures.runUntil(scan.get()::isFinishing);
        scan.pause().stop().destroy();

        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        assertEquals(1, pages());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // Decoded at half size and stored at half of that: the 920x720 document becomes 230x180.
        DataHandler handler = DataHandler.getInstance(DOC);
        Bitmap page = BitmapFactory.decodeFile(handler.getDocumentImageURI(handler.getStoredPagesIds().get(0)).getPath());
        // The size is allowed an error of 6 pixels for rounding in the two scaling steps.
        assertEquals(230, page.getWidth(), 6);
        assertEquals(180, page.getHeight(), 6);
        // Both corners at 5% must be paper rather than background, which shows the crop follows
        // the document's edges. The third point is checked against Fixtures.MARK.
        assertEquals(Fixtures.PAPER, grey(page, 0.05, 0.05), 20);
        assertEquals(Fixtures.PAPER, grey(page, 0.95, 0.95), 20);
        assertEquals(Fixtures.MARK, grey(page, 0.83, 0.83), 20);
    }

    @Test
    public void guidanceShowsTheTextOfTheDetectionStatusAndDoesNotSnap() throws Exception {
        // At share 0.5 the document is 500x375, from (250, 187) to (750, 562), and auto-snap
        // declines to take it.
        cameraPicture(0.5);
        ScanActivity activity = startScan(Fixtures.options(1, false, false, true, false)).get();

        // Two seconds of looper time let the detection run repeatedly without a snap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Fixtures.TRANSLATIONS.okSmallSize, ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmRepeatRemovesThePageAndOffersTheSamePageAgain() throws Exception {
        cameraPicture(0.9);
        // Unlike the first test, these options make ScanActivity ask for ConfirmActivity after a
        // snap.
        ScanActivity activity = startScan(Fixtures.options(2, false, true, false, false)).get();

        activity.findViewById(R.id.snap).performClick();
        Fixtures.runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The page is already stored while the confirm screen is open, so repeating has to remove
        // it.
        assertEquals(1, pages());
        Intent confirmIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        ActivityController<ConfirmActivity> controller = Robolectric.buildActivity(ConfirmActivity.class, confirmIntent).setup();
        ConfirmActivity confirm = controller.get();
        confirm.findViewById(R.id.repeatButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        controller.pause().stop().destroy();
        // Feeds the cancelled result back as if ConfirmActivity had returned to ScanActivity.
        shadowOf(activity).receiveResult(confirmIntent, Activity.RESULT_CANCELED, shadowOf(confirm).getResultIntent());

        assertEquals(0, pages());
        // The label goes back to page 1 of 2, so the repeated page takes the same place.
        assertEquals(activity.getString(R.string.picXofY, 1, 2), label(activity));
        assertTrue(activity.findViewById(R.id.snap).isEnabled());
    }

    @Test
    public void aPictureTheConfirmViewDropsForThePageCountLetsTheScanGoOn() throws Exception {
        cameraPicture(0.9);
        // A page count of 0 here makes the confirm view drop the picture without the test opening
        // ConfirmActivity.
        ScanActivity activity = startScan(Fixtures.options(0, false, true, false, false)).get();

        activity.findViewById(R.id.snap).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, pages());
        assertTrue(activity.findViewById(R.id.snap).isEnabled());
        // The curtain hidden and snap enabled show the screen is ready for the next picture.
        assertEquals(View.GONE, activity.findViewById(R.id.curtainLayer).getVisibility());
    }

    @Test
    public void withoutExtrasOrWithAnUnknownDocumentTheScanIsCancelled() {
        // create() with no extras is enough for the activity to cancel and finish; destroy() only
        // ends it.
        ScanActivity noExtras = Robolectric.buildActivity(ScanActivity.class).create().destroy().get();
        assertTrue(noExtras.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noExtras).getResultCode());

        Intent intent = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, "unknown");
        ScanActivity unknown = Robolectric.buildActivity(ScanActivity.class, intent).create().destroy().get();
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());
        // Even when cancelled for an unknown document, a result intent is set.
        assertNotNull(shadowOf(unknown).getResultIntent());
    }
}
