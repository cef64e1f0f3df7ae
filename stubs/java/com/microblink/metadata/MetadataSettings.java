// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// which metadata the recognizer reports.
package com.microblink.metadata;

/**
 * Flags for the recognizer's metadata: detection, debug, and image metadata with dewarped images
 * and successful scan frames.
 */
public class MetadataSettings {
    private boolean detectionMetadataAllowed;
    private boolean debugMetadataAllowed;
    private ImageMetadataSettings imageMetadataSettings = new ImageMetadataSettings();

    public static class ImageMetadataSettings {
        private boolean dewarpedImageEnabled;
        private boolean successfulScanFrameEnabled;

        public void setDewarpedImageEnabled(boolean enabled) {
            dewarpedImageEnabled = enabled;
        }

        public void setSuccessfulScanFrameEnabled(boolean enabled) {
            successfulScanFrameEnabled = enabled;
        }
    }

    public void setDetectionMetadataAllowed(boolean allowed) {
        detectionMetadataAllowed = allowed;
    }

    public void setDebugMetadataAllowed(boolean allowed) {
        debugMetadataAllowed = allowed;
    }

    public void setImageMetadataSettings(ImageMetadataSettings settings) {
        imageMetadataSettings = settings;
    }
}
