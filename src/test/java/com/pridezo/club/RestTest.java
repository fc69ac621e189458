/*
 * Opens screens that SociaxActivityClazz maps from goType and goApp strings, after the teacher
 * logs in, and checks what they list against the seed data in the server's Store: weibo lists and
 * the video player, the forum, the help centre, chat and a class's own feed. Most screens are
 * built directly with Robolectric.buildActivity rather than reached by taps; the screens they open
 * are taken with AppDriver.follow. Lists fill only after the server answers, so the helpers wait
 * through AppDriver.waitFor until enough rows are in before reading them.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melbeno.sociax.android.find.FindFirendMainActivity;
import com.melbeno.sociax.android.friend.MyFirendMainActivity;
import com.melbeno.sociax.android.support.SuppMainActivity;
import com.melbeno.sociax.android.support.SuppQuseActivity;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.android.weiba.MainWeibaActivity;
import com.melbeno.sociax.android.weiba.PostsDetailActivity;
import com.melbeno.sociax.android.weiba.PostsListActivity;
import com.melbeno.sociax.android.weibo.VideoPlayActivity;
import com.melbeno.sociax.component.fragment.WeiboFragment;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.SociaxActivityClazz;
import com.pridezo.club.server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens SociaxActivityClazz names, the weibo app's lists (hot, square, favourites, care,
 * video posts, videos) with the video player, the forum and the help centre, as the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

	/**
	 * Owns the local server for one test; started in setUp, stopped in tearDown.
	 */
	private final AppDriver driver = new AppDriver();
	/**
	 * The server's data, used to add rows and check the ones actions write.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = driver.startServer().getStore();
		// The login screen is not kept; tests build the screens they need after it.
		AppDriver.login(AppDriver.launch(), "teacher", "123456");
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	/** The screen SociaxActivityClazz gives for goType and goApp, started as an Intent starts it. */
	private static Activity app(String goType, String goApp) {
		Class<? extends Activity> screen = SociaxActivityClazz.getGoAppClazz(goType, goApp);
		// Built with a plain intent carrying no extras, as a launcher entry would start it.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** A row of the weibo app, and the screen it opens. */
	private static Activity weiboApp(int row) {
		Activity weiboApp = app("0", "weibo");
		weiboApp.findViewById(row).performClick();
		return AppDriver.follow(weiboApp);
	}

	/** The texts of textId in the rows of the list, once it has count rows. */
	private static List<String> texts(ListView list, int count, int textId) {
		// Waits for the adapter and at least count rows, then reads every row, so a longer list
		// gives more texts and an equality check fails.
		AppDriver.waitFor(() -> rows(list) != null && rows(list).getCount() >= count);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			texts.add(((TextView) rows(list).getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** Taps a data row of a forum list and gives the screen it opens. */
	private static Activity tap(Activity screen, ListView list, int row) {
		// The list position is one past the data row, e.g. data row 0 is tapped at position 1, as
		// the forum lists have one row ahead of the data.
		list.performItemClick(rows(list).getView(row, null, list), row + 1, row + 1);
		return AppDriver.follow(screen);
	}

	/** The threads list of a PostsListActivity. */
	private static ListView posts(Activity threads) {
		// The threads list is the first child of posts_content.
		return (ListView) ((ViewGroup) threads.findViewById(R.id.posts_content)).getChildAt(0);
	}

	private static String time(long seconds) {
		// Seconds become milliseconds, e.g. 1442300000 gives 1442300000000, formatted in the JVM's
		// default time zone like the app's own labels.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	@Test
	public void favouritesShowTheKeptPost() {
		ListView list = (ListView) weiboApp(R.id.tv_app_favorite).findViewById(R.id.favorite);
		assertEquals(Arrays.asList("我完成了第一个任务：画自画像"), texts(list, 1, R.id.weibo_content));
	}

	@Test
	public void theVideoWallOpensMyVideoAndLikesItsPost() {
		Activity wall = weiboApp(R.id.tv_app_video_wall);
		ListView list = (ListView) wall.findViewById(R.id.list);
		// The two videos' times, in the order the wall lists them.
		assertEquals(Arrays.asList(time(1442300000), time(1442830000)), texts(list, 2, R.id.tv_video_time));
		rows(list).getView(1, null, list).findViewById(R.id.iv_video).performClick();
		Activity player = AppDriver.follow(wall);
		player.findViewById(R.id.grid_right_img).performClick();
		// the wall's videos are liked through the post that shows them
		AppDriver.waitFor(() -> store.find("weibo_diggs", r -> r.optInt("feed_id") == 4 && r.optInt("uid") == 1) != null);

		// another user's wall shows their videos: the student has none
		Activity theirs = Robolectric.buildActivity(wall.getClass(), new Intent(wall.getIntent()).putExtra("uid", 2))
				.setup().get();
		// The loading view going away shows the request finished, so an empty list means no videos
		// rather than not loaded yet.
		AppDriver.waitFor(() -> theirs.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(0, rows((ListView) theirs.findViewById(R.id.list)).getCount());
	}

	@Test
	public void thePlayerPlaysASeedVideoAndLikesIt() {
		// Every media source reports 30000 ms, so the player's duration reads 00:30.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		Activity videos = weiboApp(R.id.tv_app_video);
		ListView list = (ListView) videos.findViewById(R.id.video_list);
		AppDriver.waitFor(() -> rows(list).getCount() == 2);
		// the second row: video 1, 孩子们在唱歌
		list.performItemClick(rows(list).getView(1, null, list), 2, 2);
		VideoPlayActivity player = (VideoPlayActivity) AppDriver.follow(videos);
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		// The fake surface is never created on its own, so the player's callbacks are told by hand
		// and playback can begin.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		AppDriver.waitFor(() -> player.findViewById(R.id.ll_seekbar).getVisibility() == View.VISIBLE);
		// Tapping the surface brings up the controls whose duration label is checked.
		surface.performClick();
		AppDriver.waitFor(() -> "00:30".equals(((TextView) player.findViewById(R.id.tv_duration)).getText().toString()));

		View like = player.findViewById(R.id.grid_right_img);
		// The like button's tag goes from 1 to 2 once the like is stored.
		assertEquals("1", like.getTag());
		like.performClick();
		AppDriver.waitFor(() -> "2".equals(like.getTag()));
		assertNotNull(store.find("video_diggs", r -> r.optInt("video_id") == 1 && r.optInt("uid") == 1));
	}

	@Test
	public void aForumBoardOpensItsThreads() {
		MainWeibaActivity boards = (MainWeibaActivity) app("0", "weiba");
		ListView list = (ListView) boards.findViewById(R.id.weiba_list);
		assertEquals(Arrays.asList("绘画交流", "家长课堂", "老师公告"), texts(list, 3, R.id.tv_weiba_name));
		PostsListActivity threads = (PostsListActivity) tap(boards, list, 0);
		assertEquals("绘画交流", ((TextView) threads.findViewById(R.id.grid_title_name)).getText().toString());
		assertEquals(Arrays.asList("绘画交流吧规则", "我的第一幅水彩画"), texts(posts(threads), 2, R.id.tv_post_title));
	}

	@Test
	public void aThreadOpensWithItsRepliesAndTakesAReply() {
		MainWeibaActivity boards = (MainWeibaActivity) app("0", "weiba");
		ListView list = (ListView) boards.findViewById(R.id.weiba_list);
		// Only waits for the boards; the texts are not needed.
		texts(list, 3, R.id.tv_weiba_name);
		Activity threads = tap(boards, list, 0);
		assertEquals("我的第一幅水彩画", texts(posts(threads), 2, R.id.tv_post_title).get(1));
		PostsDetailActivity thread = (PostsDetailActivity) tap(threads, posts(threads), 1);
		ListView replies = (ListView) thread.findViewById(R.id.com_post_list);
		assertEquals(Arrays.asList("画得真好！", "色彩很漂亮。"), texts(replies, 2, R.id.com_content));
		assertEquals("请大家看看我画的秋天。", ((TextView) replies.getAdapter().getView(0, null, replies)
				.findViewById(R.id.wb_post_content)).getText().toString());
		View send = thread.findViewById(R.id.btn_send_comment);
		send.performClick();
		// An empty reply is refused with a toast.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) thread.findViewById(R.id.et_comment_context)).setText("我也喜欢秋天");
		send.performClick();
		// The new reply is shown third, after the two seed replies.
		assertEquals("我也喜欢秋天", texts(replies, 3, R.id.com_content).get(2));
		List<JSONObject> stored = store.all("weiba_replies", r -> r.optInt("post_id") == 1);
		assertEquals(3, stored.size());
		// The stored reply is the last of post 1's replies and belongs to the logged-in teacher,
		// uid 1.
		assertEquals(1, stored.get(2).optInt("uid"));
	}

	@Test
	public void myThreadsTheKeptThreadAndASearchListTheirRows() {
		MainWeibaActivity boards = (MainWeibaActivity) app("0", "weiba");
		boards.findViewById(R.id.weiba_post).performClick();
		assertEquals(Arrays.asList("如何培养孩子的绘画兴趣", "绘画交流吧规则"),
				texts(posts(AppDriver.follow(boards)), 2, R.id.tv_post_title));
		((EditText) boards.findViewById(R.id.et_search)).setText("水彩");
		boards.findViewById(R.id.weiba_search).performClick();
		assertEquals(Arrays.asList("我的第一幅水彩画"), texts(posts(AppDriver.follow(boards)), 1, R.id.tv_post_title));
		boards.findViewById(R.id.weiba_mine).performClick();
		Activity kept = AppDriver.follow(boards);
		assertEquals(Arrays.asList("我的第一幅水彩画"), texts(posts(kept), 1, R.id.tv_post_title));
		ListView replies = (ListView) tap(kept, posts(kept), 0).findViewById(R.id.com_post_list);
		assertEquals(Arrays.asList("画得真好！", "色彩很漂亮。"), texts(replies, 2, R.id.com_content));
	}

	@Test
	public void aClassroomsScreenListsThatClassPostsOnly() throws Exception {
		// Adds a post addressed only to class 2; the screen below must show it but none of class
		// 1's posts.
		store.insert("weibos", Store.json("uid", 1, "content", "书法课：写好横竖撇捺", "ctime", 1442900000, "type", "post",
				"receivers", new JSONArray().put("3_2")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassWeiboActivity.class).putExtra("classId", 2);
		ClassWeiboActivity screen = Robolectric.buildActivity(ClassWeiboActivity.class, intent).setup().get();
		WeiboFragment feed = (WeiboFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frag_container);
		AppDriver.waitFor(() -> feed.getListSize() > 0);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < feed.getListSize(); i++) {
			shown.add(((Weibo) feed.getAdapter().getItem(i)).getContent());
		}
		// its own post and the events of its school; none of class 1's posts
		assertEquals(Arrays.asList("书法课：写好横竖撇捺", "录一段你唱歌的视频，和大家分享。", "上传你画的秋天，优秀作品将在画展中展出。",
				"暑假写生作品征集，活动已结束。"), shown);
	}

	@Test
	public void aQuestionCategoryOpensItsQuestions() {
		SuppMainActivity support = (SuppMainActivity) app("0", "support");
		ListView cates = (ListView) support.findViewById(R.id.support_cate_list);
		assertEquals(Arrays.asList("账号与登录", "班级"), texts(cates, 2, R.id.ques_item_txt));
		View row = rows(cates).getView(0, null, cates);
		// Tapping the category's text expands its child table in the same row view.
		row.findViewById(R.id.ques_item_txt).performClick();
		TableLayout children = (TableLayout) row.findViewById(R.id.ques_c_cate_layout);
		assertEquals(View.VISIBLE, children.getVisibility());
		// The first cell of the table's first row is the first child category.
		TextView child = (TextView) ((TableRow) children.getChildAt(0)).getChildAt(0);
		assertEquals("找回密码", child.getText().toString());
		child.performClick();
		SuppQuseActivity questions = (SuppQuseActivity) AppDriver.follow(support);
		assertEquals("找回密码", ((TextView) questions.findViewById(R.id.grid_title_name)).getText().toString());
		ListView list = (ListView) questions.findViewById(R.id.support_ques_list);
		assertEquals(Arrays.asList("忘记密码怎么办？"), texts(list, 1, R.id.img_ques_title));
	}

	@Test
	public void theHelpCentreShowsTheOftenAskedQuestionsAndTheDocuments() {
		Activity support = app("0", "support");
		GridView hot = (GridView) support.findViewById(R.id.support_hot_grid);
		AppDriver.waitFor(() -> hot.getAdapter().getCount() > 0);
		assertEquals("忘记密码怎么办？", ((TextView) hot.getAdapter().getView(0, null, hot)
				.findViewById(R.id.ques_cate_name_txt)).getText().toString());
		ListView documents = (ListView) support.findViewById(R.id.support_document_list);
		assertEquals(Arrays.asList("色彩基础课件.ppt", "三年级二班学生名单.xls", "三年级美术教学计划.doc", "实验小学校历.pdf"),
				texts(documents, 4, R.id.document_name));
	}

	@Test
	public void theChatAppOpensAConversation() {
		Activity chats = app("0", "chat");
		ListView list = (ListView) chats.findViewById(R.id.chat_app_list);
		assertEquals(Arrays.asList("好的，谢谢老师！", "老师，我想加入三年级二班。"), texts(list, 2, R.id.tv_content));
		// Position 0 is passed with no view, as this list shows no header.
		list.performItemClick(null, 0, 0);
		// The chat screen is not followed; only the started intent and its names extra are
		// checked.
		Intent chat = shadowOf(chats).getNextStartedActivity();
		assertEquals(RiseChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("李明", chat.getStringExtra("names"));
	}

	@Test
	public void sociaxActivityClazzNamesOpenTheirScreens() {
		// describe gives the screen's class name followed by its texts, so startsWith checks both
		// the screen and its title.
		assertTrue(AppDriver.describe(app("0", "weibo")).startsWith("WeiboAppActivity: [微博]"));
		assertTrue(AppDriver.describe(app("0", "support")).startsWith("SuppMainActivity: [帮助中心]"));
		assertTrue(AppDriver.describe(app("0", "userInfo")).startsWith("UserInfoActivity: [我的资料] [张老师]"));
		assertTrue(AppDriver.describe(app("0", "chat")).startsWith("ChatAppActivity: [聊天]"));
		assertTrue(AppDriver.describe(app("0", "channel")).startsWith("MainChannelActivity: [频道]"));
		assertTrue(AppDriver.describe(app("0", "weiba")).startsWith("MainWeibaActivity: [微吧]"));
		assertTrue(AppDriver.describe(app("0", "checkin")).startsWith("CheckInMainActivity: [签到]"));
		assertTrue(AppDriver.describe(app("web", "weibo")).startsWith("SociaxWebView: [网页]"));
		// These two screens are checked by type alone.
		assertTrue(app("0", "find") instanceof FindFirendMainActivity);
		assertTrue(app("0", "myFirend") instanceof MyFirendMainActivity);
	}
}
