// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// the recognizers a recognition runs.
package com.microblink.recognizers.settings;

public class RecognitionSettings {
    private RecognizerSettings[] recognizerSettingsArray = new RecognizerSettings[0];

    public void setRecognizerSettingsArray(RecognizerSettings[] recognizerSettingsArray) {
        this.recognizerSettingsArray = recognizerSettingsArray;
    }
}
