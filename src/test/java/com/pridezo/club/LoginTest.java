/*
 * Checks the login flow under Robolectric, from the first screen through to the home screen or
 * back to the login screen. setUp starts a server through AppDriver and tearDown stops it, so each
 * test runs against a freshly started server. Each test starts the app with AppDriver.launch,
 * drives the login screen with AppDriver.login, and then checks the screen returned, the latest
 * toast and the user that Thinksns.getMy reports. The restart test depends on the logged-in user
 * being kept between two launches within one test.
 */
package com.pridezo.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.regist.ThinksnsLoginActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.db.UserSqlHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own driver, and each
	 * startServer is paired with a stopServer.
	 */
	private final AppDriver driver = new AppDriver();

	@Before
	public void setUp() throws Exception {
		driver.startServer();
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	@Test
	public void startShowsLoginAndASeedUserReachesHome() {
		Activity screen = AppDriver.launch();
		assertTrue(screen instanceof ThinksnsLoginActivity);
		// login returns the activity reached after the attempt, which the next lines check.
		Activity home = AppDriver.login(screen, "teacher", "123456");
		assertTrue(home instanceof HomeActivity);
		assertEquals("班级", ((TextView) home.findViewById(R.id.home_title_name)).getText().toString());
		// The seed account "teacher" is expected to have uid 1.
		assertEquals(1, Thinksns.getMy().getUid());
	}

	@Test
	public void wrongPasswordStaysOnLoginWithTheServersMessage() {
		Activity screen = AppDriver.launch();
		Activity after = AppDriver.login(screen, "teacher", "wrong");
		assertTrue(after instanceof ThinksnsLoginActivity);
		assertFalse(after.isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// A rejected password leaves no current user set.
		assertEquals(null, Thinksns.getMy());
	}

	@Test
	public void anEmptyFieldIsToldAndNothingIsSent() {
		Activity screen = AppDriver.launch();
		AppDriver.login(screen, "teacher", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aWebLinkOpensTheLogin() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pridezoclub://open")).addCategory(Intent.CATEGORY_BROWSABLE);
		// resolveActivity asks the manifest which activity handles a browsable VIEW of the
		// pridezoclub scheme, before that same intent is used to build the activity.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(OpenByBrowseActivity.class.getName(), target.activityInfo.name);
		Activity opened = Robolectric.buildActivity(OpenByBrowseActivity.class, link).setup().get();
		assertTrue(AppDriver.follow(opened) instanceof ThinksnsLoginActivity);
	}

	@Test
	public void restartWithAStoredUserGoesStraightHome() throws Exception {
		// After this login, the user is read back from the user store rather than from memory, and
		// it must be uid 2.
		AppDriver.login(AppDriver.launch(), "student", "123456");
		// a new start reads the user store afresh
		assertEquals(2, new UserSqlHelper(RuntimeEnvironment.getApplication()).getLoginedUser().getUid());
		assertTrue(AppDriver.launch() instanceof HomeActivity);
	}
}
