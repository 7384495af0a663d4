// Stand-in for the scanning SDK's MRZ travel document format (ICAO 9303 TD1/TD2/TD3).
package io.gallero.mrzscanner.model;

public enum MRZTravelDocType {
    TD1,
    TD2,
    TD3,
    UNKNOWN
}
