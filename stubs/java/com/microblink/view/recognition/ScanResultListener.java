// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// receives the results of a recognition.
package com.microblink.view.recognition;

import com.microblink.recognizers.RecognitionResults;

public interface ScanResultListener {
    void onScanningDone(RecognitionResults results);
}
