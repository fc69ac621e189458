// Stand-in written for this project, replacing ShareSDK's PlatformActionListener (not the SDK's own
// code): the three results the app's share and sign-in callers receive.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
