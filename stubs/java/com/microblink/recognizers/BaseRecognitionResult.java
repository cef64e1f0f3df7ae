// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// one result of a recognition.
package com.microblink.recognizers;

public abstract class BaseRecognitionResult {
}
