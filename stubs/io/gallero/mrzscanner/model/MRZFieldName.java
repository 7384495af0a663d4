// Stand-in for the scanning SDK's MRZ field names; each maps to ImageContentDataFieldType.MRZ_<NAME>.
package io.gallero.mrzscanner.model;

public enum MRZFieldName {
    DOCUMENTCODE,
    ISSUINGSTATEORORGANIZATION,
    FIRSTNAME,
    LASTNAME,
    NATIONALITY,
    DATEOFBIRTH,
    GENDER,
    DATEOFEXPIRY,
    PERSONALNUMBER,
    TRAVELDOCTYPE,
    OPTIONAL1,
    OPTIONAL2
}
