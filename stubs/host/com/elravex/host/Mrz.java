/*
 * Part of the stand-in for the native engine libpxlbeam_onboard (host only): reads an ICAO 9303
 * machine readable zone, TD1 (ID card, 3 lines of 30) or TD3 (passport, 2 lines of 44), checks
 * its check digits (composite included) and gives the ExtractDataList keys the app reads
 * (40-58 MRZ fields, 125 MRZ present), or the app's ErrorEnum code of the first fault.
 */
package com.elravex.host;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Mrz {

    /** ErrorEnum codes. */
    static final int BAD_MRZ_FIELDS = 212;
    static final int BAD_BIRTHDAY = 213;
    static final int BAD_COMPOSITE = 214;
    static final int BAD_EXPIRY = 215;
    static final int BAD_DOC_NUMBER = 216;
    static final int BAD_GENDER = 217;
    static final int BAD_COUNTRY = 220;
    static final int BAD_NATIONALITY = 221;

    /** 0 when the zone is sound, else the ErrorEnum code of the first fault. */
    public final int error;
    /** ExtractDataList key to value, in key order; empty on error. */
    public final Map<Integer, String> fields = new LinkedHashMap<>();

    private Mrz(int error) {
        this.error = error;
    }

    public static Mrz parse(String[] lines) {
        if (lines == null) {
            return new Mrz(BAD_MRZ_FIELDS);
        }
        for (String line : lines) {
            if (!line.matches("[A-Z0-9<]*")) {
                return new Mrz(BAD_MRZ_FIELDS);
            }
        }
        if (lines.length == 3 && lines[0].length() == 30 && lines[1].length() == 30 && lines[2].length() == 30) {
            return td1(lines[0], lines[1], lines[2]);
        }
        if (lines.length == 2 && lines[0].length() == 44 && lines[1].length() == 44) {
            return td3(lines[0], lines[1]);
        }
        return new Mrz(BAD_MRZ_FIELDS);
    }

    private static Mrz td1(String l1, String l2, String l3) {
        String number = l1.substring(5, 14);
        String composite = l1.substring(5, 30) + l2.substring(0, 7) + l2.substring(8, 15) + l2.substring(18, 29);
        int error = check(l1.substring(0, 2), l1.substring(2, 5), number, l1.charAt(14), l2.substring(0, 6), l2.charAt(6),
                l2.charAt(7), l2.substring(8, 14), l2.charAt(14), l2.substring(15, 18), composite, l2.charAt(29));
        Mrz mrz = new Mrz(error);
        if (error == 0) {
            mrz.fill(l1.substring(0, 2), l1.substring(2, 5), l3, number, l1.charAt(14), l2.substring(15, 18),
                    l2.substring(0, 6), l2.charAt(6), l2.charAt(7), l2.substring(8, 14), l2.charAt(14),
                    l1.substring(15, 30), l2.substring(18, 29), l2.charAt(29), "", "");
        }
        return mrz;
    }

    private static Mrz td3(String l1, String l2) {
        String number = l2.substring(0, 9);
        String composite = l2.substring(0, 10) + l2.substring(13, 20) + l2.substring(21, 43);
        int error = check(l1.substring(0, 2), l1.substring(2, 5), number, l2.charAt(9), l2.substring(13, 19), l2.charAt(19),
                l2.charAt(20), l2.substring(21, 27), l2.charAt(27), l2.substring(10, 13), composite, l2.charAt(43));
        String personal = l2.substring(28, 42);
        char personalDigit = l2.charAt(42);
        if (error == 0 && !(personalDigit == '<' && personal.matches("<*")) && !digitMatches(personal, personalDigit)) {
            error = BAD_MRZ_FIELDS;
        }
        Mrz mrz = new Mrz(error);
        if (error == 0) {
            mrz.fill(l1.substring(0, 2), l1.substring(2, 5), l1.substring(5), number, l2.charAt(9), l2.substring(10, 13),
                    l2.substring(13, 19), l2.charAt(19), l2.charAt(20), l2.substring(21, 27), l2.charAt(27),
                    personal, "", l2.charAt(43), "", String.valueOf(personalDigit));
        }
        return mrz;
    }

    private static int check(String code, String state, String number, char numberDigit, String birth, char birthDigit,
                             char sex, String expiry, char expiryDigit, String nationality, String composite,
                             char compositeDigit) {
        if (!Character.isLetter(code.charAt(0))) {
            return BAD_MRZ_FIELDS;
        }
        if (!state.matches("[A-Z<]{3}") || state.startsWith("<")) {
            return BAD_COUNTRY;
        }
        if (!digitMatches(number, numberDigit)) {
            return BAD_DOC_NUMBER;
        }
        if (!birth.matches("\\d{6}") || !digitMatches(birth, birthDigit)) {
            return BAD_BIRTHDAY;
        }
        if (sex != 'M' && sex != 'F' && sex != '<' && sex != 'X') {
            return BAD_GENDER;
        }
        if (!expiry.matches("\\d{6}") || !digitMatches(expiry, expiryDigit)) {
            return BAD_EXPIRY;
        }
        if (!nationality.matches("[A-Z<]{3}") || nationality.startsWith("<")) {
            return BAD_NATIONALITY;
        }
        if (!digitMatches(composite, compositeDigit)) {
            return BAD_COMPOSITE;
        }
        return 0;
    }

    private void fill(String code, String state, String names, String number, char numberDigit, String nationality,
                      String birth, char birthDigit, char sex, String expiry, char expiryDigit, String optional,
                      String optional2, char finalDigit, String optional2Digit, String optionalDigit) {
        String[] name = names.split("<<", 2);
        char type = code.charAt(0);
        char subtype = code.charAt(1);
        String docType = type == 'P' ? "passport" : (subtype == 'R' ? "permit" : "id");
        fields.put(40, docType);
        fields.put(41, subtype == '<' ? "" : String.valueOf(subtype));
        fields.put(42, text(state));
        fields.put(43, text(name[0]));
        fields.put(44, name.length > 1 ? text(name[1]) : "");
        // a name field filled to its last character may have been cut short
        fields.put(45, String.valueOf(names.charAt(names.length() - 1) != '<'));
        fields.put(46, text(number));
        fields.put(47, String.valueOf(numberDigit));
        fields.put(48, text(nationality));
        fields.put(49, birth);
        fields.put(50, String.valueOf(birthDigit));
        fields.put(51, sex == '<' ? "X" : String.valueOf(sex));
        fields.put(52, expiry);
        fields.put(53, String.valueOf(expiryDigit));
        fields.put(54, text(optional));
        fields.put(55, text(optional2));
        fields.put(56, String.valueOf(finalDigit));
        fields.put(57, optional2Digit);
        fields.put(58, optionalDigit);
        fields.put(125, "true");
    }

    /** Filler to spaces, trimmed: "ANNA<MARIA<<<" gives "ANNA MARIA". */
    static String text(String field) {
        return field.replace('<', ' ').trim().replaceAll(" +", " ");
    }

    static boolean digitMatches(String field, char digit) {
        return Character.isDigit(digit) && checkDigit(field) == digit - '0';
    }

    /** ICAO 9303 check digit: weights 7, 3, 1; digits as such, A-Z as 10-35, filler as 0. */
    public static int checkDigit(String field) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            int value = Character.isDigit(c) ? c - '0' : (Character.isLetter(c) ? c - 'A' + 10 : 0);
            sum += value * weights[i % 3];
        }
        return sum % 10;
    }
}
