// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// thrown when a licence key is refused.
package com.microblink.recognition;

public class InvalidLicenceKeyException extends Exception {

    public InvalidLicenceKeyException(String message) {
        super(message);
    }
}
