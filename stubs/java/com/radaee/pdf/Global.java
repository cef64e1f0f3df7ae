// Stand-in for Radaee PDF (com.radaee.pdf), not served by the registry:
// the library's licence. No key activates this stand-in: isLicenseActivated stays false, and the
// callers build no PDF.
package com.radaee.pdf;

import android.content.Context;

public class Global {
    public static String mKey;

    /** Would check mKey for the app; this stand-in accepts no key, so nothing is activated. */
    public static void Init(Context context) {
    }

    public static boolean isLicenseActivated() {
        return false;
    }
}
