// Stand-in for the scanning SDK's MRZ scanner: parses ICAO 9303 machine readable zones.
package io.gallero.sdk.mrzscanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.gallero.mrzscanner.model.MRZCheckDigit;
import io.gallero.mrzscanner.model.MRZField;
import io.gallero.mrzscanner.model.MRZFieldName;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.mrzscanner.model.MRZTravelDocType;
import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;

import static io.gallero.mrzscanner.model.MRZFieldName.*;

/**
 * Parses MRZ text (TD1, TD2, TD3) into fields and check digits. OCR slips are settled on the
 * way: line lengths by the longest filler run, letter/digit look-alikes by the field types, and
 * O/0 in the document number by its check digit.
 */
public class MRZScanner {

    /** TD1: 3 lines of 30. Positions are in the joined lines; names split at "<<". */
    private static final Spec[] TD1 = {
            new Spec(0, 2, TRAVELDOCTYPE, 'A', -1), new Spec(2, 3, ISSUINGSTATEORORGANIZATION, 'A', -1),
            new Spec(5, 9, DOCUMENTCODE, 'X', 14), new Spec(15, 15, OPTIONAL1, 'X', -1),
            new Spec(30, 6, DATEOFBIRTH, 'N', 36), new Spec(37, 1, GENDER, 'A', -1),
            new Spec(38, 6, DATEOFEXPIRY, 'N', 44), new Spec(45, 3, NATIONALITY, 'A', -1),
            new Spec(48, 11, OPTIONAL2, 'X', -1), new Spec(60, 30, LASTNAME, 'A', -1)};

    /** TD2: 2 lines of 36. */
    private static final Spec[] TD2 = {
            new Spec(0, 2, TRAVELDOCTYPE, 'A', -1), new Spec(2, 3, ISSUINGSTATEORORGANIZATION, 'A', -1),
            new Spec(5, 31, LASTNAME, 'A', -1), new Spec(36, 9, DOCUMENTCODE, 'X', 45),
            new Spec(46, 3, NATIONALITY, 'A', -1), new Spec(49, 6, DATEOFBIRTH, 'N', 55),
            new Spec(56, 1, GENDER, 'A', -1), new Spec(57, 6, DATEOFEXPIRY, 'N', 63),
            new Spec(64, 7, OPTIONAL1, 'X', -1)};

    /** TD3: 2 lines of 44. */
    private static final Spec[] TD3 = {
            new Spec(0, 2, TRAVELDOCTYPE, 'A', -1), new Spec(2, 3, ISSUINGSTATEORORGANIZATION, 'A', -1),
            new Spec(5, 39, LASTNAME, 'A', -1), new Spec(44, 9, DOCUMENTCODE, 'X', 53),
            new Spec(54, 3, NATIONALITY, 'A', -1), new Spec(57, 6, DATEOFBIRTH, 'N', 63),
            new Spec(64, 1, GENDER, 'A', -1), new Spec(65, 6, DATEOFEXPIRY, 'N', 71),
            new Spec(72, 14, PERSONALNUMBER, 'X', 86)};

    /** Composite check digit: ranges (start, end) it covers, then its position. */
    private static final int[] TD1_COMPOSITE = {5, 37, 38, 45, 48, 59, 59};
    private static final int[] TD2_COMPOSITE = {36, 46, 49, 56, 57, 71, 71};
    private static final int[] TD3_COMPOSITE = {44, 54, 57, 64, 65, 87, 87};

    /** Look-alikes: a letter read where a digit belongs, and a digit read where a letter belongs. */
    private static final String LETTERS_AS_DIGITS = "OQDILZSBG";
    private static final String DIGITS_FOR_LETTERS = "000112586";
    private static final String DIGITS_AS_LETTERS = "012586";
    private static final String LETTERS_FOR_DIGITS = "OIZSBG";

    private static final int[] WEIGHTS = {7, 3, 1};

    public MRZScanner(SapManager sapManager, BlobManager blobManager) {
    }

