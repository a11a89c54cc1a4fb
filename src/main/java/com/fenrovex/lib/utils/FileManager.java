/*
 * Static file helpers, chiefly a lookup that resolves a relative path against three sources in
 * turn: the app's internal files directory, the APK assets, and then the expansion zip when it is
 * enabled. copyFileFromAssets streams whatever that lookup finds to a destination path, and
 * ImgManager decodes images through the same lookup. The class also offers recursive deletion and
 * existence checks.
 */
package com.fenrovex.lib.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.fenrovex.lib.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileManager {

    private static final String TAG = FileManager.class.getCanonicalName();

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static boolean isDirExists(String dirPath) {
        File dir = new File(dirPath);
        return dir.exists() && dir.isDirectory();
    }
    public static void deleteFolderOrFile(String path) {
        File fileOrDirectory = new File(path);

        // Deletes depth-first, children before their parent, because File.delete does not remove a
        // non-empty directory.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteFolderOrFile(child);

        fileOrDirectory.delete();
    }

    public static void deleteFolderOrFile(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteFolderOrFile(child);

        fileOrDirectory.delete();
    }

    /**
     * creates a folder for that " path "
     */
    public static boolean createFolder(String path) {
        File f = new File(path);
        // mkdir creates only the last path segment. It returns false if the folder already exists
        // or its parent is missing.
        return f.mkdir();

    }

    /**
     * Errors are logged and swallowed; a failed copy leaves no destination file behind, so the
     * caller can tell by the file whether the copy took place.
     */
    public static void copyFileFromAssets(String assetsFilePath, String destFilePath) {
        // Both streams are closed by try-with-resources. When no source has the path, the null
        // stream makes in.read throw, and the catch then deletes the partial file.
        try (InputStream in = getInputStreamForPath(assetsFilePath);
             OutputStream out = new FileOutputStream(destFilePath)) {

            // Transfer bytes from in to out
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();
        } catch (Exception e) {
            CLog.e(TAG, "copy from asset exception", e);
            new File(destFilePath).delete();
        }

    }

    public static InputStream getInputStreamForPath(String path) throws IOException {

        // Strips one leading separator, so "/img/a.png" becomes "img/a.png". The path can then be
        // joined to the files directory and used as an asset name.
        if (path.indexOf(File.separator) == 0) {
            // removing the leading "/"
            path = path.substring(1);
        }

        InputStream inputStream = null;
        Context context = BaseApplication.getInstance();
        try {
            // Get input stream from the app's files directory
            File file = new File(context.getFilesDir() + "/" + path);

            // A file in the internal files directory takes precedence over an asset or expansion
            // entry with the same path.
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            } else if (isAssetsFileExist(path)) {
                // Get input stream from assets folder
                AssetManager assetManager = context.getApplicationContext().getAssets();
                inputStream = assetManager.open(path);
            } else if (CanonUtils.isExpansionFileEnabled()) {
                // Get input stream from the APK expansion file
                ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(BaseApplication.getInstance().getBaseContext(), CanonUtils.getExpansionMainFileVersion(), CanonUtils.getExpansionPathFileVersion());
                // The expansion entry name is the configured asset folder name followed by the
                // path, with no separator added.
                inputStream = expansionFile.getInputStream(CanonUtils.getExpansionAssetFolderName() + path);
            }
        } catch (FileNotFoundException e) {
            CLog.e(TAG, "getInputStream FileNotFoundException:" + path);
            CLog.e(TAG, "getInputStream Exception:" + e.toString());
            inputStream = null;
        }

        return inputStream;
    }


    public static boolean isAssetsFileExist(String path) {
        AssetManager assetManager = BaseApplication.getInstance().getApplicationContext().getAssets();
        try {
            // Checks for the asset by opening and closing it, and any IOException counts as
            // absent.
            InputStream inputStream = assetManager.open(path);
            inputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            CLog.e(TAG, "java.io.FileNotFoundException:" + path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
