// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// a source of bytes that is opened, read to its end and closed.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    /** Returned by read at the end of the data. */
    int RESULT_END_OF_INPUT = -1;

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the data and returns its length in bytes. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns the count read, or RESULT_END_OF_INPUT. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
