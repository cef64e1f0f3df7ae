// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// the outcome of a detection.
package com.microblink.detectors;

public class DetectorResult {
    private final int detectionCode;
    private final String detectionStatus;

    public DetectorResult(int detectionCode, String detectionStatus) {
        this.detectionCode = detectionCode;
        this.detectionStatus = detectionStatus;
    }

    public int getDetectionCode() {
        return detectionCode;
    }

    public String getDetectionStatus() {
        return detectionStatus;
    }
}
