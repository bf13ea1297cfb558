/*
 * Computes the app's storage folders and, for audio recordings, timestamped file paths, creating
 * any missing folder before it returns. Every getter writes the one static appPath. The methods
 * without a Context parameter read the static context, so setContext must run before getAudioPath,
 * getAudioRawPath or getAudioSpxPath reaches the unmounted branch. The raw and spx paths end in a
 * file name built from the current time.
 */
package com.norsavik.kseller.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the app's storage paths, each under "norsavik/seller" on external storage when it is
 * mounted, else under the external cache dir.
 */
public class AppConstants {
	
	/**
	 * Reassigned by every path getter, so it only ever holds the result of the most recent call
	 * from any caller.
	 */
	private static String appPath;
	private static String udid;
	private static Context context;

	public static void setContext(Context con) {
		context = con;
	}

	public static Context getContext() {
		return context;
	}
	
	
	
	/**
	 * ctx is read only on the unmounted branch, where it supplies the external cache folder.
	 */
	public static String getAppPath(Context ctx) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsavik" + File.separator + "seller" + File.separator;
		} else {
			appPath = ctx.getExternalCacheDir() + File.separator + "seller" + File.separator;
		}
		
		// Creates the folder and any missing parent folders when the folder does not yet exist.
		File f = new File(appPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		return appPath;
	}
	
	public static String getAudioPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + 
					File.separator + "norsavik" + 
					File.separator + "seller" + 
					File.separator + "audio" + 
					File.separator;
		} else {
			// The unmounted fallback has no audio subfolder, so it resolves to the same cache
			// folder that getAppPath returns for a context with the same cache dir.
			appPath = context.getExternalCacheDir() + File.separator + "seller" + File.separator;
		}
		
		File f = new File(appPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		return appPath;
	}
	
	public static String getUdid(Context ctx) {
		Log.i("seller", "udid" + udid);
		return "0000000000000000000";
	}
	
	public static String getAudioRawPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + 
					File.separator + "norsavik" + 
					File.separator + "seller" + 
					File.separator + "raw" + 
					File.separator;
		} else {
			appPath = context.getExternalCacheDir() + File.separator + "seller" + File.separator;
		}
		
		File f = new File(appPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		
		// Appends a timestamp with one-second resolution. A call at 14:05:09 gives a name ending
		// in 140509.raw, and two calls within the same second get the same path.
		appPath += getAudioFileName() + ".raw";
		
		return appPath;
	}
	
	public static String getAudioSpxPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + 
					File.separator + "norsavik" + 
					File.separator + "seller" + 
					File.separator + "spx" + 
					File.separator;
		} else {
			appPath = context.getExternalCacheDir() + File.separator + "seller" + File.separator;
		}
		
		File f = new File(appPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		
		appPath += getAudioFileName() + ".spx";
		
		return appPath;
	}
	
	/**
	 * Formats the current time in the default time zone as fourteen digits, year through second,
	 * with no separators.
	 */
	private static String getAudioFileName() {
		final SimpleDateFormat dfDate_day = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = dfDate_day.format(new Date(System.currentTimeMillis())).toString();
		return date;
	}
}
