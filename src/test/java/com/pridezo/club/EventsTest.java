/*
 * Drives the events screens end to end under Robolectric, against the local server that setUp
 * starts and tearDown stops for each test. Each test logs in and opens the events tab through
 * eventsTab, then picks an event by its title with openEvent. It then taps views and waits on list
 * adapters, toasts or the screens that get started. The helpers find list rows by the title or
 * content of their model item, vote options by name, and the photo wall through the event's
 * picture strip. The assertions depend on the server's seed data: the five event titles, the vote
 * counts, the comment texts and the members.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.returnTo;
import static com.pridezo.club.AppDriver.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.sociax.android.weibo.EventPhotoListActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.android.weibo.UserEventDetailActivity;
import com.melbeno.sociax.android.weibo.UserEventMember;
import com.melbeno.sociax.android.weibo.ViewPagerActivity;
import com.melbeno.sociax.android.weibo.WeiboHuodongActivity;
import com.melbeno.sociax.component.TextVoteItemView;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.modle.Action;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.RuisiAction;
import com.melbeno.sociax.modle.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Events, from the home screen's events tab: the list under the banner, an event's votes, joining,
 * photo and video uploads, the photo wall, comments and members.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own driver, and
	 * with it its own server start and stop.
	 */
	private final AppDriver driver = new AppDriver();

	@Before
	public void setUp() throws Exception {
		driver.startServer();
	}

	@After
	public void tearDown() {
		driver.stopServer();
		// The video test sets staticFrom, and clearing it here keeps that value from reaching
		// later tests that read it.
		AppConstant.staticFrom = null;
	}

	/** Logs in and gives the home screen on its events tab, once the list has loaded. */
	private static HomeActivity eventsTab(String login) {
		// Every seeded login used in these tests shares the password "123456".
		HomeActivity home = (HomeActivity) AppDriver.login(AppDriver.launch(), login, "123456");
		home.findViewById(R.id.rb_home_action).performClick();
		ListView list = (ListView) home.findViewById(R.id.lv_action);
		// Waits until at least five event rows are bound, which is the size of the seed list.
		// Because titles skips items that are not RuisiAction, a header or other row kind does not
		// count toward the five.
		AppDriver.waitFor(() -> titles(list).size() >= 5);
		return home;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Before the list is bound, the adapter is null and the loop yields an empty list, so
		// waitFor keeps polling instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof RuisiAction) {
				titles.add(((RuisiAction) adapter.getItem(i)).getTitle());
			}
		}
		return titles;
	}

	/** Taps the row of that title and gives the event screen, once its detail has loaded. */
	private static RuisiEventActivity openEvent(HomeActivity home, String title) {
		ListView list = (ListView) home.findViewById(R.id.lv_action);
		clickRow(list, title);
		RuisiEventActivity event = (RuisiEventActivity) AppDriver.follow(home);
		TextView tvTitle = (TextView) event.findViewById(R.id.tv_event_title);
		// The title view showing the tapped title means the detail has loaded. Without this wait,
		// lookups of vote options or strip children could see empty containers.
		AppDriver.waitFor(() -> title.equals(tvTitle.getText().toString()));
		return event;
	}

	private static void clickRow(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Handles three item kinds: events by title, other actions by title and comments by
			// content. The same helper serves the home events list, the WeiboHuodongActivity list
			// and the comment list. Any other kind gives null, which never matches.
			String name = item instanceof RuisiAction ? ((RuisiAction) item).getTitle()
					: item instanceof Action ? ((Action) item).getTitle()
							: item instanceof Comment ? ((Comment) item).getContent() : null;
			if (text.equals(name)) {
				// Builds the row with getView rather than looking for an attached child, so the
				// click works whether or not the row is laid out. The position and id come from
				// the adapter, so item listeners read the real values.
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		// Fails with the missing text named, rather than letting the test go on without the tap.
		throw new AssertionError("no row " + text);
	}

	private static TextVoteItemView option(Activity event, String name) {
		ViewGroup items = (ViewGroup) event.findViewById(R.id.ll_text_vote);
		for (int i = 0; i < items.getChildCount(); i++) {
			// Every child of the vote container is cast to TextVoteItemView, so any other child
			// type throws ClassCastException.
			TextVoteItemView item = (TextVoteItemView) items.getChildAt(i);
			if (name.equals(item.getName())) {
				return item;
			}
		}
		throw new AssertionError("no option " + name);
	}

	@Test
	public void theEventsTabListsTheSeedEventsUnderTheBanner() {
		HomeActivity home = eventsTab("teacher");
		ListView list = (ListView) home.findViewById(R.id.lv_action);
		// The order here is the order in which the list shows the seed events.
		assertEquals("[暑期写生, 最美画作评选, 小小歌唱家, 秋天的画展, 我最喜欢的颜色]", titles(list).toString());
		// The banner is looked up inside the list, not the activity, and it is ready once its
		// pager adapter holds two pages.
		ViewPager banner = (ViewPager) list.findViewById(R.id.vp_adv);
		AppDriver.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
	}

	@Test
	public void anEventOpensWithItsVotes() {
		HomeActivity home = eventsTab("teacher");
		RuisiEventActivity event = openEvent(home, "我最喜欢的颜色");
		assertEquals(View.VISIBLE, event.findViewById(R.id.ll_event_text_vote).getVisibility());
		// Seed counts: red 0, blue 1, green 0. The button offers to vote because this user has not
		// voted yet.
		assertEquals(0, option(event, "红色").getNum());
		assertEquals(1, option(event, "蓝色").getNum());
		assertEquals(0, option(event, "绿色").getNum());
		assertEquals("要投票", ((TextView) event.findViewById(R.id.tv_event_bottom_right)).getText().toString());

		// Reuses the same home screen; openEvent taps the picture-vote event's row on the home
		// list again.
		RuisiEventActivity pictures = openEvent(home, "最美画作评选");
		assertEquals(View.VISIBLE, pictures.findViewById(R.id.ll_event_image_vote).getVisibility());
		ViewGroup options = (ViewGroup) pictures.findViewById(R.id.ll_image_vote);
		assertEquals(3, options.getChildCount());
		assertEquals("0票", ((TextView) options.getChildAt(0).findViewById(R.id.tv_image_vote_num)).getText().toString());
	}

	@Test
	public void votingCountsOnce() {
		RuisiEventActivity event = openEvent(eventsTab("teacher"), "我最喜欢的颜色");
		// Selecting an option and then tapping the bottom-right button casts the vote; red goes
		// from 0 to 1.
		option(event, "红色").performClick();
		event.findViewById(R.id.ll_event_bottom_right).performClick();
		waitToast("投票成功");
		AppDriver.waitFor(() -> option(event, "红色").getNum() == 1);
		assertEquals("已投票", ((TextView) event.findViewById(R.id.tv_event_bottom_right)).getText().toString());

		// A second vote from the same user is refused by toast, and both counts stay as they were:
		// red 1, green 0.
		option(event, "绿色").performClick();
		event.findViewById(R.id.ll_event_bottom_right).performClick();
		waitToast("您已投过票");
		assertEquals(1, option(event, "红色").getNum());
		assertEquals(0, option(event, "绿色").getNum());
	}

	@Test
	public void joiningAnEndedEventShowsTheCodesMessage() {
		RuisiEventActivity event = openEvent(eventsTab("teacher"), "暑期写生");
		// This event has ended, so joining is refused.
		event.findViewById(R.id.ll_event_bottom_right).performClick();
		waitToast("该活动已过期");
		// Clears the recorded toasts, so the next assertion can only pass on a toast raised by the
		// add-video tap.
		ShadowToast.reset();
		event.findViewById(R.id.iv_add_video).performClick();
		assertEquals("该活动已过期", ShadowToast.getTextOfLatestToast());
		// An ended event starts no upload screen.
		assertEquals(null, shadowOf(event).getNextStartedActivity());
	}

	@Test
	public void anUploadedPhotoShowsOnThePhotoWall() throws Exception {
		// the device has its storage, which the camera needs
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuisiEventActivity event = openEvent(eventsTab("student"), "秋天的画展");
		ViewGroup strip = (ViewGroup) event.findViewById(R.id.ll_video);
		// The seed gives this event two pictures in its strip before the upload.
		AppDriver.waitFor(() -> strip.getChildCount() == 2);
		event.findViewById(R.id.iv_add_video).performClick();
		Activity upload = AppDriver.follow(event);
		upload.findViewById(R.id.iv_image).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the chooser is the one that starts image capture.
		shadowOf(chooser).clickOnItem(0);
		Intent camera = shadowOf(upload).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent carries its output Uri. The test writes a real 40×30 JPEG there, so
		// the upload screen finds a file when the result arrives.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Returns RESULT_OK with null data; the picture is the file written to the EXTRA_OUTPUT
		// path above.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		((EditText) upload.findViewById(R.id.et_image_des)).setText("我画的枫叶");
		upload.findViewById(R.id.btn_ok).performClick();
		waitToast("发布成功");
		assertTrue(upload.isFinishing());
		returnTo(event, upload);
		// After the post and the return to the event, the strip grows from two children to three.
		AppDriver.waitFor(() -> strip.getChildCount() == 3);

		ListView photos = (ListView) photoWall(event).findViewById(R.id.list);
		AppDriver.waitFor(() -> photos.getAdapter().getCount() == 3);
		List<String> names = new ArrayList<String>();
		// The position of the new photo among the three is not fixed, so the test only checks that
		// its name is present.
		for (int i = 0; i < 3; i++) {
			names.add(((Photo) photos.getAdapter().getItem(i)).getName());
		}
		assertTrue(names.contains("我画的枫叶"));
	}

	/** Taps the first picture of the event's strip and gives the photo wall it opens. */
	private static EventPhotoListActivity photoWall(RuisiEventActivity event) {
		ViewGroup strip = (ViewGroup) event.findViewById(R.id.ll_video);
		// The strip fills in asynchronously; its first child's image is the one that opens the
		// wall.
		AppDriver.waitFor(() -> strip.getChildCount() > 0);
		strip.getChildAt(0).findViewById(R.id.iv_event_image).performClick();
		return (EventPhotoListActivity) AppDriver.follow(event);
	}

	@Test
	public void aPhotoIsLiked() {
		EventPhotoListActivity wall = photoWall(openEvent(eventsTab("student"), "秋天的画展"));
		ListView photos = (ListView) wall.findViewById(R.id.list);
		AppDriver.waitFor(() -> photos.getAdapter().getCount() == 2);
		// Builds row 0 with getView and taps its image to open the viewer.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_video).performClick();
		ViewPagerActivity viewer = (ViewPagerActivity) AppDriver.follow(wall);
		String name = ((Photo) photos.getAdapter().getItem(0)).getName();
		// The viewer shows the name of the photo at position 0.
		assertEquals(name, ((TextView) viewer.findViewById(R.id.ly_content)).getText().toString());
		viewer.findViewById(R.id.ly_zan).performClick();
		waitToast("点赞成功");
	}

	@Test
	public void aVideoIsUploadedToAVideoCollection() throws Exception {
		RuisiEventActivity event = openEvent(eventsTab("student"), "小小歌唱家");
		ViewGroup strip = (ViewGroup) event.findViewById(R.id.ll_video);
		// The seed gives this event one video before the upload.
		AppDriver.waitFor(() -> strip.getChildCount() == 1);
		event.findViewById(R.id.iv_add_video).performClick();
		// what the recorder leaves behind when it has recorded a video
		File video = File.createTempFile("song", ".mp4");
		try (FileOutputStream out = new FileOutputStream(video)) {
			out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		}
		// These statics are set after the add-video tap but before follow, which brings up the
		// upload screen, so they are in place when that screen starts.
		AppConstant.staticFrom = "local";
		AppConstant.staticVideoPath = video.getPath();
		AppConstant.staticTime = 5000;
		Activity upload = AppDriver.follow(event);
		((EditText) upload.findViewById(R.id.et_image_des)).setText("我唱的歌");
		upload.findViewById(R.id.btn_ok).performClick();
		waitToast("发布成功");
		returnTo(event, upload);
		// The strip grows from one child to two once the video is posted.
		AppDriver.waitFor(() -> strip.getChildCount() == 2);
	}

	@Test
	public void aCommentIsAddedAndDeleted() {
		RuisiEventActivity event = openEvent(eventsTab("teacher"), "我最喜欢的颜色");
		ListView comments = (ListView) event.findViewById(R.id.detail_event_comment_list);
		// Waits for the seed comments (at least two) before writing a new one.
		AppDriver.waitFor(() -> comments.getAdapter().getCount() >= 2);
		event.findViewById(R.id.ll_event_bottom_left).performClick();
		Activity write = AppDriver.follow(event);
		((EditText) write.findViewById(R.id.et_comment_content)).setText("红色最好看");
		write.findViewById(R.id.btn_send_comment).performClick();
		waitToast("评论成功");
		returnTo(event, write);
		// The new comment becomes item 0 once the event screen has it.
		AppDriver.waitFor(() -> comments.getAdapter().getItem(0) instanceof Comment
				&& "红色最好看".equals(((Comment) comments.getAdapter().getItem(0)).getContent()));

		clickRow(comments, "红色最好看");
		// Item 2 of the dialog that opens on the comment's row deletes it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitToast("删除成功");
		// Only the two seed comments remain, in list order.
		assertEquals("[回复@王芳：蓝色确实很漂亮。, 我投了蓝色，像天空一样！]", contents(comments).toString());
	}

	private static List<String> contents(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Comment) {
				texts.add(((Comment) list.getAdapter().getItem(i)).getContent());
			}
		}
		return texts;
	}

	private static List<String> userNames(ListView list) {
		List<String> names = new ArrayList<String>();
		// Tolerates an unbound list, so waitFor can poll before the members load.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof User) {
				names.add(((User) list.getAdapter().getItem(i)).getUserName());
			}
		}
		return names;
	}

	@Test
	public void membersWhoJoinedAreListed() {
		RuisiEventActivity event = openEvent(eventsTab("student"), "小小歌唱家");
		event.findViewById(R.id.ll_event_bottom_right).performClick();
		waitToast("参加成功");

		// Builds the events list screen directly rather than navigating to it, then waits until it
		// holds more than five rows.
		Activity events = Robolectric.buildActivity(WeiboHuodongActivity.class).setup().get();
		ListView list = (ListView) events.findViewById(R.id.comment);
		AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
		clickRow(list, "小小歌唱家");
		UserEventDetailActivity detail = (UserEventDetailActivity) AppDriver.follow(events);
		// The joined count lives in a header of the detail list, so it is found through the list.
		// It reads "1" after the join above.
		TextView joined = (TextView) ((ListView) detail.findViewById(R.id.action_comment_list))
				.findViewById(R.id.tv_add);
		AppDriver.waitFor(() -> "1".equals(joined.getText().toString()));
		((View) joined.getParent()).performClick();
		UserEventMember members = (UserEventMember) AppDriver.follow(detail);
		ListView names = (ListView) members.findViewById(R.id.follow_list);
		AppDriver.waitFor(() -> !userNames(names).isEmpty());
		// The only member is the student who just joined.
		assertEquals("[李明]", userNames(names).toString());
		assertEquals("参加成员", ((TextView) members.findViewById(R.id.grid_title_name)).getText().toString());
	}
}
