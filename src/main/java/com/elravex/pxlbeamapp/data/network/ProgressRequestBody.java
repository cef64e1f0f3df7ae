/*
 * Streams a file as an application/zip request body and publishes upload percentages through a
 * PublishSubject. Subscribers must attach through getProgressSubject before the body is written,
 * since a PublishSubject does not replay earlier values. writeTo copies the file in 2048-byte
 * chunks and emits the running percentage when it grows by more than one point or reaches 100.
 */
package com.elravex.pxlbeamapp.data.network;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private final File mFile;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    /**
     * Minimum gain, in percentage points, before another progress value is emitted.
     */
    private static final float PROGRESS_STEP = 1.0f;

    private final PublishSubject<Float> progressSubject = PublishSubject.create();
    public PublishSubject<Float> getProgressSubject() {
        return progressSubject;
    }

    public ProgressRequestBody(final File file) {
        mFile = file;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/zip");
    }

    @Override
    public long contentLength() {
        // The declared length matches what writeTo sends, since both read the same file.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        float progressCurrent = 0.0f;
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read = in.read(buffer);
            while (read != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                read = in.read(buffer);
                // Share of bytes already written, as 0 to 100; for example 2048 of 10000 bytes
                // gives 20.48. A zero-length file never enters the loop, so this division is never
                // reached with a zero length.
                float progressPercent = (float) uploaded / fileLength * 100;
                if ((progressPercent - progressCurrent > PROGRESS_STEP) || (progressPercent >= 100)) {
                    // emit progress once it advanced by more than one step or reached completion
                    progressSubject.onNext(progressPercent);
                    progressCurrent = progressPercent;
                }
            }
        } finally {
            // Runs even when a sink write throws, so the file stream is always released.
            in.close();
        }
    }
}
