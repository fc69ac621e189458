// Stand-in written for this project, replacing the push service SDK (JPush), which can't be had here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The push service's own receiver, which DownloadService names as the target of a package
 * notification; without the push service there is nothing for it to do.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
