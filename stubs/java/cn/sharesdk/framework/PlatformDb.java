// Stand-in written for this project, replacing ShareSDK's PlatformDb (not the SDK's own code): the
// account a platform holds after sign-in, of which the app reads the user id.
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;

	void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The signed-in account's id on the platform; null while none is signed in.
	 */
	public String getUserId() {
		return userId;
	}
}
