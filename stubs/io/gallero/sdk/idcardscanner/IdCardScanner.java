// Stand-in for the scanning SDK's ID card engine: finds and crops the card with the contour detector, reads its MRZ with Debian's tesseract.
package io.gallero.sdk.idcardscanner;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.mrzscanner.model.MRZTravelDocType;
import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.process.ImageProcessor;

/**
 * Scans a bitmap for an ID card: an ID-1 card or a passport page, found by the contour detector
 * with their aspect ratios. Only the MRZ is read; front-side fields are not.
 */
public class IdCardScanner {

    /** ID-1 card (85.6 x 54 mm) and passport page (125 x 88 mm). */
    private static final List<PageAspectRatio> CARD_RATIOS = Arrays.asList(
            new PageAspectRatio(85.6, 54), new PageAspectRatio(125, 88));

    /** The MRZ is looked for in this lower share of the card. */
    private static final float MRZ_BAND = 0.4f;

    /** Width the band is scaled to for tesseract, which then reads both 30 and 44 characters a line well. */
    private static final int OCR_WIDTH = 1000;

    private final ContourDetector contourDetector;

    private final ImageProcessor imageProcessor;

    private final MRZScanner mrzScanner;

    private float acceptedSharpnessScore = 80f;

    public IdCardScanner(SapManager sapManager, BlobManager blobManager) {
        this.contourDetector = new ContourDetector(blobManager);
        this.imageProcessor = new ImageProcessor(blobManager);
        this.mrzScanner = new MRZScanner(sapManager, blobManager);
    }

    /**
     * @param acceptedSharpnessScore 0..100; a card under it gives ErrorTooBlurry
     */
    public void setAcceptedSharpnessScore(float acceptedSharpnessScore) {
        this.acceptedSharpnessScore = acceptedSharpnessScore;
    }

    /**
     * ErrorNothingFound without a card, ErrorBadCrop when its shape is off, ErrorTooBlurry under the
     * accepted sharpness, SuccessFound for a card whose MRZ was not read, Success with the MRZ (at
     * least one valid check digit) as a field whose confidence is the share of valid check digits.
     *
     * @param recognize       whether to read the MRZ (false: only find and crop the card)
     * @param rotationDegrees clockwise turn that makes the bitmap upright
     * @return the scan result, never null
     */
    public IdScanResult scanBitmap(Bitmap bitmap, boolean recognize, int rotationDegrees) {
        ContourDetector.Result detected = contourDetector.detect(bitmap, 75, 30, CARD_RATIOS);
        if (detected.status != DetectionResult.OK) {
            boolean badShape = detected.status == DetectionResult.OK_BUT_BAD_ASPECT_RATIO
                    || detected.status == DetectionResult.OK_BUT_BAD_ANGLES || detected.status == DetectionResult.OK_BUT_TOO_SMALL;
            return result(badShape ? IdScanResult.RecognitionStatus.ErrorBadCrop
                    : IdScanResult.RecognitionStatus.ErrorNothingFound, null, null, null);
        }
        Bitmap card = imageProcessor.rotate(imageProcessor.crop(bitmap, detected.polygon), rotationDegrees / 90);
        if (sharpness(card) < acceptedSharpnessScore) {
            return result(IdScanResult.RecognitionStatus.ErrorTooBlurry, null, null, card);
        }
        MRZRecognitionResult mrz = recognize ? mrzScanner.parseString(readMrz(card)) : null;
        if (mrz == null || mrz.validCheckDigitsCount == 0) {
            return result(IdScanResult.RecognitionStatus.SuccessFound, null, null, card);
        }
        IdScanResult.DocumentType type = IdScanResult.DocumentType.Unknown;
        if (mrz.travelDocType == MRZTravelDocType.TD1 && mrz.recognizedMRZLines.startsWith("D<<", 2)) {
            type = IdScanResult.DocumentType.DeIdBack;
        } else if (mrz.travelDocType == MRZTravelDocType.TD3 && mrz.recognizedMRZLines.startsWith("D<<", 2)
                && mrz.recognizedMRZLines.startsWith("P")) {
            type = IdScanResult.DocumentType.DePassport;
        }
        float confidence = (float) mrz.validCheckDigitsCount / mrz.checkDigitsCount;
        return result(IdScanResult.RecognitionStatus.Success, type,
                new IdScanResult.Field(IdScanResult.Field.Type.MRZ, mrz.recognizedMRZLines, confidence), card);
    }

    private static IdScanResult result(IdScanResult.RecognitionStatus status, IdScanResult.DocumentType type,
                                       IdScanResult.Field field, Bitmap card) {
        List<IdScanResult.Field> fields = field == null ? Collections.<IdScanResult.Field>emptyList()
                : Collections.singletonList(field);
        return new IdScanResult(status, type, fields, card);
    }

    /**
     * Runs tesseract on the card's lower band (scaled, written as PNG to the temp dir, the app's cache dir
     * on Android) and keeps the last 2 (TD2, TD3) or 3 (TD1) lines long enough for an MRZ.
     */
    private String readMrz(Bitmap card) {
        int top = Math.round(card.getHeight() * (1 - MRZ_BAND));
        Bitmap band = Bitmap.createScaledBitmap(Bitmap.createBitmap(card, 0, top, card.getWidth(), card.getHeight() - top),
                OCR_WIDTH, (card.getHeight() - top) * OCR_WIDTH / card.getWidth(), true);
        List<String> lines = new ArrayList<>();
        File png = null;
        try {
            png = File.createTempFile("mrz", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                band.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "--psm", "6", "--dpi", "300",
                    "-c", "tessedit_char_whitelist=ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.US_ASCII))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.replaceAll("\\s", "");
                    if (line.length() >= 25) {
                        lines.add(line);
                    }
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e("IdCardScanner", "tesseract failed", e);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        int keep = lines.isEmpty() || lines.get(lines.size() - 1).length() > 33 ? 2 : 3;
        return String.join("\n", lines.subList(Math.max(0, lines.size() - keep), lines.size()));
    }

    /**
     * 0..100: the steepest brightness steps along the rows against the card's contrast; 100 when
     * edges cross within two pixels.
     */
    private static float sharpness(Bitmap card) {
        int width = card.getWidth();
        int[] row = new int[width];
        int[] steps = new int[256];
        int min = 255;
        int max = 0;
        for (int y = 0; y < card.getHeight(); y += 2) {
            card.getPixels(row, 0, width, 0, y, width, 1);
            int last = ImageProcessor.luminance(row[0]);
            for (int x = 1; x < width; x++) {
                int grey = ImageProcessor.luminance(row[x]);
                steps[Math.abs(grey - last)]++;
                min = Math.min(min, grey);
                max = Math.max(max, grey);
                last = grey;
            }
        }
        int total = 0;
        for (int count : steps) {
            total += count;
        }
        int step = 255;
        for (int seen = 0; step > 0 && seen + steps[step] < total / 200; step--) {
            seen += steps[step];
        }
        return max <= min ? 0f : Math.min(100f, 200f * step / (max - min));
    }
}
