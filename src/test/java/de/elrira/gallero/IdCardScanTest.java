/*
 * Checks an ID-card scan from start to finish. cardPicture draws a light card with the three MRZ
 * lines on a dark table and saves it as a JPEG in a temporary folder. The camera view reads that
 * file through the picture property. The scan runs with only ID-card detection on, and nothing is
 * clicked, so the scan has to snap and finish on its own. The test then checks the stored page's
 * size and corner brightness and the MRZ fields in the handler's content data. The rule deletes
 * the file, and tearDown clears the property.
 */
package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

@RunWith(RobolectricTestRunner.class)
public class IdCardScanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Three lines in the TD1 layout of ICAO Doc 9303, joined with \n and split again when drawn.
     */
    private static final String TD1 = "IDD<<L01X00T471<<<<<<<<<<<<<<<\n8308126F3103315D<<<<<<<<<<<<<4\nMUSTERMANN<<ERIKA<<<<<<<<<<<<<";

    /** A 2400x1800 JPEG of a light 1712x1080 card on a dark table with the MRZ in its lower part. */
    private File cardPicture() throws IOException {
        BufferedImage image = new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 40, 40));
        g.fillRect(0, 0, 2400, 1800);
        g.setColor(new Color(235, 235, 230));
        // The card is centred: (2400 - 1712) / 2 = 344 and (1800 - 1080) / 2 = 360, so it spans x
        // 344 to 2056 and y 360 to 1440.
        g.fillRect(344, 360, 1712, 1080);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans Mono", Font.PLAIN, 85));
        String[] lines = TD1.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // The baselines are 1400 - 106 × (2 - i), which gives 1188, 1294 and 1400; all three
            // lie inside the card, whose bottom is at 1440.
            g.drawString(lines[i], 430, 1400 - 106 * (lines.length - 1 - i));
        }
        File file = folder.newFile("card.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @After
    public void tearDown() {
        System.clearProperty(GalleroCameraXView.PICTURE_PROPERTY);
    }

    @Test
    public void idScanAutoSnapsTheCardAndStoresItsMrzFields() throws Exception {
        // One page, with only ID-card detection enabled.
        DataHandler.createInstance("doc-id", app, Fixtures.options(1, false, false, false, true));
        // The property is set before the ScanActivity is built and set up.
        System.setProperty(GalleroCameraXView.PICTURE_PROPERTY, cardPicture().getPath());
        Intent intent = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, "doc-id");
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, intent).setup();

        // Preview frames find the card, the controller snaps, the picture is processed and the scan ends.
        Fixtures.runUntil(scan.get()::isFinishing);
        scan.pause().stop().destroy();

        assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
        DataHandler dataHandler = DataHandler.getInstance("doc-id");
        String pageId = dataHandler.getStoredPagesIds().get(0);
        // The whole 1712x1080 card of the picture, decoded at half size.
        Bitmap page = BitmapFactory.decodeFile(dataHandler.getDocumentImageURI(pageId).getPath());
        // Half of 1712x1080 is 856x540, checked with 8 px of tolerance because the edges are found
        // by detection.
        assertEquals(856, page.getWidth(), 8);
        assertEquals(540, page.getHeight(), 8);
        // The low byte is the blue channel: the card's blue is 230 and the table's is 40, so a
        // value above 150 means no table remains at the corners.
        assertTrue((page.getPixel(4, 4) & 0xff) > 150);
        assertTrue((page.getPixel(page.getWidth() - 5, page.getHeight() - 5) & 0xff) > 150);
        ImageContentData data = dataHandler.getImageContentDataList().get(0);
        assertEquals("DeIdBack", data.getType());
        // Fields are keyed by type; if a type came twice, the later value would replace the
        // earlier one.
        Map<ImageContentDataFieldType, String> values = new HashMap<>();
        for (ImageContentDataField field : data.getFields()) {
            values.put(field.getKey(), field.getValue());
        }
        assertEquals(TD1, values.get(ImageContentDataFieldType.ID_CARD_MRZ));
        assertEquals("L01X00T47", values.get(ImageContentDataFieldType.MRZ_DOCUMENTCODE));
        // The document code is checked both without and with its trailing check digit.
        assertEquals("L01X00T471", values.get(ImageContentDataFieldType.MRZ_DOCUMENTCODE_WITH_CHECKSUM));
        assertEquals("MUSTERMANN", values.get(ImageContentDataFieldType.MRZ_LASTNAME));
        assertEquals("310331", values.get(ImageContentDataFieldType.MRZ_DATEOFEXPIRY));
        DataHandler.removeInstance("doc-id");
    }
}
