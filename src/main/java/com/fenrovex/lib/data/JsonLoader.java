/*
 * Reads text resources, mostly JSON, by relative path. It looks first in the app's private files
 * directory, then in the bundled assets, then in the main APK expansion zip. getJson and getENJson
 * add a language directory before the lookup, and the two static helpers read fixed files under
 * "static/". All of them decode the stream found with stream2String, and they log the error and
 * return null when no source opens or reading fails.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.utils.Const;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class JsonLoader {
	private final static String TAG = JsonLoader.class.getCanonicalName();

	@RootContext
	Context context;

	/**
	 * Returns the first source that opens, or null. A file in getFilesDir() hides an asset with
	 * the same path, and the expansion zip is tried last under its asset folder name. IOException,
	 * NullPointerException and other RuntimeExceptions are logged and become a null result, which
	 * callers treat as the cue to try a fallback path.
	 */
	private InputStream getInputStream(String location) {
		InputStream inputStream = null;
		try {
			String externalPath = context.getFilesDir().toString() + "/" + location;
			File externalFile = new File(externalPath);
			if (externalFile.exists()) {
				inputStream = new FileInputStream(externalFile);
			} else if (FileManager.isAssetsFileExist(location)) {
				inputStream = context.getAssets().open(location);
			} else {
				ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(BaseApplication.getInstance().getBaseContext(),
						CanonUtils.getExpansionMainFileVersion(), CanonUtils.getExpansionPathFileVersion());
				inputStream = expansionFile.getInputStream(CanonUtils.getExpansionAssetFolderName() + location);
			}
		} catch (IOException e) {
			CLog.e(TAG, "getInputStream exception:" + e.toString());
		} catch (NullPointerException ex) {
			CLog.e(TAG, "getInputStream nullpointer exeption:" + ex.toString());
		} catch (RuntimeException e) {
			CLog.e(TAG, "getInputStream RuntimeException exception:" + e.toString());
		}
		return inputStream;
	}

	/**
	 * Load json file from the files dir, the assets or the expansion file
	 *
	 * @param location path to json
	 * @return json. {if file do not exists return <b>null</b>}
	 */
	public String getJson(String location, boolean langPrefix) {
		// remove "/" at the begnning of the path if exists
		if ("/".equals(location.substring(0, 1))) {
			location = location.substring(1, location.length());
		}

		InputStream stream = null;
		String tmpLoc;
		String jsonLocation;

		// With langPrefix, "x.json" is looked up first as language_dir + "x.json"; without it, as
		// "x.json" itself.
		if (langPrefix) {
			jsonLocation = context.getString(R.string.language_dir);
		} else {
			jsonLocation = "";
		}

		tmpLoc = jsonLocation + location;

		stream = getInputStream(tmpLoc);
		// If the first path yields nothing, the same name is tried under default_language_dir, so
		// a missing translation falls back to the default copy.
		if(stream == null){
			tmpLoc = context.getString(R.string.default_language_dir) + location;
			stream = getInputStream(tmpLoc);
		}

		if (stream != null) {
			try {
				return stream2String(stream);
			} catch (IOException e) {
				// The log names the path without any language directory.
				CLog.e(Const.APP_TAG, String.format("Error reading json file: %s", location), e);
			} catch (NullPointerException e) {
				CLog.e(Const.APP_TAG, String.format("Error reading json file: %s", location), e);
			}
		}
		return null;
	}

	/**
	 * Convenience form that always applies the current language directory first.
	 */
	public String getJson(String location) {
		return getJson(location, true);
	}

    /**
     * Reads only the default-language copy, with no other fallback; it returns null if that copy
     * is absent.
     */
    public String getENJson(String location)
    {
        // remove "/" at the begnning of the path if exists
        if ("/".equals(location.substring(0, 1))) {
            location = location.substring(1, location.length());
        }

        InputStream stream = null;
        String tmpLoc;
        String jsonLocation;

        jsonLocation = context.getString(R.string.default_language_dir);

        tmpLoc = jsonLocation + location;
		stream = getInputStream(tmpLoc);

        if (stream != null) {
            try {
                return stream2String(stream);
            } catch (IOException e) {
                CLog.e(Const.APP_TAG, String.format("Error reading en json file: %s", location), e);
            } catch (NullPointerException e) {
                CLog.e(Const.APP_TAG, String.format("Error reading en json file: %s", location), e);
            }
        }
        return null;
    }

	/**
	 * Looks up "static/<language>_cameraviewhotspots.json" using the language resource and falls
	 * back to the "en_" file. With "fr" the first path tried is
	 * "static/fr_cameraviewhotspots.json".
	 */
	public String getStaticJson() {
		InputStream stream = null;
		String location = "cameraviewhotspots.json";
		String tmpLoc = "";
		String staticLoc = "static/";
		String lang = "";

		// remove "/" at the begnning of the path if exists
		if ("/".equals(location.substring(0, 1))) {
			location = location.substring(1, location.length());
		}

		boolean langPrefix = true;

		if (langPrefix) {
			lang = context.getString(R.string.language);
		} else {
			lang = "en";
		}

		tmpLoc = lang + "_" + location;

		String location1 = staticLoc + tmpLoc;

		stream = getInputStream(location1);

		if (stream == null)
        {
			tmpLoc = "en_" + location;
			location1 = staticLoc + tmpLoc;
			stream = getInputStream(location1);
        }

		// If both lookups failed, the stream is null and the read fails; the catches below then
		// leave json as null.
		String json = null;
		try {
			json = stream2String(stream);

		} catch (IOException e) {
            CLog.e(Const.APP_TAG, String.format("Error reading static json file: %s", location), e);
		} catch (NullPointerException e) {
            CLog.e(Const.APP_TAG, String.format("Error reading static json file: %s", location), e);
		}

		return json;
	}

	/**
	 * Reads "static/holdingcamera.json" with no language directory or fallback; returns null if it
	 * does not open.
	 */
	public String getHoldingCameraJson() {
		InputStream stream = null;
		String location = "holdingcamera.json";
		String staticLoc = "static/";

		// remove "/" at the begnning of the path if exists
		if ("/".equals(location.substring(0, 1))) {
			location = location.substring(1, location.length());
		}

		String location1 = staticLoc + location;
		stream = getInputStream(location1);

		String json = null;
		if (stream != null) {
			try {
				json = stream2String(stream);
			} catch (IOException e) {
                CLog.e(Const.APP_TAG, String.format("Error reading holdingcamera json file: %s", location), e);
			} catch (NullPointerException e) {
                CLog.e(Const.APP_TAG, String.format("Error reading holdingcamera json file: %s", location), e);
			}
		}
		return json;
	}

	/**
	 * Convert {@link InputStream} to {@link String}
	 *
	 * @param is {@link InputStream} to convert
	 * @return {@link String} object
	 * @throws IOException
	 */
	private static String stream2String(InputStream is) throws IOException {
		// Copies the stream in chunks of Const.BUFFER_SIZE into an in-memory buffer sized from
		// available(). It stops at the first read that returns no bytes and decodes the result
		// with the platform default charset.
		InputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream byteos = null;
		BufferedOutputStream bos = null;
		try {
			byteos = new ByteArrayOutputStream(bis.available());
			bos = new BufferedOutputStream(byteos);
			int r = -1;
			byte[] buf = new byte[Const.BUFFER_SIZE];

			while (true) {
				r = bis.read(buf);
				if (r > 0)
					bos.write(buf, 0, r);
				else
					break;
			}
			// The buffered wrapper may still hold the last chunk, so it must be flushed before
			// toByteArray, or the end of the file would be lost.
			bos.flush();
			bos.close();

			byte[] data = byteos.toByteArray();
			return new String(data);
		} finally {
			// Closing here also runs when reading throws, which releases the underlying file,
			// asset or zip stream.
			bis.close();
			bos.close();
		}
	}
}
