package com.melbeno.sociax.concurrent;

import android.os.HandlerThread;
import android.os.Looper;

import com.melbeno.sociax.android.Thinksns;

/**
 * A background thread with its own Looper: Handlers built on getLooper() run their work off the
 * main thread. The thread is a daemon, so it never keeps the process alive.
 */
public class Worker {

	private final Thinksns app;
	private final HandlerThread thread;

	public Worker(Thinksns app, String name) {
		this.app = app;
		thread = new HandlerThread(name == null ? "Worker" : name);
		// setDaemon must come before start(); a started thread rejects it.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The looper of the background thread; waits until the thread has made it.
	 */
	public Looper getLooper() {
		// null if the thread has already ended.
		return thread.getLooper();
	}

	public Thinksns getApp() {
		return app;
	}
}
