/*
 * Robolectric tests that start the stub server with seeded data before each test and stop it
 * afterwards. They log in through the real launcher and move between screens by clicking views and
 * building the activities the screens start. findClass records the find screen so that a later
 * step can hand results back to it. Assertions check rows, texts, toasts and, through store, the
 * server's tables. Every wait goes through waitFor, because server calls finish on other threads.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.row;
import static com.pridezo.club.AppDriver.rows;
import static com.pridezo.club.AppDriver.text;
import static com.pridezo.club.AppDriver.texts;
import static com.pridezo.club.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melbeno.sociax.android.friend.AddFriendActivity;
import com.melbeno.sociax.component.popupwindows.HomeRightPopuoWindow;
import com.pridezo.club.server.Store;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Classes: finding and joining a class (from the home screen's "+" menu and its "add friends"
 * screen), its members, leaving it, my classes and graduated classes, the student card.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own driver and server.
	 */
	private final AppDriver driver = new AppDriver();
	private Store store;
	/**
	 * Set by findClass; leaveAClass reads it to hand the members screen's result back.
	 */
	private Activity findScreen;

	@Before
	public void setUp() throws Exception {
		// The tables the stub server answers from; rows inserted here are seen by later requests.
		store = driver.startServer().getStore();
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	@Test
	public void searchAClassByNameAndJoinIt() throws Exception {
		// With this class added, a search for "三年级" is expected to give two rows: the student's
		// seeded class first and this one second.
		store.insert("classes", Store.json("school_id", 1, "name", "三年级一班", "teacher_uid", 1, "course", "音乐"));
		Activity find = findClass("student");
		ListView list = search(find, "三年级");
		assertEquals(2, rows(list).getCount());
		View other = row(list, 1);
		assertEquals("三年级一班", text(other, R.id.tv_name));
		assertEquals("实验小学", text(other, R.id.tv_school));
		// Joining flips the row: the info view shows and the join button hides, as checked on
		// freshly made rows.
		other.findViewById(R.id.tv_add_class).performClick();
		waitFor(() -> "加入班级成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_class_info).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_add_class).getVisibility());

		// my classes, on the student card as the settings screen opens it
		Activity card = Robolectric.buildActivity(StudentInfoActivity.class,
				new Intent(find, StudentInfoActivity.class)).setup().get();
		// The card adds one row per class as data arrives; two rows means the joined class now
		// follows the seeded one.
		ViewGroup items = (ViewGroup) card.findViewById(R.id.items);
		waitFor(() -> items.getChildCount() == 2);
		assertEquals("三年级一班", text(items.getChildAt(1), R.id.tv_classroom));

		// at the limit of five classes another class can't be joined
		store.insert("classes", Store.json("school_id", 1, "name", "三年级三班", "teacher_uid", 1));
		// Three memberships in class ids 90–92, plus the two classes joined so far, bring uid 2 to
		// five, the limit.
		for (int i = 0; i < 3; i++) {
			store.insert("class_members", Store.json("uid", 2, "class_id", 90 + i));
		}
		// search only waits for a non-empty list, which already holds, so the count of three is
		// waited for separately.
		search(find, "三年级");
		waitFor(() -> rows(list).getCount() == 3);
		assertEquals("三年级三班", text(row(list, 2), R.id.tv_name));
		row(list, 2).findViewById(R.id.tv_add_class).performClick();
		waitFor(() -> "您加入到班级已经够多了，去看看班级信息吧!".equals(ShadowToast.getTextOfLatestToast()));
		// A refused join leaves the join button visible.
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_add_class).getVisibility());
	}

	@Test
	public void membersListTeachersAndStudentsUnderTheirHeaders() {
		Activity members = classMembers("student");
		// The member view's first child is the inner ListView, which holds one group per role.
		ListView inner = (ListView) ((ViewGroup) members.findViewById(R.id.lv_class_member)).getChildAt(0);
		assertEquals(2, inner.getAdapter().getCount());
		List<String> teacher = texts(inner.getAdapter().getView(0, null, inner));
		List<String> student = texts(inner.getAdapter().getView(1, null, inner));
		// Headers carry the count: the seeded class has one teacher and one student.
		assertEquals("老师(1)", teacher.get(0));
		assertTrue(teacher.contains("张老师"));
		assertTrue(teacher.contains("美术老师"));
		assertEquals("学生(1)", student.get(0));
		assertTrue(student.contains("李明"));
	}

	@Test
	public void leaveAClass() {
		Activity members = classMembers("student");
		Activity find = findScreen;
		// On the members screen, tv_right leaves the class; the screen finishes once the server
		// confirms.
		members.findViewById(R.id.tv_right).performClick();
		waitFor(() -> members.isFinishing());
		assertEquals("退出班级成功!", ShadowToast.getTextOfLatestToast());
		// uid 2 is the student; after leaving, the store holds none of its memberships.
		assertTrue(store.all("class_members", r -> r.optInt("uid") == 2).isEmpty());
		// Robolectric doesn't pass results between screens by itself, so the test hands them over,
		// as AppDriver.returnTo does.
		shadowOf(find).receiveResult(members.getIntent(), shadowOf(members).getResultCode(),
				shadowOf(members).getResultIntent());
		ListView list = (ListView) find.findViewById(R.id.lv_find_class);
		// Once it has the result, the find screen's row offers joining again.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_add_class).getVisibility());
	}

	@Test
	public void aStudentSeesTheClassAndTheGraduatedClasses() throws Exception {
		// the student was in the graduated class too
		store.insert("class_members", Store.json("uid", 2, "class_id", 2));
		Activity home = AppDriver.login(AppDriver.launch(), "student", "123456");
		Activity mine = classMenu(home);
		// For a student the class menu opens StudentClassMessageActivity; for a teacher it opens
		// HistoryClassActivity, as the next test shows.
		assertTrue(mine instanceof StudentClassMessageActivity);
		// loadview becoming GONE marks the end of loading.
		waitFor(() -> mine.findViewById(R.id.loadview).getVisibility() == View.GONE);
		ListView inner = (ListView) ((ViewGroup) mine.findViewById(R.id.lv_class_member)).getChildAt(0);
		assertTrue(texts(inner.getAdapter().getView(0, null, inner)).contains("张老师"));
		assertTrue(texts(inner.getAdapter().getView(1, null, inner)).contains("李明"));

		// Here tv_right opens the graduated classes, which HistoryClassActivity shows under the
		// title 毕业班.
		mine.findViewById(R.id.tv_right).performClick();
		Activity graduated = AppDriver.follow(mine);
		assertTrue(graduated instanceof HistoryClassActivity);
		assertEquals("毕业班", text(graduated.getWindow().getDecorView(), R.id.tv_title));
		ListView list = (ListView) graduated.findViewById(R.id.lv_classroom_message);
		waitFor(() -> list.getAdapter() != null);
		// Only the graduated class is listed, not the current one.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("六年级一班", text(list.getAdapter().getView(0, null, list), R.id.tv_class_name));
	}

	@Test
	public void aTeacherSeesTheClassInformation() {
		// A teacher reaches HistoryClassActivity directly, with the title 班级信息 instead of 毕业班.
		Activity info = classMenu(AppDriver.login(AppDriver.launch(), "teacher", "123456"));
		assertTrue(info instanceof HistoryClassActivity);
		ListView rooms = (ListView) info.findViewById(R.id.lv_classroom_message);
		// The adapter is set only after the server answers, so its presence marks the end of
		// loading.
		waitFor(() -> rooms.getAdapter() != null);
		assertEquals("班级信息", text(info.getWindow().getDecorView(), R.id.tv_title));
		ListView list = (ListView) info.findViewById(R.id.lv_classroom_message);
		assertEquals(1, list.getAdapter().getCount());
		View room = list.getAdapter().getView(0, null, list);
		assertEquals("三年级二班", text(room, R.id.tv_class_name));
		// iv_chengyuan on a class row opens that class's members.
		room.findViewById(R.id.iv_chengyuan).performClick();
		Activity members = AppDriver.follow(info);
		assertTrue(members instanceof ClassMemberActivity);
		waitFor(() -> members.findViewById(R.id.loadview).getVisibility() == View.GONE);
		ListView inner = (ListView) ((ViewGroup) members.findViewById(R.id.lv_class_member)).getChildAt(0);
		assertEquals(2, inner.getAdapter().getCount());
		assertEquals("老师(1)", texts(inner.getAdapter().getView(0, null, inner)).get(0));
		assertEquals("学生(1)", texts(inner.getAdapter().getView(1, null, inner)).get(0));
	}

	@Test
	public void theStudentCardShowsTheSeedValues() {
		Activity settings = AppDriver.settings(AppDriver.login(AppDriver.launch(), "student", "123456"));
		// the student card row, shown for a student
		settings.findViewById(R.id.tv_message).performClick();
		Activity card = AppDriver.follow(settings);
		assertTrue(card instanceof StudentInfoActivity);
		ViewGroup items = (ViewGroup) card.findViewById(R.id.items);
		// One card row, for the student's single seeded class.
		waitFor(() -> items.getChildCount() == 1);
		View root = card.getWindow().getDecorView();
		// Each expected value must match the student in Store.seed().
		assertEquals("李明", text(root, R.id.tv_name));
		assertEquals("男", text(root, R.id.tv_sex));
		assertEquals("2006-05-12", text(root, R.id.tv_born));
		assertEquals("20150012", text(root, R.id.tv_num));
		assertEquals("李强", text(root, R.id.tv_parent));
		assertEquals("13800000002", text(root, R.id.tv_tel));
		assertEquals("实验小学", text(root, R.id.tv_school));
		View room = items.getChildAt(0);
		assertEquals("三年级二班", text(room, R.id.tv_classroom));
		assertEquals("美术", text(room, R.id.tv_class));
		assertEquals("12", text(room, R.id.tv_total_class_num));
		assertEquals("28", text(room, R.id.tv_has_get_class_num));
		assertEquals("2015-09-01", text(room, R.id.tv_start_time));
		assertEquals("2016-01-15", text(room, R.id.tv_end_time));
	}

	/** Logs in and opens "find a class" from the "add friends" screen of the "+" menu. */
	private Activity findClass(String login) {
		Activity home = AppDriver.login(AppDriver.launch(), login, "123456");
		home.findViewById(R.id.iv_right).performClick();
		// The popup isn't in the activity's view tree, so it is taken from Robolectric's record of
		// the latest popup window.
		PopupWindow plus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(plus instanceof HomeRightPopuoWindow);
		plus.getContentView().findViewById(R.id.tv_find_friend).performClick();
		Activity add = AppDriver.follow(home);
		assertTrue(add instanceof AddFriendActivity);
		// the entry shows once the server says this user may look for a class
		waitFor(() -> add.findViewById(R.id.tv_find_class) != null
				&& add.findViewById(R.id.tv_find_class).getVisibility() == View.VISIBLE);
		add.findViewById(R.id.tv_find_class).performClick();
		findScreen = AppDriver.follow(add);
		assertTrue(findScreen instanceof FindClassActivity);
		return findScreen;
	}

	private static ListView search(Activity find, String key) {
		((EditText) find.findViewById(R.id.et_search)).setText(key);
		find.findViewById(R.id.iv_search).performClick();
		ListView list = (ListView) find.findViewById(R.id.lv_find_class);
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 0);
		return list;
	}

	/** The members of the student's class, from its row in "find a class". */
	private Activity classMembers(String login) {
		ListView list = search(findClass(login), "三年级");
		// Row 0 is the class the user is in, so its info view shows instead of the join button.
		View info = row(list, 0).findViewById(R.id.tv_class_info);
		assertEquals(View.VISIBLE, info.getVisibility());
		info.performClick();
		Activity members = AppDriver.follow(findScreen);
		assertTrue(members instanceof ClassMemberActivity);
		waitFor(() -> members.findViewById(R.id.loadview).getVisibility() == View.GONE);
		return members;
	}

	/** The screen that the class tab's menu opens for the user's role (班级). */
	private static Activity classMenu(Activity home) {
		home.findViewById(R.id.iv_left).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// the menu asks the server for the role first
		waitFor(() -> (int) ReflectionHelpers.getField(menu, "role") != 0);
		menu.getContentView().findViewById(R.id.tv_banji).performClick();
		return AppDriver.follow(home);
	}
}
