// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.cache;

import java.io.Serializable;

/**
 * One pushed message as DownloadService and CacheDbHelper read it: its ids, title and text, and
 * the state of the file it downloads.
 */
public class MessageTask implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_PACKAGE = 1;
	public static final int TYPE_RICH = 2;
	public static final int TYPE_DIRECT = 3;

	public String messageId;
	public String uuid;
	public String title;
	public String extras;
	public String notificationType;
	public int type;
	public int downloadState;
	public boolean downloadComplete;
	public boolean downloadDisabled;
	public boolean needReport;
	public String filePath;

	public boolean isMessage() {
		return type == TYPE_MESSAGE;
	}

	public boolean isPackage() {
		return type == TYPE_PACKAGE;
	}

	public boolean isRichTask() {
		return type == TYPE_RICH;
	}

	public boolean isDirect() {
		return type == TYPE_DIRECT;
	}

	public String getFilePath() {
		return filePath;
	}
}
