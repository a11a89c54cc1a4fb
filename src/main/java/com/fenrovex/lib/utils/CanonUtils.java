/*
 * Static helpers used across the app: network state checks through ConnectivityManager, device and
 * app version strings, screen size and form factor, locale direction with an inline HTML arrow, a
 * cache file path, and flags and numbers read from app resources through
 * BaseApplication.getInstance(). Most methods keep no state. getFormFactor caches its answer in a
 * static field after the first call. Failed package lookups return fallbacks instead of throwing:
 * an empty string for the version name and Const.NULL_VALUE for the version code.
 */
package com.fenrovex.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;

import java.io.File;
import java.util.Locale;

public class CanonUtils {
	private static final String	TAG			= CanonUtils.class.getCanonicalName();

	/**
	 * Null until getFormFactor first runs; from then on it holds that first answer.
	 */
	private static FormFactor	formFactor	= null;

	public static void goToWebPage(String url, Activity act) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		act.startActivity(browserIntent);
	}

	public static boolean isNetworkAvailable(Context context) {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Counts a network that is still connecting as available, but checks only the active
		// network.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public static boolean isGSMConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		// True only when the active network is mobile and connected or connecting.
		if ( (activeNetwork != null) 
						&& activeNetwork.isConnectedOrConnecting()
						&& (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) ) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isWiFiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		if ( (activeNetwork != null) 
						&& activeNetwork.isConnectedOrConnecting()
						&& (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike isNetworkAvailable, this scans every network and accepts only the fully CONNECTED
	 * state, so a network that is still connecting does not count.
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static String capitalize(String s) {
		// Null or empty input gives "". Otherwise only the first character is uppercased, for
		// example "abc" becomes "Abc".
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker: with manufacturer "abc", a model "abc Z1" gives "Abc Z1",
		// and a model "Z1" gives "Abc Z1" too.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	public static String getDeviceSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getApplicationVersion(Context context) {
		String version = "";
		try {
			final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (Exception e) {
			CLog.e(TAG, "exception getApplicationVersion e:" + e.toString());
		}
		return version;
	}

	public static double getScreenInch(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		float dx = dm.xdpi;
		float dy = dm.ydpi;
		// Width and height in inches, then the diagonal: 1080 px at 432 dpi is 2.5 in, and 1920 px
		// at 480 dpi is 4.0 in, so the result is sqrt(6.25 + 16) ≈ 4.72.
		float x = (w / dx);
		float y = (h / dy);
		return Math.sqrt((x * x) + (y * y));
	}

	public static FormFactor getFormFactor() {
		
		if (formFactor == null) {
			// The is_mobile resource picks PHONE; any other value gives TABLET.
			formFactor = (BaseApplication.getInstance().getResources().getBoolean(R.bool.is_mobile)) 
							? FormFactor.PHONE 
							: FormFactor.TABLET;
		}

		return formFactor;
	}

	/**
	 * Method for get storage file.
	 * 
	 * @param subdirName
	 *            - sub directory name
	 * @param URL
	 *            - url for file
	 * @param PATH
	 *            - base path of the storage
	 * @return file
	 */
	public static File getStorageFileForURL(String subdirName, String URL, String PATH) {
		// Only the last path segment of URL is kept, and any '%' in it becomes '_'.
		File file = new File(PATH, URL);
		Uri uri = Uri.fromFile(file);
		String localFileName = uri.getLastPathSegment();
		localFileName = localFileName.replaceAll("%", "_");
		// PATH and subdirName are joined with no separator, so one of them must supply it. mkdir
		// creates only this last folder, not missing parents.
		File cacheDir = new File(PATH + subdirName);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		return new File(cacheDir, localFileName);
	}

	public static Spanned addHtmlRightArrow(String text) {
		boolean isRTL = isRTL();
		
		// The arrow goes before the text for right-to-left locales and after it otherwise, joined
		// by a non-breaking space.
		String fullText = (isRTL) ? "<img src ='red_arrow_right.png'>&nbsp;" + text : text + "&nbsp;" + "<img src ='red_arrow_right.png'>";
		return Html.fromHtml(fullText, getRightArrowGetter(), null);
	}

	public static boolean isRTL() {
		return isRTL(Locale.getDefault());
	}

	public static boolean isRTL(Locale locale) {
		// Direction is judged from the first character of the locale's display name, so an empty
		// display name would throw here.
		final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
		return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
						|| directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}

	public static Html.ImageGetter getRightArrowGetter() {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int id = 0;
				// "red_arrow_right.png" is the only source this getter recognises.
				if ("red_arrow_right.png".equals(source)) {
					id = R.drawable.red_arrow_right;
				}
				LevelListDrawable d = new LevelListDrawable();
				Drawable empty = BaseApplication.getInstance().getResources().getDrawable(id);
				d.addLevel(0, 0, empty);
				// Bounds are set to the image's intrinsic size, so Html lays the arrow out at its
				// natural size.
				d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

				return d;
			}
		};
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	public static boolean isDevelopMode() {
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.is_develop_mode);
	}
	
	public static boolean isExpansionFileEnabled() {
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.is_expansion_file_enabled);
	}
	
	public static int getExpansionMainFileVersion() {
		return BaseApplication.getInstance().getResources().getInteger(R.integer.expansion_main_file_version);
	}
	
	public static int getExpansionPathFileVersion() {
		return BaseApplication.getInstance().getResources().getInteger(R.integer.expansion_path_file_version);
	}

	public static String getExpansionAssetFolderName() {
		return BaseApplication.getInstance().getResources().getString(R.string.expansion_asset_folder_name);
	}
	
	public static boolean isSurveyEnabled() {
		return BaseApplication.getInstance().getResources().getBoolean(R.bool.should_display_survey);
	}
	
	public static int getVersionCode() {
		// Stays at Const.NULL_VALUE (-1) when the package lookup fails.
		int versionCode = Const.NULL_VALUE;
		try {
			PackageInfo pInfo = BaseApplication.getInstance().getBaseContext().getPackageManager().getPackageInfo(BaseApplication.getInstance().getBaseContext().getPackageName(), 0);
			versionCode = pInfo.versionCode;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 					
		return versionCode;
	}
	
	public static enum FormFactor {  
	    PHONE , TABLET 
	}
	
	public static enum EApplicationVersion {
		DEVELOP("debug"), TEST("test"), RELEASE("release");

		private final String value;

		private EApplicationVersion(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public static EApplicationVersion getAppVersion() {
			String version = BaseApplication.getInstance().getString(R.string.app_versioin_type);
			// Compares the resource string with "debug", "test" and "release", in that order; any
			// other value falls back to DEVELOP.
			return (version.equals(DEVELOP.getValue())) ? DEVELOP : ((version.equals(TEST.getValue())) ? TEST : ((version.equals(RELEASE.getValue())) ? RELEASE : DEVELOP));
		}
	}
}
