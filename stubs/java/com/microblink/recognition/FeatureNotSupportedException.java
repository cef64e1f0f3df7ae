// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// thrown when the device cannot run recognition.
package com.microblink.recognition;

public class FeatureNotSupportedException extends Exception {

    public enum Reason {
        UNSUPPORTED_DEVICE("This device cannot run the recognizer");

        private final String description;

        Reason(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private final Reason reason;

    public FeatureNotSupportedException(Reason reason) {
        super(reason.getDescription());
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
