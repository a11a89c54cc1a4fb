/*
 * Small working replacement for the Play APK expansion zip library (not served by any
 * registry): reads entries of one or more zip files with java.util.zip, a later file's entry
 * over an earlier one's.
 */
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

    private final List<ZipFile> zips = new ArrayList<ZipFile>();

    void addPatchFile(File file) throws IOException {
        zips.add(0, new ZipFile(file));
    }

    /**
     * @return the entry's content, or null when no file holds it
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        for (ZipFile zip : zips) {
            ZipEntry entry = zip.getEntry(assetPath);
            if (entry != null) {
                return zip.getInputStream(entry);
            }
        }
        return null;
    }
}
