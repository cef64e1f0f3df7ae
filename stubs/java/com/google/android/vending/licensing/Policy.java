// Stand-in for the Play licensing library (com.google.android.vending.licensing), not served by
// the registry: decides from the licence server's answers whether the app may be used.
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 1;
    int NOT_LICENSED = 2;
    int RETRY = 3;

    void processServerResponse(int response);

    boolean allowAccess();
}
