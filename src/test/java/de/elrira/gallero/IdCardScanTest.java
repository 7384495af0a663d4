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

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.mrzscanner.model.MRZTravelDocType;
import io.gallero.sdk.GalleroSDK;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.idcardscanner.IdScanResult.RecognitionStatus;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

@RunWith(RobolectricTestRunner.class)
public class IdCardScanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private static final String TD1 = "IDD<<L01X00T471<<<<<<<<<<<<<<<\n8308126F3103315D<<<<<<<<<<<<<4\nMUSTERMANN<<ERIKA<<<<<<<<<<<<<";

    /**
     * A 2400x1800 JPEG of a light card on a dark table with the MRZ in its lower part; width 0
     * leaves the card out, blur softens the whole picture.
     */
    private static File cardPicture(File dir, int cardWidth, int cardHeight, String mrz, int blur) throws IOException {
        BufferedImage image = new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 40, 40));
        g.fillRect(0, 0, 2400, 1800);
        g.setColor(new Color(235, 235, 230));
        g.fillRect(344, 360, cardWidth, cardHeight);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans Mono", Font.PLAIN, 85));
        String[] lines = mrz.split("\n");
        for (int i = 0; cardWidth > 0 && i < lines.length; i++) {
            g.drawString(lines[i], 430, 1400 - 106 * (lines.length - 1 - i));
        }
        if (blur > 1) {
            float[] kernel = new float[blur * blur];
            Arrays.fill(kernel, 1f / kernel.length);
            image = new ConvolveOp(new Kernel(blur, blur, kernel), ConvolveOp.EDGE_NO_OP, null).filter(image, null);
        }
        File file = new File(dir, "card" + cardWidth + "x" + cardHeight + "b" + blur + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @After
    public void tearDown() {
        System.clearProperty(GalleroCameraXView.PICTURE_PROPERTY);
    }

    @Test
    public void idScanAutoSnapsTheCardAndStoresItsMrzFields() throws Exception {
        // With the confirm view the picture is decoded at full size (Robolectric ignores inSampleSize).
        DataHandler.createInstance("doc-id", app, Fixtures.options(1, false, true, false, true));
        System.setProperty(GalleroCameraXView.PICTURE_PROPERTY, cardPicture(folder.getRoot(), 1712, 1080, TD1, 0).getPath());
        Intent intent = new Intent(app, ScanActivity.class).putExtra(ScanActivity.DOCUMENT_ID_KEY, "doc-id");
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        // Preview frames find the card, the controller snaps, the picture is processed and the scan ends.
        Fixtures.runUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DataHandler dataHandler = DataHandler.getInstance("doc-id");
        String pageId = dataHandler.getStoredPagesIds().get(0);
        Bitmap page = BitmapFactory.decodeFile(dataHandler.getDocumentImageURI(pageId).getPath());
        assertEquals(1712.0 / 1080, (double) page.getWidth() / page.getHeight(), 0.05);
        assertTrue((page.getPixel(8, 8) & 0xff) > 150);
        ImageContentData data = dataHandler.getImageContentDataList().get(0);
        assertEquals("DeIdBack", data.getType());
        Map<ImageContentDataFieldType, String> values = new HashMap<>();
        for (ImageContentDataField field : data.getFields()) {
            values.put(field.getKey(), field.getValue());
        }
        assertEquals(TD1, values.get(ImageContentDataFieldType.ID_CARD_MRZ));
        assertEquals("L01X00T47", values.get(ImageContentDataFieldType.MRZ_DOCUMENTCODE));
        assertEquals("L01X00T471", values.get(ImageContentDataFieldType.MRZ_DOCUMENTCODE_WITH_CHECKSUM));
        assertEquals("MUSTERMANN", values.get(ImageContentDataFieldType.MRZ_LASTNAME));
        assertEquals("310331", values.get(ImageContentDataFieldType.MRZ_DATEOFEXPIRY));
        DataHandler.removeInstance("doc-id");
    }

    @Test
    public void scanBitmapReportsMissingMisshapenAndBlurryCards() throws Exception {
        IdCardScanner scanner = new GalleroSDK(app).idCardScanner();
        File dir = folder.getRoot();

        assertEquals(RecognitionStatus.ErrorNothingFound, scanner.scanBitmap(
                BitmapFactory.decodeFile(cardPicture(dir, 0, 0, TD1, 0).getPath()), true, 0).getStatus());
        assertEquals(RecognitionStatus.ErrorBadCrop, scanner.scanBitmap(
                BitmapFactory.decodeFile(cardPicture(dir, 1200, 1200, TD1, 0).getPath()), true, 0).getStatus());
        assertEquals(RecognitionStatus.ErrorTooBlurry, scanner.scanBitmap(
                BitmapFactory.decodeFile(cardPicture(dir, 1712, 1080, TD1, 9).getPath()), true, 0).getStatus());
    }

    private static Map<String, String> fields(MRZRecognitionResult result) {
        Map<String, String> fields = new HashMap<>();
        for (MRZField field : result.fields) {
            fields.put(field.name.name(), field.value);
        }
        return fields;
    }

    @Test
    public void parseStringSettlesOcrSlipsByFieldTypesLineLengthsAndCheckDigits() {
        MRZScanner scanner = new GalleroSDK(app).mrzScanner();
        // TD3 as tesseract may read it: O for 0 in the number and a date, Q for a check digit, a short filler run.
        MRZRecognitionResult td3 = scanner.parseString("P<D<<MUSTERMANN<<ER1KA<<<<<<<<<<<<<<<<<<<<<<\n"
                + "C01XO0T478D<<83O8126F3103315<<<<<<<<<<<<Q0\n");

        assertEquals(MRZTravelDocType.TD3, td3.travelDocType);
        assertEquals(5, td3.checkDigitsCount);
        assertEquals(5, td3.validCheckDigitsCount);
        assertTrue(td3.recognitionSuccessful);
        assertEquals("P<D<<MUSTERMANN<<ERIKA<<<<<<<<<<<<<<<<<<<<<<\nC01X00T478D<<8308126F3103315<<<<<<<<<<<<<<00",
                td3.recognizedMRZLines);
        Map<String, String> fields = fields(td3);
        assertEquals("C01X00T47", fields.get("DOCUMENTCODE"));
        assertEquals("MUSTERMANN", fields.get("LASTNAME"));
        assertEquals("ERIKA", fields.get("FIRSTNAME"));
        assertEquals("830812", fields.get("DATEOFBIRTH"));
        assertEquals("D", fields.get("ISSUINGSTATEORORGANIZATION"));
        assertEquals("C01X00T47", td3.checkDigits.get(0).validatedString);
        assertEquals('8', td3.checkDigits.get(0).checkDigitCharacter);

        MRZRecognitionResult td2 = scanner.parseString("I<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<\nD231458907UTO7408122F1204159<<<<<<<6");
        assertEquals(MRZTravelDocType.TD2, td2.travelDocType);
        assertTrue(td2.recognitionSuccessful);
        assertEquals("ANNA MARIA", fields(td2).get("FIRSTNAME"));
    }

    @Test
    public void parseStringCountsBrokenCheckDigitsAndRejectsUnknownFormats() {
        MRZScanner scanner = new GalleroSDK(app).mrzScanner();
        // Birth date check digit 6 turned into 7: that digit and the composite one fail.
        MRZRecognitionResult td1 = scanner.parseString(TD1.replace("8308126", "8308127"));

        assertEquals(MRZTravelDocType.TD1, td1.travelDocType);
        assertEquals(4, td1.checkDigitsCount);
        assertEquals(2, td1.validCheckDigitsCount);
        assertFalse(td1.recognitionSuccessful);
        assertEquals("L01X00T47", fields(td1).get("DOCUMENTCODE"));

        MRZRecognitionResult unknown = scanner.parseString("NO MRZ HERE");
        assertEquals(MRZTravelDocType.UNKNOWN, unknown.travelDocType);
        assertTrue(unknown.fields.isEmpty());
        assertTrue(unknown.checkDigits.isEmpty());
        assertFalse(unknown.recognitionSuccessful);
    }
}
