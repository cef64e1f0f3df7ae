// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// the settings of one recognizer.
package com.microblink.recognizers.settings;

public abstract class RecognizerSettings {
}