    /**
     * @return the parsed result, never null; an unknown format gives no fields and no check digits
     */
    public MRZRecognitionResult parseString(String mrzText) {
        List<String> lines = new ArrayList<>();
        int longest = 0;
        for (String line : mrzText.toUpperCase(Locale.ROOT).split("\n")) {
            line = line.replaceAll("\\s", "");
            if (!line.isEmpty()) {
                lines.add(line);
                longest = Math.max(longest, line.length());
            }
        }
        MRZTravelDocType type = lines.size() == 3 ? MRZTravelDocType.TD1
                : lines.size() != 2 ? MRZTravelDocType.UNKNOWN
                : longest > 40 ? MRZTravelDocType.TD3 : MRZTravelDocType.TD2;
        List<MRZField> fields = new ArrayList<>();
        List<MRZCheckDigit> checkDigits = new ArrayList<>();
        if (type == MRZTravelDocType.UNKNOWN) {
            return new MRZRecognitionResult(fields, 0, 0, false, type, String.join("\n", lines), checkDigits);
        }
        Spec[] specs = type == MRZTravelDocType.TD1 ? TD1 : type == MRZTravelDocType.TD2 ? TD2 : TD3;
        int[] composite = type == MRZTravelDocType.TD1 ? TD1_COMPOSITE : type == MRZTravelDocType.TD2 ? TD2_COMPOSITE : TD3_COMPOSITE;
        int width = type == MRZTravelDocType.TD1 ? 30 : type == MRZTravelDocType.TD2 ? 36 : 44;

        StringBuilder joined = new StringBuilder();
        for (String line : lines) {
            joined.append(fitLength(line, width));
        }
        char[] mrz = joined.toString().toCharArray();
        settleLookAlikes(mrz, specs, composite[composite.length - 1]);

        int valid = 0;
        for (Spec spec : specs) {
            if (spec.check >= 0) {
                String raw = new String(mrz, spec.start, spec.length);
                checkDigits.add(checkDigit(clean(raw), raw, mrz[spec.check]));
            }
        }
        StringBuilder compositeRaw = new StringBuilder();
        for (int i = 0; i + 1 < composite.length; i += 2) {
            compositeRaw.append(mrz, composite[i], composite[i + 1] - composite[i]);
        }
        checkDigits.add(checkDigit(compositeRaw.toString(), compositeRaw.toString(), mrz[composite[composite.length - 1]]));
        for (MRZCheckDigit checkDigit : checkDigits) {
            valid += checkDigit.isValid ? 1 : 0;
        }

        double confidence = (double) valid / checkDigits.size();
        for (Spec spec : specs) {
            String raw = new String(mrz, spec.start, spec.length);
            if (spec.name == LASTNAME) {
                int split = raw.indexOf("<<");
                addField(fields, split < 0 ? raw : raw.substring(0, split), confidence, LASTNAME);
                addField(fields, split < 0 ? "" : raw.substring(split + 2), confidence, FIRSTNAME);
            } else {
                addField(fields, raw, confidence, spec.name);
            }
        }
        StringBuilder recognized = new StringBuilder();
        for (int i = 0; i < mrz.length; i += width) {
            recognized.append(i == 0 ? "" : "\n").append(mrz, i, width);
        }
        return new MRZRecognitionResult(fields, valid, checkDigits.size(), valid == checkDigits.size(),
                type, recognized.toString(), checkDigits);
    }

