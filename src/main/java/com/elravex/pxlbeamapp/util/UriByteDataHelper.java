/*
 * Names a byte array with a Uri, for players that want a Uri for data they read from memory; the
 * same bytes always give the same Uri.
 */
package com.elravex.pxlbeamapp.util;

import android.net.Uri;

import java.util.Arrays;

public class UriByteDataHelper {

    private static final String SCHEME = "bytes";

    public Uri getUri(byte[] data) {
        return new Uri.Builder()
                .scheme(SCHEME)
                .authority(Integer.toHexString(Arrays.hashCode(data)))
                .appendPath(String.valueOf(data.length))
                .build();
    }
}
