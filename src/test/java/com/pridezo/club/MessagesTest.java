/*
 * Robolectric tests of the messaging screens: the conversation list, system notices, one-to-one
 * and group chats, text and image sending, and the screen a tapped push opens. Before each test a
 * StubServer is started on a fixed port with data from Store.seed(), and it is stopped after. Each
 * test logs in through AppDriver, then opens each next screen by building the activity named in
 * the last started intent. Assertions check both the rows the lists show and the rows in the
 * server's store tables.
 */
package com.pridezo.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsActivity;
import com.melbeno.sociax.android.chat.ChooseChatFriendActivity;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.android.chat.SecretMessageActivity;
import com.melbeno.sociax.android.multilpic.Bimp;
import com.melbeno.sociax.android.multilpic.MultilPicActivity;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.NotifyActivity;
import com.melbeno.sociax.modle.MyMessage;
import com.pridezo.club.server.Store;
import com.pridezo.club.server.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/**
	 * The driver starts and stops the server; the field below keeps that server so tests can read
	 * and change its store.
	 */
	private final AppDriver driver = new AppDriver();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = driver.startServer();
	}

	@After
	public void tearDown() {
		// StubServer.PORT is fixed, so the server has to stop here or the next test's start cannot
		// use the port.
		driver.stopServer();
	}

	@Test
	public void theConversationListShowsTheSeedConversations() {
		SecretMessageActivity list = openMessages("teacher").get();
		// Waits until the list holds exactly two rows; AppDriver.waitFor throws an AssertionError
		// after 10 seconds.
		List<MyMessage> rows = rows(list, R.id.lv_my_chat, 2);
		assertEquals("李明", rows.get(0).getUname());
		assertEquals("好的，谢谢老师！", rows.get(0).getContent());
		assertEquals(1, rows.get(0).getNewNum());
		assertEquals("赵雷", rows.get(1).getUname());
	}

	@Test
	public void aPullOnTheNoticesPutsTheNewOneOnTopAndShowsEachOnce() throws Exception {
		AppDriver.login(AppDriver.launch(), "teacher", "123456");
		ListView list = (ListView) Robolectric.buildActivity(NotifyActivity.class).setup().get()
				.findViewById(R.id.sys_notify_list);
		// The two seed notices must be loaded first, so that the third row can only come from the
		// pull below.
		AppDriver.waitFor(() -> AppDriver.rows(list).getCount() == 2);
		// ctime is in seconds: currentTimeMillis() / 1000.
		server.getStore().insert("notices", Store.json("uid", 0, "content", "明天放假", "ctime",
				System.currentTimeMillis() / 1000));
		AppDriver.pull(list);
		AppDriver.waitFor(() -> AppDriver.rows(list).getCount() >= 3);
		// The wait allows three or more rows, but this check wants exactly three, so a pull that
		// adds the two older notices again fails here.
		assertEquals(3, AppDriver.rows(list).getCount());
		assertEquals("明天放假", ((MyMessage) AppDriver.rows(list).getItem(0)).getContent());
	}

	@Test
	public void aTextMessageAppearsInTheChatAndInTheOtherUsersList() {
		ActivityController<RiseChatActivity> chat = openChatWithLiMing();
		send(chat.get(), "明天交作业");
		// last() returns null while the chat list is empty, so the null check must come first.
		AppDriver.waitFor(() -> last(chat.get()) != null && "明天交作业".equals(last(chat.get()).getContent()));
		assertEquals(1, last(chat.get()).getUid());
		chat.pause();

		// Clears the user that Thinksns holds from the teacher's log-in before the next launch
		// logs in as the student.
		Thinksns.setMy(null);
		List<MyMessage> rows = rows(openMessages("student").get(), R.id.lv_my_chat, 2);
		assertEquals("张老师", rows.get(0).getUname());
		assertEquals("明天交作业", rows.get(0).getContent());
		assertEquals(1, rows.get(0).getNewNum());
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		ActivityController<RiseChatActivity> opened = openChatWithLiMing();
		RiseChatActivity chat = opened.get();
		// The messages table size before sending; the check below needs it to be unchanged.
		int before = server.getStore().table("messages").size();
		send(chat, "   ");
		// Read without waiting, so the toast must be shown by the send action itself, before any
		// server call.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// The sleep and then the idle give a wrongly started send time to reach the server before
		// the rows are counted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, server.getStore().table("messages").size());
		assertTrue(!chat.isFinishing());
		opened.pause();
	}

	@Test
	public void pickedAndTakenPicturesAreSentAsImageMessages() throws Exception {
		ActivityController<RiseChatActivity> chat = openChatWithLiMing();
		chat.get().findViewById(R.id.tv_local_image).performClick();
		assertEquals(MultilPicActivity.class.getName(),
				shadowOf(chat.get()).getNextStartedActivity().getComponent().getClassName());
		chat.pause();
		// the picker leaves the picked files in Bimp, and the chat sends them on return
		for (int i = 0; i < 2; i++) {
			// Two real 40x30 PNG files, because the chat reads the files named by the paths in
			// Bimp.drr.
			File picture = File.createTempFile("pick", ".png");
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
			Bimp.drr.add(picture.getAbsolutePath());
		}
		// Resuming stands for coming back from the picker; this is what sends the picked files.
		chat.resume();
		AppDriver.waitFor(() -> server.getStore().all("messages", r -> "image".equals(r.optString("type"))).size() == 2);

		chat.get().findViewById(R.id.tv_photo).performClick();
		// The camera is started for a result, so its intent is read from the for-result queue.
		Intent camera = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
		// the camera takes the picture into the file the app names
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a JPEG at the EXTRA_OUTPUT path, as a camera would.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		chat.pause();
		// The result arrives while the chat is paused, and the resume after it works on the
		// result, as on a device.
		shadowOf(chat.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
		chat.resume();
		AppDriver.waitFor(() -> server.getStore().all("messages", r -> "image".equals(r.optString("type"))).size() == 3);
		AppDriver.waitFor(() -> last(chat.get()) != null && "image".equals(last(chat.get()).getType()));
		// The image URL must point at the local stub server, so the chat shows the address the
		// server gave back.
		assertTrue(last(chat.get()).getImageUrl().startsWith("http://127.0.0.1:"));
		chat.pause();
	}

	@Test
	public void aChatStartsFromChooseChatFriend() {
		SecretMessageActivity list = openMessages("teacher").get();
		// The list must have loaded before the right title button is tapped.
		rows(list, R.id.lv_my_chat, 2);
		list.findViewById(R.id.tv_right).performClick();
		ChooseChatFriendActivity choose = open(list, ChooseChatFriendActivity.class).get();
		// a teacher may send to several, so friends are ticked and sent with the button
		AppDriver.waitFor(() -> choose.findViewById(R.id.ll_select_bottom).getVisibility() == View.VISIBLE
				&& friendsShown(choose));
		// Called directly with null views; this ticks the friend at position 1, which should be
		// 王芳.
		choose.onItemClick(null, null, 1, 1);
		choose.findViewById(R.id.btn_commit).performClick();
		ActivityController<RiseChatActivity> opened = open(choose, RiseChatActivity.class);
		RiseChatActivity chat = opened.get();
		assertEquals("王芳", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		send(chat, "周末有画展");
		// This chat, opened from the friend picker, finishes after it sends.
		AppDriver.waitFor(() -> chat.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Compares the JSON text of members, so the order 1 then 3 matters.
		JSONObject conversation = server.getStore().find("message_lists",
				r -> r.optJSONArray("members").toString().equals("[1,3]"));
		assertEquals("周末有画展", conversation.optString("last_message"));
		opened.pause();
	}

	@Test
	public void aTappedClassPushOpensHomeOnTheClassTab() {
		AppDriver.login(AppDriver.launch(), "teacher", "123456");
		Application app = RuntimeEnvironment.getApplication();
		// Empties the queue of started screens so that the next one read must come from the push.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// drop the screens started so far
		}
		// the app's process is in the background when the notification is tapped
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 0, null);
		// IMPORTANCE_CACHED marks the app's process as in the background.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The push extra has type ketang; the receiver uses it to choose the tab.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"ketang\"}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();

		Intent start = shadowOf(app).getNextStartedActivity();
		// A background app is reopened through the launcher, not through HomeActivity directly.
		assertEquals(ThinksnsActivity.class.getName(), start.getComponent().getClassName());
		// 1 and 2 both name the class tab (of a teacher or another user)
		int tab = start.getIntExtra("select_fragment", 0);
		assertTrue(tab == 1 || tab == 2);
		// Builds the launcher with the push intent and follows it to the screen it opens, which
		// must keep the select_fragment value.
		Activity home = AppDriver.follow(Robolectric.buildActivity(ThinksnsActivity.class, start).setup().get());
		assertTrue(home instanceof HomeActivity);
		assertEquals(tab, home.getIntent().getIntExtra("select_fragment", 0));
		assertEquals("班级", ((TextView) home.findViewById(R.id.home_title_name)).getText().toString());
	}

	/** Logs in and opens the conversation list from home's messages button. */
	private static ActivityController<SecretMessageActivity> openMessages(String login) {
		Activity home = AppDriver.login(AppDriver.launch(), login, "123456");
		home.findViewById(R.id.rb_home_message).performClick();
		// The same shadowOf as the static import, written with its full name.
		Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(SecretMessageActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SecretMessageActivity.class, next).setup();
	}

	/** The teacher's chat with 李明, opened from the conversation list. */
	private static ActivityController<RiseChatActivity> openChatWithLiMing() {
		SecretMessageActivity list = openMessages("teacher").get();
		rows(list, R.id.lv_my_chat, 2);
		// row 0 of the list is its pull-to-refresh header
		((ListView) list.findViewById(R.id.lv_my_chat)).performItemClick(null, 1, 1);
		ActivityController<RiseChatActivity> chat = open(list, RiseChatActivity.class);
		// Waits for the last seed message so that the chat has loaded before a test sends.
		AppDriver.waitFor(() -> last(chat.get()) != null && "好的，谢谢老师！".equals(last(chat.get()).getContent()));
		return chat;
	}

	/**
	 * Fails if the last started screen is not of the given type, then builds it with that intent.
	 */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	private static void send(Activity chat, String text) {
		EditText content = (EditText) chat.findViewById(R.id.et_content);
		content.setText(text);
		// Sends by the keyboard's send action on the text field, not by a button.
		content.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** The list's rows once it holds count of them. */
	private static List<MyMessage> rows(Activity activity, int listId, int count) {
		ListView list = (ListView) activity.findViewById(listId);
		// An exact count; a list that never reaches it times out.
		AppDriver.waitFor(() -> items(list).size() == count);
		return items(list);
	}

	private static List<MyMessage> items(ListView list) {
		List<MyMessage> items = new ArrayList<MyMessage>();
		ListAdapter adapter = list.getAdapter();
		// Header and footer views wrap the adapter, so the rows are read from the inner adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// A list with no adapter yet gives an empty list, which waitFor keeps polling.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			items.add((MyMessage) adapter.getItem(i));
		}
		return items;
	}

	private static MyMessage last(RiseChatActivity chat) {
		List<MyMessage> items = items((ListView) chat.findViewById(R.id.lv_message));
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	/** Whether the friend list has its rows (the sticky list wraps a plain ListView). */
	private static boolean friendsShown(ChooseChatFriendActivity choose) {
		ViewGroup sticky = (ViewGroup) choose.findViewById(R.id.lv_friend);
		// The sticky header list holds its plain ListView as child 0; before its adapter is set
		// this returns false.
		ListAdapter adapter = ((ListView) sticky.getChildAt(0)).getAdapter();
		return adapter != null && adapter.getCount() > 0;
	}
}
