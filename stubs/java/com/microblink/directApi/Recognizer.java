// Stand-in for the Microblink SDK (com.microblink), not served by the registry: the direct-API
// recognizer. It accepts no licence key, so it is never unlocked: initialize reports the missing
// licence to the error listener and leaves it OFFLINE, and it recognizes nothing.
package com.microblink.directApi;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.recognition.FeatureNotSupportedException;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.view.recognition.ScanResultListener;

public final class Recognizer {

    public enum State {
        /** Not initialized: takes no images. */
        OFFLINE
    }

    private static Recognizer singletonInstance;

    private final State currentState = State.OFFLINE;

    private Recognizer() {
    }

    public static synchronized Recognizer getSingletonInstance() throws FeatureNotSupportedException {
        if (singletonInstance == null) {
            singletonInstance = new Recognizer();
        }
        return singletonInstance;
    }

    public State getCurrentState() {
        return currentState;
    }

    /** No key is valid for this stand-in: always throws. */
    public void setLicenseKey(Context context, String licenseKey) throws InvalidLicenceKeyException {
        throw new InvalidLicenceKeyException("Invalid licence key for " + context.getPackageName());
    }

    /** No recognition runs, so no metadata is ever reported. */
    public void setMetadataListener(MetadataListener metadataListener, MetadataSettings metadataSettings) {
    }

    /** Without a valid licence the recognizer cannot start: the error listener is told, it stays OFFLINE. */
    public void initialize(Context context, RecognitionSettings settings, DirectApiErrorListener errorListener) {
        errorListener.onRecognizerError(new InvalidLicenceKeyException("No valid licence key has been set"));
    }

    /** The recognizer is never initialized: throws IllegalStateException. */
    public void recognizeBitmap(Bitmap bitmap, Orientation orientation, ScanResultListener listener) {
        throw new IllegalStateException("Recognizer is not initialized (state " + currentState + ")");
    }

    public void terminate() {
    }
}
