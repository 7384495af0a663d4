/*
 * Runs the host's side of a scan as a JUnit test under Robolectric, started from a plain main
 * method that passes the mode to the test through a system property. The test registers a
 * DataHandler under the id "example" and drives ScanActivity by stepping the main looper until it
 * finishes. If a page was stored, it opens EditActivity on the same id, presses Save and prints
 * the PDF. It then prints every page with its recognised fields and removes the document. The one
 * id string ties together the handler, both intents, the lookup and the removal, so all of them
 * must use the same value.
 */
package de.elrira.gallero.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import de.elrira.gallero.DataHandler;
import de.elrira.gallero.EditActivity;
import de.elrira.gallero.GalleroBaseOptions;
import de.elrira.gallero.GalleroOptions;
import de.elrira.gallero.GalleroStatusTranslations;
import de.elrira.gallero.ImageContentData;
import de.elrira.gallero.ImageContentDataField;
import de.elrira.gallero.R;
import de.elrira.gallero.ScanActivity;

import io.gallero.sdk.GalleroSDKInitializer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part, run under Robolectric: initialise the SDK, register a document, scan one
 * page from the camera picture (system property gallero.camera.picture), open the editor and save,
 * print what the host gets back and remove the document. Mode: document or idcard.
 */
public class HostExample {

    public static void main(String[] args) {
        // The property is set before JUnitCore runs the test, which reads it back; any first
        // argument other than "idcard" gives document mode.
        System.setProperty("gallero.example.mode", args.length > 0 ? args[0] : "document");
        // The process exits with 0 only when the test passed, and with 1 on any failure or error.
        System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void run() throws Exception {
            boolean idCard = "idcard".equals(System.getProperty("gallero.example.mode"));
            Application app = RuntimeEnvironment.getApplication();
            GalleroSDKInitializer.initialize(app);

            GalleroStatusTranslations texts = new GalleroStatusTranslations("Hold still", "Move closer",
                    "Hold the camera straight", "Wrong format", "No document found", "Too dark", "Too much background",
                    "Card cut off", "Too blurry");
            // The booleans follow the order used by Fixtures.options: one page, pages not
            // unlimited, no confirm view, then document and ID-card detection. Exactly one of the
            // two detections is on, chosen by the mode.
            GalleroOptions options = new GalleroOptions("Example scan", 1, false, false, !idCard, idCard, false,
                    new GalleroBaseOptions("Back", "Save", "Cancel", "Repeat", "Continue", "Processing...", texts));
            // ScanActivity and EditActivity find this handler through the id in their intent
            // extras, so it must exist before either activity is built.
            DataHandler.createInstance("example", app, options);

            Intent scan = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, "example");
            ActivityController<ScanActivity> scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup();
            // Auto-snapping takes the picture once the document or card has been seen for a while;
            // without it the snap button is pressed after 10 seconds. The picture is processed in the
            // background, so real time passes between the looper's steps.
            View snap = scanner.get().findViewById(R.id.snap);
            // The loop is bounded at 300 steps of 200 ms looper time plus 100 ms of real sleep,
            // and it stops early once the scan activity is finishing.
            for (int i = 0; i < 300 && !scanner.get().isFinishing(); i++) {
                // Step 50 is 50 × 200 ms = 10 s of looper time; the button is clicked only if it
                // is still enabled at that point.
                if (i == 50 && snap.isEnabled()) {
                    System.out.println("No auto-snap; pressing the snap button.");
                    snap.performClick();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100);
            }
            // Any result code other than RESULT_OK, including the one left when the loop ran out
            // without a finish, is printed as RESULT_CANCELED by report.
            report("Scan", shadowOf(scanner.get()).getResultCode());
            // The scanner's lifecycle is ended before the editor is built on the same document.
            scanner.pause().stop().destroy();

            DataHandler document = DataHandler.getInstance("example");
            // With no stored page, the editor and the PDF are skipped and only "Pages: 0" is
            // printed.
            if (document.numberOfImages() > 0) {
                Intent edit = new Intent(app, EditActivity.class).putExtra("documentId", "example");
                ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, edit).setup();
                // Save is pressed straight away, so the pages go back to the host unedited.
                editor.get().findViewById(R.id.saveButton).performClick();
                report("Edit", shadowOf(editor.get()).getResultCode());
                editor.pause().stop().destroy();

                // If no file exists at the path, File.length returns 0, so a missing PDF prints as
                // 0 bytes rather than failing.
                String pdf = document.getPdfPathForDocument();
                System.out.println("PDF: " + pdf + " (" + new File(pdf).length() + " bytes)");
            }
            System.out.println("Pages: " + document.numberOfImages());
            for (ImageContentData data : document.getImageContentDataList()) {
                System.out.println("Page " + data.getId() + ": " + data.getType());
                for (ImageContentDataField field : data.getFields()) {
                    System.out.println("  " + field.getKey() + " = " + field.getValue() + " (confidence " + field.getTextConfidence() + ")");
                }
            }
            DataHandler.removeInstance("example");
        }

        /**
         * Only RESULT_OK is named; every other code, custom ones included, is printed as
         * RESULT_CANCELED.
         */
        private static void report(String screen, int resultCode) {
            System.out.println(screen + " result: " + (resultCode == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
        }
    }
}
