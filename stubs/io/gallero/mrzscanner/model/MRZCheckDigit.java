// Stand-in for the scanning SDK's MRZ check digit.
package io.gallero.mrzscanner.model;

/**
 * A check digit of an MRZ and the string it validates.
 */
public class MRZCheckDigit {

    public final String validatedString;

    public final byte checkDigitCharacter;

    public final boolean isValid;

    public MRZCheckDigit(String validatedString, byte checkDigitCharacter, boolean isValid) {
        this.validatedString = validatedString;
        this.checkDigitCharacter = checkDigitCharacter;
        this.isValid = isValid;
    }
}
