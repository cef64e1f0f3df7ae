/*
 * Copies named files from the app's bundled assets into a subdirectory of the app's private
 * "assets" directory and returns their absolute paths in the same order as the names given. A
 * static list remembers destination paths already written in this process, so a later call naming
 * the same file skips the copy and reuses the path. A directory that cannot be created, an asset
 * that cannot be opened or a copy that fails makes the whole call return null.
 */
package com.brivonix.android.emrtd;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetExtractor {
    public static String[] extractAssets(Context context, String rootDirName, String[] assetFileNames) {
        final String[] assetPaths = new String[assetFileNames.length];

        final File destDirParent = context.getDir("assets", Context.MODE_PRIVATE);
        final File destDir = new File(destDirParent.getAbsolutePath() + "/" + rootDirName);
        // A missing directory that cannot be created ends the call with null before any asset is
        // opened.
        if (!destDir.exists() && !destDir.mkdir()) {
            return null;
        }

        for (int i = 0; i < assetPaths.length; i++) {
            final String assetFileName = assetFileNames[i];
            final File destFile = new File(destDir, assetFileName);
            final String destFilePath = destFile.getAbsolutePath();
            // Paths copied earlier in this process are not checked on disk again; the copy is
            // skipped and the stored path is returned.
            if (!copiedPaths.contains(destFilePath)) {
                final InputStream is;
                try {
                    is = context.getAssets().open(assetFileName);
                } catch (IOException e) {
                    return null;
                }
                // copyStream closes the asset stream itself, whether the copy succeeds or fails.
                if (!copyStream(is, destFile)) {
                    return null;
                }
                copiedPaths.add(destFilePath);
            }

            assetPaths[i] = destFilePath;
        }

        return assetPaths;
    }

    public static boolean copyStream(final InputStream is, File destination) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destination);
            final byte[] buf = new byte[4096];

            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Static, so it lasts for the life of the process; a path is added only after its file was
     * fully copied.
     */
    private static final List<String> copiedPaths = new ArrayList<>();
}
