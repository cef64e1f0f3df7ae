/*
 * Maps numeric status codes for ID scanning, QR reading and face verification to constants, each
 * with a string resource for the guidance message. getScanningStatusByCode walks values() in
 * declaration order and returns UNKNOWN_STATUS when no code matches.
 */
package com.elravex.pxlbeamapp.enums;

import com.elravex.pxlbeamapp.R;

public enum StatusEnum {

    /**
     * Uses the no-argument constructor, so its code and resource stay -1, matching
     * UNKNOWN_RESOURCE.
     */
    UNKNOWN_STATUS,
    START_SCAN(200, R.string.scan_first_page),
    MOVE_CLOSER(206,R.string.move_closer_message),
    ID_HOLD_STILL(220,R.string.id_hold_still_message),
    ROTATE_LESS(205,R.string.rotate_less_message),
    /**
     * This and SECOND_PAGE_MRZ show the same message and differ only in code.
     */
    SECOND_PAGE_MRZ_FOR_MATCHING(214,R.string.please_scan_second_page_message),
    SECOND_PAGE_MRZ(213,R.string.please_scan_second_page_message),
    WAITING_FOR_VIZ(216,R.string.waiting_for_viz_message),
    SCAN_SUCCESSFUL(2000,R.string.scan_successful_text),
    ID_DETECTION_DONE(208,R.string.id_detection_done_message),
    ID_MRZ_NOT_FOUND(210,R.string.mrz_not_found_message),
    ID_DOC_MATCHED(211,R.string.id_doc_matched_message),
    ID_DOC_NOT_MATCHED(212,R.string.id_doc_not_matched_message),
    ID_NEED_SAME_PAGE_FOR_MATCHING(215,R.string.need_same_page_for_matching_message),
    ID_BAD_POSITION(219,R.string.id_bad_position_message),
    ///rotating by 90
    ID_ROTATE90(221, R.string.id_rotate_90),
    ID_ROTATE_SCREEN(222, R.string.id_rotate_screen),
    ID_ROTATE_SCREEN_AND_DOC(223, R.string.id_rotate_screen_and_doc),

   // QR-code reading
    QR_CODE_RECOGNITION_STARTED(100,R.string.qr_code_recognition_started),
    QR_CODE_EXTRACTION_DONE(101,R.string.qr_code_extraction_done),
    QR_CODE_MOVE_FURTHER(102,R.string.qr_move_camera_further),
    QR_CODE_MOVE_CLOSER(103,R.string.qr_move_camera_closer),
    QR_CODE_RECOGNITION_STOPPED(104,R.string.qr_recognition_stopped),
    QR_CODE_CAPTURED(105,R.string.qr_code_captured),

    FACE_VERIFICATION_STARTED(600, R.string.face_verification_started);
    /**
     * Equals the -1 default kept in resText when no resource was given, so getResText() ==
     * UNKNOWN_RESOURCE identifies UNKNOWN_STATUS.
     */
    public static final int UNKNOWN_RESOURCE =-1;

    private int statusCode = -1;
    private int resText = -1;


    StatusEnum() {
    }

    StatusEnum(int statusCode, int resText) {
        this.statusCode = statusCode;
        this.resText = resText;
    }

    /**
     * For example, 103 returns QR_CODE_MOVE_CLOSER and 2000 returns SCAN_SUCCESSFUL, while an
     * unlisted code such as 300 returns UNKNOWN_STATUS. Codes overlap ErrorEnum's numbering, so
     * 200 means START_SCAN here but ID_GENERIC there.
     */
    public static StatusEnum getScanningStatusByCode(int code) {
        StatusEnum statusData = UNKNOWN_STATUS;
        for (StatusEnum status : StatusEnum.values()) {
            if (status.getStatusCode() == code) {
                statusData = status;
                break;
            }
        }
        return statusData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getResText() {
        return resText;
    }

}
