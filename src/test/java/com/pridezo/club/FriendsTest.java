/*
 * Exercises the friend-finding screens against the local server. The store kept in setUp lets
 * assertions read the server's follow records directly. Most tests go through addFriend, which
 * logs in, opens the home "+" popup and its add-friends screen, and waits for that screen's list
 * to bind. Other tests build a screen directly with Robolectric.buildActivity. Device input comes
 * through Robolectric shadows: a simulated location for the radar, a preview frame fed to the
 * shadow camera for scanning, and the PhoneBook provider registered under the contacts authority.
 * ZXing both encodes the QR codes fed to the scanner and decodes the one the app draws.
 */
package com.pridezo.club;

import static com.pridezo.club.AppDriver.row;
import static com.pridezo.club.AppDriver.rows;
import static com.pridezo.club.AppDriver.text;
import static com.pridezo.club.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melbeno.sociax.android.find.ContactsActivity;
import com.melbeno.sociax.android.friend.AddFriendActivity;
import com.melbeno.sociax.android.friend.ContactFriendActivity;
import com.melbeno.sociax.android.friend.NewFriendActivity;
import com.melbeno.sociax.android.friend.RadarActivity;
import com.melbeno.sociax.component.LetterListBar;
import com.melbeno.sociax.component.popupwindows.HomeRightPopuoWindow;
import com.melbeno.sociax.component.popupwindows.RadarPopwindow;
import com.melbeno.sociax.modle.User;
import com.melbeno.zxing.activity.CaptureActivity;
import com.melbeno.zxing.activity.ErWeiMaActivity;
import com.melbeno.sociax.android.friend.RiseContactsActivity;
import com.melbeno.sociax.android.chat.RiseChatActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Finding friends: user search, the phone book, official accounts, the radar, QR codes and the
 * A–Z contacts, each from the home screen's "+" menu (or the screen as the app opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	private final AppDriver driver = new AppDriver();
	/**
	 * Holds the running server's data. The ids follow the seed: the teacher's profile link carries
	 * uid=1, and following 王芳 shows up as following(1, 3).
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = driver.startServer().getStore();
	}

	@After
	public void tearDown() {
		driver.stopServer();
	}

	@Test
	public void searchAUserByNameAndFollowThem() throws Exception {
		Activity add = addFriend("teacher");
		EditText search = (EditText) add.findViewById(R.id.et_search_friend);
		search.setText("王芳");
		// Sends the keyboard's search action, which is what starts the search, rather than only
		// setting the text.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) add.findViewById(R.id.lv_friends);
		waitFor(() -> rows(list).getCount() > 0);
		assertEquals("王芳", ((User) rows(list).getItem(0)).getUserName());
		row(list, 0).findViewById(R.id.tv_add_follow).performClick();
		waitFor(() -> ((User) rows(list).getItem(0)).isFollowed());
		// The follow reached the server: user 1 now follows user 3.
		assertTrue(store.following(1, 3));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_followed).getVisibility());
		// without the server an unfollow tap leaves the row as it was
		driver.stopServer();
		row(list, 0).findViewById(R.id.tv_followed).performClick();
		// Gives the request time to end, then runs whatever it posted to the main looper before
		// the state is checked.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((User) rows(list).getItem(0)).isFollowed());
	}

	@Test
	public void thePhoneBookShowsWhichNumbersAreUsersAndInvitesTheOthersBySms() {
		// Three contacts, each with one number, written with spaces, with a country prefix and as
		// plain digits. The assertions below treat the first two as seeded users and only the
		// third as a non-user.
		PhoneBook.fill(new String[][] { { "王芳", "138 0000 0003" }, { "李明", "+8613800000002" },
				{ "赵六", "13912345678" } });
		Activity add = addFriend("teacher");
		add.findViewById(R.id.tv_add_local).performClick();
		Activity others = AppDriver.follow(add);
		assertTrue(others instanceof ContactFriendActivity);
		ListView numbers = (ListView) others.findViewById(R.id.lv_contact);
		waitFor(() -> numbers.getAdapter() != null);
		// Only the contact who is not a user is offered an invite.
		assertEquals(1, numbers.getAdapter().getCount());
		assertEquals("赵六", text(row(numbers, 0), R.id.tv_name));
		numbers.performItemClick(row(numbers, 0), 0, 0);
		Intent sms = shadowOf(others).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getData().toString());
		// The invite's body carries the inviter's uid=1.
		assertTrue(sms.getStringExtra("sms_body").contains("uid=1"));

		// The contacts screen, built directly, lists the two numbers that belong to users. It
		// shows 李明 as already followed and 王芳 as followable.
		Activity book = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		ListView members = (ListView) book.findViewById(R.id.contact_list);
		waitFor(() -> members.getAdapter() != null);
		assertEquals(2, members.getAdapter().getCount());
		assertEquals("李明", text(row(members, 0), R.id.tv_name));
		assertEquals("已关注", text(row(members, 0), R.id.tv_order));
		assertEquals("王芳", text(row(members, 1), R.id.tv_name));
		TextView follow = (TextView) row(members, 1).findViewById(R.id.tv_order);
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		// The button flips once the server confirms, and the store then holds 1 → 3.
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		assertTrue(store.following(1, 3));
	}

	@Test
	public void officialAccountsAreListed() {
		Activity add = addFriend("student");
		add.findViewById(R.id.tv_add_official).performClick();
		Activity official = AppDriver.follow(add);
		assertTrue(official instanceof NewFriendActivity);
		assertEquals("官方帐号", text(official.getWindow().getDecorView(), R.id.tv_title));
		ListView list = (ListView) official.findViewById(R.id.lv_new_friend);
		waitFor(() -> list.getAdapter() != null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((User) list.getAdapter().getItem(i)).getUserName());
		}
		// Compared in order against the store's users whose official flag is 1, as officialNames
		// collects them.
		assertEquals(officialNames(), names);
	}

	@Test
	public void theRadarShowsAUserNearTheSetPlaceAndFollowsThem() {
		Activity add = addFriend("teacher");
		add.findViewById(R.id.tv_add_radar).performClick();
		Activity radar = AppDriver.follow(add);
		assertTrue(radar instanceof RadarActivity);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9100);
		here.setLongitude(116.3990);
		here.setTime(System.currentTimeMillis());
		// Feeds one network fix; the radar places nearby users around it.
		shadowOf(manager).simulateLocation(here);
		RelativeLayout heads = (RelativeLayout) radar.findViewById(R.id.rl_head);
		// Waits for heads beyond the first child to be added, then taps the last child added.
		waitFor(() -> heads.getChildCount() > 1);
		heads.getChildAt(heads.getChildCount() - 1).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop instanceof RadarPopwindow);
		TextView addButton = (TextView) pop.getContentView().findViewById(R.id.btn_add);
		// The popup's add button becomes visible once the user's details have loaded.
		waitFor(() -> addButton.getVisibility() == View.VISIBLE);
		// the nearest user comes first
		assertEquals("赵雷", text(pop.getContentView(), R.id.tv_name));
		addButton.performClick();
		waitFor(() -> "他已经是你朋友了".equals(addButton.getText().toString()));
		// The radar's user has id 103 in the store, and the teacher (1) now follows them.
		assertTrue(store.following(1, 103));
	}

	@Test
	public void aScannedQrCodeOfAUsersLinkOpensThatUsersPage() throws Exception {
		Activity add = addFriend("teacher");
		add.findViewById(R.id.tv_scan).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// Reads the capture screen's private "camera" field by reflection, so renaming that field
		// breaks this test.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		String link = add.getString(R.string.third_share_path) + "app=public&mod=Profile&act=index&uid=3";
		// Feeds one preview frame sized to the camera's preview, so the decoder reads the whole
		// buffer as laid out.
		shadowOf(camera).invokePreviewCallback(frame(link, size.width, size.height));
		waitFor(capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent result = shadowOf(capture).getResultIntent();
		assertEquals(link, result.getStringExtra("result"));

		// Hands the scan result back to the add-friends screen, which opens that user's page with
		// uid 3 taken from the link.
		shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, result);
		Intent page = shadowOf(add).getNextStartedActivity();
		assertEquals(RiseOtherUserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(3, page.getIntExtra("uid", 0));
	}

	@Test
	public void myQrCodeDecodesBackToMyLink() throws Exception {
		Activity settings = AppDriver.settings(AppDriver.login(AppDriver.launch(), "teacher", "123456"));
		settings.findViewById(R.id.tv_ziliao).performClick();
		Activity info = AppDriver.follow(settings);
		// my profile's "my QR code" row
		info.findViewById(R.id.ll_erweima).performClick();
		Activity mine = AppDriver.follow(info);
		assertTrue(mine instanceof ErWeiMaActivity);
		// Takes the pixels of the drawn QR code and decodes them with ZXing. The text must be the
		// share path plus the profile query for uid 1, the teacher.
		Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		assertEquals(mine.getString(R.string.third_share_path) + "app=public&mod=Profile&act=index&uid=1", text);
		assertEquals("张老师", text(mine.getWindow().getDecorView(), R.id.tv_name));
	}

	@Test
	public void contactsAreListedAToZAndTheLetterBarJumps() {
		Activity home = AppDriver.login(AppDriver.launch(), "teacher", "123456");
		// the "me" tab's contacts entry
		home.findViewById(R.id.rb_home_my).performClick();
		// The "me" tab's views are added after the tab switch, so the follow count view may be
		// null at first.
		waitFor(() -> home.findViewById(R.id.tv_follow_num) != null);
		home.findViewById(R.id.tv_follow_num).performClick();
		Activity contacts = AppDriver.follow(home);
		assertTrue(contacts instanceof RiseContactsActivity);
		ListView list = find(contacts.findViewById(R.id.lv_friend));
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		List<String> letters = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			letters.add(((User) list.getAdapter().getItem(i)).getFirstLetter());
		}
		// the people the teacher follows or is followed by: 李明 (L) and 王芳 (W)
		assertEquals(Arrays.asList("L", "W"), letters);
		// Row 1 shows its own letter header, since it starts the W group.
		assertEquals("W", text(list.getAdapter().getView(1, null, list), R.id.tv_letter));
		LetterListBar bar = (LetterListBar) contacts.findViewById(R.id.my_letter_list_view);
		// Aims at the middle of W's band on the bar: (index + 0.5) × height / letter count. With,
		// say, index 22 of 26 letters on a 260-pixel bar, y = 22.5 × 10 = 225.
		float y = (Arrays.asList(LetterListBar.LETTERS).indexOf("W") + 0.5f) * bar.getHeight()
				/ LetterListBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// The touch must move the list to row 1, the first W contact.
		assertEquals(1, selection(list));
		// a contact opens a chat with them
		list.performItemClick(null, 1, 1);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(RiseChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent carries the contact's uid as a string, "3".
		assertEquals("3", chat.getStringExtra("ids"));
	}

	/** Logs in, opens the home screen's "+" menu and its "add friends" entry. */
	private Activity addFriend(String login) {
		Activity home = AppDriver.login(AppDriver.launch(), login, "123456");
		home.findViewById(R.id.iv_right).performClick();
		PopupWindow plus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(plus instanceof HomeRightPopuoWindow);
		plus.getContentView().findViewById(R.id.tv_find_friend).performClick();
		Activity add = AppDriver.follow(home);
		assertTrue(add instanceof AddFriendActivity);
		// the screen binds its views once the role check answers
		waitFor(() -> ((ListView) add.findViewById(R.id.lv_friends)).getAdapter() != null);
		return add;
	}

	private List<String> officialNames() {
		List<String> names = new ArrayList<String>();
		// Lists the users flagged official in the store, in the store's order, to compare against
		// the screen.
		for (JSONObject user : store.all("users", r -> r.optInt("official") == 1)) {
			names.add(user.optString("uname"));
		}
		return names;
	}

	private static int selection(ListView list) {
		// getSelectedItemPosition is negative when nothing is selected, as in touch mode, so the
		// first visible row stands for where the list was moved.
		return list.getSelectedItemPosition() >= 0 ? list.getSelectedItemPosition() : list.getFirstVisiblePosition();
	}

	/** The list inside a view (the sticky-header list wraps one). */
	private static ListView find(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		// Searches depth-first in child order and returns the first ListView found, or null if the
		// tree has none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = find(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	/** A camera preview frame (NV21) whose luminance shows the QR code of the text. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code fills the top-left square whose side is the shorter of the two dimensions. For
		// a 640×480 preview, side = 480 and the buffer holds 640×480×3/2 = 460800 bytes.
		int side = Math.min(width, height);
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 stores width×height luminance bytes followed by half as many interleaved chroma
		// bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// 0x80 is neutral chroma. The luminance bytes it also fills are all overwritten by the
		// loop below.
		Arrays.fill(frame, (byte) 0x80);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark modules become luminance 0 and everything else 255. Pixels outside the
				// square stay white, so the code sits on a light background.
				boolean dark = x < side && y < side && matrix.get(x, y);
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	/** The phone book: contacts each with one number, as Android's contacts provider answers. */
	public static class PhoneBook extends ContentProvider {

		/**
		 * Static, because Robolectric creates the provider instance itself; fill sets the entries
		 * before registering the class.
		 */
		private static String[][] entries = new String[0][];

		static void fill(String[][] contacts) {
			entries = contacts;
			// Registering under the contacts authority routes the app's contacts queries through
			// the content resolver to this class.
			Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A path containing "phones" gets the phone-number columns; every other URI gets the
			// contacts columns.
			boolean phones = uri.getPath().contains("phones");
			String[] columns = phones
					? new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME }
					: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.Contacts.SORT_KEY_PRIMARY, ContactsContract.Contacts.PHOTO_ID,
							ContactsContract.Contacts.HAS_PHONE_NUMBER };
			MatrixCursor cursor = new MatrixCursor(columns);
			for (int i = 0; i < entries.length; i++) {
				// Contact ids are 1-based row indexes, so the second entry has id 2.
				long id = i + 1;
				// For phone queries, only a selection of the form contact_id=N (spaces removed)
				// keeps a row. Any other non-null selection returns no rows, and a null selection
				// returns them all. Contacts queries ignore the selection.
				if (phones && selection != null && !selection.replace(" ", "").equals(
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id)) {
					continue;
				}
				cursor.addRow(phones ? new Object[] { id, entries[i][1], entries[i][0] }
						: new Object[] { id, entries[i][0], entries[i][0], 0, 1 });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
