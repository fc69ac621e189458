// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The one parser helper DownloadService calls: whether a package is installed at a version.
 */
public class MessageParser {

	public static boolean isInstalled(String packageName, int version, Context context) {
		if (packageName == null) {
			return false;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode >= version;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
