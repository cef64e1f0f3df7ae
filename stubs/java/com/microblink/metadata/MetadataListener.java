// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// receives the recognizer's metadata.
package com.microblink.metadata;

public interface MetadataListener {
    void onMetadataAvailable(Metadata metadata);
}
