/*
 * Checks the student's account and settings screens, with each test starting from a logged-in home
 * screen. setUp starts the server, keeps the StubServer that startServer returns, and logs in, so
 * that tests can read what the app wrote through store(). Tests reach a screen either by tapping
 * through the settings screen or by building it directly with open. For screens started for a
 * result, followForResult records the request and giveBack hands the finished screen's result code
 * and intent back to the caller. Most tests then check the views, the current user and the store's
 * rows.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.waitToast;
import static com.pridezo.club.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.regist.ThinksnsLoginActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.UserSettingActivity;
import com.melbeno.sociax.android.weibo.WeiboUserBabyActivity;
import com.melbeno.sociax.android.weibo.WeiboUserScoreActivity;
import com.pridezo.club.server.Store;
import com.pridezo.club.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account and settings, from the settings screen as the "me" tab opens it, logged in as the
 * student (uid 2).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final AppDriver driver = new AppDriver();
	/**
	 * Kept so that store() can read the rows that the app's requests changed.
	 */
	private StubServer server;

	/**
	 * The screen reached in setUp; settings() starts from it, and the logout test expects it to be
	 * finishing.
	 */
	private Activity home;

	@Before
	public void setUp() throws Exception {
		server = driver.startServer();
		home = AppDriver.login(AppDriver.launch(), "student", "123456");
		assertTrue(home instanceof HomeActivity);
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	private Store store() {
		return server.getStore();
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() runs create, start and resume with an explicit intent, so the screen is reached
		// without the navigation that normally leads to it.
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The settings screen, from the "me" tab's settings button. */
	private Activity settings() {
		Activity settings = AppDriver.settings(home);
		// The settings screen that AppDriver.settings returns must be RiseUserSettingActivity.
		assertTrue(settings instanceof RiseUserSettingActivity);
		return settings;
	}

	/** Clicks a view and starts the screen it opened. */
	private static Activity tap(Activity from, int id) {
		from.findViewById(id).performClick();
		return AppDriver.follow(from);
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	private static void giveBack(Activity caller, Intent started, Activity done) {
		// receiveResult matches the request by the intent that was started, so the same intent
		// object kept by followForResult must be passed here.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Starts the screen that from started for a result; started[0] keeps the request for giveBack. */
	private static Activity followForResult(Activity from, Intent[] started) {
		// The request is read before follow is called, and is kept in the caller's array so that
		// giveBack can use it later.
		started[0] = shadowOf(from).getNextStartedActivityForResult().intent;
		return AppDriver.follow(from);
	}

	/** Runs what the main thread has queued (dialog button clicks go through it). */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(AbsListView list, int position) {
		// Passing null as the old view makes the adapter build a fresh row, and clicks on that row
		// reach the listeners the adapter sets on it.
		return list.getAdapter().getView(position, null, list);
	}

	private UserInfoActivity profile() {
		UserInfoActivity info = (UserInfoActivity) tap(settings(), R.id.tv_ziliao);
		TextView name = (TextView) info.findViewById(R.id.tv_name);
		// Waits until the profile has shown a name, so that its data has loaded before the tests
		// edit it.
		waitFor(() -> name.getText().length() > 0);
		return info;
	}

	@Test
	public void changedAvatarIsUploaded() throws Exception {
		UserInfoActivity info = profile();
		info.findViewById(R.id.ll_head).performClick();
		// Item 1 of the avatar dialog starts a screen for a result, and the test answers that
		// request as a gallery pick.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		// A real 40x40 red JPEG is written to the cache directory, so that the URI handed back
		// points at a readable image.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
		Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picked);
		face.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// After the gallery result, the app starts a crop request, and the test answers it with
		// the bitmap in the "data" extra.
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		waitToast("上传成功");

		String avatar = store().user(2).optString("avatar");
		// The avatar stored for user 2 must begin with Store.FILE_URL, which shows that the file
		// went through the server's upload.
		assertTrue(avatar.startsWith(Store.FILE_URL));
	}

	@Test
	public void nicknameEdited() {
		UserInfoActivity info = profile();
		Intent[] started = new Intent[1];
		// clicked returns the screen after the click, so followForResult can read the request that
		// the click started.
		Activity edit = followForResult(clicked(info, R.id.ll_name), started);
		// The edit screen opens already filled with the current nickname.
		assertEquals("李明", ((EditText) edit.findViewById(R.id.tv_name)).getText().toString());
		((EditText) edit.findViewById(R.id.tv_name)).setText("李小明");
		edit.findViewById(R.id.btn_pass_ok).performClick();
		waitFor(edit::isFinishing);
		// The result is handed back only after the edit screen has finished, so that its result
		// code and intent are set.
		giveBack(info, started[0], edit);

		// The new name is checked in three places: the profile view, the cached current user and
		// the store.
		assertEquals("李小明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("李小明", Thinksns.getMy().getUserName());
		assertEquals("李小明", store().user(2).optString("uname"));
	}

	@Test
	public void tagsPicked() {
		UserInfoActivity info = profile();
		Intent[] started = new Intent[1];
		Activity signs = followForResult(clicked(info, R.id.ll_sign), started);
		GridView grid = (GridView) signs.findViewById(R.id.gv_sign);
		waitFor(() -> grid.getAdapter() != null);
		// Grid positions 3 and 4 are picked with a null view; the expected text joins their tags
		// with a comma in the order they were picked.
		grid.performItemClick(null, 3, 3);
		grid.performItemClick(null, 4, 4);
		signs.findViewById(R.id.tv_commit).performClick();
		waitFor(signs::isFinishing);
		giveBack(info, started[0], signs);

		assertEquals("运动,科学", ((TextView) info.findViewById(R.id.tv_sign)).getText().toString());
		assertEquals("运动,科学", store().user(2).optString("tags"));
	}

	@Test
	public void passwordChangedAfterAWrongOldOne() {
		// The first tap opens the security screen, and the second opens the password change
		// screen.
		Activity reset = tap(tap(settings(), R.id.tv_secret), R.id.tv_change_pwd);
		assertTrue(reset instanceof ResetPwdActivity);
		((EditText) reset.findViewById(R.id.et_old_pwd)).setText("000000");
		((EditText) reset.findViewById(R.id.et_new_pwd)).setText("654321");
		reset.findViewById(R.id.btn_ok).performClick();
		waitToast("原密码错误");
		// A wrong old password leaves the screen open, so the same form is tried again with only
		// the old password corrected.
		assertFalse(reset.isFinishing());

		((EditText) reset.findViewById(R.id.et_old_pwd)).setText("123456");
		reset.findViewById(R.id.btn_ok).performClick();
		waitFor(reset::isFinishing);

		// A new login screen is built and logs in with the new password, which shows that the
		// server stored the change.
		Activity login = Robolectric.buildActivity(ThinksnsLoginActivity.class).setup().get();
		assertTrue(AppDriver.login(login, "student", "654321") instanceof HomeActivity);
	}

	@Test
	public void privacySwitchSaved() throws Exception {
		UserSettingActivity screen = open(UserSettingActivity.class);
		CheckBox follow = (CheckBox) screen.findViewById(R.id.cb_follow);
		// The checkbox's tag stays null until the settings have loaded, and it then holds a String
		// array whose second entry the test watches after the click.
		waitFor(() -> follow.getTag() != null);
		assertFalse(follow.isChecked());
		follow.performClick();
		waitFor(() -> "0".equals(((String[]) follow.getTag())[1]));

		// The click stores follow as "2" in the privacy row for uid 2. A freshly opened screen
		// then shows the box checked, so its state comes from the server.
		assertEquals("2", store().find("privacy", row -> row.optInt("uid") == 2).optString("follow"));
		CheckBox again = (CheckBox) open(UserSettingActivity.class).findViewById(R.id.cb_follow);
		waitFor(() -> again.getTag() != null);
		assertTrue(again.isChecked());
	}

	@Test
	public void pushNotificationsSwitchedOff() {
		CheckBox push = (CheckBox) tap(settings(), R.id.tv_notify).findViewById(R.id.cb_push);
		assertTrue(push.isChecked());
		push.performClick();
		// JPushInterface keeps the stopped flag in the "push_service" preferences, which is why a
		// newly opened NotifyEditActivity reads it as unchecked.
		assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
		assertFalse(((CheckBox) open(NotifyEditActivity.class).findViewById(R.id.cb_push)).isChecked());
	}

	@Test
	public void phoneUnbound() {
		Activity secret = tap(settings(), R.id.tv_secret);
		TextView count = (TextView) secret.findViewById(R.id.tv_tel_count);
		// The security screen counts two phones for the student once its data has loaded.
		waitFor(() -> "2个".equals(count.getText().toString()));
		TextView loginTime = (TextView) secret.findViewById(R.id.tv_login_time);
		assertEquals(View.VISIBLE, loginTime.getVisibility());
		// The last login time must begin with today's date, since setUp has just logged in.
		assertTrue(loginTime.getText().toString().startsWith("上次登录时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		Activity tels = tap(secret, R.id.ll_bind_tel);
		ListView list = (ListView) tels.findViewById(R.id.lv_tel);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Row 0 has no unbind button. After row 1 is unbound, one row stays in the list, while
		// tel_binds holds no rows for uid 2.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_unbind).getVisibility());

		row(list, 1).findViewById(R.id.btn_unbind).performClick();
		waitToast("解绑成功");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(store().all("tel_binds", r -> r.optInt("uid") == 2).isEmpty());
	}

	@Test
	public void userUnblocked() throws Exception {
		// A blacklist row is inserted before the screen opens, so its list loads exactly one
		// blocked user, uid 3.
		store().insert("blacklist", Store.json("uid", 2, "fid", 3, "ctime", 0));
		Activity black = tap(tap(settings(), R.id.tv_secret), R.id.tv_black_names);
		ListView list = (ListView) black.findViewById(R.id.lv_black);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("王芳", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

		row(list, 0).findViewById(R.id.iv_release).performClick();
		waitToast("已移出黑名单");
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(store().all("blacklist", r -> r.optInt("uid") == 2).isEmpty());
	}

	@Test
	public void feedbackSentWithTypeAreaAndCentre() {
		// The feedback form is opened from the ll_fb row of the settings screen.
		Activity form = tap(open(UserSettingActivity.class), R.id.ll_fb);
		((EditText) form.findViewById(R.id.contacts_name)).setText("李强");
		((EditText) form.findViewById(R.id.contacts_phone)).setText("13800000009");
		((EditText) form.findViewById(R.id.contacts_email)).setText("li@example.com");
		// These picks choose question type row 0, area row 1 and centre row 0; the expected texts
		// below come from those rows.
		pick(form, R.id.question_type, R.id.detail_list, 0);
		pick(form, R.id.layout_area, R.id.lvContact, 1);
		pick(form, R.id.layout_store, R.id.detail_list, 0);
		assertEquals("北京市,北京", ((TextView) form.findViewById(R.id.provinceName)).getText().toString());
		assertEquals("实验小学", ((TextView) form.findViewById(R.id.store_which)).getText().toString());

		form.findViewById(R.id.grid_right_send).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// An empty content field shows a toast, and no feedbacks row at all is written.
		assertTrue(store().all("feedbacks", r -> true).isEmpty());

		((EditText) form.findViewById(R.id.send_content)).setText("希望增加夜间模式");
		form.findViewById(R.id.grid_right_send).performClick();
		waitFor(form::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// The saved row holds the content together with the picked question type and centre.
		JSONObject sent = store().find("feedbacks", r -> r.optInt("uid") == 2);
		assertEquals("希望增加夜间模式", sent.optString("content"));
		assertEquals("性能", sent.optString("questionType"));
		assertEquals("实验小学", sent.optString("centerShop"));
	}

	/** Opens a picker row of the feedback form, taps a row of its list and hands the choice back. */
	private static void pick(Activity form, int rowId, int listId, int position) {
		Intent[] started = new Intent[1];
		Activity picker = followForResult(clicked(form, rowId), started);
		ListView list = (ListView) picker.findViewById(listId);
		// The picker's list may fill later, so the test waits until it has more rows than the
		// position to tap.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(row(list, position), position, position);
		// The picker must finish inside the item click itself, because this check runs without
		// waiting.
		assertTrue(picker.isFinishing());
		giveBack(form, started[0], picker);
	}

	@Test
	public void childAddedEditedAndDeleted() throws Exception {
		WeiboUserBabyActivity babies = open(WeiboUserBabyActivity.class);
		ListView list = (ListView) babies.findViewById(R.id.list_baby);
		Intent[] started = new Intent[1];

		Activity add = followForResult(clicked(babies, R.id.tv_add_baby), started);
		((EditText) add.findViewById(R.id.tv_name)).setText("小明");
		add.findViewById(R.id.ll_sex).performClick();
		// Sex item 0 is stored as "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		add.findViewById(R.id.ll_birth).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so (2014, 5, 1) is 1 June and is stored as
		// "2014-06-01".
		date.updateDate(2014, 5, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the date callback that the positive button queued on the main thread.
		idle();
		add.findViewById(R.id.ll_relation).performClick();
		// Relation item 1 is stored as "2".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.grid_right_img).performClick();
		waitFor(add::isFinishing);
		giveBack(babies, started[0], add);
		waitFor(() -> list.getAdapter().getCount() == 1);
		JSONObject row = store().find("babies", r -> r.optInt("uid") == 2);
		assertArrayEquals(new String[] { "小明", "1", "2014-06-01", "2" }, new String[] { row.optString("name"),
				row.optString("sex"), row.optString("birth"), row.optString("relation") });

		list.performItemClick(null, 0, 0);
		// Tapping row 0 starts the edit screen for a result, and the started array is reused for
		// that request.
		Activity info = followForResult(babies, started);
		EditText name = (EditText) info.findViewById(R.id.tv_name);
		waitFor(() -> name.getText().length() > 0);
		name.setText("小明明");
		// a picker closed without a date keeps the birthday
		info.findViewById(R.id.ll_birth).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		info.findViewById(R.id.grid_right_img).performClick();
		waitFor(info::isFinishing);
		giveBack(babies, started[0], info);
		waitFor(() -> "小明明".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
		// Only the name was changed, so the stored birthday stays as it was.
		assertEquals("2014-06-01", store().find("babies", r -> r.optInt("uid") == 2).optString("birth"));

		// The long-click listener is called directly with a null view, and item 0 of its dialog
		// deletes the child.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitToast("删除成功");
		assertEquals(0, list.getAdapter().getCount());
		assertNull(store().find("babies", r -> r.optInt("uid") == 2));
	}

	@Test
	public void pointsAndLevelsShow() {
		WeiboUserScoreActivity score = open(WeiboUserScoreActivity.class);
		TextView total = (TextView) score.findViewById(R.id.tv_user_score);
		waitFor(() -> total.getText().length() > 0);
		assertEquals("150", total.getText().toString());
		String text = AppDriver.describe(score);
		// The screen text is passed as the failure message, so a failure shows everything the
		// screen displayed.
		assertTrue(text, text.contains("[新手]") && text.contains("[达人]") && text.contains("[1000]"));
	}

	@Test
	public void logoutGoesToLoginAndARestartStaysThere() {
		Activity settings = settings();
		settings.findViewById(R.id.btn_exit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm button's handler is queued on the main thread, so idle runs it before the
		// checks.
		idle();

		assertNull(Thinksns.getMy());
		assertTrue(settings.isFinishing());
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(ThinksnsLoginActivity.class.getName(), next.getComponent().getClassName());
		// The login intent carries FLAG_ACTIVITY_CLEAR_TOP, and home is expected to be finishing
		// as well.
		assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(home.isFinishing());
		// A new launch stays on the login screen, so logging out also cleared the stored user that
		// a restart would otherwise use.
		assertTrue(AppDriver.launch() instanceof ThinksnsLoginActivity);
	}

	private static Activity clicked(Activity screen, int id) {
		// The same screen is returned so that followForResult can read the request that the click
		// started.
		screen.findViewById(id).performClick();
		return screen;
	}
}
