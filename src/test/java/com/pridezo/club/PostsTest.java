/*
 * Drives the class feed that HomeActivity shows once the teacher logs in, against a local server
 * whose Store holds seed posts, and checks what each action on a post leaves on screen and in the
 * Store. setUp starts the server, logs in, finds the class tab's WeiboFragment by its pager tag,
 * and waits for rows; tearDown stops the server. row and indexOf map a post id to an adapter
 * position on every call, so a position read before a deletion or refresh can go stale. Screens
 * opened by a tap are taken with AppDriver.follow, and popup menus are the latest popup window
 * Robolectric recorded.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbeno.sociax.adapter.NewsAdapter;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.ReplyCommentActivity;
import com.melbeno.sociax.android.weibo.ViewPagerActivity;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.component.fragment.WeiboFragment;
import com.melbeno.sociax.modle.Weibo;
import com.pridezo.club.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The class feed on HomeActivity's class tab and what a user does to a post, against the seed posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

	/**
	 * Owns the local server for one test; setUp starts it and tearDown stops it.
	 */
	private final AppDriver driver = new AppDriver();
	/**
	 * Taken from the running server in setUp so tests can check the rows an action wrote.
	 */
	private Store store;
	private HomeActivity home;
	/**
	 * The class tab's fragment; every helper below reads rows and models through its adapter.
	 */
	private WeiboFragment feed;

	@Before
	public void setUp() throws Exception {
		store = driver.startServer().getStore();
		home = (HomeActivity) AppDriver.login(AppDriver.launch(), "teacher", "123456");
		// FragmentPagerAdapter tags its pages with the pager's view id and the item id, so the
		// lookup gives the class tab's fragment, or null if the pager names its pages another way.
		feed = (WeiboFragment) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_home + ":" + HomeActivity.TAB_CLASS);
		// Every test reads rows straight away, so setup goes on only after the first load has put
		// posts in the adapter.
		AppDriver.waitFor(() -> feed.getListSize() > 0);
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	@Test
	public void theFeedListsTheSeedPosts() {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < feed.getListSize(); i++) {
			// Event rows are skipped, so the list below holds post texts only, in the adapter's
			// order.
			if (!"event".equals(((Weibo) feed.getAdapter().getItem(i)).getType())) {
				texts.add(text(row(i), R.id.tv_weibo_content));
			}
		}
		assertEquals(Arrays.asList("本学期美术教学计划，供家长参考。", "开学成长报告：孩子们认识了三原色。", "绘本推荐：《小蓝和小黄》。",
				"趣味动画：会跳舞的颜色。", "家长课堂：怎样陪孩子画画。", "学习视频：水彩的调色方法。", "色彩基础课件，请家长下载给孩子复习。",
				"期中成长报告：孩子们的色彩感明显进步。", "太棒了！", "我完成了第一个任务：画自画像", "孩子们在唱歌", "我画的秋天的大树，请老师点评 #秋游#",
				"本周作业：画一幅秋天的风景画，周五交。#美术作业#", "今天带孩子们去秋游，大家玩得很开心！#秋游#"), texts);
		// indexOf finds post 3 wherever it sits, so this check holds however events are placed
		// around it.
		assertEquals("李明", text(row(indexOf(3)), R.id.tv_weibo_user_name));
		// Post 1 carries two images, so its row's count label reads 2 with the unit appended.
		assertEquals("2张", text(row(indexOf(1)), R.id.tv_weibo_imgNum));
	}

	@Test
	public void openingAPostShowsItsTextImagesAndComments() {
		// open only waits for the user name, so the image and the comment list may still be
		// loading; the waits below cover that.
		WeiboDetailActivity detail = open(1);
		assertEquals("今天带孩子们去秋游，大家玩得很开心！#秋游#", text(detail, R.id.detail_tv_content));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_rl_image).getVisibility());
		assertEquals("2张", text(detail, R.id.detail_tv_image_num));
		AppDriver.waitFor(() -> ((ImageView) detail.findViewById(R.id.detail_iv_image)).getDrawable() != null);
		assertEquals("评论2", text(detail, R.id.detail_tv_comment_list));
		// The comment list has a header, so comments unwraps it; position 0 here is the first
		// comment row, not the header.
		SociaxListAdapter comments = comments(detail);
		assertEquals(2, comments.getCount());
		assertEquals("回复@李明：谢谢，下次还去！", text(comments.getView(0, null, null), R.id.comment_content));
		assertEquals("照片拍得真好看！", text(comments.getView(1, null, null), R.id.comment_content));
	}

	@Test
	public void likeThenUnlikeChangesTheCount() {
		// row builds a fresh view with no convertView; the waits poll this same view, so the test
		// relies on the click handler updating it in place.
		View row = row(indexOf(2));
		assertEquals("0", text(row, R.id.tv_dig_num));
		row.findViewById(R.id.rl_dig).performClick();
		AppDriver.waitFor(() -> "1".equals(text(row, R.id.tv_dig_num)));
		// The like flag is read from the Weibo model rather than the view: 1 once the like has
		// gone through.
		assertEquals(1, weibo(2).getIsDigg());
		row.findViewById(R.id.rl_dig).performClick();
		AppDriver.waitFor(() -> "0".equals(text(row, R.id.tv_dig_num)));
		// After the unlike, no digg row for post 2 may remain in the Store, whoever made it.
		assertEquals(0, store.all("weibo_diggs", r -> r.optInt("feed_id") == 2).size());
	}

	@Test
	public void aCommentIsAddedAndAnEmptyOneRefused() {
		WeiboDetailActivity detail = open(2);
		// A send with the field empty must be refused with a toast before anything is posted.
		detail.findViewById(R.id.detail_btn_send).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.detail_et_comment)).setText("画好了交给我");
		detail.findViewById(R.id.detail_btn_send).performClick();
		// Post 2 starts with no comments, so the header count becomes 1 and the new comment takes
		// position 0.
		AppDriver.waitFor(() -> "评论1".equals(text(detail, R.id.detail_tv_comment_list)));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("画好了交给我", text(comments(detail).getView(0, null, null), R.id.comment_content));
	}

	@Test
	public void aReplyAnswersTheComment() {
		WeiboDetailActivity detail = open(1);
		// Position 1 is the comment being answered; its right-hand icon opens the popup whose
		// reply entry starts ReplyCommentActivity.
		comments(detail).getView(1, null, null).findViewById(R.id.iv_comment_right).performClick();
		popup().getContentView().findViewById(R.id.tv_reply).performClick();
		ReplyCommentActivity reply = (ReplyCommentActivity) AppDriver.follow(detail);
		EditText content = (EditText) reply.findViewById(R.id.reply_et_content);
		// The reply field is prefilled with the reply prefix, and append keeps it so the stored
		// text is prefix plus answer.
		assertEquals("回复@李明：", content.getText().toString());
		content.append("谢谢夸奖");
		reply.findViewById(R.id.reply_tv_right).performClick();
		AppDriver.waitFor(() -> reply.isFinishing());
		// The stored reply must point at the answered comment, id 1, and its author, uid 2.
		JSONObject row = store.find("comments", r -> r.optString("content").equals("回复@李明：谢谢夸奖"));
		assertEquals(1, row.optInt("to_comment_id"));
		assertEquals(2, row.optInt("to_uid"));
		// Robolectric does not hand a finished screen's result back by itself, so it is given to
		// the detail screen here; its reload then brings the count to 3.
		shadowOf(detail).receiveResult(new Intent(detail, ReplyCommentActivity.class), Activity.RESULT_OK, null);
		AppDriver.waitFor(() -> "评论3".equals(text(detail, R.id.detail_tv_comment_list)));
	}

	@Test
	public void aPostIsFavourited() {
		// The position is read once, before the menu opens, and is still valid since nothing is
		// removed.
		int index = indexOf(3);
		row(index).findViewById(R.id.img_more).performClick();
		popup().getContentView().findViewById(R.id.tv_more_collection).performClick();
		AppDriver.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(weibo(3).isFavorited());
		// uid 1 is the account setUp logged in with, as the following check in another test also
		// assumes.
		assertNotNull(store.find("weibo_favorites", r -> r.optInt("feed_id") == 3 && r.optInt("uid") == 1));
	}

	@Test
	public void aPostIsReportedWithAReason() {
		WeiboDetailActivity detail = open(3);
		// The report screen is ReplyCommentActivity again, told apart by its title; an empty
		// reason is refused with a toast.
		detail.findViewById(R.id.detail_tv_denounce).performClick();
		ReplyCommentActivity report = (ReplyCommentActivity) AppDriver.follow(detail);
		assertEquals("举报", text(report, R.id.reply_tv_title));
		report.findViewById(R.id.reply_tv_right).performClick();
		assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.reply_et_content)).setText("内容不实");
		report.findViewById(R.id.reply_tv_right).performClick();
		AppDriver.waitFor(() -> report.isFinishing());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertEquals("内容不实", store.find("denounces", r -> r.optInt("feed_id") == 3).optString("reason"));
	}

	@Test
	public void deletingOwnPostRemovesIt() {
		// Read before the delete so the wait can look for exactly one row fewer.
		int size = feed.getListSize();
		// Post 4 is the teacher's own, so the middle entry of iv_right's popup reads delete; on
		// someone else's post the same entry unfollows.
		row(indexOf(4)).findViewById(R.id.iv_right).performClick();
		TextView delete = (TextView) popup().getContentView().findViewById(R.id.tv_reply_middle);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		AppDriver.waitFor(() -> feed.getListSize() == size - 1);
		// indexOf gives -1 once no adapter item has that id.
		assertEquals(-1, indexOf(4));
		// HomeActivity also keeps the deleted post's id in a static field.
		assertEquals(4, HomeActivity.delWeiboId);
	}

	@Test
	public void theMenuOfAnothersPostUnfollowsItsAuthor() {
		// Precondition from the seed: user 1 follows user 2, the author of post 3.
		assertTrue(store.following(1, 2));
		row(indexOf(3)).findViewById(R.id.iv_right).performClick();
		TextView unfollow = (TextView) popup().getContentView().findViewById(R.id.tv_reply_middle);
		assertEquals("取消关注", unfollow.getText().toString());
		unfollow.performClick();
		AppDriver.waitFor(() -> !store.following(1, 2));
	}

	@Test
	public void aTopicOpensItsFeed() {
		TextView content = (TextView) row(indexOf(1)).findViewById(R.id.tv_weibo_content);
		Spanned text = (Spanned) content.getText();
		// The topic is a span inside the content text; the loop clicks only the ClickableSpan
		// covering exactly the topic, as a tap on it would.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if ("#秋游#".equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
				span.onClick(content);
			}
		}
		// The span's click starts the topic screen from the home activity, so the screen is
		// followed from there.
		TopicWeiboActivity topic = (TopicWeiboActivity) AppDriver.follow(home);
		assertEquals("#秋游#", text(topic, R.id.tv_title));
		WeiboFragment topicFeed = (WeiboFragment) topic.getSupportFragmentManager().findFragmentById(R.id.frag_container);
		// Two seed posts carry this topic, so a list of exactly two shows the filter applied.
		AppDriver.waitFor(() -> topicFeed.getListSize() == 2);
		for (int i = 0; i < 2; i++) {
			assertTrue(((Weibo) topicFeed.getAdapter().getItem(i)).getContent().contains("#秋游#"));
		}

		// recreated (after a rotation, say), the screen keeps to its topic
		TopicWeiboActivity again = Robolectric.buildActivity(TopicWeiboActivity.class, topic.getIntent()).setup()
				.recreate().get();
		// After recreate the fragment comes back from saved state and must still list only the
		// topic's posts; every row is checked.
		WeiboFragment restored = (WeiboFragment) again.getSupportFragmentManager().findFragmentById(R.id.frag_container);
		AppDriver.waitFor(() -> restored.getListSize() > 0);
		for (int i = 0; i < restored.getListSize(); i++) {
			assertTrue(((Weibo) restored.getAdapter().getItem(i)).getContent().contains("#秋游#"));
		}
	}

	@Test
	public void thePhotoViewerShowsTheTappedPhoto() {
		Weibo post = weibo(1);
		GridView grid = (GridView) row(indexOf(1)).findViewById(R.id.iv_weibo_nine_image);
		// Position 1 taps the second photo, so the viewer must open on page 1, not on the first.
		grid.performItemClick(null, 1, 1);
		ViewPagerActivity viewer = (ViewPagerActivity) AppDriver.follow(home);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(1, pager.getCurrentItem());
		// The page with id 1 has a tag once its image is bound; the test waits for that before
		// comparing.
		AppDriver.waitFor(() -> pager.findViewById(1) != null && pager.findViewById(1).getTag() != null);
		// The viewer's photo list must hold the post's origin URLs in the same order as the post's
		// attachments.
		assertEquals(post.getAttachs().get(1).getOrigin(),
				viewer.getIntent().<com.melbeno.sociax.modle.Photo> getParcelableArrayListExtra("photolist").get(1).getUrl());
	}

	@Test
	public void aRowReusedAfterAnEventShowsThePostsTextAndMenu() {
		// Finds the first event row; the loop assumes the feed holds one.
		int event = 0;
		while (!"event".equals(((Weibo) feed.getAdapter().getItem(event)).getType())) {
			event++;
		}
		// An event row's view is passed in as the convertView for post 1, so getView must make the
		// text and menu visible again on a recycled event layout.
		View reused = feed.getAdapter().getView(indexOf(1), row(event), list());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_weibo_content).getVisibility());
		assertEquals("今天带孩子们去秋游，大家玩得很开心！#秋游#", text(reused, R.id.tv_weibo_content));
		assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_right).getVisibility());
	}

	/**
	 * Each call makes a fresh view with the real ListView as parent; views from two calls do not
	 * share state.
	 */
	private View row(int index) {
		NewsAdapter adapter = feed.getAdapter();
		return adapter.getView(index, null, list());
	}

	private ListView list() {
		return (ListView) feed.getView().findViewById(R.id.lv_news);
	}

	/**
	 * Returns -1 when no item has that id, which the delete test relies on.
	 */
	private int indexOf(int weiboId) {
		for (int i = 0; i < feed.getListSize(); i++) {
			if (((Weibo) feed.getAdapter().getItem(i)).getWeiboId() == weiboId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Expects the id to be in the feed.
	 */
	private Weibo weibo(int weiboId) {
		return (Weibo) feed.getAdapter().getItem(indexOf(weiboId));
	}

	/** Taps the post in the feed and gives the detail screen once the post has loaded. */
	private WeiboDetailActivity open(int weiboId) {
		row(indexOf(weiboId)).findViewById(R.id.ll_news).performClick();
		WeiboDetailActivity detail = (WeiboDetailActivity) AppDriver.follow(home);
		AppDriver.waitFor(() -> text(detail, R.id.detail_tv_user_name).length() > 0);
		return detail;
	}

	private static SociaxListAdapter comments(WeiboDetailActivity detail) {
		ListView list = (ListView) detail.findViewById(R.id.detail_comment_list);
		// The list carries a header, so the comment adapter is the one HeaderViewListAdapter
		// wraps.
		return (SociaxListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static PopupWindow popup() {
		// The latest popup in the whole app, so callers must call this right after the tap that
		// opens the popup they want.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
