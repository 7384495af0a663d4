package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

/**
 * Scanning through ScanActivity and ConfirmActivity, with a generated JPEG as the camera's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static final String DOC = "doc-scan";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty(GalleroCameraXView.PICTURE_PROPERTY);
        DataHandler.removeInstance(DOC);
    }

    /** Sets a dark picture with a white document of the given share of its width and height as the camera's picture. */
    private static void cameraPicture(double share) throws Exception {
        BufferedImage image = new BufferedImage(1000, 750, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 40, 40));
        g.fillRect(0, 0, 1000, 750);
        g.setColor(Color.WHITE);
        int w = (int) (1000 * share), h = (int) (750 * share);
        g.fillRect((1000 - w) / 2, (750 - h) / 2, w, h);
        File file = File.createTempFile("camera", ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        System.setProperty(GalleroCameraXView.PICTURE_PROPERTY, file.getPath());
    }

    private ScanActivity startScan(GalleroOptions options) {
        DataHandler.createInstance(DOC, app, options);
        Intent intent = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, DOC);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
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
        ScanActivity activity = startScan(Fixtures.options(2, false, false, false, false));

        activity.findViewById(R.id.snap).performClick();
        Fixtures.runUntil(() -> label(activity).equals(activity.getString(R.string.picXofY, 2, 2)));
        activity.findViewById(R.id.snap).performClick();
        Fixtures.runUntil(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(DOC, shadow.getResultIntent().getStringExtra(ScanActivity.DOCUMENT_ID_KEY));
        assertEquals(2, pages());
        assertEquals(2, DataHandler.getInstance(DOC).getStoredPagesIds().size());
    }

    @Test
    public void autoSnapTakesThePageWithoutAPress() throws Exception {
        cameraPicture(0.9);
        ScanActivity activity = startScan(Fixtures.options(1, false, false, true, false));

        Fixtures.runUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, pages());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guidanceShowsTheTextOfTheDetectionStatusAndDoesNotSnap() throws Exception {
        cameraPicture(0.5);
        ScanActivity activity = startScan(Fixtures.options(1, false, false, true, false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Fixtures.TRANSLATIONS.okSmallSize, ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void confirmRepeatRemovesThePageAndOffersTheSamePageAgain() throws Exception {
        cameraPicture(0.9);
        ScanActivity activity = startScan(Fixtures.options(2, false, true, false, false));

        activity.findViewById(R.id.snap).performClick();
        Fixtures.runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(1, pages());
        Intent confirmIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.repeatButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        shadowOf(activity).receiveResult(confirmIntent, Activity.RESULT_CANCELED, shadowOf(confirm).getResultIntent());

        assertEquals(0, pages());
        assertEquals(activity.getString(R.string.picXofY, 1, 2), label(activity));
        assertTrue(activity.findViewById(R.id.snap).isEnabled());
    }

    @Test
    public void withoutExtrasOrWithAnUnknownDocumentTheScanIsCancelled() {
        ScanActivity noExtras = Robolectric.buildActivity(ScanActivity.class).create().get();
        assertTrue(noExtras.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noExtras).getResultCode());

        Intent intent = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, "unknown");
        ScanActivity unknown = Robolectric.buildActivity(ScanActivity.class, intent).create().get();
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());
        assertNotNull(shadowOf(unknown).getResultIntent());
    }
}
