// Stand-in for the Play APK expansion zip library (com.android.vending.expansion.zipfile), not
// served by the registry: opens the app's expansion files (main.<v>.<package>.obb and
// patch.<v>.<package>.obb in the app's OBB folder) as one zip.
package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /**
     * Returns the existing expansion files for the two versions as one ZipResourceFile, the
     * patch file's entries before the main file's; null when neither file exists.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        File obbDir = context.getObbDir();
        List<File> files = new ArrayList<>();
        if (patchVersion > 0) {
            files.add(new File(obbDir, "patch." + patchVersion + "." + context.getPackageName() + ".obb"));
        }
        if (mainVersion > 0) {
            files.add(new File(obbDir, "main." + mainVersion + "." + context.getPackageName() + ".obb"));
        }
        List<File> existing = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                existing.add(file);
            }
        }
        return existing.isEmpty() ? null : new ZipResourceFile(existing);
    }
}
