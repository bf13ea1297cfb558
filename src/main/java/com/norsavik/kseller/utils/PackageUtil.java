/*
 * Wraps two package-manager tasks. One opens the system uninstall screen for a package through an
 * ACTION_DELETE intent with a package: URI. The other reports whether a package is installed,
 * returning false for a null, empty or unknown name.
 */
package com.norsavik.kseller.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 包管理工具
 *
 */
public class PackageUtil {
	public static void Uninstall(Context context,String packageName){
		Uri uri = Uri.fromParts("package",packageName,null);
		Intent intent = new Intent(Intent.ACTION_DELETE,uri);
		context.startActivity(intent);
	}

	//判断包是否存在
	public static boolean CheckExist(Context context,String packageName){
		try{
			if (packageName == null || "".equals(packageName))
				return false;
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
					0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
