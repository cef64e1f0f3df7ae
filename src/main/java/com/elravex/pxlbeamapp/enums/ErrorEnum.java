/*
 * Maps numeric error codes from scanning, QR reading and connectivity checks to constants, each
 * carrying a string resource for the message shown to the user. getScanningErrorByCode is the only
 * lookup: it walks values() in declaration order and falls back to UNKNOWN_STATUS when nothing
 * matches.
 */
package com.elravex.pxlbeamapp.enums;

import com.elravex.pxlbeamapp.R;

public enum ErrorEnum {
    /**
     * Built with the no-argument constructor, so its code and resource both stay -1, and a lookup
     * for -1 returns this constant.
     */
    UNKNOWN_STATUS,
    ID_GENERIC(200, R.string.id_generic_error),
    ID_TIME_OUT_EXPIRED(201,R.string.id_time_out_expired_message),
    ID_NOT_DATA(203,R.string.id_no_data),
    ID_NOT_IN_A_LIST(204,R.string.id_not_in_a_list),
    ID_EXPIRED(205,R.string.id_expired),
    ID_FACE_IMAGE_CAPTURE_FAILED(207,R.string.id_face_not_detected),
    ID_TYPE_NOT_VALID(208,R.string.id_type_not_valid),
    ID_PAGE_MISSING(226,R.string.id_second_page_missing),
    ID_FINAL_PACKAGE_DATA_FOR_UPLOAD(210,R.string.id_final_package_data_ready_error),
    ID_MATCHING_FAILED(211,R.string.id_matching_failed_message),
    /**
     * Declared out of numeric order. Lookups compare codes, not positions, so the order here does
     * not change results.
     */
    ID_WRONG_DOCUMENT(999,R.string.id_wrong_document_error),
    ID_BAD_MRZ_FIELDS(212,R.string.id_bad_mrz_fields),
    ID_BAD_MRZ_BIRTHDAY(213,R.string.id_mrz_bad_birthday),
    ID_BAD_MRZ_FIELD_COMPOSITE_CHECK_DIGIT(214,R.string.id_bad_composite_check_digit),
    ID_BAD_MRZ_EXPIRY_DAY(215,R.string.id_bad_expiry_day),
    ID_BAD_MRZ_DOC_NUMBER(216,R.string.id_bad_mrz_doc_number),
    ID_BAD_MRZ_GENDER(217,R.string.id_bad_mrz_gender),
    ID_BAD_MRZ_FIRST_NAME(218,R.string.id_bad_first_name),
    ID_BAD_MRZ_LAST_NAME(219,R.string.id_bad_last_name),
    ID_BAD_MRZ_COUNTRY(220,R.string.id_bad_country),
    ID_BAD_MRZ_NATIONALITY(221,R.string.id_bad_nationality),
    ID_INCOMPLETE_DATA(222,R.string.id_incomplete_data),



    SCAN_PERMIT(10000,R.string.scan_paper_permit),

    QR_GENERIC(100,R.string.qr_code_generic),
    QR_TIMEOUT(101,R.string.qr_code_timeout_expired),
    QR_CAPTURE_FAILED(102,R.string.qr_code_capture_failed),
    QR_BAD_DATA(103,R.string.qr_code_bad_data),

    /**
     * These and the image errors below all reuse the generic message, so the UI text cannot tell
     * them apart and only the code distinguishes them.
     */
    DOCUMENT_UPSIDE_DOWN(223,R.string.id_generic_error),
    SIGNATURE_CAPTURE_FAILED(225,R.string.id_generic_error),

    ID_MISMATCH(229,R.string.id_generic_error),
    ///Scanning image errors
    IMAGE_DOCUMENT_TOO_ROTATED(301,R.string.id_generic_error),
    IMAGE_DOCUMENT_TOO_FAR(302,R.string.id_generic_error),
    IMAGE_DOCUMENT_TOO_CLOSE(303,R.string.id_generic_error),
    IMAGE_UNSUPPORTED_TYPE(305,R.string.id_generic_error),
    IMAGE_UNSUPPORTED_RESOLUTION(306,R.string.id_generic_error),
    IMAGE_BLURED(304,R.string.id_generic_error),
    REFLECTION(308,R.string.id_generic_error),



    NO_INTERNET_CONNECTION(7, R.string.error_no_internet_connection);


    /**
     * The -1 defaults apply only to UNKNOWN_STATUS, since every other constant passes both values.
     */
    private int errorCode = -1;
    private int resText = -1;


    ErrorEnum() {
    }

    ErrorEnum(int errorCode, int resText) {
        this.errorCode = errorCode;
        this.resText = resText;
    }

    /**
     * Linear search: code 302 returns IMAGE_DOCUMENT_TOO_FAR, while an unlisted code such as 500
     * keeps the default UNKNOWN_STATUS. The first match wins.
     */
    public static ErrorEnum getScanningErrorByCode(int code) {
        ErrorEnum errorData = UNKNOWN_STATUS;
        for (ErrorEnum errorEnum : ErrorEnum.values()) {
            if (errorEnum.getErrorCode() == code) {
                errorData = errorEnum;
                break;
            }
        }
        return errorData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResText() {
        return resText;
    }

}
