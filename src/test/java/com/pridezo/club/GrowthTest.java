/*
 * Drives the growth tab, the "me" tab, a user's page and the following and fans lists, against the
 * server each test starts. home logs in by typing into the log-in screen and keeps the
 * HomeActivity controller in the home field. Tests that write through another screen pause home,
 * build that screen from the started intent, wait for it to finish, resume home and then wait for
 * the new row. shown joins a row's visible texts with "|", find gives the first row whose joined
 * text contains a string, and header finds the list header that holds a view id. The assertions
 * check the UI and also the server's records through store.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.row;
import static com.pridezo.club.AppDriver.rows;
import static com.pridezo.club.AppDriver.text;
import static com.pridezo.club.AppDriver.texts;
import static com.pridezo.club.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melbeno.sociax.android.friend.FollowActivity;
import com.melbeno.sociax.android.weibo.DoTaskActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.modle.User;
import com.pridezo.club.server.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Growth and people: the home screen's growth tab (records, tasks, likes), its "me" tab (my header
 * and dynamics), a user's page (posts, growth, follow) and the following and fans lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {

	private final AppDriver driver = new AppDriver();
	private Store store;
	/**
	 * Set by home(), and null until a test logs in. Tests use it to pause and resume the home
	 * screen, and to read the intents it started.
	 */
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		store = driver.startServer().getStore();
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	@Test
	public void theGrowthTabListsTheRecords() {
		ListView grow = growthTab("student");
		// The first growth row is the birth record, with its date shown before the text.
		assertTrue(shown(grow, 0).endsWith("2006-05-12  宝宝出生啦！"));
		// A done task shows its done marker, while a task still to do shows the do-task button.
		assertEquals(View.VISIBLE, row(grow, find(grow, "画自画像")).findViewById(R.id.ll_done).getVisibility());
		assertEquals(View.VISIBLE, row(grow, find(grow, "介绍我的家")).findViewById(R.id.ll_renwu).getVisibility());
		// A later stage's row comes after the tasks of the earlier stage, and a record comes after
		// the task row it follows.
		assertTrue(find(grow, "第二阶段 认识世界") > find(grow, "介绍我的家"));
		assertTrue(find(grow, "我完成了第一个任务：画自画像") > find(grow, "写一篇观察日记"));
	}

	@Test
	public void doingATaskAddsARecordAndOffersSharing() {
		ListView grow = growthTab("student");
		row(grow, find(grow, "介绍我的家")).findViewById(R.id.ll_renwu).performClick();
		Intent task = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(DoTaskActivity.class.getName(), task.getComponent().getClassName());
		// Pauses home while the task screen runs, as leaving the home screen would.
		home.pause();
		Activity write = Robolectric.buildActivity(DoTaskActivity.class, task).setup().get();
		EditText content = (EditText) write.findViewById(R.id.et_content);
		assertEquals("画一画你的家，说说家里有谁", content.getHint().toString());
		content.setText("我家有爸爸妈妈和我");
		write.findViewById(R.id.tv_right).performClick();
		// The task screen finishes once the record is saved.
		waitFor(() -> write.isFinishing());
		home.resume();

		waitFor(() -> find(grow, "我家有爸爸妈妈和我") >= 0);
		assertEquals(View.VISIBLE, row(grow, find(grow, "介绍我的家")).findViewById(R.id.ll_done).getVisibility());
		// The server holds a post by the student (uid 2) linked to growth item 2.
		assertTrue(store.find("weibos", r -> r.optInt("uid") == 2 && r.optInt("grow_id") == 2) != null);
		// After the task, a dialog offers sharing, and its share button opens a popup.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.btn_share).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aLockedTaskShowsTheCodesMessage() {
		ListView grow = growthTab("student");
		// This task's turn has not come, so a toast refuses it and no screen starts.
		row(grow, find(grow, "画一种动物")).findViewById(R.id.ll_renwu).performClick();
		waitFor(() -> "宝贝，任务要挨个完成哦～".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}

	@Test
	public void aPostSyncedToGrowthShowsOnTheGrowthTab() {
		ListView grow = growthTab("student");
		home.get().findViewById(R.id.iv_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_new_weibo).performClick();
		home.pause();
		Activity create = AppDriver.follow(home.get());
		((EditText) create.findViewById(R.id.et_create_content)).setText("今天学会了骑自行车");
		((CheckBox) create.findViewById(R.id.cb_create_grow)).setChecked(true);
		create.findViewById(R.id.tv_create_right).performClick();
		waitFor(() -> create.isFinishing());
		home.resume();
		waitFor(() -> find(grow, "今天学会了骑自行车") >= 0);
	}

	@Test
	public void likeAGrowthPost() {
		ListView grow = growthTab("student");
		int record = find(grow, "我完成了第一个任务：画自画像");
		assertEquals("0", text(row(grow, record), R.id.tv_dig_num_image_tv));
		row(grow, record).findViewById(R.id.rl_dig_tv).performClick();
		// The like count goes from "0" to "1", and the store records a like by uid 2 on feed 5.
		waitFor(() -> "1".equals(text(row(grow, record), R.id.tv_dig_num_image_tv)));
		assertTrue(store.find("weibo_diggs", r -> r.optInt("feed_id") == 5 && r.optInt("uid") == 2) != null);
	}

	@Test
	public void theMeTabShowsMyHeaderAndDynamics() {
		ListView dynamics = meTab("teacher");
		View head = header(dynamics, R.id.rl_head);
		assertEquals("张老师", text(head, R.id.tv_name));
		// One approval badge is shown in the teacher's header.
		assertEquals(1, ((ViewGroup) head.findViewById(R.id.ll_approve)).getChildCount());
		assertEquals(4, rows(dynamics).getCount());
		assertTrue(shown(dynamics, 0).startsWith("李明|赞了你的分享"));
		assertTrue(shown(dynamics, 1).startsWith("李明|评论了你的分享"));
		assertTrue(shown(dynamics, 1).contains("照片拍得真好看！"));
		assertTrue(shown(dynamics, 2).startsWith("王芳|关注了你"));
		// Each follow row ends with its button text: "加关注" where the teacher does not follow back,
		// and "已关注" where the teacher does.
		assertTrue(shown(dynamics, 2).endsWith("加关注"));
		assertTrue(shown(dynamics, 3).startsWith("李明|关注了你"));
		assertTrue(shown(dynamics, 3).endsWith("已关注"));
	}

	@Test
	public void aUsersPageShowsPostsAndGrowth() {
		ListView dynamics = meTab("teacher");
		// Row 1's avatar opens the page of 李明, whose header counts three shares.
		Activity page = userPage(dynamics, 1);
		ListView list = (ListView) page.findViewById(R.id.lv_other_user);
		assertEquals("李明", text(header(list, R.id.tv_name), R.id.tv_name));
		assertEquals("全部分享（3）", text(header(list, R.id.tv_weibo_count), R.id.tv_weibo_count));
		waitFor(() -> rows(list).getCount() == 3);
		assertTrue(shown(list, 2).contains("我画的秋天的大树"));

		// Switches the page to growth, which lists the birth record first and puts the task before
		// its record.
		header(list, R.id.tv_growth).findViewById(R.id.tv_growth).performClick();
		waitFor(() -> find(list, "我完成了第一个任务：画自画像") >= 0);
		assertTrue(shown(list, 0).contains("2006-05-12  宝宝出生啦！"));
		assertTrue(find(list, "画自画像") < find(list, "我完成了第一个任务：画自画像"));
	}

	@Test
	public void followThenUnfollowFlipsTheButtonAndTheFanCount() {
		ListView dynamics = meTab("teacher");
		// Row 2's avatar opens the page of 王芳, who starts with no fans.
		ListView list = (ListView) userPage(dynamics, 2).findViewById(R.id.lv_other_user);
		View head = header(list, R.id.rl_att);
		assertEquals("王芳", text(head, R.id.tv_name));
		assertEquals("加关注", text(head, R.id.tv_attention));
		// The fan count text puts four spaces between the label and the number.
		assertEquals("粉丝    0", text(head, R.id.tv_fans_num));
		head.findViewById(R.id.rl_att).performClick();
		waitFor(() -> "已关注".equals(text(head, R.id.tv_attention)));
		assertEquals("粉丝    1", text(head, R.id.tv_fans_num));
		assertTrue(store.following(1, 3));
		// A second tap unfollows, and both the button and the count go back.
		head.findViewById(R.id.rl_att).performClick();
		waitFor(() -> "加关注".equals(text(head, R.id.tv_attention)));
		assertEquals("粉丝    0", text(head, R.id.tv_fans_num));
		assertTrue(!store.following(1, 3));
	}

	@Test
	public void followingAndFansLists() {
		ListView dynamics = meTab("teacher");
		// The teacher's own header opens the teacher's own page.
		header(dynamics, R.id.rl_head).findViewById(R.id.rl_head).performClick();
		Activity page = followStarted(home.get());
		ListView list = (ListView) page.findViewById(R.id.lv_other_user);
		View head = header(list, R.id.tv_follow_num);
		waitFor(() -> "关注    1".equals(text(head, R.id.tv_follow_num)));
		// my page counts the shares it lists
		waitFor(() -> rows(list).getCount() == 11);
		assertEquals("全部分享（11）", text(header(list, R.id.tv_weibo_count), R.id.tv_weibo_count));

		head.findViewById(R.id.tv_follow_num).performClick();
		Activity following = AppDriver.follow(page);
		assertTrue(following instanceof FollowActivity);
		assertEquals("关注的人", text(following.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(List.of("李明"), names((ListView) following.findViewById(R.id.lv_user)));

		head.findViewById(R.id.tv_fans_num).performClick();
		Activity fans = AppDriver.follow(page);
		assertEquals("粉丝", text(fans.getWindow().getDecorView(), R.id.tv_title));
		// The fans are listed in this order: 王芳, then 李明.
		assertEquals(List.of("王芳", "李明"), names((ListView) fans.findViewById(R.id.lv_user)));
	}

	/** Logs in through the log-in screen and keeps the home screen it opens. */
	private HomeActivity home(String login) {
		Activity screen = AppDriver.launch();
		((EditText) screen.findViewById(R.id.et_name)).setText(login);
		((EditText) screen.findViewById(R.id.et_passwd)).setText("123456");
		screen.findViewById(R.id.btn_login).performClick();
		waitFor(() -> screen.isFinishing());
		// Builds the home screen from the intent the log-in screen started, and keeps its
		// controller for the later pause and resume.
		home = Robolectric.buildActivity(HomeActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
		return home.get();
	}

	/** The growth tab's list (the sticky list's own ListView), once loaded. */
	private ListView growthTab(String login) {
		HomeActivity screen = home(login);
		screen.findViewById(R.id.rb_home_growth).performClick();
		// lv_grow is a wrapper, and its first child is the ListView that holds the rows.
		ListView grow = (ListView) ((ViewGroup) screen.findViewById(R.id.lv_grow)).getChildAt(0);
		waitFor(() -> grow.getAdapter() != null && grow.getAdapter().getCount() > 0);
		return grow;
	}

	/** The "me" tab's dynamics list, once loaded. */
	private ListView meTab(String login) {
		HomeActivity screen = home(login);
		screen.findViewById(R.id.rb_home_my).performClick();
		ListView dynamics = (ListView) screen.findViewById(R.id.lv_dongtai);
		waitFor(() -> rows(dynamics).getCount() > 0);
		return dynamics;
	}

	/** The page of the user of a dynamics row, opened from its avatar. */
	private Activity userPage(ListView dynamics, int position) {
		row(dynamics, position).findViewById(R.id.iv_head).performClick();
		Activity page = followStarted(home.get());
		ListView list = (ListView) page.findViewById(R.id.lv_other_user);
		// A non-empty name in the header means the user's page has loaded.
		waitFor(() -> text(header(list, R.id.tv_name), R.id.tv_name).length() > 0);
		return page;
	}

	private static Activity followStarted(Activity from) {
		Activity page = AppDriver.follow(from);
		assertTrue(page instanceof RiseOtherUserActivity);
		return page;
	}

	private static List<String> names(ListView users) {
		waitFor(() -> rows(users).getCount() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows(users).getCount(); i++) {
			names.add(((User) rows(users).getItem(i)).getUserName());
		}
		return names;
	}

	/** The list's header view holding the view id. */
	private static View header(ListView list, int id) {
		waitFor(() -> list.getAdapter() != null);
		// Casts to HeaderViewListAdapter, so this only works on lists that have headers. Positions
		// 0 to getHeadersCount() − 1 are the headers.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			View view = adapter.getView(i, null, list);
			if (view.findViewById(id) != null) {
				return view;
			}
		}
		throw new AssertionError("no header holds the view");
	}

	/** The first row showing the text, -1 for none. */
	private static int find(ListView list, String text) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			if (shown(list, i).contains(text)) {
				return i;
			}
		}
		// Returns -1 when no row matches, so callers can wait with find(...) >= 0.
		return -1;
	}

	/** The visible texts of a row in layout order, joined by "|". */
	private static String shown(ListView list, int position) {
		return String.join("|", texts(row(list, position)));
	}
}
