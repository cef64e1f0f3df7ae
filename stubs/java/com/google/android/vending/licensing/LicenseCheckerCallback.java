// Stand-in for the Play licensing library (com.google.android.vending.licensing), not served by
// the registry: receives the outcome of a licence check.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);
}
