/*
 * Holds app-wide constants: names, header and preference keys, the -1 NULL_VALUE marker, buffer
 * size, the content base URL, and timing values in milliseconds. ContentUpdaterService uses
 * CONTENT_UPDATE_DELAY (3000) as its start delay and SOCKET_TIMEOUT and CONNECTION_TIMEOUT (30000
 * each) for its HTTP client.
 */
package com.fenrovex.lib.utils;

import java.util.concurrent.TimeUnit;

public class Const {
	public static final String PACKAGE = "com.fenrovex";
	public static final String APP_TAG = "Canon application";
	public static final String DIR_NAME = "Canon";

	public static final String HEADER_SYNC_TOKEN = "X-syncToken";
	public static final String PREF_SYNC_TOKEN = "syncToken_";

	/** Time in milliseconds. */
	public static final int CHECK_CONNECTION_TIME_OUT = (int) TimeUnit.SECONDS.toMillis(10);

	/**
	 * Returned by CanonUtils.getVersionCode when the package lookup fails.
	 */
	public static final int NULL_VALUE = -1;

	public static final int BUFFER_SIZE = 8192;

	public static final String CONTENT_BASE_URL = "http://www.content-host.example/content/";
	
	public static final int THUMB_COMPRESS_VALUE = 100;

	/** Milliseconds to wait before starting download of updates. */
	public static final int CONTENT_UPDATE_DELAY = 1000 * 3;
	public static final int SOCKET_TIMEOUT = 1000 * 30;
	public static final int CONNECTION_TIMEOUT = 1000 * 30;
	public static final String MAIN_TAB = "main_tab";
	public static final String DIR_ASSET_VIDEO = "/asset_video";
	
	public static final boolean SHOW_LOGS = true;


}
