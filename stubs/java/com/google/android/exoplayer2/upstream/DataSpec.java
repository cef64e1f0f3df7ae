// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), not served by the registry:
// names the data a DataSource opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
