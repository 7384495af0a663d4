package de.elrira.gallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.mrzscanner.model.MRZTravelDocType;
import io.gallero.sdk.mrzscanner.MRZScanner;

@RunWith(RobolectricTestRunner.class)
public class IdCardScanTest {

    static final String TD1 = "IDD<<L01X00T471<<<<<<<<<<<<<<<\n8308126F3103315D<<<<<<<<<<<<<4\nMUSTERMANN<<ERIKA<<<<<<<<<<<<<";

    private static Map<String, String> fields(MRZRecognitionResult result) {
        Map<String, String> fields = new HashMap<>();
        for (MRZField field : result.fields) {
            fields.put(field.name.name(), field.value);
        }
        return fields;
    }

    @Test
    public void parseStringSettlesOcrSlipsByFieldTypesLineLengthsAndCheckDigits() {
        MRZScanner scanner = new MRZScanner(null, null);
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
        MRZScanner scanner = new MRZScanner(null, null);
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
