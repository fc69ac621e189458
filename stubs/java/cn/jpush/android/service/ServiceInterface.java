// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.cache.MessageTask;

/**
 * The push service's calls that DownloadService makes: handing a finished message on and
 * reporting a message's state to the push server. There is no push server here, so both do
 * nothing.
 */
public class ServiceInterface {

	public static void dispatchMessage(Context context, MessageTask task) {
	}

	public static void reportStatus(String messageId, int status, Context context) {
	}
}
