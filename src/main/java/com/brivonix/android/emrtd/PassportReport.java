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
        final CardReader.ReadStatus s = CardReader.status;
        final MRZInfo m = s.mrzInfo;
        char mrzCheckDigit = 0;
        if (m != null) {
            final String dataLine = m.toString().trim();
            // The last character of the trimmed MRZ text is taken as the check digit; with no MRZ
            // it stays char 0, so MRZC is a one-character string holding that code.
            mrzCheckDigit = dataLine.charAt(dataLine.length() - 1);
        }
        json.put("C", m != null ? m.getNationality() : "");
        json.put("DC", m != null ? m.getDocumentCode() : "");
        json.put("DOE", m != null ? m.getDateOfExpiry() : "");
        json.put("MRZC", Character.toString(mrzCheckDigit));
        // MRZCC reports only whether MRZ data is present.
        json.put("MRZCC", yesNo(m != null));

        //AccessMethod
        //SOD (YES / NO)
        json.put("BAC", s.accessMethod.toString());
        json.put("SOD", yesNo(s.sodSignatureValid));
        json.put("DG14", s.chipAuthStatus.toString());
        json.put("DG15", s.activeAuthStatus.toString());

        //DG1HashCheck (YES / NO)
        //DG2HashCheck (YES / NO)
        json.put("DG1", yesNo(s.fileHashVerifiedA));
        json.put("DG2", yesNo(s.fileHashVerifiedB));

        //DocumentSignerCertificateCheck (YES / NO)
        //IssuerDn
        //SubjectDn
        json.put("CSC", yesNo(s.docSignerTrusted));
        // Both names come from the same certificate text, one line each.
        json.put("IDN", extractLine("IssuerDN:", s.docSignerCertInfo));
        json.put("SDN", extractLine("SubjectDN:", s.docSignerCertInfo));

        //AppName (string)
        //ErrorMessage
        json.put("APP", appName);
        json.put("EXC", s.errorMessage != null ? s.errorMessage : "");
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

    private static String yesNo(boolean x) {
        return x ? "YES" : "NO";
    }
}
