package com.pridezo.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsActivity;
import com.pridezo.club.server.Store;
import com.pridezo.club.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as its host would: the server stand-in, the launcher, screens and their views.
 */
public class AppDriver {

	private StubServer server;

	public StubServer startServer() throws Exception {
		server = new StubServer(Store.seed()).start(StubServer.PORT);
		return server;
	}

	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds (server calls run on threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the launcher and gives the screen it opens. */
	public static Activity launch() {
		Activity launcher = Robolectric.buildActivity(ThinksnsActivity.class).setup().get();
		return follow(launcher);
	}

	/** Starts the screen that an activity started last. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Fills the log-in form, sends it and gives the screen reached (the log-in screen itself on failure). */
	public static Activity login(Activity loginScreen, String name, String password) {
		((EditText) loginScreen.findViewById(R.id.et_name)).setText(name);
		((EditText) loginScreen.findViewById(R.id.et_passwd)).setText(password);
		View button = loginScreen.findViewById(R.id.btn_login);
		button.performClick();
		waitFor(() -> button.isEnabled());
		return loginScreen.isFinishing() ? follow(loginScreen) : loginScreen;
	}

	/** The settings screen, from home's "me" tab and its settings button. */
	public static Activity settings(Activity home) {
		home.findViewById(R.id.rb_home_my).performClick();
		waitFor(() -> home.findViewById(R.id.iv_setting) != null);
		home.findViewById(R.id.iv_setting).performClick();
		return follow(home);
	}

	/** The screen's name and its visible texts. */
	public static String describe(Activity activity) {
		StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		for (String shown : texts(activity.getWindow().getDecorView())) {
			text.append(" [").append(shown).append(']');
		}
		return text.toString();
	}

	/** The visible texts of a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** The list's own rows, without its header and footer views. */
	public static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
				: adapter;
	}

	/** Pulls the list down from its top and lets go. */
	public static void pull(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** A row of the list, made afresh. */
	public static View row(ListView list, int position) {
		return rows(list).getView(position, null, list);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Hands the result of a finished screen to the screen that started it. */
	public static void returnTo(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