    /** Pads or shortens a line at its longest filler run (or its end when it has none). */
    private static String fitLength(String line, int width) {
        StringBuilder sb = new StringBuilder(line);
        while (sb.length() != width) {
            int runStart = -1;
            int runLength = 0;
            for (int i = 0; i < sb.length(); i++) {
                int j = i;
                while (j < sb.length() && sb.charAt(j) == '<') {
                    j++;
                }
                if (j - i > runLength) {
                    runStart = i;
                    runLength = j - i;
                }
            }
            int at = runStart >= 0 ? runStart : sb.length() - 1;
            if (sb.length() < width) {
                sb.insert(Math.max(at, 0), '<');
            } else {
                sb.deleteCharAt(at);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces look-alikes by the field types; in a field of letters and digits with a check
     * digit, the fewest O/0 swaps that satisfy the check digit are made.
     */
    private static void settleLookAlikes(char[] mrz, Spec[] specs, int compositeCheck) {
        char[] kinds = new char[mrz.length];
        for (Spec spec : specs) {
            for (int i = spec.start; i < spec.start + spec.length; i++) {
                kinds[i] = spec.kind;
            }
            if (spec.check >= 0) {
                kinds[spec.check] = 'N';
            }
        }
        kinds[compositeCheck] = 'N';
        for (int i = 0; i < mrz.length; i++) {
            int letter = LETTERS_AS_DIGITS.indexOf(mrz[i]);
            int digit = DIGITS_AS_LETTERS.indexOf(mrz[i]);
            if (kinds[i] == 'N' && letter >= 0) {
                mrz[i] = DIGITS_FOR_LETTERS.charAt(letter);
            } else if (kinds[i] == 'A' && digit >= 0) {
                mrz[i] = LETTERS_FOR_DIGITS.charAt(digit);
            }
        }
        for (Spec spec : specs) {
            if (spec.kind != 'X' || spec.check < 0) {
                continue;
            }
            List<Integer> swappable = new ArrayList<>();
            for (int i = spec.start; i < spec.start + spec.length; i++) {
                if (mrz[i] == 'O' || mrz[i] == '0') {
                    swappable.add(i);
                }
            }
            int best = -1;
            for (int mask = 0; mask < 1 << swappable.size(); mask++) {
                char[] variant = new String(mrz, spec.start, spec.length).toCharArray();
                for (int k = 0; k < swappable.size(); k++) {
                    if ((mask & 1 << k) != 0) {
                        int at = swappable.get(k) - spec.start;
                        variant[at] = variant[at] == 'O' ? '0' : 'O';
                    }
                }
                if (value(mrz[spec.check]) == checksum(new String(variant))
                        && (best < 0 || Integer.bitCount(mask) < Integer.bitCount(best))) {
                    best = mask;
                }
            }
            for (int k = 0; best > 0 && k < swappable.size(); k++) {
                if ((best & 1 << k) != 0) {
                    mrz[swappable.get(k)] = mrz[swappable.get(k)] == 'O' ? '0' : 'O';
                }
            }
        }
    }

    private static MRZCheckDigit checkDigit(String validated, String raw, char digit) {
        return new MRZCheckDigit(validated, (byte) digit, value(digit) == checksum(raw));
    }

    /** ICAO 9303 check digit: weights 7, 3, 1 over the character values, modulo 10. */
    private static int checksum(String raw) {
        int sum = 0;
        for (int i = 0; i < raw.length(); i++) {
            sum += value(raw.charAt(i)) * WEIGHTS[i % 3];
        }
        return sum % 10;
    }

    /** 0-9 for digits, 10-35 for letters, 0 for the filler '<'. */
    private static int value(char c) {
        return Character.isDigit(c) ? c - '0' : c >= 'A' && c <= 'Z' ? c - 'A' + 10 : 0;
    }

    /** Fillers become spaces; leading and trailing ones are dropped. */
    private static String clean(String raw) {
        return raw.replaceAll("<+", " ").trim();
    }

    private static void addField(List<MRZField> fields, String raw, double confidence, MRZFieldName name) {
        String value = clean(raw);
        if (!value.isEmpty()) {
            fields.add(new MRZField(value, confidence, name));
        }
    }

    /** One field: start and length in the joined lines, kind ('A' letters, 'N' digits, 'X' both), check digit position or -1. */
    private static final class Spec {

        final int start;

        final int length;

        final MRZFieldName name;

        final char kind;

        final int check;

        Spec(int start, int length, MRZFieldName name, char kind, int check) {
            this.start = start;
            this.length = length;
            this.name = name;
            this.kind = kind;
            this.check = check;
        }
    }
}
