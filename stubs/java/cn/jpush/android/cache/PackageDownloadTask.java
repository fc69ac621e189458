// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.cache;

/**
 * A pushed message that downloads an app package: its label, the package it installs and what
 * to do when the download ends.
 */
public class PackageDownloadTask extends MessageTask {

	private static final long serialVersionUID = 1L;

	public boolean hasLabel;
	public String label;
	public String packageName;
	public String targetPackage;
	public int targetVersion;
	public boolean notifyOnFinish;
	public boolean autoInstall;

	public PackageDownloadTask() {
		type = TYPE_PACKAGE;
	}
}
