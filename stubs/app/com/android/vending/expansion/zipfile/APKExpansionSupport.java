/*
 * Small working replacement for the Play APK expansion zip library (not served by any
 * registry): finds the app's main and patch expansion files in its obb folder and opens the
 * ones that exist.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class APKExpansionSupport {

    private APKExpansionSupport() {
    }

    /**
     * The expansion files named by the versions, main first, that exist in the obb folder.
     */
    static List<File> getAPKExpansionFiles(Context context, int mainVersion, int patchVersion) {
        String packageName = context.getPackageName();
        // No check that external storage is mounted, unlike the Play library, which then returns
        // no files.
        File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        List<File> files = new ArrayList<File>();
        if (mainVersion > 0) {
            addIfPresent(files, new File(obbFolder, "main." + mainVersion + "." + packageName + ".obb"));
        }
        if (patchVersion > 0) {
            addIfPresent(files, new File(obbFolder, "patch." + patchVersion + "." + packageName + ".obb"));
        }
        return files;
    }

    private static void addIfPresent(List<File> files, File file) {
        if (file.isFile()) {
            files.add(file);
        }
    }

    /**
     * @return the expansion files as one zip, the patch's entries over the main's; null when there is none
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        List<File> files = getAPKExpansionFiles(context, mainVersion, patchVersion);
        if (files.isEmpty()) {
            return null;
        }
        ZipResourceFile zip = new ZipResourceFile();
        for (File file : files) {
            zip.addPatchFile(file);
        }
        return zip;
    }
}
