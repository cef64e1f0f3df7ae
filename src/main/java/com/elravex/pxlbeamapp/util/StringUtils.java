/*
 * Static string helpers for capitalising a word, joining list items and pulling a nine-character
 * transaction code out of a URI's link parameter.
 */
package com.elravex.pxlbeamapp.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * 62 symbols: the digits, then lowercase letters, then uppercase letters.
     */
    static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private StringUtils() {
    }

    /**
     * Null and empty input come back unchanged, and "abc" becomes "Abc"; toUpperCase uses the
     * default locale.
     */
    public static String upperCaseFirstLetter(String string) {
        String upperCasedLetter = string;

        if (!TextUtils.isEmpty(string)) {
            upperCasedLetter = string.substring(0, 1).toUpperCase() + string.substring(1);
        }

        return upperCasedLetter;
    }

    /**
     * Joins each item's string form with no separator, so [1, "a", null] gives "1anull" and an
     * empty list gives an empty string.
     */
    public static <T> String getStringFromArrayList(List<T> arrayList) {
        StringBuilder sb = new StringBuilder();
        for (T t : arrayList) {
            sb.append(t);
        }
        return sb.toString();
    }


    /**
     * Returns the last slash-separated segment of the link query parameter if it is exactly nine
     * characters long, otherwise null. For x/y/ABC123456 the result is ABC123456. split drops
     * trailing empty parts, so x/ABC123456/ gives the same result. A missing parameter or null
     * input becomes a caught NullPointerException and yields null. A non-hierarchical URI does the
     * same through UnsupportedOperationException.
     */
    public static String getValidatedTransactionCodeFromUriString(String uriString) {
        String transactionCode = null;
        try {
            String link = Uri.parse(uriString).getQueryParameter("link");
            System.out.println("link value is: " + link);

            String[] transactionNumberParts = link.split("\\/");
            transactionCode = transactionNumberParts[transactionNumberParts.length - 1];
            if (transactionCode.length() != 9) {
                transactionCode = null;
            }
        } catch (NullPointerException | UnsupportedOperationException | PatternSyntaxException ex) {
            System.out.println("Wrong uri string: " + uriString);
            ex.printStackTrace();
        }

        return transactionCode;
    }
}
