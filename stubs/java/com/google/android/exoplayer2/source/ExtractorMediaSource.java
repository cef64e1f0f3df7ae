// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// media read whole from a DataSource, its duration taken by the extractors from the bytes.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public long load() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        // The whole media is held in memory before its duration is read here, while ExoPlayer's
        // source reads it piece by piece as playback goes on.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(uri));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = dataSource.read(buffer, 0, buffer.length)) != DataSource.RESULT_END_OF_INPUT) {
                bytes.write(buffer, 0, count);
            }
        } catch (IOException e) {
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(() -> eventListener.onLoadError(e));
            }
            throw e;
        } finally {
            dataSource.close();
        }
        return extractorsFactory.readDurationMs(bytes.toByteArray());
    }
}
