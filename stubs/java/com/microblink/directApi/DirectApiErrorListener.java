// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// told when the recognizer cannot be initialized.
package com.microblink.directApi;

public interface DirectApiErrorListener {
    void onRecognizerError(Throwable throwable);
}
