/*
 * Publishes as the teacher from the home screen and checks each result in the app's lists and in
 * the server's Store: text, photo and video posts, a repost, a share, a class board post built
 * through receiver and teaching-aim pickers, and the hall and cloud corners. Setup starts the
 * server, turns on real service binding and clears the statics the app carries between screens;
 * teardown undoes all three. Menus are opened by a tap and read as the latest popup window, and
 * AppDriver.follow takes the screen started from the tapping activity. Lists are read through
 * HeaderViewListAdapter's wrapped adapter, whose positions leave out header rows.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.returnTo;
import static com.pridezo.club.AppDriver.text;
import static com.pridezo.club.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbeno.record.ui.record.MediaRecorderActivity;
import com.melbeno.sociax.android.multilpic.Bimp;
import com.melbeno.sociax.android.weibo.BoardSelectePeopleActivity;
import com.melbeno.sociax.android.weibo.ClassBoardActivity;
import com.melbeno.sociax.android.weibo.CreateBoardActivity;
import com.melbeno.sociax.android.weibo.EventShareActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.WeiboCreateActivity;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.popupwindows.ClassRightPopWindow;
import com.melbeno.sociax.component.popupwindows.EventSharePopWindow;
import com.melbeno.sociax.component.popupwindows.HomeRightPopuoWindow;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.service.UploadMediaService;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.popup.StepNamePopupWindow;
import com.pridezo.club.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing, from the home screen: a text, photo or video post from the "+" menu, a repost and
 * a WeChat share from a post's share sheet, and a class board post with a teaching aim from the
 * class menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/**
	 * Owns the local server for one test; started in setUp, stopped in tearDown.
	 */
	private final AppDriver driver = new AppDriver();
	/**
	 * The server's data, used to check the rows each publish writes.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = driver.startServer().getStore();
		// services bound by the app run as on a device
		System.setProperty("robolectric.bindRealServices", "true");
		// Cleared before each test as well, since statics outlive a test and a recording or
		// picture left by another test would go into this one's post.
		clearDrafts();
	}

	@After
	public void tearDown() {
		// Cleared so later tests run with Robolectric's default service binding.
		System.clearProperty("robolectric.bindRealServices");
		clearDrafts();
		driver.stopServer();
	}

	/** What the app keeps in statics between screens: a recording, picked pictures, a new post's id. */
	private static void clearDrafts() {
		AppConstant.staticVideoPath = null;
		AppConstant.staticTime = null;
		AppConstant.staticFrom = null;
		// Bimp's lists and max are reset together so no picked picture carries into the next
		// create screen.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		// Zeroed so the repost test compares against the id its own repost sets.
		HomeActivity.newWeiboId = 0;
	}

	@Test
	public void aTextPostAppearsAtTheTopOfTheFeed() {
		HomeActivity home = home("teacher");
		WeiboCreateActivity create = (WeiboCreateActivity) plusMenu(home, R.id.tv_new_weibo);
		((EditText) create.findViewById(R.id.et_create_content)).setText("今天画了一幅向日葵");
		create.findViewById(R.id.tv_create_right).performClick();
		// The screen finishing shows the post was accepted; an empty post leaves it open.
		waitFor(create::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		AutoListView feed = feed(home);
		// The new post shows only after a refresh, so the test pulls the list and waits for it at
		// the top.
		AppDriver.pull(feed);
		waitFor(() -> "今天画了一幅向日葵".equals(weibo(feed, 0).getContent()));
		assertEquals("张老师", weibo(feed, 0).getUsername());
	}

	@Test
	public void anEmptyPostIsRefused() {
		HomeActivity home = home("teacher");
		WeiboCreateActivity create = (WeiboCreateActivity) plusMenu(home, R.id.tv_new_weibo);
		// Counted before sending so the last check can show no row was added.
		int posts = store.all("weibos", r -> true).size();
		((EditText) create.findViewById(R.id.et_create_content)).setText("   ");
		create.findViewById(R.id.tv_create_right).performClick();
		// Running all posted main-thread work makes sure any toast or request from the tap has
		// happened before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		// The send button stays enabled, so the user can fix the text and try again.
		assertTrue(create.findViewById(R.id.tv_create_right).isEnabled());
		assertEquals(posts, store.all("weibos", r -> true).size());
	}

	@Test
	public void aPhotoPostStoresThePictureAndShowsIt() throws Exception {
		HomeActivity home = home("teacher");
		plusMenuItem(home, R.id.tv_new_photo_weibo).performClick();
		// Robolectric does not run the camera, so its intent is taken here and answered by hand.
		ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera takes the picture into the file the app names
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A real 64 by 48 JPEG is written at the output path, so the app finds a decodable image
		// when the result arrives.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivering the result makes the home screen start the create screen with the picture.
		shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		WeiboCreateActivity create = (WeiboCreateActivity) AppDriver.follow(home);
		// Sending is held until the one picture is in Bimp.bmp; sending earlier could post without
		// it.
		waitFor(() -> Bimp.bmp.size() == 1);
		((EditText) create.findViewById(R.id.et_create_content)).setText("秋天的树叶");
		create.findViewById(R.id.tv_create_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		JSONObject row = store.find("weibos", r -> "秋天的树叶".equals(r.optString("content")));
		// A post with a picture is stored with the type postimage rather than the plain post type.
		assertEquals("postimage", row.optString("type"));
		String url = row.getJSONArray("attach").getJSONObject(0).getString("attach_origin");
		AutoListView feed = feed(home);
		AppDriver.pull(feed);
		waitFor(() -> "秋天的树叶".equals(weibo(feed, 0).getContent()));
		// The feed must show the same origin URL the server stored for the attachment.
		assertEquals(url, weibo(feed, 0).getAttachs().get(0).getOrigin());
		// row gives the laid-out row when it is on screen, so the visibility check reads what the
		// list shows.
		View shown = row(feed, 0);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_image).getVisibility());
		assertEquals("1张", text(shown, R.id.tv_weibo_imgNum));
	}

	@Test
	public void aRepostWithACommentForwardsThePostAndCommentsOnIt() {
		HomeActivity home = home("teacher");
		AutoListView feed = feed(home);
		// Post 3 belongs to another user, so the sheet offers a repost of it.
		EventSharePopWindow sheet = shareSheet(feed, 3);
		sheet.getContentView().findViewById(R.id.tv_share).performClick();
		EventShareActivity share = (EventShareActivity) AppDriver.follow(home);
		((EditText) share.findViewById(R.id.etContent)).setText("画得真好");
		((CheckBox) share.findViewById(R.id.cb_share_to_user)).setChecked(true);
		share.findViewById(R.id.iv_event_share_right).performClick();
		waitFor(share::isFinishing);
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		JSONObject repost = store.find("weibos", r -> "画得真好".equals(r.optString("content")));
		assertEquals(1, repost.optInt("uid"));
		assertEquals(3, repost.optInt("transpond_id"));
		// HomeActivity keeps the new repost's id in a static field.
		assertEquals(repost.optInt("id"), HomeActivity.newWeiboId);
		assertTrue(store.find("comments", r -> r.optInt("feed_id") == 3 && r.optInt("uid") == 1
				&& "画得真好".equals(r.optString("content"))) != null);
	}

	@Test
	public void aBoardPostWithATeachingAimReachesTheBoardOfItsType() throws Exception {
		HomeActivity home = home("teacher");
		// iv_left opens the class menu, unlike iv_right, which opens the "+" menu.
		home.findViewById(R.id.iv_left).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu instanceof ClassRightPopWindow);
		menu.getContentView().findViewById(R.id.tv_xiaoheiban).performClick();
		ClassBoardActivity board = (ClassBoardActivity) AppDriver.follow(home);
		AutoListView posts = (AutoListView) board.findViewById(R.id.lv_news);
		// The board's posts are loaded before the create screen opens, so the new post can later
		// be spotted at the top.
		waitFor(() -> count(posts) > 0);
		board.findViewById(R.id.iv_board_right).performClick();
		CreateBoardActivity create = (CreateBoardActivity) AppDriver.follow(board);

		create.findViewById(R.id.iv_add).performClick();
		BoardSelectePeopleActivity people = (BoardSelectePeopleActivity) AppDriver.follow(create);
		ListView receivers = (ListView) people.findViewById(R.id.lv_select_people);
		waitFor(() -> receivers.getAdapter().getCount() > 0);
		assertEquals("三年级二班", text(receivers.getAdapter().getView(0, null, receivers), R.id.tv_usertype_name));
		// Position 0 is passed with no view, as the list shows no header.
		receivers.performItemClick(null, 0, 0);
		people.findViewById(R.id.tv_select_right).performClick();
		// returnTo brings the picker's result back to the create screen.
		returnTo(create, people);
		// Picked receivers are joined into the field, each followed by a semicolon.
		assertEquals("三年级二班;", ((EditText) create.findViewById(R.id.et_send_to)).getText().toString());

		create.findViewById(R.id.ll_teaching_aims).performClick();
		Activity aim = AppDriver.follow(create);
		TextView step = (TextView) aim.findViewById(R.id.tv_step_name);
		// The step name only opens its popup once the stages have loaded, so the tap is retried
		// inside the wait until the step popup is the latest window.
		waitFor(() -> {
			step.performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof StepNamePopupWindow;
		});
		pick(0);
		assertEquals("第一阶段 色彩启蒙", step.getText().toString());
		aim.findViewById(R.id.tv_period).performClick();
		// The first period of the first stage fills the aim's content field.
		pick(0);
		assertEquals("认识红黄蓝三原色", ((EditText) aim.findViewById(R.id.tv_content)).getText().toString());
		aim.findViewById(R.id.tv_board_right).performClick();
		returnTo(create, aim);
		// The create screen shows the picked period's number, here 1 for the first entry.
		assertEquals("1", ((TextView) create.findViewById(R.id.tv_period)).getText().toString());

		((EditText) create.findViewById(R.id.et_board_topic)).setText("色彩课");
		create.findViewById(R.id.tv_board_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		returnTo(board, create);
		waitFor(() -> "色彩课".equals(weibo(posts, 0).getSendTitle()));
		// The board text is built from the aim under a fixed heading, then a heading for home
		// guidance.
		assertTrue(weibo(posts, 0).getContent().startsWith("教学内容及目标:\n认识红黄蓝三原色\n\n课后家庭辅导建议:\n"));
		JSONObject row = store.find("weibos", r -> "色彩课".equals(r.optString("title")));
		// ketang_type and receivers tie the post to its board type and to the class picked at
		// position 0.
		assertEquals(1, row.optInt("ketang_type"));
		assertEquals("3_1", row.getJSONArray("receivers").optString(0));
	}

	@Test
	public void theHallsCornersListTheirPostsAndACloudFileDownloads() throws Exception {
		HomeActivity home = home("teacher");
		ClassBoardActivity hall = (ClassBoardActivity) section(home, R.id.tv_shiting);
		AutoListView posts = (AutoListView) hall.findViewById(R.id.lv_news);
		// The hall shows exactly four seed posts; the books corner below shows one.
		waitFor(() -> count(posts) == 4);
		hall.findViewById(R.id.iv_board_right).performClick();
		// The right button's popup lists the corners; tv_shuji opens the books corner.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_shuji).performClick();
		AutoListView books = (AutoListView) AppDriver.follow(hall).findViewById(R.id.lv_news);
		waitFor(() -> count(books) == 1);
		assertEquals("小蓝和小黄", weibo(books, 0).getSendTitle());

		ClassBoardActivity cloud = (ClassBoardActivity) section(home, R.id.tv_yun);
		AutoListView files = (AutoListView) cloud.findViewById(R.id.lv_news);
		waitFor(() -> count(files) == 2);
		// External storage must read as mounted or the download has nowhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The attachment's file name is the first child of ll_image; tapping it starts the
		// download.
		TextView file = (TextView) ((ViewGroup) row(files, 0).findViewById(R.id.ll_image)).getChildAt(0);
		assertEquals("art-plan.doc", file.getText().toString());
		file.performClick();
		String url = weibo(files, 0).getAttachs().get(0).getFileUrl();
		// The download is saved under the Files folder with the URL's last path segment as its
		// name, e.g. a URL ending in /a/b.doc saves b.doc.
		File saved = new File(SociaxUIUtils.createFolder("Files"), url.substring(url.lastIndexOf('/') + 1));
		// A non-empty file shows the download finished.
		waitFor(() -> saved.length() > 0);
	}

	@Test
	public void eachVideoPostGoesUpThroughUploadMediaService() throws Exception {
		HomeActivity home = home("teacher");
		// Two posts in a row show each video goes up through the service, not only the first.
		for (String content : new String[] { "孩子们的合唱", "孩子们的舞蹈" }) {
			MediaRecorderActivity recorder = (MediaRecorderActivity) plusMenu(home, R.id.tv_new_video_weibo);
			TextView record = (TextView) recorder.findViewById(R.id.tv_recorder_start);
			record.performClick();
			// the camera records into the file the recorder names
			Files.write(Paths.get(AppConstant.staticVideoPath), "stand-in video".getBytes("UTF-8"));
			// Moving the main looper's clock three seconds between start and stop gives the
			// recording its length.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			record.performClick();
			// staticTime is in milliseconds, so 3000 divided by 1000 gives 3.
			assertEquals(3, AppConstant.staticTime / 1000);
			WeiboCreateActivity create = (WeiboCreateActivity) AppDriver.follow(recorder);
			assertEquals(View.VISIBLE, create.findViewById(R.id.rl_create_video).getVisibility());
			((EditText) create.findViewById(R.id.et_create_content)).setText(content);
			create.findViewById(R.id.tv_create_right).performClick();
			// Unlike text posts, the screen finishes at once and the upload runs in the service
			// afterwards.
			assertTrue(create.isFinishing());
			Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(UploadMediaService.class.getName(), upload.getComponent().getClassName());
			// The row only appears once the service has posted, hence the wait.
			waitFor(() -> store.find("weibos", r -> content.equals(r.optString("content"))) != null);
			assertEquals("postvideo", store.find("weibos", r -> content.equals(r.optString("content"))).optString("type"));
		}
	}

	@Test
	public void sharingToWeChatHandsThePostsTitleTextAndLinkToTheShareService() {
		// WeChat is on the device
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		// Installing the package makes the app see the share target as present.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		HomeActivity home = home("teacher");
		EventSharePopWindow sheet = shareSheet(feed(home), 3);
		sheet.getContentView().findViewById(R.id.tv_share_wechat).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
		// The last entry under the ShareSDK tag is the share just made.
		String shared = shares.get(shares.size() - 1).msg;
		assertTrue(shared, shared.startsWith("Wechat share"));
		assertTrue(shared, shared.contains("\ntitle=我画的秋天的大树，请老师点评 #秋游#\n"));
		assertTrue(shared, shared.contains("\ntext=我画的秋天的大树，请老师点评 #秋游#\n"));
		// A post's link is the share path plus its feed id, here 3, and its author's uid, here 2.
		assertTrue(shared, shared.contains("\nurl=" + home.getString(R.string.third_share_path)
				+ "app=public&mod=Profile&act=feed&feed_id=3&uid=2\n"));

		// an event's post links to the event
		AutoListView events = (AutoListView) section(home, R.id.tv_huodongla).findViewById(R.id.lv_news);
		waitFor(() -> count(events) > 0);
		Weibo event = weibo(events, 0);
		// Counted before the tap so the new share's entry is the one at index before.
		int before = ShadowLog.getLogsForTag("ShareSDK").size();
		row(events, 0).findViewById(R.id.rl_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_share_wechat).performClick();
		waitFor(() -> ShadowLog.getLogsForTag("ShareSDK").size() > before);
		shared = ShadowLog.getLogsForTag("ShareSDK").get(before).msg;
		assertTrue(shared, shared.contains("\nurl=" + home.getString(R.string.third_share_path)
				+ "app=event&mod=Index&act=eventDetail&id=" + event.getEventId() + "&uid=" + event.getUid() + "\n"));
	}

	/** Logs in and gives the home screen once its class feed has loaded. */
	private static HomeActivity home(String login) {
		HomeActivity home = (HomeActivity) AppDriver.login(AppDriver.launch(), login, "123456");
		AutoListView feed = feed(home);
		// Tests open menus and rows at once, so the helper returns only after the class feed has
		// rows.
		waitFor(() -> count(feed) > 0);
		return home;
	}

	private static AutoListView feed(HomeActivity home) {
		// Tapping the class tab first makes lv_news the class feed's list.
		home.findViewById(R.id.rb_home_class).performClick();
		return (AutoListView) home.findViewById(R.id.lv_news);
	}

	/** The entry of the home screen's "+" menu. */
	private static View plusMenuItem(HomeActivity home, int id) {
		home.findViewById(R.id.iv_right).performClick();
		PopupWindow plus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Checks the popup really is the "+" menu before an entry is looked up in it.
		assertTrue(plus instanceof HomeRightPopuoWindow);
		return plus.getContentView().findViewById(id);
	}

	/** A section of the class, from the class menu. */
	private static Activity section(HomeActivity home, int id) {
		home.findViewById(R.id.iv_left).performClick();
		// The class menu's entry with that id is tapped, and its screen is followed from home.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		return AppDriver.follow(home);
	}

	private static Activity plusMenu(HomeActivity home, int id) {
		plusMenuItem(home, id).performClick();
		return AppDriver.follow(home);
	}

	/** Pulls the list down and lets go, as a finger does to refresh it. */
	private static int count(AutoListView list) {
		// Gives 0 while the list has no adapter yet, so waits can run before the first load;
		// otherwise the count of data rows without headers.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static Weibo weibo(AutoListView list, int index) {
		return (Weibo) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index);
	}

	/** The row of the list's item on the screen (made afresh when the list hasn't laid it out). */
	private static View row(AutoListView list, int index) {
		// Converts an item index to a child index: with one header and the first visible position
		// 0, item 0 is child 1.
		int child = index + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		if (child >= 0 && child < list.getChildCount()) {
			return list.getChildAt(child);
		}
		// Off screen or not laid out yet, the row is made afresh by the wrapped adapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
	}

	/** Opens the share sheet of the post with that id in the feed. */
	private static EventSharePopWindow shareSheet(AutoListView feed, int weiboId) {
		int index = 0;
		// Walks the feed until the id is found; the post must be in the feed.
		while (weibo(feed, index).getWeiboId() != weiboId) {
			index++;
		}
		row(feed, index).findViewById(R.id.rl_share).performClick();
		return (EventSharePopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps an entry of the step-name popup that shows. */
	private static void pick(int index) {
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		// The popup list has no header, so the index serves as both position and id.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
	}
}
