// Stand-in for the Play licensing library (com.google.android.vending.licensing), not served by
// the registry: allows access only after the licence server's last answer was LICENSED; nothing
// is cached.
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
    private int lastResponse = RETRY;

    @Override
    public void processServerResponse(int response) {
        lastResponse = response;
    }

    @Override
    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}
