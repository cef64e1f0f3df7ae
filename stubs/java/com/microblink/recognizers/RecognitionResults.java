// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// the results of one recognition.
package com.microblink.recognizers;

public class RecognitionResults {
    private final BaseRecognitionResult[] recognitionResults;

    public RecognitionResults(BaseRecognitionResult[] recognitionResults) {
        this.recognitionResults = recognitionResults;
    }

    public BaseRecognitionResult[] getRecognitionResults() {
        return recognitionResults;
    }
}
