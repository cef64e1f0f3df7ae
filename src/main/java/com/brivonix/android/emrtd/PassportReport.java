/*
 * Builds a flat JSON summary of the last card read from the static CardReader.status: nationality,
 * document code and expiry from the MRZ, the last MRZ character, the access method, authentication
 * and hash results, document signer trust and certificate names, the app name and any error
 * message. Keys are short codes and boolean results become the strings "YES" and "NO". buildReport
 * wraps construction and falls back to "{}" if a JSON put fails.
 */
package com.brivonix.android.emrtd;

import org.jmrtd.lds.icao.MRZInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class PassportReport {
    public final JSONObject json = new JSONObject();

    public static String buildReport(String appName) {
        try {
            return new PassportReport(appName).json.toString();
        } catch (JSONException ignore) {
            return "{}";
        }
    }

    public PassportReport(String appName) throws JSONException {
        //CountryCode
        //DocumentCode
        //DateOfExpiry
        //MRZCheckDigit (single character)
        //MRZCheckDigitCC (YES / NO)
        final CardReader.ReadStatus status = CardReader.status;
        final MRZInfo mrzInfo = status.mrzInfo;
        char mrzCheckDigit = 0;
        if (mrzInfo != null) {
            final String dataLine = mrzInfo.toString().trim();
            // The last character of the trimmed MRZ text is taken as the check digit; with no MRZ
            // it stays char 0, so MRZC is a one-character string holding that code.
            mrzCheckDigit = dataLine.charAt(dataLine.length() - 1);
        }
        json.put("C", mrzInfo != null ? mrzInfo.getNationality() : "");
        json.put("DC", mrzInfo != null ? mrzInfo.getDocumentCode() : "");
        json.put("DOE", mrzInfo != null ? mrzInfo.getDateOfExpiry() : "");
        json.put("MRZC", Character.toString(mrzCheckDigit));
        // MRZCC reports only whether MRZ data is present.
        json.put("MRZCC", yesNo(mrzInfo != null));

        //AccessMethod
        //SOD (YES / NO)
        json.put("BAC", status.accessMethod.toString());
        json.put("SOD", yesNo(status.sodSignatureValid));
        json.put("DG14", status.chipAuthStatus.toString());
        json.put("DG15", status.activeAuthStatus.toString());

        //DG1HashCheck (YES / NO)
        //DG2HashCheck (YES / NO)
        json.put("DG1", yesNo(status.dg1HashVerified));
        json.put("DG2", yesNo(status.dg2HashVerified));

        //DocumentSignerCertificateCheck (YES / NO)
        //IssuerDn
        //SubjectDn
        json.put("CSC", yesNo(status.docSignerTrusted));
        // Both names come from the same certificate text, one line each.
        json.put("IDN", extractLine("IssuerDN:", status.docSignerCertInfo));
        json.put("SDN", extractLine("SubjectDN:", status.docSignerCertInfo));

        //AppName (string)
        //ErrorMessage
        json.put("APP", appName);
        json.put("EXC", status.errorMessage != null ? status.errorMessage : "");
    }

    /**
     * Returns the text after hint up to the next newline, trimmed; e.g. "IssuerDN: C=X\nSubjectDN:
     * ..." with hint "IssuerDN:" gives "C=X". Null input, an absent hint, or a hint on a last line
     * with no trailing newline all give "".
     */
    private static String extractLine(String hint, String source) {
        if (source == null || hint == null) {
            return "";
        }

        final int hintPosition = source.indexOf(hint);
        if (hintPosition < 0) {
            return "";
        }

        final int lineBreakPosition = source.indexOf("\n", hintPosition);
        if (lineBreakPosition < 0) {
            return "";
        }

        return source.substring(hintPosition + hint.length(), lineBreakPosition).trim();
    }

    private static String yesNo(boolean value) {
        return value ? "YES" : "NO";
    }
}
