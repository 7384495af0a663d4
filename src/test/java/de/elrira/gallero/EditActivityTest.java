/*
 * Drives EditActivity under Robolectric against one DataHandler registered as DOC; @After removes
 * it and clears the camera picture property after every test. document stores grey pages of the
 * given widths, each with a black mark at its top-left, and open starts the editor on DOC.
 * shownAt, label and wand read the pager, the page label and the filter icon. scanFor plays a
 * ScanActivity the editor started through to its end and hands the result back to the editor. The
 * tests cover rotate, crop and filter on the current page, adding and replacing by scan,
 * recreation, deleting, and saving or cancelling.
 */
package de.elrira.gallero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.Arrays;
import java.util.List;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Every test creates its handler under this one id, so removeDocument must drop it before the
     * next test can create it again.
     */
    private static final String DOC = "doc-edit-screen";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void removeDocument() {
        // addAndReplace sets this property through Fixtures.cameraPicture; clearing it keeps later
        // tests from reading a stale picture file.
        System.clearProperty(GalleroCameraXView.PICTURE_PROPERTY);
        DataHandler.removeInstance(DOC);
    }

    /** A w x h grey page with a black w/4 x h/4 mark in its top-left corner. */
    private static Bitmap page(int w, int h) {
        int[] p = new int[w * h];
        Arrays.fill(p, 0xffc8c8c8);
        for (int y = 0; y < h / 4; y++) {
            // Rows 0 to h/4 - 1 are blackened in columns 0 to w/4 - 1. For example, a 120x80 page
            // gets a 30x20 mark.
            Arrays.fill(p, y * w, y * w + w / 4, 0xff000000);
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(p, 0, w, 0, 0, w, h);
        return b;
    }

    private DataHandler document(boolean unlimited, int... widths) throws Exception {
        // The page count equals the number of widths, and all detection is off, so addImage stores
        // each page whole.
        DataHandler handler = DataHandler.createInstance(DOC, app, Fixtures.options(widths.length, unlimited, false, false, false));
        for (int w : widths) {
            handler.addImage(page(w, 80), null);
        }
        return handler;
    }

    private static ActivityController<EditActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("documentId", DOC);
        return Robolectric.buildActivity(EditActivity.class, intent).setup();
    }

    /** Runs the ScanActivity that the editor started: snaps the camera's picture and hands the scan's result back. */
    private static Intent scanFor(EditActivity activity) throws Exception {
        // The editor starts the scan for a result, so the intent is taken from the
        // started-for-result queue, and the test fails if it does not target ScanActivity.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        // Snap is pressed at once instead of waiting for auto-snap; the picture comes from the
        // camera picture property the test set.
        scan.get().findViewById(R.id.snap).performClick();
        // runUntil fails the test if the scan has not finished after its 400 steps.
        Fixtures.runUntil(scan.get()::isFinishing);
        scan.pause().stop().destroy();
        // The scan's code and data are delivered to the editor as onActivityResult would deliver
        // them; the idle then runs the UI updates the editor posts in response.
        shadowOf(activity).receiveResult(intent, shadowOf(scan.get()).getResultCode(), shadowOf(scan.get()).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // The scan intent is returned so the caller can check the extras the editor put into it.
        return intent;
    }

    private static Bitmap documentImage(DataHandler handler, String pageId) {
        return BitmapFactory.decodeFile(handler.getDocumentImageURI(pageId).getPath());
    }

    private static int wand(Activity activity) {
        // The drawable's resource id tells whether the filter button shows ic_zauberstab_active or
        // ic_zauberstab.
        return shadowOf(((ImageButton) activity.findViewById(R.id.filterButton)).getDrawable()).getCreatedFromResId();
    }

    private static String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.pagesLabel)).getText().toString();
    }

    /** Moves the pager to position and returns the page id that the view shown there carries. */
    private static String shownAt(EditActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.resultView)).setCurrentItem(position, false);
        // Idling lets the pager attach the fragment for the new position before the fragments are
        // searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The fragment with the visible hint is the current page, and the tag of its root view
            // holds that page's id; null is returned if no fragment is visible.
            if (fragment.getUserVisibleHint()) {
                return (String) fragment.getView().getTag();
            }
        }
        return null;
    }

    @Test
    public void rotateCropAndWandWorkOnTheCurrentPage() throws Exception {
        // With a fixed count of two pages and unlimited pages off, the add button is expected to
        // be hidden.
        DataHandler handler = document(false, 100, 120);
        List<String> ids = handler.getStoredPagesIds();
        EditActivity activity = open().get();
        assertEquals(activity.getString(R.string.picXofY, 1, 2), label(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.addButton).getVisibility());
        assertEquals(ids.get(1), shownAt(activity, 1));
        assertEquals(activity.getString(R.string.picXofY, 2, 2), label(activity));
        SubsamplingScaleImageView view = activity.findViewById(R.id.resultView).findViewWithTag(ids.get(1));
        // The test waits until the view has loaded the 120-wide source, so the width changes
        // checked below come from the edits.
        Fixtures.runUntil(() -> view.getSWidth() == 120);

        activity.findViewById(R.id.rotateButton).performClick();
        View progress = activity.findViewById(R.id.editProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Fixtures.runUntil(() -> progress.getVisibility() == View.INVISIBLE);
        Bitmap rotated = documentImage(handler, ids.get(1));
        // Turning the 120x80 page a quarter turn gives 80x120.
        assertEquals(80, rotated.getWidth());
        assertEquals(120, rotated.getHeight());
        // The 30x20 mark, rows 0 to 19 and columns 0 to 29, maps to columns 60 to 79 and rows 0 to
        // 29 after a clockwise turn (x' = 79 - y, y' = x). Pixel (75, 2) is therefore black only
        // if the turn went clockwise.
        assertEquals(0xff000000, rotated.getPixel(75, 2));
        assertEquals(100, documentImage(handler, ids.get(0)).getWidth());
        Fixtures.runUntil(() -> view.getSWidth() == 80);

        activity.findViewById(R.id.cropButton).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(DOC, crop.getStringExtra("documentId"));
        assertEquals(ids.get(1), crop.getStringExtra(EditActivity.PAGE_TO_CROP));
        // What CropActivity's Save does: crop the right half, with the mark, of the halved and turned original.
        handler.applyCropPolygonToPage(ids.get(1), Arrays.asList(
                new PointF(0.5f, 0f), new PointF(1f, 0f), new PointF(1f, 1f), new PointF(0.5f, 1f)));
        // Sends RESULT_OK with the page id, as CropActivity does, so the editor reloads that page
        // from the handler.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(EditActivity.PAGE_TO_CROP, ids.get(1)));
        Fixtures.runUntil(() -> view.getSWidth() == 20);
        // In the halved turned page, 40x60, the mark covers columns 30 to 39 and rows 0 to 14. The
        // right half starts at x 20, so the mark lands at columns 10 to 19, and (15, 5) falls
        // inside it.
        assertEquals(0xff000000, documentImage(handler, ids.get(1)).getPixel(15, 5));

        activity.findViewById(R.id.filterButton).performClick();
        assertEquals(R.drawable.ic_zauberstab_active, wand(activity));
        // The wand whitens only the current page: grey paper at (5, 50) on page 2 turns white,
        // while page 1 keeps its grey.
        assertEquals(0xffffffff, documentImage(handler, ids.get(1)).getPixel(5, 50));
        assertEquals(0xffc8c8c8, documentImage(handler, ids.get(0)).getPixel(60, 60));
        shownAt(activity, 0);
        // The icon follows the filter state of the page shown, so it switches as the pager moves
        // between an unfiltered and a filtered page.
        assertEquals(R.drawable.ic_zauberstab, wand(activity));
        shownAt(activity, 1);
        assertEquals(R.drawable.ic_zauberstab_active, wand(activity));
        activity.findViewById(R.id.filterButton).performClick();
        assertEquals(R.drawable.ic_zauberstab, wand(activity));
        // A second click switches the filter off and brings the grey paper back in the stored
        // document image.
        assertEquals(0xffc8c8c8, documentImage(handler, ids.get(1)).getPixel(5, 50));
    }

    @Test
    public void addAndReplaceScanTheNewPageAndKeepEveryPositionOnItsStoredPage() throws Exception {
        // Three pages with unlimited pages on, so the add button is available.
        DataHandler handler = document(true, 50, 60, 70);
        List<String> before = handler.getStoredPagesIds();
        EditActivity activity = open().get();
        ViewPager pager = activity.findViewById(R.id.resultView);
        View delete = activity.findViewById(R.id.deleteButton);
        // All six tools fit the row.
        assertTrue(delete.getWidth() > 0 && delete.getRight() <= ((View) delete.getParent()).getWidth());
        // Without detection the picture, decoded at half size, is the page: 200x150.
        Fixtures.cameraPicture(400, 300, 40, 30, 360, 270);

        // The pager is still on position 0, so the scan is asked to insert after index 0 and the
        // new page becomes index 1.
        activity.findViewById(R.id.addButton).performClick();
        Intent scan = scanFor(activity);
        assertTrue(scan.getBooleanExtra(ScanActivity.IS_EDIT_SCAN, false));
        assertEquals(0, scan.getIntExtra(ScanActivity.EDIT_ADD_SCAN_AFTER_INDEX, -1));
        List<String> ids = handler.getStoredPagesIds();
        // The new page sits between the old first and second pages, and every other page keeps its
        // order.
        assertEquals(Arrays.asList(before.get(0), ids.get(1), before.get(1), before.get(2)), ids);
        assertEquals(200, documentImage(handler, ids.get(1)).getWidth());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.picXofY, 2, 4), label(activity));
        assertShowsStoredPages(activity, handler);

        // The pager is moved to position 2 first, because replace acts on the page currently
        // shown.
        shownAt(activity, 2);
        activity.findViewById(R.id.replaceButton).performClick();
        scan = scanFor(activity);
        assertEquals(2, scan.getIntExtra(ScanActivity.EDIT_REPLACE_AT_INDEX, -1));
        List<String> replaced = handler.getStoredPagesIds();
        // Replacing gives slot 2 a new id, and the ids in every other slot stay the same.
        assertEquals(Arrays.asList(ids.get(0), ids.get(1), replaced.get(2), ids.get(3)), replaced);
        assertFalse(replaced.get(2).equals(ids.get(2)));
        assertEquals(200, documentImage(handler, replaced.get(2)).getWidth());
        assertEquals(2, pager.getCurrentItem());
        assertShowsStoredPages(activity, handler);
    }

    /**
     * Checks that the adapter count matches the stored pages and that every position shows the
     * page with the same id. Because shownAt moves the pager, the pager is left on the last page.
     */
    private static void assertShowsStoredPages(EditActivity activity, DataHandler handler) {
        List<String> ids = handler.getStoredPagesIds();
        assertEquals(ids.size(), ((ViewPager) activity.findViewById(R.id.resultView)).getAdapter().getCount());
        for (int i = 0; i < ids.size(); i++) {
            assertEquals(ids.get(i), shownAt(activity, i));
        }
    }

    @Test
    public void aRecreatedEditorShowsEveryStoredPage() throws Exception {
        DataHandler handler = document(true, 50, 60, 70);
        ActivityController<EditActivity> controller = open();

        // recreate destroys the activity and builds it again, so the pages must be rebuilt from
        // the handler rather than from the old instance.
        controller.recreate();

        assertShowsStoredPages(controller.get(), handler);
        controller.pause().stop().destroy();
    }

    @Test
    public void deleteRemovesTheCurrentPageAndDeletingTheLastCancels() throws Exception {
        DataHandler handler = document(true, 50, 60);
        // The filter is set on page 1 before the editor opens, so the wand starts out active.
        handler.applyFilter(handler.getStoredPagesIds().get(0), true);
        String second = handler.getStoredPagesIds().get(1);
        ActivityController<EditActivity> controller = open();
        EditActivity activity = controller.get();
        assertEquals(R.drawable.ic_zauberstab_active, wand(activity));

        activity.findViewById(R.id.deleteButton).performClick();
        shadowOf(getMainLooper()).idle();
        // After page 1 is deleted, the unfiltered second page is shown, so the icon turns
        // inactive.
        assertEquals(R.drawable.ic_zauberstab, wand(activity));
        assertEquals(Arrays.asList(second), handler.getStoredPagesIds());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.resultView)).getAdapter().getCount());
        assertEquals(second, shownAt(activity, 0));
        assertEquals(activity.getString(R.string.picXofY, 1, 1), label(activity));
        assertFalse(activity.isFinishing());

        // Deleting the only remaining page leaves the document empty and finishes the editor as
        // cancelled.
        activity.findViewById(R.id.deleteButton).performClick();
        assertEquals(0, handler.numberOfImages());
        assertResult(controller, Activity.RESULT_CANCELED);
    }

    @Test
    public void saveReturnsOkAndCancelReturnsCanceledWithTheDocumentId() throws Exception {
        document(false, 50);
        ActivityController<EditActivity> saved = open();
        saved.get().findViewById(R.id.saveButton).performClick();
        assertResult(saved, Activity.RESULT_OK);

        // A second editor opens on the same one-page document, because Save leaves the page in the
        // handler.
        ActivityController<EditActivity> cancelled = open();
        cancelled.get().findViewById(R.id.cancelButton).performClick();
        assertResult(cancelled, Activity.RESULT_CANCELED);
    }

    /** Checks the result of the finished editor and ends it. */
    private static void assertResult(ActivityController<EditActivity> controller, int resultCode) {
        EditActivity activity = controller.get();
        // The editor must already be finishing; its result is read from the shadow after the
        // lifecycle has ended.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        assertEquals(DOC, shadowOf(activity).getResultIntent().getStringExtra("documentId"));
    }
}
