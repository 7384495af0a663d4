/*
 * Tests the crop screen and its EditPolygonImageView. The first test stores a page with a black
 * band along its top and left and opens CropActivity on it. It draws the view once so the default
 * polygon fits the image, then works out where the fit-centred image sits inside the view. It
 * drags two corners and one edge to cut the band off, saves, and checks that the stored document
 * image holds only white. The second test checks the scale a view applies to itself when it is
 * turned by -90 degrees. drag supplies the touch gestures for the first test.
 */
package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import io.gallero.sdk.GalleroSDKInitializer;
import io.gallero.sdk.ui.EditPolygonImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * Sends one continuous gesture: a down at the start, a move to the midpoint, a move to the end
     * and an up. All events share downTime t, and their eventTimes are 10 ms apart. Coordinates
     * are in the view's own pixels.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggedCornersAndEdgeCropTheDocumentImageOnSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalleroSDKInitializer.initialize(app);
        // The handler is set up for one page with all detection off, so the picture is stored
        // whole rather than cut to a found document.
        DataHandler handler = DataHandler.createInstance("doc-crop", app, Fixtures.options(1, false, false, false, false));
        // Stored at half size, 200x160: a black band over the top and the left quarter, white elsewhere.
        int[] pixels = new int[400 * 320];
        for (int i = 0; i < pixels.length; i++) {
            // For index i, x is i % 400 and y is i / 400, so a pixel is black when x < 100 or y <
            // 80. For example, i = 400 × 80 + 100 is the point (100, 80), the first white pixel on
            // the diagonal.
            pixels[i] = i % 400 < 100 || i / 400 < 80 ? Color.BLACK : Color.WHITE;
        }
        Bitmap picture = Bitmap.createBitmap(400, 320, Bitmap.Config.ARGB_8888);
        picture.setPixels(pixels, 0, 400, 0, 0, 400, 320);
        String pageId = handler.addImage(picture, null);

        Intent intent = new Intent(app, CropActivity.class).putExtra("documentId", "doc-crop").putExtra("pageToCrop", pageId);
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        CropActivity activity = controller.get();
        EditPolygonImageView view = activity.findViewById(R.id.polygonView);
        // The first draw fits the default polygon to the shown image.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Drawable image = view.getDrawable();
        // Fit-centre scaling takes the smaller ratio so the whole image fits. For example, a
        // 400x400 view and a 200x160 drawable give min(2, 2.5) = 2, an image of 400x320, left 0
        // and top 40.
        float scale = Math.min(view.getWidth() / (float) image.getIntrinsicWidth(), view.getHeight() / (float) image.getIntrinsicHeight());
        float w = image.getIntrinsicWidth() * scale;
        float h = image.getIntrinsicHeight() * scale;
        float left = (view.getWidth() - w) / 2;
        float top = (view.getHeight() - h) / 2;

        // Both top corners a quarter down, then the left edge a quarter to the right.
        assertTrue(view.getFullPolygonSelected());
        // The top-left corner handle starts at the image's top-left corner, (left, top), because
        // the default polygon covers the whole image.
        drag(view, left, top, left, top + h / 4);
        assertFalse(view.getFullPolygonSelected());
        drag(view, left + w, top, left + w, top + h / 4);
        // After both top corners move down h/4, the left edge runs from h/4 to h, so its midpoint
        // is at (h/4 + h) / 2 = 5h/8. Pressing there grabs the edge, and the drag moves it right
        // by w/4.
        drag(view, left, top + h * 5 / 8, left + w / 4, top + h * 5 / 8);
        activity.findViewById(R.id.saveButton).performClick();
        controller.pause().stop().destroy();

        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The result intent carries back the page id the crop was opened for, so the caller knows
        // which page changed.
        assertEquals(pageId, result.getResultIntent().getStringExtra("pageToCrop"));
        Bitmap document = BitmapFactory.decodeFile(handler.getDocumentImageURI(pageId).getPath());
        // Dropping the top and left quarters of the 200x160 stored page leaves 150x120, with 2 px
        // of tolerance for rounding.
        assertEquals(150, document.getWidth(), 2);
        assertEquals(120, document.getHeight(), 2);
        // Every third pixel in each direction is checked; any leftover part of the black band
        // would fail the assertion.
        for (int y = 0; y < document.getHeight(); y += 3) {
            for (int x = 0; x < document.getWidth(); x += 3) {
                assertEquals(Color.WHITE, document.getPixel(x, y));
            }
        }
        DataHandler.removeInstance("doc-crop");
    }

    @Test
    public void aCounterClockwiseTurnedViewFitsItsImageTurnedWhenMeasured() {
        Application app = RuntimeEnvironment.getApplication();
        GalleroSDKInitializer.initialize(app);
        EditPolygonImageView view = new EditPolygonImageView(app, null);
        // The view is laid out at 400x600 before the image is set, so the fit ratios below have a
        // fixed frame.
        view.layout(0, 0, 400, 600);
        view.setImageBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));

        view.setRotation(-90f);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));

        // Upright the 200x400 image fits at 1.5, turned (400x200) at 1.
        assertEquals(1f / 1.5f, view.getScaleX(), 0.001f);
    }
}
